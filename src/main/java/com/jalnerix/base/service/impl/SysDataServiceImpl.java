/*
 * Moves files between the service, local disk and two object stores: uploadFile and uploadFileById
 * write to the store behind ObjectStorageUploadUtil, the bucket methods go through HWYObsAPIUtis,
 * and downloadMaterial and downloadAuthorized bundle files from the local upload directory into a
 * zip. Single-object downloads all end in write, which streams one object as an attachment, while
 * zip handles many local files. It also serves region and occupation lookups: queryAddress and
 * queryTrade list the children of a parent code, and searchAddress and searchTrade rebuild each
 * match's chain of ancestors by repeated parent lookups and join it into a code path and a name
 * path.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.config.ObsConfig;
import com.jalnerix.base.config.SyAccountConfig;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.model.SysAddress;
import com.jalnerix.base.model.SysOccupation;
import com.jalnerix.base.param.RegionResParam;
import com.jalnerix.base.param.SysDataReqParam;
import com.jalnerix.base.param.TradeResParam;
import com.jalnerix.base.service.SysDataService;
import com.jalnerix.base.utils.CopyUtil;
import com.jalnerix.base.utils.hwobs.HWYObsAPIUtis;
import com.jalnerix.base.utils.obs.ObjectStorageDownLoadUtil;
import com.jalnerix.base.utils.obs.ObjectStorageUploadUtil;
import com.jalnerix.base.vo.DataVo;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.StrUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件存取：uploadFile/downloadFile/uploadFileById 用S3兼容对象存储（杉岩），
 * getObjectStorage/putObjectToBucket/downloadObjectFromBucket/hwyObsListAllMyBuckets 用华为云OBS，
 * downloadMaterial/downloadAuthorized 把素材或授权证明文档打成zip输出
 */
@Service
public class SysDataServiceImpl implements SysDataService {

	@Autowired
	AbsModelRepository dao;
	@Autowired
	private ObjectStorageUploadUtil objectStorageUploadUtil;
	@Autowired
	private ObjectStorageDownLoadUtil objectStorageDownLoadUtil;
	@Autowired
	private HWYObsAPIUtis hwyObsAPIUtis;
	@Autowired
	private SyAccountConfig syAccountConfig;
	@Autowired
	private ObsConfig obsConfig;
	@Autowired
	private TemplateConfig templateConfig;
	/**
	 * Prefix that stored material paths may carry; zip strips it to get a local path.
	 */
	@Value("${uploadFileDomainPath}")
	private String uploadFileDomainPath;

	/**
	 * 保存到本地上传目录并存入对象存储，对象键为 staticData/{catalog}/yyyy/MM/dd/{时间戳}.{后缀}；
	 * 返回 path（本地文件）、key（对象键）、url（访问地址）、fileName（原文件名）
	 */
	@Override
	public ReturnMsg uploadFile(MultipartFile multipartFile, String catalog) {
		Return msg = new Return();
		if (multipartFile == null || multipartFile.isEmpty()) {
			return msg.setFailMsg("上传文件为空").msg();
		}
		// dir is used in both the local path and the object key, so the two mirror each other
		// under their roots.
		String dir = catalog(catalog) + "/" + DateUtils.date2String(new Date(), "yyyy/MM/dd");
		// The stored name is the current milliseconds plus the cleaned extension, never the
		// original name; e.g. 'photo.jp-g' is stored as the timestamp followed by '.jpg'.
		String name = System.currentTimeMillis() + suffix(multipartFile.getOriginalFilename());
		String key = "staticData/" + dir + "/" + name;
		try {
			File file = new File(templateConfig.getUploadFormCollectPath() + "/upload/" + dir + "/" + name);
			// Parent directories for the dated path are created before the file is written into
			// them.
			file.getParentFile().mkdirs();
			// The local copy stays on disk after the upload, and its absolute path is returned as
			// path.
			multipartFile.transferTo(file.getAbsoluteFile());
			// The object is uploaded from the saved local file; try-with-resources closes the
			// stream whether or not putObject throws.
			try (InputStream in = new FileInputStream(file)) {
				objectStorageUploadUtil.putObject(key, in);
			}
			Map<String, Object> data = new HashMap<>();
			data.put("path", file.getAbsolutePath());
			data.put("key", key);
			// 'staticData/' is removed from the configured upload url because the key already
			// starts with it, so the joined url holds that segment once.
			data.put("url", syAccountConfig.getUploadUrl().replace("staticData/", "") + key);
			data.put("fileName", multipartFile.getOriginalFilename());
			msg.setDataTable(data);
			msg.setSuccessMsg("上传成功");
		} catch (IOException | RuntimeException e) {
			Ulog.error(e);
			msg.setFailMsg("上传失败");
		}
		return msg.msg();
	}

	/**
	 * 把导入包中的本地文件存入对象存储：路径含 obsSplitPath 时对象键为其后的部分（即导出时的对象键），
	 * 否则为 {catalog}/{forginKeyId}
	 */
	@Override
	public ReturnMsg uploadFileById(File file, String catalog, String forginKeyId) throws FileNotFoundException {
		Return msg = new Return();
		// Backslashes become slashes so Windows-style paths can match the split marker and form
		// slash-separated keys.
		String path = file.getPath().replace("\\", "/");
		String split = obsConfig.getObsSplitPath();
		// e.g. with split 'obs/' and path '/tmp/pkg/obs/a/b.png' the key is 'a/b.png', taken after
		// the last occurrence; without the marker, catalog 'img' and id 'f1' give 'img/f1', and a
		// blank catalog gives just 'f1'.
		String key = path.contains(split) ? path.substring(path.lastIndexOf(split) + split.length())
				: StrUtils.isNull(catalog) ? forginKeyId : catalog + "/" + forginKeyId;
		try (InputStream in = new FileInputStream(file)) {
			objectStorageUploadUtil.putObject(key, in);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			return msg.setFailMsg("上传失败").msg();
		}
		Map<String, Object> data = new HashMap<>();
		data.put("key", key);
		msg.setDataTable(data);
		return msg.setSuccessMsg("上传成功").msg();
	}

	@Override
	public ReturnMsg downloadFile(String fileName, HttpServletResponse res) {
		Return msg = new Return();
		if (StrUtils.isNull(fileName)) {
			return msg.setFailMsg("文件名不能为空").msg();
		}
		// The name is used unchanged as the object key; write turns a null stream into a not-found
		// result.
		InputStream in = objectStorageDownLoadUtil.getObject(fileName);
		return write(msg, in, fileName, res);
	}

	@Override
	public ReturnMsg getObjectStorage(String fileName, HttpServletResponse res) {
		// Delegates to the OBS download, so this and downloadObjectFromBucket behave the same.
		return downloadObjectFromBucket(fileName, res);
	}

	@Override
	public ReturnMsg downloadAuthorized(String[] id, HttpServletResponse res) throws IOException {
		Return msg = new Return();
		if (id == null || id.length == 0) {
			return msg.setFailMsg("请选择需要下载的素材").msg();
		}
		// Rows are looked up by material id, so the given ids are material ids, not ids of the
		// authorization rows.
		List<ScglAuthorized> list = dao.findAll(ScglAuthorized.n().where().addIn(ScglAuthorized.MATERIAL_ID, Arrays.asList(id)).model());
		List<String> paths = new ArrayList<>();
		list.forEach(o -> paths.add(o.getCertificateFilePath()));
		return zip(msg, paths, "authorized.zip", res);
	}

	@Override
	public ReturnMsg downloadMaterial(String[] id, HttpServletResponse res) throws IOException {
		Return msg = new Return();
		if (id == null || id.length == 0) {
			return msg.setFailMsg("请选择需要下载的素材").msg();
		}
		List<ScglMaterial> list = dao.findAll(ScglMaterial.n().where().addIn(ScglMaterial.MATERIAL_ID, Arrays.asList(id))
				.addEq(ScglMaterial.DATA_FLAG, "1").model());
		List<String> paths = new ArrayList<>();
		list.forEach(o -> paths.add(o.getFilePath()));
		return zip(msg, paths, "material.zip", res);
	}

	@Override
	public ReturnMsg hwyObsListAllMyBuckets() {
		Return msg = new Return();
		// A null result from the OBS helper means failure; otherwise the listing is passed on as
		// the string it returns.
		String buckets = hwyObsAPIUtis.listAllMyBuckets();
		if (buckets == null) {
			return msg.setFailMsg("查询桶列表失败").msg();
		}
		Map<String, Object> data = new HashMap<>();
		data.put("buckets", buckets);
		msg.setDataTable(data);
		return msg.setSuccessMsg("查询成功").msg();
	}

	/**
	 * 上传到OBS桶内的 {obsPath}{bucketName}/yyyy/MM/dd/{时间戳}.{后缀}，bucketName为桶内目录
	 */
	@Override
	public ReturnMsg putObjectToBucket(MultipartFile multipartFile, String bucketName) {
		Return msg = new Return();
		if (multipartFile == null || multipartFile.isEmpty()) {
			return msg.setFailMsg("上传文件为空").msg();
		}
		// e.g. obsPath 'pub/' and bucketName 'my docs' give 'pub/mydocs/' followed by the date
		// path and the timestamped file name, because catalog strips the space.
		String objectPath = StrUtils.trimStr(obsConfig.getObsPath()) + catalog(bucketName) + "/"
				+ DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + System.currentTimeMillis() + suffix(multipartFile.getOriginalFilename());
		File tmp = null;
		try {
			// The OBS helper takes a file path, so the upload is first written to a temp file,
			// which the finally block deletes on every way out.
			tmp = File.createTempFile("obs", suffix(multipartFile.getOriginalFilename()));
			multipartFile.transferTo(tmp);
			// Objects are uploaded with the public-read ACL; a null url from the helper means the
			// upload failed.
			String url = hwyObsAPIUtis.putObjectToBucket(objectPath, tmp.getPath(), "public-read");
			if (url == null) {
				return msg.setFailMsg("上传失败").msg();
			}
			Map<String, Object> data = new HashMap<>();
			data.put("key", objectPath);
			data.put("url", url);
			msg.setDataTable(data);
			return msg.setSuccessMsg("上传成功").msg();
		} catch (IOException e) {
			Ulog.error(e);
			return msg.setFailMsg("上传失败").msg();
		} finally {
			if (tmp != null) {
				tmp.delete();
			}
		}
	}

	@Override
	public ReturnMsg downloadObjectFromBucket(String fileName, HttpServletResponse res) {
		Return msg = new Return();
		if (StrUtils.isNull(fileName)) {
			return msg.setFailMsg("文件名不能为空").msg();
		}
		return write(msg, hwyObsAPIUtis.getObject(fileName), fileName, res);
	}

	/**
	 * 把流以附件输出；流为空时返回失败信息
	 */
	private ReturnMsg write(Return msg, InputStream in, String fileName, HttpServletResponse res) {
		// A null stream is reported as not found before any header is written.
		if (in == null) {
			return msg.setFailMsg("文件不存在").msg();
		}
		try (InputStream input = in) {
			res.setContentType("application/octet-stream");
			// Only the last path segment names the download, URL-encoded as UTF-8; e.g. key
			// 'a/b/报表.xlsx' is sent as the encoded '报表.xlsx'.
			res.setHeader("Content-Disposition", "attachment;filename="
					+ URLEncoder.encode(FilenameUtils.getName(fileName), StandardCharsets.UTF_8.name()));
			OutputStream out = res.getOutputStream();
			IOUtils.copy(input, out);
			out.close();
		} catch (IOException e) {
			Ulog.error(e);
			return msg.setFailMsg("下载失败").msg();
		}
		return msg.setSuccessMsg("下载成功").msg();
	}

	/**
	 * 把上传目录内的文件打成zip输出；路径带 uploadFileDomainPath 前缀时先去掉，不在上传目录内或不存在的跳过
	 */
	private ReturnMsg zip(Return msg, List<String> paths, String zipName, HttpServletResponse res) throws IOException {
		// Both the base and each candidate path are made absolute and normalized, so a path
		// containing '..' is compared by where it actually points.
		Path base = Paths.get(templateConfig.getUploadFormCollectPath()).toAbsolutePath().normalize();
		List<Path> files = new ArrayList<>();
		for (String p : paths) {
			if (StrUtils.isNull(p)) {
				continue;
			}
			// e.g. with prefix 'web:' a stored 'web:/data/a.png' becomes '/data/a.png' before the
			// directory check; blank entries are skipped above.
			String local = !StrUtils.isNull(uploadFileDomainPath) && p.startsWith(uploadFileDomainPath) ? p.substring(uploadFileDomainPath.length()) : p;
			Path path = Paths.get(local).toAbsolutePath().normalize();
			if (path.startsWith(base) && Files.isRegularFile(path)) {
				files.add(path);
			}
		}
		// Nothing has been written to the response yet, so the fail message can still be returned
		// as an ordinary result.
		if (files.isEmpty()) {
			return msg.setFailMsg("文件不存在").msg();
		}
		res.setContentType("application/octet-stream");
		res.setHeader("Content-Disposition", "attachment;filename=" + zipName);
		Set<String> names = new HashSet<>();
		// Closing the ZipOutputStream finishes the archive and also closes the response output
		// stream.
		try (ZipOutputStream zip = new ZipOutputStream(res.getOutputStream())) {
			for (Path f : files) {
				String name = f.getFileName().toString();
				String entry = name;
				// Duplicate file names get a number prefix until unique: a second a.png becomes
				// 1_a.png and a third 2_a.png.
				for (int i = 1; !names.add(entry); i++) {
					entry = i + "_" + name;
				}
				zip.putNextEntry(new ZipEntry(entry));
				Files.copy(f, zip);
				zip.closeEntry();
			}
		}
		return msg.setSuccessMsg("下载成功").msg();
	}

	@Override
	public ReturnMsg queryAddress(SysDataReqParam reqParam) {
		Return msg = new Return();
		String searchWord = reqParam.getSearchWord();
		String code = reqParam.getCode();
		RegionResParam addressResParam = new RegionResParam();
		List<SysAddress> sysAddressAll = new ArrayList<>();
		SysAddress sysAddress = new SysAddress();
		// A blank code lists the top level, whose rows have pid '0'; otherwise the direct children
		// of that code. Only rows with data_flag 1 are returned.
		if(StringUtils.isNotBlank(code)) {
			sysAddress.where().addEq(SysAddress.PID, code);
		}else {
			sysAddress.where().addEq(SysAddress.PID, "0");
		}
		sysAddress.where().addEq(SysAddress.DATA_FLAG, 1);
		sysAddressAll = dao.findAll(sysAddress);
		List<DataVo> areaVos = CopyUtil.copyList(sysAddressAll, DataVo::new);
		msg.setDataList(areaVos,DataVo.class);
		return msg.msg();
	}

	@Override
	public ReturnMsg queryTrade(SysDataReqParam reqParam) {
		Return msg = new Return();
		String searchWord = reqParam.getSearchWord();
		String code = reqParam.getCode();
		TradeResParam tradeResParam = new TradeResParam();
		List<SysOccupation> sysOccupations = new ArrayList<>();
		SysOccupation sysOccupation = new SysOccupation();
		// Same parent/child listing as queryAddress, over occupations, also limited to data_flag
		// 1.
		if(StringUtils.isNotBlank(code)) {
			sysOccupation.where().addEq(SysAddress.PID, code);
		}else {
			sysOccupation.where().addEq(SysAddress.PID, "0");
		}
		sysOccupation.where().addEq(SysOccupation.DATA_FLAG, 1);
		sysOccupations = dao.findAll(sysOccupation);
		List<DataVo> areaVos = CopyUtil.copyList(sysOccupations, DataVo::new);
		tradeResParam.setTradeVos(areaVos);
		msg.setDataList(areaVos,DataVo.class);
		return msg.msg();
	}

	@Override
	public List<Map<String, String>> searchAddress(String searchWord) {
		List<Map<String, String>> result = new ArrayList<>();
		SysAddress sysAddress = new SysAddress();
		// Matches every active address whose name contains searchWord, at any level of the tree.
		sysAddress.where().addLike(SysAddress.NAME, searchWord).addEq(SysAddress.DATA_FLAG, 1);
		for (SysAddress address : dao.findAll(sysAddress)) {
			List<SysAddress> chain = new ArrayList<>();
			// findPaddress collects ancestors nearest first; nulls are dropped, the list is
			// reversed so the root leads, and the match itself goes last.
			findPaddress(address, chain);
			chain.removeIf(Objects::isNull);
			Collections.reverse(chain);
			chain.add(address);
			// e.g. province P (code 1), city C (code 12), district D (code 123) give code
			// '1,12,123' and name 'P-C-D'.
			result.add(joinChain(CopyUtil.copyList(chain, DataVo::new)));
		}
		return result;
	}

	@Override
	public List<Map<String, String>> searchTrade(String searchWord) {
		List<Map<String, String>> result = new ArrayList<>();
		SysOccupation sysOccupation = new SysOccupation();
		sysOccupation.where().addLike(SysOccupation.NAME, searchWord).addEq(SysOccupation.DATA_FLAG, 1);
		for (SysOccupation occupation : dao.findAll(sysOccupation)) {
			List<SysOccupation> chain = new ArrayList<>();
			// Same ancestor walk and joining as searchAddress, over occupations.
			findPTrade(occupation, chain);
			chain.removeIf(Objects::isNull);
			Collections.reverse(chain);
			chain.add(occupation);
			result.add(joinChain(CopyUtil.copyList(chain, DataVo::new)));
		}
		return result;
	}

	/**
	 * 上级链（根在前）拼成 code "a,b,c"、name "A-B-C"
	 */
	private static Map<String, String> joinChain(List<DataVo> chain) {
		Map<String, String> map = new LinkedHashMap<>();
		map.put("code", chain.stream().map(DataVo::getCode).collect(Collectors.joining(",")));
		map.put("name", chain.stream().map(DataVo::getName).collect(Collectors.joining("-")));
		return map;
	}

	private void findPaddress(SysAddress sourceAddress,List<SysAddress> goalAddress) {
		SysAddress sysAddress = new SysAddress();
		// Recursion stops at level 0 or when a parent lookup returned null; level must be a
		// numeric string because Integer.parseInt is applied to it.
		if(sourceAddress!=null && Integer.parseInt(sourceAddress.getLevel())>0) {
			sysAddress.where().addEq(SysAddress.CODE, sourceAddress.getPid());
			SysAddress address = dao.findOne(sysAddress);
			// The parent is added even when the lookup found nothing, which is why the callers
			// remove nulls.
			goalAddress.add(address);
			findPaddress(address,goalAddress);
		}
	}

	private void findPTrade(SysOccupation sourceAddress,List<SysOccupation> goalAddress) {
		SysOccupation sysAddress = new SysOccupation();
		// Same upward walk as findPaddress, over occupations.
		if(sourceAddress!=null && Integer.parseInt(sourceAddress.getLevel())>0) {
			sysAddress.where().addEq(SysAddress.CODE, sourceAddress.getPid());
			SysOccupation address = dao.findOne(sysAddress);
			goalAddress.add(address);
			findPTrade(address,goalAddress);
		}
	}

	/**
	 * 目录名只留字母、数字、下划线和横线，空时为 file
	 */
	private static String catalog(String catalog) {
		// e.g. ' ../img ' becomes 'img', and a name with only non-ASCII letters becomes empty and
		// so 'file'.
		String c = StrUtils.trimStr(catalog).replaceAll("[^A-Za-z0-9_-]", "");
		return c.isEmpty() ? "file" : c;
	}

	private static String suffix(String fileName) {
		String ext = FilenameUtils.getExtension(fileName);
		// Returns the extension with a leading dot and non-alphanumerics removed, or '' when there
		// is none; e.g. 'a.tar.gz' gives '.gz'.
		return StrUtils.isNull(ext) ? "" : "." + ext.replaceAll("[^A-Za-z0-9]", "");
	}
}
