/*
 * Takes the host out of a URL string, tells whether that host is a dotted IPv4 literal, and times
 * a DNS lookup of it. The lookup returns the address, a success flag and the elapsed milliseconds
 * in a DnsResult.
 */
package com.lannoto.device;

import com.lannoto.speedtest.bean.DnsResult;

import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * 地址解析：从URL取主机，判断是否为IP，测DNS解析时间
 */
public class HostProbe {

    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    /**
     * URL的主机部分，如 http://host:8080/a 为 host
     */
    public static String extractHost(String url) {
        String host = url.trim();
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int slash = host.indexOf('/');
        if (slash >= 0) {
            host = host.substring(0, slash);
        }
        int colon = host.lastIndexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        return host;
    }

    /**
     * 主机为IP地址时返回该IP，否则为null
     */
    public static String extractIp(String url) {
        String host = extractHost(url);
        return IPV4.matcher(host).matches() ? host : null;
    }

    /**
     * 解析主机名，记录耗时（ms）
     */
    public static DnsResult probeHost(String url) {
        DnsResult result = new DnsResult();
        long start = System.currentTimeMillis();
        try {
            // For an IP literal, getByName returns at once without a network lookup, so the
            // measured time is then close to zero.
            result.ip = InetAddress.getByName(extractHost(url)).getHostAddress();
            result.success = true;
        } catch (Exception e) {
            // Any failure, such as an unknown host, leaves ip null and success false; the elapsed
            // time is still recorded below.
            result.success = false;
        }
        result.dnsTime = System.currentTimeMillis() - start;
        return result;
    }
}
