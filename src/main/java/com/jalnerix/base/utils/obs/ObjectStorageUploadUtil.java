/*
 * Writes objects to S3-compatible storage through the client from HCPClients.getS3ClientSY. Every
 * public method here except listObjects targets the Namespace bucket from SyAccountConfig;
 * listObjects takes its bucket as a parameter. File uploads pass through the private file
 * overload, which makes the object public-read, deletes the local file after success and returns
 * the object URL. putObjectExpiration returns a presigned GET URL instead. Stream and byte-array
 * uploads pass through the private stream overload, which buffers unmarkable streams so they can
 * be reset before sending. Service and client failures are printed and rethrown as
 * RuntimeException.
 */
package com.jalnerix.base.utils.obs;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.SdkClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ListObjectsV2Request;
import com.amazonaws.services.s3.model.ListObjectsV2Result;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.jalnerix.base.config.SyAccountConfig;
import com.evvivex.logger.Ulog;
import com.evvivex.utils.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ObjectStorageUploadUtil {

	@Autowired
	private SyAccountConfig syAccountConfig;

	@Autowired
	private HCPClients HCPClients;
	
	/**
	 * Uploads to the default bucket with no metadata and returns the object's URL.
	 */
	public String putObject(String key, File file) {
		return putObject(syAccountConfig.getNamespace(), key, file, null);
	}

	/**
	 * With a public-read ACL set, the unsigned URL from getUrl is the value returned.
	 */
	private String putObject(String bucketName, String key, File file, ObjectMetadata metadata) {
		AmazonS3 hs3Client = HCPClients.getS3ClientSY();
		try {
			hs3Client.putObject(new PutObjectRequest(bucketName, key, file).withMetadata(metadata)
					.withCannedAcl(CannedAccessControlList.PublicRead));
			URL s3Url = hs3Client.getUrl(bucketName, key);
			Ulog.info("S3 url is:" + s3Url.toString());
			// The file is deleted only after both putObject and getUrl succeed, so it stays on
			// disk if either throws. The boolean result of delete is ignored.
			file.delete();
			return s3Url.toString();
		} catch (AmazonServiceException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (SdkClientException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 上传文件并生成带过期时间的url
	 * @param key
	 * @param file
	 * @param metadata
	 * @param time 过期时间(秒)
	 * @return
	 * @throws RuntimeException
	 */
	public String putObjectExpiration(String key, File file, ObjectMetadata metadata,long time) {
		// Example: time 3600 gives an expiry of now plus 3,600,000 ms, one hour. No public-read
		// ACL is set here, unlike the plain file upload.
		AmazonS3 hs3Client = HCPClients.getS3ClientSY();
		try {
			//putobject上传
			hs3Client.putObject(new PutObjectRequest(syAccountConfig.getNamespace(), key, file).withMetadata(metadata));
			//带过期时间的url
			GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(syAccountConfig.getNamespace(), key)
					.withMethod(HttpMethod.GET)
					.withExpiration(new Date(System.currentTimeMillis() + time * 1000L));			
			URL s3Url = hs3Client.generatePresignedUrl(request);
			Ulog.info("S3 Expiration url is:" + s3Url.toExternalForm());
			file.delete();
			return s3Url.toExternalForm();
		} catch (AmazonServiceException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (SdkClientException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Turns null into an empty string and anything else into its toString. Only the two metadata
	 * helpers below use it.
	 */
	private String trimStr(Object o) {
		if (o == null) {
			return "";
		} else {
			return o.toString();
		}
	}

	/**
	 * Each path serves both as the object key and, appended to the ObsUrl config value, as the
	 * local file path. Example: ObsUrl "/data/" with path "a/b.png" reads /data/a/b.png and stores
	 * key "a/b.png". Paths are uploaded in order, and an exception stops the remaining ones. The
	 * method always returns "objectStorage".
	 */
	public String putObject(Map<String, Object> metadata, String... paths) {
		String file_storage_location = "objectStorage";
		Arrays.asList(paths).forEach(path -> {
			File file = new File(syAccountConfig.getObsUrl() + path);
			putObject(path, file, metadata);
		});
		return file_storage_location;
	}

	/**
	 * Uses the same key and path rule as putObject(Map, String...) but returns nothing. Its delete
	 * runs after the one already done inside the file upload.
	 */
	public void transferObjectStorage(Map<String, Object> metadata, String... paths) {
		Arrays.asList(paths).forEach(path -> {
			File file = new File(syAccountConfig.getObsUrl() + path);
			putObject(path, file, metadata);
			file.delete();
		});
	}

	/**
	 * A ByteArrayInputStream supports mark, so the stream path sends it without copying. Null data
	 * throws NullPointerException from that constructor.
	 */
	public String putObject(String key, byte[] data, Map<String, Object> metadata) {

		String file_storage_location = "objectStorage";
		InputStream input = new ByteArrayInputStream(data);
		putObject(key, input, metadata);
		IOUtils.closeQuietly(input);
		return file_storage_location;
	}

		/**
		 * The metadata map is not passed on. The upload goes out with null metadata, exactly like
		 * the two-argument overload.
		 */
		public void putObject(String key, InputStream input, Map<String, Object> metadata) {	
			putObject(syAccountConfig.getNamespace(),key, input, null);
		}
		
		public void putObject(String key, InputStream input) {	
			putObject(syAccountConfig.getNamespace(),key, input, null);		
		}

		/**
		 * Streams that cannot be marked are first copied fully into memory. The stream is marked
		 * where it stands and reset to that mark before sending.
		 */
		private void putObject(String bucketName, String key, InputStream input, ObjectMetadata metadata) {
			AmazonS3 hs3Client = HCPClients.getS3ClientSY();

			try {
				// Copies the whole unmarkable stream into memory in 1024-byte chunks, so a large
				// stream is held entirely in the heap. The caller's stream is not closed here.
				if(!input.markSupported()) {
					  //不支持重复读取，需要特殊处理
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[]buffer  = new byte[1024];
					int len = -1;
					while((len=input.read(buffer))!=-1) {
						baos.write(buffer, 0, len);
					}
					baos.flush();
					input = new ByteArrayInputStream(baos.toByteArray()); //此类不需要关流
				}
				// A read limit of Integer.MAX_VALUE keeps the mark valid even after the full
				// content is read for the length.
				input.mark(Integer.MAX_VALUE);
				if (metadata!= null) {
					metadata.setContentLength(IOUtils.toByteArray(input).length);   //读取全部内容计算长度，之后需reset
				}
				// Runs even when metadata is null, and goes back to the mark set above.
				input.reset();
				hs3Client.putObject(bucketName, key, input, metadata);

			} catch (AmazonServiceException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (SdkClientException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

		}

	/**
	 * The metadata map is not passed on. The local file is deleted after upload and the object URL
	 * is discarded.
	 */
	public void putObject(String key, File file, Map<String, Object> metadata) {

		putObject(syAccountConfig.getNamespace(), key, file, null);
	}

	/**
	 * 查询目录下的所有类容
	 * 
	 * @param bucketName
	 * @param prefix
	 * @return
	 */
	public List<String> listObjects(String bucketName, String prefix) {

		// S3 returns at most 1000 keys per call, so pages are followed until none remain. An empty
		// result gives an empty list.
		AmazonS3 hs3Client = HCPClients.getS3ClientSY();
		// Starts empty and collects every key on every page.
		List<String> pathList = new ArrayList<>();
		try {
			ListObjectsV2Request listRequest = new ListObjectsV2Request().withBucketName(bucketName).withPrefix(prefix);
			ListObjectsV2Result listObjectsV2Result;
			do {
				listObjectsV2Result = hs3Client.listObjectsV2(listRequest);
				List<S3ObjectSummary> objectSummaries = listObjectsV2Result.getObjectSummaries();
				if (CollectionUtils.isNotEmpty(objectSummaries)) {
					for (S3ObjectSummary s3ObjectSummary : objectSummaries) {
						String path = s3ObjectSummary.getKey();
						pathList.add(path);
					}
				}
				// Each page's continuation token is fed into the next request, and the loop stops
				// once isTruncated is false. Example: 2500 keys arrive as pages of 1000, 1000 and
				// 500.
				listRequest.setContinuationToken(listObjectsV2Result.getNextContinuationToken());
			} while (listObjectsV2Result.isTruncated());
			// Logs every collected key as one JSON line.
			Ulog.info("所有的目录--->" + JsonUtils.toJson(pathList));
			return pathList;
		} catch (AmazonServiceException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (SdkClientException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * Adds the value as user metadata only when Chinese.isChinese reports false for its string
	 * form. A null value is tested and stored as "".
	 */
	private void addUserMetadataIfNotChinese(ObjectMetadata meta, String key1, Object value) {
		if (!Chinese.isChinese(trimStr(value))) {
			meta.addUserMetadata(key1, trimStr(value));
		}
	}

	/**
	 * Same body as addUserMetadataIfNotChinese.
	 */
	private void addUserMetadataIfNotChinese2(ObjectMetadata meta, String key1, Object value) {
		if (!Chinese.isChinese(trimStr(value))) {
			meta.addUserMetadata(key1, trimStr(value));
		}
	}
	
}
