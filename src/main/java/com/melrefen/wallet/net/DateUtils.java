/*
 * Static helpers: one reformats a date string from one pattern to another, and the other chain
 * compresses a Bitmap to JPEG at quality 100 and Base64-encodes it with line breaks, which
 * formatBase64 can strip.
 */
package com.melrefen.wallet.net;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期格式转换与图片 Base64 工具
 */
public class DateUtils {

    /**
     * 把 fromPattern 格式的日期转成 toPattern 格式；解析失败时原样返回
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            // "2017-06-26" converted from yyyy-MM-dd to yyyy/MM/dd gives "2017/06/26". Parsing is
            // lenient, so month 13 rolls into the next year instead of failing.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 压缩为 JPEG 字节
     */
    public static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * Base64 编码（DEFAULT，每 76 字符换行）
     */
    public static String encodeToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return encodeToString(compress(bitmap, 100));
    }

    /**
     * 去掉 Base64 串中的换行
     */
    public static String formatBase64(String base64) {
        // Removes CR and LF alike, which turns encodeToString output into a single line.
        return base64.replaceAll("[\\r\\n]", "");
    }
}
