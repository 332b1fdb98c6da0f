/*
 * Static helpers for string checks, version and address lookups, validation, masking, screen
 * metrics, date stamps, token URLs and EditText watchers. Methods without a Context parameter take
 * one from AppApplication.getContext(), so the application context must be ready before they run.
 * Both watcher binders share one private builder that differs only in the rule that enables the
 * button.
 */
package com.melrefen.wallet.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrefen.wallet.base.AppApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串、版本、屏幕等常用工具
 */
public class CommonUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 当前应用的 versionCode，取不到时为 0
     */
    public static int getVersionCode() {
        Context context = AppApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 当前应用的 versionName（如 "1.0.1"），取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 本机网卡上第一个非回环的 IPv4 地址，没有时为 ""
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, and the
            // first non-loopback IPv4 address wins, so IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 11 位大陆手机号
     */
    public static boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: "13812345678" passes, and "23812345678" fails
        // on the first digit.
        return phone.matches("^1\\d{10}$");
    }

    /**
     * 登录密码：6-16 位字母或数字
     */
    public static boolean isValidPassword(String password) {
        // "abc123" passes, while "abc_123" fails on the underscore.
        return password.matches("^[A-Za-z0-9]{6,16}$");
    }

    /**
     * 手机号中间四位打码，如 138****1234
     */
    public static String maskPhone(String phone) {
        // For "13812345678", groups 1 and 2 hold 138 and 5678, giving 138****5678. Text without an
        // 11-digit run comes back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
        // which gives 28 px.
        return (int) (dp * AppApplication.getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth() {
        return AppApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 请求日期，如 2017-06-26
     */
    public static String getCurrentDate() {
        // A new formatter is made on each call, so the non-thread-safe SimpleDateFormat is never
        // shared.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 请求时间，如 14:00:00
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    /**
     * 解析失败（含 null）时为 0
     */
    public static double toDouble(String value) {
        try {
            // Catching Exception covers both NullPointerException for null and
            // NumberFormatException for text such as "abc".
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 长昵称只显示前 4 个字加 "..."
     */
    public static CharSequence formatLongNickname(String nickname) {
        // Precondition: the nickname has at least 4 characters, otherwise substring throws
        // StringIndexOutOfBoundsException. Example: "Alexander" becomes "Alex...".
        return nickname.substring(0, 4) + "...";
    }

    public static CharSequence formatShortNickname(String nickname) {
        return nickname;
    }

    /**
     * 设置 url 的 token 参数：已有 token 时替换为新值，否则追加（url 已带查询串时用 &，否则用 ?）
     */
    public static String buildTokenUrl(String url, String h5Token) {
        // Requiring ? or & before token keeps a name like mytoken from matching, and the value
        // stops at the next & or #.
        Matcher matcher = Pattern.compile("([?&])token=[^&#]*").matcher(url);
        if (matcher.find()) {
            // quoteReplacement keeps $ or \ in the token literal. Example: "a?x=1&token=old&y=2"
            // with "new" gives "a?x=1&token=new&y=2".
            return matcher.replaceFirst("$1token=" + Matcher.quoteReplacement(h5Token));
        }
        // No token yet: "a?x=1" becomes "a?x=1&token=t" and "a" becomes "a?token=t". The token is
        // appended without URL encoding.
        return url + (url.contains("?") ? "&" : "?") + "token=" + h5Token;
    }

    /**
     * 输入非空时按钮可用；showClear 为 true 时清除图标随输入显示/隐藏
     */
    public static void bindInputWatcher(EditText editText, Button button, boolean showClear, ImageView clearIcon) {
        bindWatcher(editText, button, showClear, clearIcon, false);
    }

    /**
     * 身份证号满 18 位时按钮可用；showClear 为 true 时清除图标随输入显示/隐藏
     */
    public static void bindCardInputWatcher(EditText editText, Button button, boolean showClear, ImageView clearIcon) {
        bindWatcher(editText, button, showClear, clearIcon, true);
    }

    private static void bindWatcher(final EditText editText, final Button button, final boolean showClear, final ImageView clearIcon, final boolean idCard) {
        // The listener is added rather than replaced, so binding the same field twice stacks
        // watchers. The button and icon change only on edits, not at bind time.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed field text, so spaces alone leave the button disabled and the
                // icon hidden.
                String text = editText.getText().toString().trim();
                // ID mode needs exactly 18 trimmed characters, so 17 or 19 disables the button;
                // the other mode enables it for any non-blank text.
                button.setEnabled(idCard ? text.length() == 18 : !isEmpty(text));
                if (showClear) {
                    // clearIcon is touched only when showClear is true, so it may be null
                    // otherwise.
                    clearIcon.setVisibility(isEmpty(text) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }
}
