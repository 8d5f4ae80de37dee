/*
 * Plugs one Gson instance into Retrofit so every request and response body is converted by the
 * same converter pair.
 */
package com.lannoto.net.http.api;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 将响应体从JSON转换为Java对象，将请求体从Java对象转换为JSON对象
 */

public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * 创建实例变量
     */
    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * 创建实例变量
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        // Fails fast at construction instead of on the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returned for every type with no check, so this factory handles all bodies unless
        // Retrofit has an earlier-registered factory that accepts the type.
        return new ResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>(gson, type);
    }

}
