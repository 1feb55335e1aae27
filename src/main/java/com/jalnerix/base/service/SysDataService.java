/*
 * Declares file upload and download, object-storage bucket access, authorized and material
 * downloads, and address and trade data lookup and search. Download methods write to the given
 * HttpServletResponse.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.param.SysDataReqParam;
import com.evvivex.msg.ReturnMsg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface SysDataService {
	ReturnMsg uploadFile(MultipartFile multipartFile,String catalog);
	/**
	 * Unlike uploadFile, it takes a local File plus a key id, and can throw FileNotFoundException.
	 */
	ReturnMsg uploadFileById(File file,String catalog,String forginKeyId) throws FileNotFoundException;
	ReturnMsg downloadFile(String fileName,HttpServletResponse res);
	ReturnMsg getObjectStorage(String fileName,HttpServletResponse res);
	/**
	 * Takes an array of ids and can throw IOException while writing to res.
	 */
	ReturnMsg downloadAuthorized(String[] id, HttpServletResponse res) throws IOException;
	ReturnMsg downloadMaterial(String[] id, HttpServletResponse res) throws IOException;
	ReturnMsg hwyObsListAllMyBuckets();
	/**
	 * Stores the uploaded file in the named bucket.
	 */
	ReturnMsg putObjectToBucket(MultipartFile multipartFile,String bucketName);
	ReturnMsg downloadObjectFromBucket(String fileName,HttpServletResponse res);
	/**
	 * 地址信息查询
	 * @param param 参数
	 * @return 响应信息
	 */
	ReturnMsg queryAddress(SysDataReqParam param);

	/**
	 * 行业数据获取
	 * @param param 参数
	 * @return 响应信息
	 */
	ReturnMsg queryTrade(SysDataReqParam param);

	/**
	 * 地址/行业数据联想查询：名称含查询词的每条数据连同其上级（code a,b,c，name A-B-C）
	 */
	List<Map<String, String>> searchAddress(String searchWord);
	/**
	 * Has the same contract as searchAddress, applied to trade data.
	 */
	List<Map<String, String>> searchTrade(String searchWord);
}
