/*
 * Rewrites each outgoing request into a JSON POST. It reads the option flags and the content JSON
 * from the form that GsonConverterFactory's request converter builds. It wraps the content in an
 * envelope with fixed codes, the current date and time and a signature field, and replaces the
 * headers with a User-Agent and a channel header. Responses pass through unchanged. Only one
 * instance exists, and ApiClient's converters use its Gson.
 */
package com.melrefen.wallet.network;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.melrefen.wallet.net.CommonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求和响应拦截
 **/

public class ApiInterceptor extends AbstractHttpContract {
    public static final MediaType JSON_MEDIA_TYPE;
    private static final String USER_AGENT;

    private final Gson gson;

    private ApiInterceptor(Gson gson) {
        this.gson = gson;
    }

    public static ApiInterceptor getInstance() {
        return ApiInterceptorInstanceHolder.instance;
    }

    @Override
    public Request processRequest(Request request) {
        RequestBody requestBody = request.body();
        RequestOptions requestOptions = new RequestOptions();
        String contentString = "";

        // Only a FormBody is read; any other body leaves the defaults and an empty content string.
        // These field names must match the ones GsonConverterFactory's request converter writes,
        // and a value counts as true only when it is exactly "true".
        if (requestBody != null && requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;

            for (int i = 0; i < formBody.size(); i++) {
                if ("encrypt-request".equals(formBody.name(i))) {
                    requestOptions.setEncryptIn("true".equals(formBody.value(i)));
                }
                if ("with-token".equals(formBody.name(i))) {
                    requestOptions.setWithToken("true".equals(formBody.value(i)));
                }
                if ("hlfqStatistics".equals(formBody.name(i))) {
                    requestOptions.setHlfqStatistics("true".equals(formBody.value(i)));
                }

                if ("content".equals(formBody.name(i))) {
                    contentString = formBody.value(i);
                }
            }
        }

        JsonParser jsonParser = new JsonParser();
        // parse or getAsJsonObject throws unless content holds a JSON object, so a request without
        // a FormBody content field fails here.
        JsonObject contentJson = jsonParser.parse(contentString).getAsJsonObject();
        HashMap<String, Object> requestParams = new HashMap<>();
        // Content goes in as a parsed tree, so Gson writes it as nested JSON rather than as a
        // quoted string.
        requestParams.put("coagencyNo", "aliqua cillum");
        requestParams.put("transactionCode", "laboris in occaeca");
        requestParams.put("content", contentJson);
        //请求日期
        requestParams.put("requestDate", CommonUtils.getCurrentDate());
        //请求时间
        requestParams.put("requestTime", CommonUtils.getCurrentTime());

        requestParams.put("signature", "sit");

        String toJson;

        Map<String, String> headerParams = new HashMap<>();
        // These two headers replace every header the original request carried, because headers()
        // swaps in the whole set.
        headerParams.put("User-Agent", USER_AGENT);
        headerParams.put("x-hlfq-channel", "android");

        // With hlfqStatistics off, the body is the envelope; with it on, the content string is
        // sent unwrapped. Example: content {"a":1} gives either an envelope whose content field is
        // {"a":1}, or just {"a":1}.
        if (!requestOptions.isHlfqStatistics()) {
            toJson = gson.toJson(requestParams);
        } else {
            toJson = contentString;
        }

        // The form body is replaced by a JSON body, and post() makes the method POST whatever the
        // original method was.
        return request.newBuilder()
                .headers(Headers.of(headerParams))
                .post(RequestBody.create(JSON_MEDIA_TYPE, toJson))
                .build();

    }

    @Override
    public Response processResponse(Response response) {
        return response;
    }

    public Gson getGson() {
        return gson;
    }

    private static class ApiInterceptorInstanceHolder {
        /**
         * The yyyy-MM-dd HH:mm:ss pattern applies to Date values this Gson reads and writes, both
         * here and in ApiClient's converters.
         */
        private static ApiInterceptor instance = new ApiInterceptor(
                new GsonBuilder().
                        setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create()
        );
    }

    static {
        JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        // The SDK level and device model are read once, when the class loads. Example: SDK 30 and
        // model ABC give "Mozilla/5.0 (Linux; U; Android 30/Model ABC)".
        USER_AGENT = String.format(Locale.CHINA, "Mozilla/5.0 (Linux; U; Android %d/Model %s)", Build.VERSION.SDK_INT, Build.MODEL);
    }
}
