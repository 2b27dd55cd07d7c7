/*
 * An OkHttp interceptor that adds a "sign" header and a "Connection: close" header to outgoing
 * requests. For form bodies it copies each field into a new form, appends a seconds "timestamp"
 * field, and signs the sorted fields plus an access key through createSign. For multipart bodies
 * it reads the "type" and "timestamp" parts, signs only those two values, and resends the original
 * body. Any other request, including one with no body, passes through unchanged.
 */
package com.cg.baseproject.request.retrofit.interceptor;

import com.cg.baseproject.encryption.MD5Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HeaderInterceptor implements Interceptor {

    private static Map<String, String> commonParams;

    /**
     * Replaces the shared map's contents with the given entries, so keys absent from the new map
     * are dropped; a null argument leaves the current map untouched.
     */
    public static synchronized void setCommonParam(Map<String, String> map) {
        if (map != null) {
            if (commonParams != null) {
                commonParams.clear();
            } else {
                commonParams = new HashMap<>();
            }
            for (String key : map.keySet()) {
                commonParams.put(key, map.get(key));
            }
        }
    }

    /**
     * Creates the map on first use; an existing key has its value overwritten.
     */
    public static synchronized void updateOrInsertCommonParam(String key, String value) {
        if (commonParams == null) {
            commonParams = new HashMap<>();
        }
        commonParams.put(key, value);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        Map<Object, Object> params = new HashMap<>();
        RequestBody requestBody = request.body();
        int i = 0;
        String sign = null;
        RequestBody newBody;
        if (requestBody instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            // A null form gives size 0, so only the timestamp gets added and signed.
            int size = formBody == null ? 0 : formBody.size();
            while (i < size) {
                builder.add(formBody.name(i), formBody.value(i));
                params.put(formBody.name(i), formBody.value(i));
                i++;
            }
            String time = getTime();
            builder.add("timestamp", time);
            params.put("timestamp", time);
            // The TreeMap orders keys so the signed string does not depend on field order; with
            // duplicate field names both are sent but only the last value is signed.
            sign = createSign(new TreeMap<>(params), "YOUR_ACCESS_KEY");
            newBody = builder.build();
        } else if (requestBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) request.body();
            String type = null;
            String timestamp = null;
            if (multipartBody != null) {
                // pick the "type" and "timestamp" form parts out of the multipart body
                for (int index = 0; index < multipartBody.size(); index++) {
                    MultipartBody.Part part = multipartBody.part(index);
                    if (!(part.body() == null || part.headers() == null)) {
                        // Matching uses the headers' text, so any part whose headers contain the
                        // quoted name counts, and a later match overwrites an earlier one.
                        if (part.headers().toString().contains("\"type\"")) {
                            type = getParamContent(part.body());
                        }
                        if (part.headers().toString().contains("\"timestamp\"")) {
                            timestamp = getParamContent(part.body());
                        }
                    }
                }
            }
            // A part that was not found stays null here, and createSign then leaves it out of the
            // signed string.
            params.put("timestamp", timestamp);
            params.put("type", type);
            return chain.proceed(request.newBuilder().addHeader("sign", createSign(new TreeMap<>(params), "YOUR_ACCESS_KEY")).addHeader("Connection", "close").method(request.method(), requestBody).build());
        } else {
            newBody = null;
        }
        // sign is still null only when the body was neither a form nor multipart, so the request
        // is rebuilt unchanged.
        return chain.proceed(sign == null ? newBuilder.method(request.method(), request.body()).build() : request.newBuilder().addHeader("sign", sign).addHeader("Connection", "close").method(request.method(), newBody).build());
    }

    private String getTime() {
        // Pads the epoch seconds to ten digits, for example 5 becomes "0000000005".
        return String.format("%010d", System.currentTimeMillis() / 1000);
    }

    /**
     * Example: {a=1, b=null, c=x} with key k gives "a=1&c=x&access_key=k", which is then hashed. A
     * key that is not a String throws ClassCastException.
     */
    public static String createSign(SortedMap<Object, Object> sortedMap, String md5_key) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<Object, Object> entry : sortedMap.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value != null) {
                stringBuffer.append(key + "=" + value + "&");
            }
        }
        stringBuffer.append("access_key=" + md5_key);
        return MD5Utils.parseStrToMd5L32(stringBuffer.toString());
    }

    /**
     * Serialises the part body into an in-memory buffer and decodes it as UTF-8.
     */
    private String getParamContent(RequestBody requestBody) throws IOException {
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return buffer.readUtf8();
    }
}
