package com.lannoto.net.http.api;

import com.google.gson.Gson;

import d.p;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 将响应体从JSON转换为Java对象，将请求体从Java对象转换为JSON对象
 */

public class GsonConverterFactory extends d.e_2.a_2 {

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
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public d.e_2<ResponseBody, ?> a(Type type, Annotation[] annotations, p retrofit) {
        return new ResponseBodyConverter<>(gson, type);
    }

    @Override
    public d.e_2<?, RequestBody> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, p retrofit) {
        return new RequestBodyConverter<>(gson, type);
    }

}
