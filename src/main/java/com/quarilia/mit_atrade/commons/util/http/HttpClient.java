/*
 * Sends a form-encoded POST over HttpURLConnection and reads the whole response body as UTF-8
 * text. Parameters with null values are skipped, and the rest are joined as key=value pairs. Any
 * IOException, including the one getInputStream throws for an error status, is logged and returned
 * as null.
 */
package com.quarilia.mit_atrade.commons.util.http;

import com.quarilia.mit_atrade.commons.base.log.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP请求工具
 */
public final class HttpClient {

    private static final String TAG = AppLog.makeTag(HttpClient.class);

    private HttpClient() {
    }

    /**
     * 以UTF-8表单POST参数（忽略空值），返回响应文本；IO失败返回null
     */
    public static String request(String url, Map params) {
        StringBuilder form = new StringBuilder();
        // params must not be null. For a map iterating A=1, B=null, C="x y", the body is
        // "A=1&C=x+y", because URLEncoder turns a space into '+'.
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes before every kept pair except the first, so a skipped leading
            // entry leaves no stray '&'.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey().toString(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(entry.getValue().toString(), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The request body is written and its stream closed before the response stream is
            // opened.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            AppLog.warn(TAG, url + " 请求失败：" + e);
            return null;
        }
    }
}
