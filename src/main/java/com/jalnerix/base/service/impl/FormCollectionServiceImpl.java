/*
 * Manages form collections (modules): it creates and renames them with name checks, soft-deletes
 * them when nothing refers to them, lists them, and moves them between systems as zipped JSON.
 * Export builds one JSON document per collection, with each template's attribute list, rule links
 * and tag relations nested inside. It writes these under a timestamped folder, zips the folder,
 * streams the zip to the response and then deletes the files. Import unzips an upload, deletes the
 * stored collection and the templates, attributes and rules that each file names, and rebuilds
 * them through the dynamic form service. Updates and deletes evict the cache entry "coll_list:"
 * plus the collection id.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.service.FmAttributesTypeService;
import com.jalnerix.base.service.FormCollectionService;
import com.jalnerix.base.service.FormTemplateService;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.utils.UUIDUtils;
import com.jalnerix.base.vo.ExportDataVo;
import com.jalnerix.base.vo.FmCollectionVo;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.tags.service.impl.TagsServiceImpl;
import com.evvivex.cache.CacheManager;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.FileUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FormCollectionServiceImpl implements FormCollectionService {

	@Autowired
	AbsModelRepository dao;

	@Autowired
	FormTemplateService formTemplateService;

	@Autowired
	DynamicFormService dynamicFormService;
    @Autowired
    private TemplateConfig templateConfig;
	@Autowired
	private FmAttributesTypeService fmAttributesTypeService;
	@Autowired
	private RuleUsedService ruleUsedService;
	@Autowired
	private TagsServiceImpl tagsService;
	
	@Override
	public ReturnMsg addOrUpdateCollection(FmCollection fmCollection) {
		// Collects either a failure or a success message; every path returns it through msg.msg().
		Return msg = new Return();
		// A collection saved without an app id is stored under "0", so queryCollectionList only
		// finds it when that app id is passed.
		if (StrUtils.isNull(fmCollection.getAppId())) {
			fmCollection.setAppId("0");
		}
		// 校验前端渲染方式
		if (StrUtils.isNull(fmCollection.getRenderMethod())) {
			msg.setFailMsg("[前端渲染方式]不能为空！");
			return msg.msg();
		}
		// The limit counts UTF-8 bytes, not characters: a name of 86 Chinese characters takes 258
		// bytes and is rejected.
		if(fmCollection.getCollName().getBytes(Charset.forName("UTF-8")).length >= 256 ){
			msg.setFailMsg("模块名称不能超256字符！");
			return msg.msg();
		}
		// Excluding the record's own id lets an update keep its current name. No data flag filter
		// is applied, so names of soft-deleted collections still count as taken.
		FmCollection fmCollectionCheck=new FmCollection();
		fmCollectionCheck.where().addEq(FmCollection.COLL_NAME,fmCollection.getCollName());
		fmCollectionCheck.where().addNotEq(FmCollection.COLL_ID,fmCollection.getCollId());
		List<FmCollection> all = dao.findAll(fmCollectionCheck);
		if (CollectionUtils.isNotEmpty(all)){
			msg.setFailMsg(new Message("6030005","模块名称不能重复"));
			return msg.msg();
		}

		// 判断是否有id，判断是否为新增还是更新
		if (!StrUtils.isNull(fmCollection.getCollId())) {
			String collId = fmCollection.getCollId();
			// The update only matches usable rows, so an id that has already been soft-deleted is
			// not revived by an update.
			fmCollection.where().addEq(FmCollection.COLL_ID, collId).addEq(FmCollection.DATA_FLAG,
					BaseEnum.DataFlag.USABLE.getType());
			dao.update(fmCollection);
			// 移除该模块的缓存
			CacheManager.remove("coll_list:" + collId);
			msg.setSuccessMsg(new Message("2010002", "更新成功"));
		} else {
			// 设置表单集合id
			fmCollection.setCollId(UUIDUtils.uuid());
			// 保存数据
			dao.save(fmCollection);
			msg.setSuccessMsg(new Message("2010001", "新增成功"));
		}
		return msg.msg();
	}

	@Override
	public ReturnMsg deleteCollection(String collIds) {
		Return msg = new Return();
		if (StrUtils.isNull(collIds)) {
			msg.setFailMsg(new Message("6030006","模块id不能为空"));
			return msg.msg();
		}
		// Ids arrive comma-separated; an input of only commas, such as ",", splits into an empty
		// array and is caught by the empty check below.
		String[] collIdStrList=collIds.split(",");
		List<String> collIdList = Arrays.asList(collIdStrList);
		if (CollectionUtils.isEmpty(collIdList)) {
			msg.setFailMsg(new Message("6030006","模块id不能为空"));
			return msg.msg();
		}

		// 校验是否存在关联数据未删除
		FmTemplate fmTemplate = new FmTemplate();
		fmTemplate.where().addIn(FmTemplate.COLL_ID, collIdList);
		List<FmTemplate> all = dao.findAll(fmTemplate);
		if (CollectionUtils.isNotEmpty(all)) {
			msg.setFailMsg(new Message("6020003", "模块下有数据，不能删除！"));
			return msg.msg();
		}
		List<QsnPaper> qsnPapers =dao.findAll( QsnPaper.n().where().addIn(QsnPaper.COLL_ID, collIdList).model());
		if (CollectionUtils.isNotEmpty(qsnPapers)) {
			msg.setFailMsg(new Message("6020007", "模块下有数据，不能删除！"));
			return msg.msg();
		}
		List<FmFlow> fmFlows = dao.findAll(FmFlow.n().where().addIn(FmFlow.COLL_ID, collIdList).model());
		if (CollectionUtils.isNotEmpty(fmFlows)) {
			msg.setFailMsg(new Message("6020008", "模块下有数据，不能删除！"));
			return msg.msg();
		}
		// 批量更改dataFlag
		FmCollection fmCollect = new FmCollection();
		fmCollect.setDataFlag((BaseEnum.DataFlag.UNUSABLE.getType()));
		fmCollect.where().addIn(FmCollection.COLL_ID, collIdList);
		dao.update(fmCollect);
		//循环移除缓存
		for (String collId:collIdList) {
			CacheManager.remove("coll_list:" + collId);
		}
		msg.setSuccessMsg(new Message("2010003","删除成功"));
		return msg.msg();
	}

	@Override
	public ReturnMsg queryCollectionList(FmCollectionVo fmCollectionVo) {
		String appId = fmCollectionVo.getAppId();
		String collName=fmCollectionVo.getCollName();
		String allFlag=fmCollectionVo.getAllFlag();
		String channelNo = fmCollectionVo.getChannelNo();
		// 响应参数msg
		com.evvivex.msg.Return msg = new Return();
		// 查询参数
		FmCollection fmCollection = new FmCollection();
		// Only usable rows for the given app id are listed; name and channel number filter by
		// partial match.
		fmCollection.where().addEq(FmCollection.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
		fmCollection.where().addEq(FmCollection.APP_ID, appId);
		if (!StrUtils.isNull(collName)) {
			fmCollection.where().addLike(FmCollection.COLL_NAME, collName);
		}
		if (!StrUtils.isNull(channelNo)) {
			fmCollection.where().addLike(FmCollection.CHANNEL_NO, channelNo);
		}

		// 排序
		fmCollection.setOrderBy(FmCollection.CRT_DATE.desc());
		// The second argument is false only when allFlag is exactly "Y"; null or any other value
		// passes true.
		List<FmCollection> fmCollections = dao.findAll(fmCollection,!"Y".equals(allFlag));
		msg.getDataTable().put("collectionList", fmCollections);
		msg.setSuccessMsg(new Message("2010004","查询成功"));
		return msg.msg();
	}

	@Override
	public ReturnMsg queryAllCollectionList() {
		// 响应参数msg
		com.evvivex.msg.Return msg = new Return();
		// Loads only id and name columns for rows whose data flag is the literal "1"; no message
		// is set on the result.
		List<FmCollection> fmCollections = dao.findAll(FmCollection.n().select(FmCollection.COLL_ID,FmCollection.COLL_NAME).where().addEq(FmCollection.DATA_FLAG,"1").model());
		msg.getDataTable().put("fmCollections", fmCollections);
		return msg.msg();
	}

	/**
	 * @Description: 模块导出功能
	 * @param response
	 */
	@Override
	public void exportFindJson(String[] dataIdList, HttpServletResponse response) {
		String baseAddress = null;
		String zipFile = null;
		try {
			// One timestamp names both the staging folder and the zip, so the zip sits beside the
			// folder in the same date path.
			String now = String.valueOf(System.currentTimeMillis());
		   baseAddress =  templateConfig.getUploadFormCollectPath() +"/export/" + DateUtils.date2String(new Date(),
					"yyyy/MM/dd") + "/" + now + "/";
		  // With a null or empty id array, no JSON files are written and the code goes straight to
		  // zipping.
		  if (dataIdList != null && dataIdList.length > 0) {
			List<ExportDataVo> exportDataVos = new ArrayList<>();
			for (String id : dataIdList) {
				ExportDataVo exportDataVo = new ExportDataVo();
				FmCollection fmCollection = new FmCollection();
				fmCollection.where().addEq(FmCollection.COLL_ID, id);
				// Ids with no stored collection are skipped without any message.
				fmCollection = (FmCollection) dao.findOne(fmCollection);
				if (fmCollection == null) {
					continue;
				}
				exportDataVo.setName(fmCollection.getCollName());
				// Each template is enriched with attribute JSON, rule links keyed by
				// fm_template/template_id and tag relations, so that uploadCollection can rebuild
				// all of them.
				ReturnMsg msg = formTemplateService.queryCollectionForm(id);
				if (msg.getDataTable().containsKey("templateList")
						&& !StrUtils.isNull(msg.getDataTable().get("templateList"))) {
					List<FmTemplate> fmTemplates = (List<FmTemplate>) msg.getDataTable().get("templateList");
					// One request object is reused for every template; only its template id
					// changes between iterations.
					FmJsonReqParam reqVo = new FmJsonReqParam();
					for (FmTemplate fmTemplate:fmTemplates) {
						reqVo.setTemplateId(fmTemplate.getTemplateId());
						fmTemplate.setAttrList(dynamicFormService.getAttrListJson(reqVo));
						FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
						fkRulesReqParam.setRelateField("template_id");
						fkRulesReqParam.setRelateTab("fm_template");
						fkRulesReqParam.setRelateFk(fmTemplate.getTemplateId());
						List<SaveRuleUsedParam> saveRuleUsedParamsList = ruleUsedService.queryRulesByFk(fkRulesReqParam);
						fmTemplate.setRules(saveRuleUsedParamsList);
						List<ScpzMaterialTagsRelation> scpzTagsRelationList = tagsService.findScpzMaterialTagsRelationList(fmTemplate.getTemplateId(),
								"template_id", "fm_template");
						fmTemplate.setScpzMaterialTagsRelationList(scpzTagsRelationList);
					}
					fmCollection.setTemplateList(fmTemplates);
				}
				// The serialized collection carries its nested template list and is later written
				// to a file named after the collection.
				exportDataVo.setJson(JsonUtils.toJson(fmCollection));
				exportDataVos.add(exportDataVo);
			}
			for (ExportDataVo data : exportDataVos) {
				String exportFile = baseAddress + data.getName() + ".json";
				// A name that resolves outside the staging folder is logged and skipped. For
				// example, the name "../x" gives baseAddress plus "../x.json", one level up.
				if (!isInsideDir(baseAddress, exportFile)) {
					Ulog.info("exportFile outside export directory----" + exportFile);
					continue;
				}
				// 创建保存文件
				FilesUtil.createFile(exportFile);
				// 写入数据
				FilesUtil.writeToFile(exportFile, data.getJson(),false);
			}
		}
			 zipFile =  templateConfig.getUploadFormCollectPath() +"/export/" + DateUtils.date2String(new Date(),
					"yyyy/MM/dd") + "/" + now + ".zip";
			  Ulog.info("baseAddress----"+baseAddress);
			  Ulog.info("zipFile----"+zipFile);
			  
			// Only .json and .xlsx files from the staging folder go into the zip.
			String zip = FileUtils.zip(baseAddress, zipFile, new String[] {".json",".xlsx"});
			 Ulog.info("zip----"+zip);
			File file = new File(zipFile);
			FileInputStream inputStream = new FileInputStream(file);
			// The whole zip is buffered in memory; the array size is the file length cast to int.
			byte data[] = new byte[(int) file.length()];
			inputStream.read(data);
			inputStream.close();
			response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
			response.setContentType("application/octet-stream;charset=ISO8859-1");
			response.addHeader("Content-Length", "" + file.length());
			response.setHeader("Content-Disposition",
					"attachment;filename=" + URLEncoder.encode(now + ".zip", "UTF-8"));
			OutputStream os = response.getOutputStream();
			os.write(data);
			os.flush();
			os.close();
			// Cleanup runs here after a successful send. On failure the catch below removes the
			// files and reports an error status.
			FilesUtil.delFile(baseAddress);
			FilesUtil.delFile(zipFile);
		}catch (Exception e){
			Ulog.error(e);
			e.printStackTrace();
			// Status and headers can only be replaced before any bytes are committed; after that
			// the partial response stands.
			if (!response.isCommitted()) {
				response.reset();
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
			// The null checks cover failures that happen before the paths were built.
			if (baseAddress != null) {
				FilesUtil.delFile(baseAddress);
			}
			if (zipFile != null) {
				FilesUtil.delFile(zipFile);
			}
		}
	}

	@Override
	public ReturnMsg uploadCollection(MultipartFile zipFile) {
		// Each upload unpacks into its own timestamped folder, so concurrent imports do not mix
		// files.
		String pathName = templateConfig.getUploadFormCollectPath() +"/upload/"  + DateUtils.date2String(new Date(), "yyyy/MM/dd") +
				"/" + System.currentTimeMillis() + "/";
		// The unzip result object is reused as this method's response.
		Return msg = FilesUtil.unzipFile(zipFile, pathName);
		if (!msg.isSuccessflag()) {
			msg.setFailMsg(new Message("6030004","文件上传失败"));
			return msg.msg();
		}
		File importDir = new File(pathName);
		List<File> fileList = new ArrayList<>();
		// Every file found recursively under the folder is parsed as one collection JSON.
		FilesUtil.getAllFiles(importDir, fileList);
		Ulog.info("获取需要读取的文件" + JsonUtils.toJson(fileList));
		for (File jsonFile : fileList) {
			try (Reader jsonReader = new InputStreamReader(new FileInputStream(jsonFile),"utf-8"))  {
				int ch = 0;
				StringBuilder sb = new StringBuilder();
				while ((ch = jsonReader.read()) != -1) {
					sb.append((char) ch);
				}
				String jsonStr = sb.toString();
				Ulog.info("需要导入的模块数据为" + jsonStr);
				FmCollection fmCollection = JsonUtils.json2Class(jsonStr, FmCollection.class);
				//1.删除同id模块数据及其关联数据
				fmCollection.where().addEq(FmCollection.COLL_ID,fmCollection.getCollId());
				int count = dao.delete(fmCollection);
				// Stored templates are read before they are deleted, so their old state can be
				// passed to createFormTemplate below.
				List<FmTemplate> fmTemplateDbList = dao.findAll(FmTemplate.n().where().addEq(FmTemplate.COLL_ID,fmCollection.getCollId()).model());
				int relCount = dao.delete(FmTemplate.n().where().addEq(FmTemplate.COLL_ID,fmCollection.getCollId()).model());
				Ulog.info("删除模块和模板关系成功--模块:"+count +"--模板页面:"+relCount );
				//2.保存模块
				Ulog.info("保存的模块数据为:"+JsonUtils.toJson(fmCollection) );
				dao.save(fmCollection);
				// A file without a template list imports just the collection row.
				List<FmTemplate> fmTemplates = fmCollection.getTemplateList() == null ? new ArrayList<>() : fmCollection.getTemplateList();
				Map<String, String> typeMap = fmAttributesTypeService.getAttrMap();
				if(typeMap ==null){
					msg.setFailMsg(new Message("6030003","数据库缺少页面对应关系"));
					return msg.msg();
				}
				for (FmTemplate fmTemplate:fmTemplates) {
					String templateId = fmTemplate.getTemplateId();
					FmTemplate fmTemplateDb = new FmTemplate();
					// Finds the stored template with the same id. With no match, an empty
					// FmTemplate is passed on; with several matches, the last one wins.
					for (FmTemplate ft : fmTemplateDbList ) {
						if(ft.getTemplateId().equals(templateId)){
							fmTemplateDb = ft;
						}
					}
					// Deleting by template id also removes a row with this id that belongs to
					// another collection, along with its template-level rules.
					int tableCount = dao.delete(FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID,templateId).model());
					ruleUsedService.deleteByRelateFks(templateId,"fm_template");
					//查询模板所属的全部属性
					FmTemplateAttributes attr = new FmTemplateAttributes();
					attr.where().addEq(FmTemplateAttributes.TEMPLATE_ID,templateId);
					// The old attributes are read before they are deleted; their rules are removed
					// first and the list itself goes to createFormTemplate.
					List<FmTemplateAttributes> allOldAttr = dao.findAll(attr);
					//删除属性关联的规则
					if (CollectionUtils.isNotEmpty(allOldAttr)){
						for (FmTemplateAttributes attributes: allOldAttr) {
							ruleUsedService.deleteByRelateFks(attributes.getAttrId(),"fm_template_attributes");
						}
					}
					//删除模板的属性
					int columnCount = dao.delete(FmTemplateAttributes.n().where().addEq(FmTemplateAttributes.TEMPLATE_ID,templateId).model());

					Ulog.info("删除模板和属性关系成功--模板页面:"+tableCount +"--模板页面所属属性:"+columnCount );
					//3.导入模板
					ReturnMsg returnMsg = dynamicFormService.createFormTemplate(fmTemplate, fmTemplateDb, allOldAttr, typeMap);
                   Ulog.info(RequestUtils.return2Json(returnMsg));

					// A failed template does not stop the import: its messages are appended and
					// the loop moves on to the next template.
					if(!returnMsg.isSuccessflag())
						{
							msg.getDtildMsg().addAll(returnMsg.getMsgList());
						}

					//4.保存标签
				tagsService.saveScpzMaterialTagsRelationList(templateId,"template_id","fm_template",fmTemplate.getScpzMaterialTagsRelationList());
				}
			}catch (Exception e){
				Ulog.error(e);
				e.printStackTrace();
				msg.setFailMsg(new Message("6030001","模块导入失败"));
				return msg.msg();
			}
		}
		// The upload folder is removed only after every file has been processed.
		FilesUtil.delFile(pathName);
		msg.setSuccessMsg(new Message("6030002","模块导入成功"));
				return msg.msg();
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. Appending the separator stops a base of
	 * "/a/b" from accepting "/a/bc/x".
	 */
	private static boolean isInsideDir(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
}
