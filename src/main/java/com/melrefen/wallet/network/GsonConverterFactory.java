/*
 * Retrofit converter factory that ties each call's options to its bodies. Options come from an
 * EncryptedApi annotation on the service method, or from the RequestOptions defaults when there is
 * none. The request converter serializes the argument to JSON and packs it into a form, with the
 * flags as "true"/"false" text, for ApiInterceptor to unpack. The response converter either parses
 * the whole body into a JSON tree and adapts it, or streams it through the adapter, and it closes
 * the body in both cases.
 */
package com.melrefen.wallet.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 把请求内容连同请求选项包装成表单，并按选项解析响应
 */
public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    /**
     * Starts from the RequestOptions defaults and copies all four values from an EncryptedApi
     * annotation if one is present; a null array keeps the defaults.
     */
    private RequestOptions parseOptions(Annotation[] annotations) {
        RequestOptions requestOptions = new RequestOptions();
        if (annotations != null) {

            for (Annotation annotation : annotations) {

                if (annotation instanceof EncryptedApi) {
                    EncryptedApi encryptedApi = (EncryptedApi) annotation;
                    requestOptions.setEncryptIn(encryptedApi.encryptIn());
                    requestOptions.setEncryptOut(encryptedApi.encryptOut());
                    requestOptions.setWithToken(encryptedApi.withToken());
                    requestOptions.setHlfqStatistics(encryptedApi.hlfqStatistics());
                }
            }
        }
        return requestOptions;
    }

    /**
     * Options come from the method's annotations, not the parameter's, so every body of one
     * service method shares the same flags.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        RequestOptions requestOptions = parseOptions(methodAnnotations);
        return new GsonRequestBodyConverter<>(gson, adapter, requestOptions);
    }

    /**
     * Retrofit passes the method's annotations here as well, so the response side sees the same
     * EncryptedApi as the request side. encryptOut matters only here, because it is never written
     * to the form.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        RequestOptions requestOptions = parseOptions(annotations);
        return new GsonResponseBodyConverter(gson, adapter, requestOptions);
    }

    /**
     * 处理Response
     */
    private class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        /**
         * gson only makes the JsonReader for the streaming path, and options decides which path
         * convert takes.
         */
        private final Gson gson;
        private final TypeAdapter<T> adapter;
        private RequestOptions options;

        GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, RequestOptions requestOptions) {
            this.gson = gson;
            this.adapter = adapter;
            this.options = requestOptions;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // With encryptOut set, which is the default, the body is first read into a JSON tree,
            // so its top level must be an object.
            if (options.isEncryptOut()) {
                /**
                 * 加密模式
                 */
                try {
                    if (value != null) {
                        JsonParser parser = new JsonParser();
                        JsonElement jsonElement = parser.parse(value.charStream());
                        // getAsJsonObject throws unless the body's top level is a JSON object. The
                        // catch below logs that and throws it on.
                        JsonObject jsonObject = jsonElement.getAsJsonObject();

                        return adapter.fromJsonTree(jsonObject);
                    } else {
                        // A null body is answered with a built reply. For ApiResponse this yields
                        // responseCode "timeout", responseDesc "NetWork error!!!" and content read
                        // from an empty object, while the signature key matches no field and is
                        // skipped. The reply is built with a plain Gson, not the configured one.
                        HashMap<String, Object> nullMap = new HashMap<>();
                        nullMap.put("responseCode", "timeout");
                        nullMap.put("responseDesc", "NetWork error!!!");
                        nullMap.put("content", new JsonObject());
                        nullMap.put("signature", "signature");
                        JsonElement jsonElement = new Gson().toJsonTree(nullMap);
                        return adapter.fromJsonTree(jsonElement);
                    }

                } catch (Exception e) {
                    // Logs any parse or adapt failure and throws the same exception on to the
                    // caller.
                    Log.e("ConverterFactory", "response convert: ", e);
                    throw e;
                } finally {
                    // Closes the body on every outcome of this branch; a null body has nothing to
                    // close.
                    if (value != null) {
                        value.close();
                    }
                }
            }

            // Without encryptOut the body is streamed straight through the adapter. This path
            // calls charStream on value, so it needs a non-null body.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }
    }

    /**
     * 处理Request
     */
    private class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;
        private RequestOptions options;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, RequestOptions requestOptions) {
            this.gson = gson;
            this.adapter = adapter;
            this.options = requestOptions;
        }

        @Override public RequestBody convert(T value) throws IOException {
            // The argument is written as UTF-8 JSON into an in-memory Okio buffer.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), Charset.forName("utf-8"));
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter's pending characters into the
            // buffer; reading the buffer before this could lose the tail of the JSON.
            jsonWriter.close();


            // The field names must match the ones ApiInterceptor looks for. Example:
            // @EncryptedApi(hlfqStatistics = true) on a call with argument {"a":1} gives
            // encrypt-request=true, with-token=false, hlfqStatistics=true and content={"a":1}.
            return new FormBody.Builder()
                    .add("encrypt-request", options.encryptInText())
                    .add("with-token", options.withTokenText())
                    .add("hlfqStatistics", options.hlfqStatisticsText())
                    .add("content", buffer.readString(Charset.forName("utf-8")))
                    .build();
        }
    }
}
