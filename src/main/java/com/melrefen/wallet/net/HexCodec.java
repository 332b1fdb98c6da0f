/*
 * Converts each byte to two lowercase hex characters and back, parsing every character pair in
 * base 16.
 */
package com.melrefen.wallet.net;

/**
 * 字节数组与十六进制字符串互转
 */
public class HexCodec {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 转为小写十六进制字符串
     */
    public static String encode(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits: byte -1 shifts to -1, masks to 15, and
            // gives "ff".
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * 十六进制字符串转字节数组，非法字符抛 NumberFormatException
     */
    public static byte[] decode(String hex) {
        // Odd-length input drops its last character: "abc" yields one byte, parsed from "ab".
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
