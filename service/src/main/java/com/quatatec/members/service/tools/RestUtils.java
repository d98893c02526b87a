/*
 * Sends one HTTP request with the JDK HttpURLConnection and returns the response body as UTF-8
 * text. The Content-Type header is always JSON, and a body is written only for methods other than
 * GET. The error body is read and placed in the exception message, so callers see why a request
 * failed. The connection is released on every exit.
 */
package com.quatatec.members.service.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 以 JDK HttpURLConnection 发送 JSON 请求.
 */
public class RestUtils {

    /** 以 method(POST/GET…) 发送 body(JSON, UTF-8), 返回响应体; 非 2xx 时抛 IOException */
    public static String sendRequestBuff(String url, String body, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // A GET never writes a body, even when one is given, so callers can pass the same
            // arguments for GET and POST.
            if (body != null && !"GET".equalsIgnoreCase(method)) {
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // Statuses of 400 and above give their body through the error stream, which can be
            // null when the server sent no body.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buff = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    is.transferTo(buff);
                }
            }
            String result = buff.toString(StandardCharsets.UTF_8);
            // Only 2xx passes. A 302 is read from the normal stream but still throws, because 302
            // / 100 is 3.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + url + ": " + result);
            }
            return result;
        } finally {
            conn.disconnect();
        }
    }
}
