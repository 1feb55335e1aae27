/*
 * Decrypts an encrypted Redis password for the cache layer through decodePassword, picking between
 * a remote CMK call and local jasypt PBEWithMD5AndDES decryption by the spring.redis.decryptType
 * property. The static helpers build the same jasypt encryptor with either the built-in password
 * or a caller key, so encodePassword(pwd) output is readable by the local decodePassword branch
 * and encodePassword(pwd, key) output by decodePassword1 with that key. Every jasypt path builds a
 * new encryptor per call, sharing no state.
 */
package com.jalnerix.base.utils;

import com.evvivex.cache.redis.RedisPasswordDecode;
import com.evvivex.logger.Ulog;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.encryption.pbe.config.EnvironmentStringPBEConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RedisPasswordDecodeImpl implements RedisPasswordDecode {

	/**
	 * Only the exact value cmk selects the remote path; the default newtouch or any other value
	 * falls to local decryption.
	 */
	@Value("${spring.redis.decryptType:newtouch}")
	private String decryptType;


	/**
	 * This and the fields below are passed unchanged to CmkCodecUtils.decryptPwd and matter only
	 * when decryptType is cmk.
	 */
	@Value("${cmk.decryptUrl:http://203.0.113.10:10006/cmk/v1/decrypt}")
	private String decryptUrl;

	@Value("${cmk.signAlgo:HmacSHA256}")
	private String signAlgo;

	@Value("${cmk.appId:APP_ID_PLACEHOLDER}")
	private String appId;

	@Value("${cmk.keyId:KEY_ID_PLACEHOLDER}")
	private String keyId;

	@Value("${cmk.deviceId:DEVICE_ID_PLACEHOLDER}")
	private String deviceId;

	@Value("${cmk.version:1.0}")
	private String version;

	@Override
	public String decodePassword(String pwd) {
		Ulog.info("\u4f20\u5165\u7684\u7684\u53c2\u6570pwd:");
		// "cmk" delegates decryption to the remote CMK service, otherwise local jasypt PBE is used
		if("cmk".equals(decryptType)) {
				try {
					return CmkCodecUtils.decryptPwd(signAlgo, appId, keyId, deviceId, version, pwd, decryptUrl);
				} catch (Exception e) {
					// Wrapping keeps the interface's signature free of checked exceptions; a CMK
					// failure never falls back to local decryption.
					throw new RuntimeException(e);
				}
		} else {
			StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
			EnvironmentStringPBEConfig config = new EnvironmentStringPBEConfig();
			config.setAlgorithm("PBEWithMD5AndDES");
			config.setPassword("PBE_PASSWORD_PLACEHOLDER");
			encryptor.setConfig(config);
			String encrypttext = pwd;
			// jasypt throws an unchecked exception if the ciphertext was made with another
			// password or algorithm; it propagates to the caller.
			String plaintext = encryptor.decrypt(encrypttext);
			Ulog.info("\u89e3\u5bc6\u540e\u7684\u53c2\u6570\uff1a");
			return plaintext;
		}
	}

	public static String encodePassword(String pwd) {
		Ulog.info("\u4f20\u5165\u7684\u7684\u53c2\u6570pwd:");
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		EnvironmentStringPBEConfig config = new EnvironmentStringPBEConfig();
		config.setAlgorithm("PBEWithMD5AndDES");
		config.setPassword("PBE_PASSWORD_PLACEHOLDER");
		encryptor.setConfig(config);
		// jasypt salts randomly by default, so encrypting the same pwd twice gives different
		// ciphertexts that both decrypt back to it.
		String encrypttext = encryptor.encrypt(pwd);
		Ulog.info("\u52a0\u5bc6\u540e\u7684\u53c2\u6570\uff1a");
		return encrypttext;
	}

	public static String encodePassword(String pwd,String key) {
		Ulog.info("\u4f20\u5165\u52a0\u5bc6\u7684\u53c2\u6570pwd:");
		Ulog.info("\u4f20\u5165\u7684\u52a0\u5bc6key:");
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		EnvironmentStringPBEConfig config = new EnvironmentStringPBEConfig();
		config.setAlgorithm("PBEWithMD5AndDES");
		config.setPassword(key);
		encryptor.setConfig(config);
		String encrypttext = encryptor.encrypt(pwd);
		Ulog.info("\u52a0\u5bc6\u540e\u7684\u53c2\u6570\uff1a");
		return encrypttext;
	}

	public static String decodePassword1(String pwd,String key) {
		Ulog.info("\u4f20\u5165\u89e3\u5bc6\u7684\u53c2\u6570pwd:");
		Ulog.info("\u4f20\u5165\u7684\u7684\u53c2\u6570key:");
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		EnvironmentStringPBEConfig config = new EnvironmentStringPBEConfig();
		config.setAlgorithm("PBEWithMD5AndDES");
		config.setPassword(key);
		encryptor.setConfig(config);
		String encrypttext = pwd;
		String plaintext = encryptor.decrypt(encrypttext);
		Ulog.info("\u89e3\u5bc6\u540e\u7684\u53c2\u6570\uff1a");
		return plaintext;
	}

	public static void main(String[] args) throws Exception {
		String password = "PBE_PASSWORD_PLACEHOLDER";
		encodePassword("SAMPLE_PASSWORD_PLACEHOLDER", password);
		// Decrypting a fresh ciphertext under the same key checks the round trip; a key or
		// algorithm mismatch shows up as an exception.
		decodePassword1(encodePassword("SAMPLE_PASSWORD_PLACEHOLDER", password), password);
	}
}
