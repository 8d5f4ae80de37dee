/*
 * Turns an HTTP response into an object of the stored type. convert casts to ResponseBody, and
 * fromResponseBody reads it as text, logs it, and parses it with Gson.
 */
package com.lannoto.net.http.api;

import java.io.IOException;
import java.lang.reflect.Type;

import com.lannoto.log.Logger;

import okhttp3.ResponseBody;

/**
 * @ClassName ResponseBodyConverter
 * @Description 自定义响应的数据转换类
 */
class ResponseBodyConverter<T> implements retrofit2.Converter {

  private final com.google.gson.Gson gson;
    private final Type type;

  ResponseBodyConverter(com.google.gson.Gson gson, Type type) {
    this.gson = gson;
    this.type = type;
  }

  @Override
  public Object convert(Object value) throws IOException {
    return fromResponseBody((ResponseBody) value);
  }

  public T fromResponseBody(ResponseBody value) throws IOException {
        // Reads the whole body into memory. An OkHttp body can be read only once, so this one
        // string serves both the log and the parse.
        String result = value.string();
        Logger.debug("响应报文result:" + result);
        return gson.fromJson(result, type);
    }
  }
