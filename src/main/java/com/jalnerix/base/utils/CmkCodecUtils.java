/*
 * Sends a ciphertext to a key service over HTTP and returns the plaintext from its JSON reply. The
 * single method signs the fields with a Mac keyed by keyId, posts them as JSON and parses the
 * answer, keeping no state between calls.
 */
package com.jalnerix.base.utils;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * CMK密钥服务客户端：把密文发给解密接口，取回明文
 */
public class CmkCodecUtils {

	/**
	 * POST JSON {appId, keyId, deviceId, version, cipherText, timestamp, sign} 到 decryptUrl；
	 * sign 为以 keyId 为密钥、按 signAlgo 对 appId+deviceId+version+cipherText+timestamp 的签名（Base64）。
	 * 应答为 JSON，明文在 plainText 字段
	 */
	public static String decryptPwd(String signAlgo, String appId, String keyId, String deviceId, String version,
			String cipherText, String decryptUrl) throws Exception {
		// The timestamp is taken once, so the signed value and the timestamp field in the body are
		// the same string.
		String timestamp = String.valueOf(System.currentTimeMillis());
		Mac mac = Mac.getInstance(signAlgo);
		// The UTF-8 bytes of keyId are the Mac key, and an algorithm name that Mac does not know
		// throws before any request is sent.
		mac.init(new SecretKeySpec(keyId.getBytes(StandardCharsets.UTF_8), signAlgo));
		String sign = Base64.getEncoder().encodeToString(
				mac.doFinal((appId + deviceId + version + cipherText + timestamp).getBytes(StandardCharsets.UTF_8)));
		JSONObject body = new JSONObject();
		body.put("appId", appId);
		body.put("keyId", keyId);
		body.put("deviceId", deviceId);
		body.put("version", version);
		body.put("cipherText", cipherText);
		body.put("timestamp", timestamp);
		body.put("sign", sign);
		HttpRequest request = HttpRequest.newBuilder(URI.create(decryptUrl))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(body.toJSONString(), StandardCharsets.UTF_8)).build();
		// A new HttpClient is built on each call, and send blocks until the whole reply body has
		// been read as a string.
		HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
		// Only status 200 is accepted, so any other code, including other 2xx codes, throws.
		if (response.statusCode() != 200) {
			throw new IllegalStateException("CMK解密失败，状态码：" + response.statusCode());
		}
		// When the reply has no plainText field, null is returned.
		return JSONObject.parseObject(response.body()).getString("plainText");
	}
}
