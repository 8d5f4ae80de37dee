package com.lannoto.net.http.digest;

import java.security.MessageDigest;

public class Md5Util {

	/** 用于将特定字节数据转换成16进制字符串使用 */
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * 将特定字节数据转换成16进制字符串
	 * 
	 * @param b
	 *            特定的字节数组
	 * @return 转换得到的16进制字符串
	 */
	private static String bytesToHex(byte[] b) {
		// Each byte adds exactly two characters, so a 16-byte MD5 digest gives 32 characters and
		// an empty array gives "".
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHex(b[i]));
		}
		return resultSb.toString();
	}

	/**
	 * 将特定byte数据转换成16进制字符串，小于 16时，前面自动补 0.例如 ：如果 byte 的值为 1 ，转换得到的字符串为
	 * 01。
	 * 
	 * @param b
	 *            需要转换的 byte 数据
	 * @return 转换得到的16进制
	 */
	private static String byteToHex(byte b) {
		// Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example, -85
		// becomes 171, which splits into 10 and 11 and gives "ab".
		int n = b;
		if (n < 0)
			n += 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	/**
	 * 计算字符串的MD5摘要
	 * 
	 * @param str
	 *            欲计算的字符串
	 * @param charset
	 *            字符集，为空时使用默认字符集
	 * @return 16进制摘要字符串；计算失败时返回原字符串，str为null时返回null
	 */
	public static String encryptMd5(String str, String charset) {
		String resultString = null;
		try {
			// 拷贝字符串内容
			resultString = new String(str);
			// resultString already holds the input at this point, so an unknown algorithm or an
			// unsupported charset returns the input unchanged.
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 判断字符集是否有效
			if (charset == null || "".equals(charset))
				resultString = bytesToHex(md.digest(resultString.getBytes()));
			else
				resultString = bytesToHex(md.digest(resultString
						.getBytes(charset)));
		} catch (Exception ex) {
		}
		return resultString;
	}
}
