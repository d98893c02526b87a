/*
 * Two blocking I/O helpers. post sends a JSON body over a fresh Apache HttpClient and returns the
 * reply text, and getFileByte reads a whole resource from a URL into memory. Both pass IOException
 * on to the caller.
 */
package com.quatatec.members.service.tools;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP 调用(Apache httpclient)与下载.
 */
public class HttpUtil {

    /** POST 一段 JSON, 返回响应体(UTF-8) */
    public static String post(String url, String json) throws IOException {
        // Try-with-resources closes a new default client for each call after the response, so no
        // connection pool outlives the call.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON.withCharset(StandardCharsets.UTF_8)));
            try (CloseableHttpResponse response = client.execute(post)) {
                // The status code is not checked, so an error reply's body is returned just like a
                // success body; a response with no entity gives null.
                return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            }
        }
    }

    /** 读取 url 指向的文件的全部字节 */
    public static byte[] getFileByte(String url) throws IOException {
        // The URL's own protocol handler opens the stream, and readAllBytes buffers the entire
        // content at once.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
