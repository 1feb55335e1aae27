/*
 * Reads objects from S3-compatible storage using clients that HCPClients returns for a label ("SY"
 * or "RL"), with bucket names taken from SyAccountConfig. getObject and getObjectRL fetch one
 * object and hand back its content stream. When the service reports the key as missing they return
 * null; other SDK failures are printed and rethrown as RuntimeException. getObjectByte builds on
 * getObject, reads the whole stream into memory and closes it. Callers of the two stream methods
 * own the returned stream and must close it.
 */
package com.jalnerix.base.utils.obs;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.SdkClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.jalnerix.base.config.SyAccountConfig;
import com.evvivex.logger.Ulog;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ObjectStorageDownLoadUtil {

	@Autowired
	private SyAccountConfig syAccountConfig;

	@Autowired
	private HCPClients HCPClients;
	
	/**
	 * Returns null both when the key is missing and when reading fails with IOException, since
	 * that exception is only printed. The stream is closed in either case.
	 */
	public byte[] getObjectByte(String key){

		byte[]  data =null;
		InputStream in = getObject(key);
		if(null!=in){
			try {
				data = IOUtils.toByteArray(in);
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				IOUtils.closeQuietly(in);
			}
		}
		return data;
	}

	public InputStream getObject(String key) {
		S3Object s3Object = null;
		AmazonS3 hs3Client = HCPClients.getS3Client("SY");
		try {
			s3Object = hs3Client.getObject(syAccountConfig.getNamespace(), key);
		} catch (AmazonServiceException e) {
			// A missing key is detected by an exact match on the service's error message text. Any
			// other service error, including different wording, is rethrown.
			if ("The specified key does not exist.".equals(e.getErrorMessage())) {
				Ulog.info("杉岩" + syAccountConfig.getNamespace() + "桶,未查找到[" + key + "]对应文件");
				return null;
			}
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (SdkClientException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// The caller owns this stream and must read it and close it.
		S3ObjectInputStream in = s3Object.getObjectContent();
		return in;
	}
	
	/**
	 * Same flow as getObject, but uses the "RL" client and the RlNamespace bucket.
	 */
	public InputStream getObjectRL(String key) {
		S3Object s3Object = null;
		AmazonS3 hs3Client = HCPClients.getS3Client("RL");
		try {
			s3Object = hs3Client.getObject(syAccountConfig.getRlNamespace(), key);
		} catch (AmazonServiceException e) {
			if ("The specified key does not exist.".equals(e.getErrorMessage())) {
				Ulog.info("日立" + syAccountConfig.getRlNamespace() + "桶,未查找到[" + key + "]对应文件");
				return null;
			}
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (SdkClientException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		S3ObjectInputStream in = s3Object.getObjectContent();
		return in;
	}
	
}
