/*
 * Mutable holder that HostProbe.probeHost fills with the resolved IP, the lookup time and the
 * success flag.
 */
package com.lannoto.speedtest.bean;

/**
 * DNS解析结果
 */
public class DnsResult {
    public String ip;
    public long dnsTime;//解析耗时 ms
    public boolean success;
}
