/*
 * Builds and caches one S3-compatible client per storage type key on first use, with endpoints and
 * keys read from SyAccountConfig. getS3ClientSY is a shortcut for type SY.
 */
package com.jalnerix.base.utils.obs;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.jalnerix.base.config.SyAccountConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * S3兼容对象存储的客户端："SY"为杉岩，"RL"为日立，首次使用时创建
 */
@Component
public class HCPClients {

	@Autowired
	private SyAccountConfig syAccountConfig;

	/**
	 * computeIfAbsent on this concurrent map builds each key's client at most once, so later
	 * changes to the config are not picked up.
	 */
	private final Map<String, AmazonS3> clients = new ConcurrentHashMap<>();

	public AmazonS3 getS3ClientSY() {
		return getS3Client("SY");
	}

	public AmazonS3 getS3Client(String type) {
		// Only RL selects the Rl settings. Any other key gets the default settings but is cached
		// under its own name, so X builds a second client alongside SY.
		return clients.computeIfAbsent(type, t -> "RL".equals(t)
				? build(syAccountConfig.getRlEndpoint(), syAccountConfig.getRlAccessKey(), syAccountConfig.getRlSecretKey())
				: build(syAccountConfig.getEndpoint(), syAccountConfig.getAccessKey(), syAccountConfig.getSecretKey()));
	}

	private AmazonS3 build(String endpoint, String accessKey, String secretKey) {
		// Path-style access keeps the bucket in the URL path instead of the host name, signing is
		// forced to V4, and chunked encoding is turned off.
		return AmazonS3ClientBuilder.standard()
				.withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, "us-east-1"))
				.withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials(accessKey, secretKey)))
				.withClientConfiguration(new ClientConfiguration().withSignerOverride("AWSS3V4SignerType"))
				.withPathStyleAccessEnabled(true)
				.disableChunkedEncoding()
				.build();
	}
}
