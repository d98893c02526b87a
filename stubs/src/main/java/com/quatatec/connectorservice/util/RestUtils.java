// Stand-in for the connectorservice helper com.quatatec.connectorservice.util.RestUtils: sends a JSON body to a URL
// and returns the answer body.
package com.quatatec.connectorservice.util;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

public class RestUtils {

    public static String sendRequestBuff(String url, String body, String method) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(30))
                .header("Content-Type", "application/json;charset=UTF-8")
                .method(method, HttpRequest.BodyPublishers.ofString(body == null ? "" : body)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }
}
