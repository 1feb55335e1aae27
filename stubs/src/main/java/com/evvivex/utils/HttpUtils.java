// Stand-in for the in-house framework com.evvivex (not the real one): plain HTTP calls.
package com.evvivex.utils;

import com.evvivex.logger.Ulog;
import com.evvivex.msg.exception.BusinessException;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Blocking HTTP calls that return the response body as text whatever the status (a status of 400
 * or more is logged). A call that cannot be made (bad URL, refused, timed out) throws a
 * BusinessException, so the request ends with a failure reply.
 */
public final class HttpUtils {

    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofSeconds(10)).followRedirects(HttpClient.Redirect.NORMAL).build();
    private static final Duration TIMEOUT = Duration.ofSeconds(60);

    private HttpUtils() {
    }

    /** POSTs the JSON text (UTF-8) and returns the reply body. */
    public static String jsonPost(String url, String json) {
        return send(HttpRequest.newBuilder(uri(url)).timeout(TIMEOUT)
                .header("Content-Type", "application/json;charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(json == null ? "" : json, StandardCharsets.UTF_8)).build());
    }

    /** POSTs with an empty JSON body. */
    public static String jsonPost(String url) {
        return jsonPost(url, null);
    }

    public static String get(String url) {
        return send(HttpRequest.newBuilder(uri(url)).timeout(TIMEOUT).GET().build());
    }

    private static URI uri(String url) {
        try {
            return URI.create(StrUtils.trimStr(url));
        } catch (IllegalArgumentException e) {
            throw new BusinessException("bad URL: " + url);
        }
    }

    private static String send(HttpRequest request) {
        try {
            HttpResponse<String> r = CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            if (r.statusCode() >= 400) {
                Ulog.warn("HTTP " + r.statusCode() + " from " + request.method() + " " + request.uri());
            }
            return r.body();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BusinessException("HTTP call interrupted: " + request.uri());
        } catch (Exception e) {
            throw new BusinessException("HTTP call to " + request.uri() + " failed: " + e);
        }
    }
}
