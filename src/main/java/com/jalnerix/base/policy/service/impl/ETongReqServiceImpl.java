/*
 * Sends one blocking JSON POST with the JDK HttpClient and returns the response body whatever the
 * HTTP status. Any exception is rethrown as a BusinessException with one generic message.
 */
package com.jalnerix.base.policy.service.impl;

import com.jalnerix.base.policy.service.ETongReqService;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.exception.BusinessException;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * E通接口调用：POST the JSON body with the given headers and return the reply body.
 */
@Service
public class ETongReqServiceImpl implements ETongReqService {

	/**
	 * One client is shared by every call on this bean. It allows 10 seconds to connect and uses
	 * HTTP/1.1 only.
	 */
	private final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
			.connectTimeout(Duration.ofSeconds(10)).build();

	@Override
	public String jsonPostETong(String url, String jsonBody, Map<String, String> headers) {
		try {
			// Each request may take up to 60 seconds. A null body is sent as an empty string.
			HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(60))
					.header("Content-Type", "application/json;charset=UTF-8")
					.POST(HttpRequest.BodyPublishers.ofString(jsonBody == null ? "" : jsonBody, StandardCharsets.UTF_8));
			if (headers != null) {
				// Headers with null values are skipped, because HttpRequest.Builder.header rejects
				// null.
				headers.forEach((k, v) -> {
					if (v != null) {
						req.header(k, v);
					}
				});
			}
			return client.send(req.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so that code further up the stack can still see the
			// interruption.
			Thread.currentThread().interrupt();
			throw new BusinessException("调用E通接口失败");
		} catch (Exception e) {
			Ulog.error(e);
			throw new BusinessException("调用E通接口失败");
		}
	}
}
