/*
 * Holds web view screen options as public mutable fields with no logic: loadMethod starts at
 * LOAD_METHOD_GET, titles are shown and cookies cleared by default, and zoom, fixed title, close
 * button, PDF mode and transparent background start off.
 */
package com.melrefen.wallet.models;

import android.webkit.WebView;

import java.io.Serializable;

public class WebViewSettingModel implements Serializable {
    public int loadMethod = LOAD_METHOD_GET;
    public static final int LOAD_METHOD_GET = 0x01;
    public static final int LOAD_METHOD_POST = 0x02;
    public static final int LOAD_METHOD_HTML = 0x03;

    public boolean isShowPdf = false;

    public String url;
    public WebView webView;
    public Integer requestCode;
    public boolean showTitle = true;
    public String title;
    public CharSequence html;
    public String formData;
    public String waterMark;
    //是否固定标题
    public boolean fixTitle = false;
    public boolean showClose = false;
    //设置是否可以缩放，默认不可缩放
    public boolean enableZoom = false;
    //设置是否清除Cookie
    public boolean clearCookie = true;
    //设置后加载背景透明
    public boolean transparentBackground = false;
}
