/*
 * Converts a byte array to Base64 text using the standard 64-character alphabet. Each full
 * three-byte group becomes four characters, a trailing one or two bytes are padded with "=", and a
 * space is inserted after every fifteen full groups.
 */
package com.lannoto.log;

/**
 * Perform Base64 encoding.
 */
class Base64Encoder {
    
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();
    
    public static String encode(byte[] source) {
        int len = source.length;
        StringBuffer ret = new StringBuffer((source.length * 3) / 2);
        int d = 0;
        // dlen rounds the length down to a multiple of three, e.g. length 7 gives 6, so the loop
        // only reads complete groups.
        int dlen = (len / 3) * 3;
        int limitCount = 0;
        
        for (int s = 0; s < dlen; s += 3) {
            int i = ((source[s] & 0xFF) << 16) | ((source[s + 1] & 0xFF) << 8) | (source[s + 2] & 0xFF);
            ret.append(alphabet[(i >> 18) & 0x3F]);
            ret.append(alphabet[(i >> 12) & 0x3F]);
            ret.append(alphabet[(i >> 6) & 0x3F]);
            ret.append(alphabet[i & 0x3F]);
            // The post-increment means the check sees 14 on the fifteenth group, so a space
            // follows every 60 output characters; the padded tail group never gets one.
            if (limitCount++ >= 14) {
                limitCount = 0;
                ret.append(" ");
            }
        }
        
        d = dlen;
        
        // Example: 4 input bytes leave remainder 1, so one full group of four characters is
        // followed by two characters and "==", 8 characters in total.
        switch (len % 3) {
            case 2:
                int i = ((source[d] & 0xFF) << 16) | ((source[d + 1] & 0xFF) << 8);
                ret.append(alphabet[(i >> 18) & 0x3F]);
                ret.append(alphabet[(i >> 12) & 0x3F]);
                ret.append(alphabet[(i >> 6) & 0x3F]);
                ret.append("=");
                break;
            case 1:
                i = ((source[d] & 0xFF) << 16);
                ret.append(alphabet[(i >> 18) & 0x3F]);
                ret.append(alphabet[(i >> 12) & 0x3F]);
                ret.append("==");
                break;
        }
        
        return ret.toString();
    }
    
}
