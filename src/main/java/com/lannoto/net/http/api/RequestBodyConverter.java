/*
 * Turns an outgoing request object into an HTTP body. convert casts the value to T and passes it
 * to toRequestBody, which logs the value's text and sends it as a JSON-typed body.
 */
package com.lannoto.net.http.api;

import java.io.IOException;
import java.lang.reflect.Type;

import com.lannoto.log.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @ClassName RequestBodyConverter
 * @Description 自定义请求的数据转换类
 */
public class RequestBodyConverter<T> implements retrofit2.Converter {

  private final com.google.gson.Gson gson;
    private final Type type;

  @Override
  public Object convert(Object value) throws IOException {
    return toRequestBody((T) value);
  }

    RequestBodyConverter(com.google.gson.Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

  /**
   * The body is exactly value.toString(), so T's toString must yield the JSON text to send.
   */
  public RequestBody toRequestBody(T value) throws IOException {
    Logger.debug("请求报文："+value.toString());
    return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), value.toString().getBytes());
  }
}
