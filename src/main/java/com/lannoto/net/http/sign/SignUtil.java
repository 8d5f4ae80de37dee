/*
 * Builds the request signature from the sorted parameters and a key.
 */
package com.lannoto.net.http.sign;

import com.lannoto.net.http.digest.Md5Util;

import java.util.Map;
import java.util.SortedMap;

/**
 * 请求签名：按参数名排序的 k=v 用 & 连接，末尾加 key=密钥，取MD5大写
 */
public class SignUtil {

    public static String sign(SortedMap<Object, Object> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Object, Object> entry : params.entrySet()) {
            // For {a=1, b=2} and key k, the signed text is a=1&b=2&key=k; the & before key comes
            // from this loop, and the sorted map fixes the order.
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(key);
        return Md5Util.encryptMd5(sb.toString(), "UTF-8").toUpperCase();
    }
}
