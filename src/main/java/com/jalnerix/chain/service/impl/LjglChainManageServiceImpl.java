/*
 * Implements short-link management on top of a generic repository. Adding a link creates one
 * record per delivery platform. Each record gets an original link and a short link built from
 * per-platform prefixes read from the Spring environment. Short codes come from a generated id,
 * hashed with MurmurHash and written in base 62, and are redrawn until findByShortCode finds no
 * stored link with that code. Redirect looks the same code up again, merges the caller's query
 * parameters into the stored original link, and answers with a 301, or with a 404 view when
 * nothing matches.
 */
package com.jalnerix.chain.service.impl;

import cn.hutool.core.lang.hash.MurmurHash;

import com.jalnerix.chain.model.LjglChainManage;
import com.jalnerix.chain.param.AddOrUpdateParam;
import com.jalnerix.chain.service.LjglChainManageService;
import com.jalnerix.chain.utils.ShortChainUtils;
import com.jalnerix.operation.enums.OperationEnum;
import com.jalnerix.operation.model.RmsOpRecord;
import com.jalnerix.operation.service.OperationService;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

@Service
public class LjglChainManageServiceImpl  implements LjglChainManageService {
    /**
     * Supplies the per-platform prefixes that addOrUpdate reads under the keys
     * chainManage.<platform>.originalUrlPrefix and chainManage.<platform>.shortUrlPrefix.
     */
    @Autowired
    private Environment environment;
    @Autowired
    private AbsModelRepository dao;
    /**
     * Used only by queryChain, to save an operation record when a lookup by related key returns
     * rows.
     */
    @Autowired
    private OperationService operationService;


    /**
     * Builds one query from whichever filters are non-empty. Text filters use like, while the
     * three relate fields use equality and apply only when all three are present.
     */
    @Override
    public ReturnMsg queryChain(LjglChainManage chainManageParam,String opId)  {
        Return msg = new Return();
        //模糊查询
        LjglChainManage chainManage = new LjglChainManage();
        if (!StrUtils.isNull(chainManageParam.getChainName())){
            chainManage.where().addLike(LjglChainManage.CHAIN_NAME,chainManageParam.getChainName());
        }
        if (!StrUtils.isNull(chainManageParam.getOriginalChain())){
            //取对应域名后的参数
            int index = StringUtils.ordinalIndexOf(chainManageParam.getOriginalChain(), "/", 3);
            String originalChainIdentify = chainManageParam.getOriginalChain().substring(index + 1);

            chainManage.where().addLike(LjglChainManage.ORIGINAL_CHAIN,originalChainIdentify);
        }
        if (!StrUtils.isNull(chainManageParam.getShortChain())){
            chainManage.where().addLike(LjglChainManage.SHORT_CHAIN,chainManageParam.getShortChain());
        }
        if (!StrUtils.isNull(chainManageParam.getDeliveryPlatform())){
            chainManage.where().addLike(LjglChainManage.DELIVERY_PLATFORM,chainManageParam.getDeliveryPlatform());
        }
        if (!StrUtils.isNull(chainManageParam.getRelateTab()) && !StrUtils.isNull(chainManageParam.getRelateField()) && !StrUtils.isNull(chainManageParam.getRelateFk())){
            chainManage.where()
                       .addEq(LjglChainManage.RELATE_TAB,chainManageParam.getRelateTab())
                       .addEq(LjglChainManage.RELATE_FIELD,chainManageParam.getRelateField())
                       .addEq(LjglChainManage.RELATE_FK,chainManageParam.getRelateFk());
        }

        // Only rows whose data flag equals 1 are returned, newest creation date first.
        chainManage.where().addEq(LjglChainManage.DATA_FLAG, 1);
        chainManage.setOrderBy(LjglChainManage.CRT_DATE.desc());

        List<LjglChainManage> chainManages = dao.findAll(chainManage, true);
        msg.setDataList(chainManages, LjglChainManage.class);
        msg.setSuccessMsg(new Message("2010004","查询成功"));
        // When the caller filtered by a related key and got rows, the delLink template is filled
        // with the first row's uuid and name and saved as an operation record under opId. An empty
        // result writes no record.
        if(!CollectionUtils.isEmpty(chainManages)&& !StrUtils.isNull(chainManageParam.getRelateFk())){
                String opJson  = OperationEnum.OpJsonEnum.delLink.getType();
                RmsOpRecord rmsOpRecord = new RmsOpRecord();
                rmsOpRecord.setOpId(opId);

                //获取需要格式化的参数
                opJson  = String.format(opJson,chainManages.get(0).getChainUuid(),chainManages.get(0).getChainName());
                rmsOpRecord.setOpJson(opJson);
                operationService.saveRmsOpRecord(rmsOpRecord,OperationEnum.OpResultEnum.upsuccess.getType());
        }

        return msg.msg();
    }

    /**
     * Checks the name, the original link and an operation of exactly add or update
     * (case-sensitive), and stops at the first failure with a fail message.
     */
    @Override
    public ReturnMsg addOrUpdate(AddOrUpdateParam param) {
        Return msg = new Return();
        LjglChainManage chainManage = param.getChainManage();
        String operation = param.getOperation();
        if (StrUtils.isNull(chainManage.getChainName())){
            msg.setFailMsg("链接名称不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(chainManage.getOriginalChain())){
            msg.setFailMsg("原始链接不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(operation) || (!operation.equals("add") && !operation.equals("update"))){
            msg.setFailMsg("操作类型有误！");
            return msg.msg();
        }
      if(operation.equals("add")){
          //取对应域名后的参数
          int index = StringUtils.ordinalIndexOf(chainManage.getOriginalChain(), "/", 3);
          // Same host stripping as in queryChain: the part after the third slash is later appended
          // to each platform's own original-link prefix.
          String originalChainIdentify = chainManage.getOriginalChain().substring(index + 1);
          //根据投放平台来生成不同的短链
          String deliveryPlatform = chainManage.getDeliveryPlatform();
          if (StrUtils.isNull(deliveryPlatform)){
              msg.setFailMsg("投放平台不能为空！");
              return msg.msg();
          }
          // Each comma-separated value becomes its own record. Values are not trimmed, so they
          // must match the property keys exactly. For name N and platforms a,b the records are
          // named N-a and N-b.
          String[] deliveryPlatforms = deliveryPlatform.split(",");
          for (String platform : deliveryPlatforms) {
              //给每个投放平台下的短链接准备新的原始链接
              String newOriginalChain = environment.getProperty("chainManage." + platform + ".originalUrlPrefix") + originalChainIdentify;
              //查询在该平台的生成过没，生成过了就不能新增了
              LjglChainManage chain = new LjglChainManage();
              // A record whose original link already equals this platform's rebuilt link stops the
              // request with a failure naming the platform.
              chain.where().addEq(LjglChainManage.ORIGINAL_CHAIN,newOriginalChain);
              List<LjglChainManage> chains = dao.findAll(chain);
              if (!chains.isEmpty()){
                  msg.setFailMsg(platform + "下短链接已生成过！");
                  return msg.msg();
              }

              String newChainName = chainManage.getChainName() + "-" + platform;
              //新的短链链接需要根据具体投放平台来生成--跳转的服务器地址不一样
              String newShortChain = getShortChain(environment.getProperty("chainManage." + platform + ".shortUrlPrefix"));

              //然后生成不同投放平台的数据插入到数据库中
              LjglChainManage chainOfPlatform = new LjglChainManage();
              chainOfPlatform.setChainName(newChainName);
              chainOfPlatform.setOriginalChain(newOriginalChain);
              chainOfPlatform.setShortChain(newShortChain);
              chainOfPlatform.setChainUuid(UUID.shortUUID());
              chainOfPlatform.setDeliveryPlatform(platform);
              //前端传递
              chainOfPlatform.setRelateTab(chainManage.getRelateTab());
              chainOfPlatform.setRelateField(chainManage.getRelateField());
              chainOfPlatform.setRelateFk(chainManage.getRelateFk());

              // Each platform row gets a fresh short uuid and copies the caller's relate fields
              // unchanged.
              dao.save(chainOfPlatform);

          }
            msg.setSuccessMsg(new Message("2010001","新增成功"));
      }else{
          // Update requires chainUuid to match an existing row. The caller's object is then
          // written back with that uuid as the condition, and no short link is regenerated.
          LjglChainManage chain = new LjglChainManage();
          chain.where().addEq(LjglChainManage.CHAIN_UUID,chainManage.getChainUuid());
          List<LjglChainManage> chains = dao.findAll(chain);
          if (chains.isEmpty()){
              msg.setFailMsg("原链接不存在！");
              return msg.msg();
          }
          chainManage.where().addEq(LjglChainManage.CHAIN_UUID,chainManage.getChainUuid());
          dao.update(chainManage);
          msg.setSuccessMsg(new Message("2010002","更新成功"));
      }
        return msg.msg();
    }

    @Override
    public ReturnMsg deleteChain(List<String> chainUuids) {
        Return msg = new Return();
        // Fails on an empty list. Otherwise it deletes by each uuid in turn and reports success
        // without checking that any row existed.
        if (chainUuids.isEmpty()){
            msg.setFailMsg("要删除的chain_uuid不能为空!");
            return msg.msg();
        }
        for (String chainUuid : chainUuids) {
            LjglChainManage chainManage = new LjglChainManage();
            chainManage.where().addEq(LjglChainManage.CHAIN_UUID, chainUuid);
            dao.delete(chainManage);
        }

        msg.setSuccessMsg(new Message("2010003","删除成功"));
        return msg.msg();
    }

    /**
     * Resolves the short code and answers 301 to the stored original link. When the request
     * carries parameters, they are merged into that link first.
     */
    @Override
    public ModelAndView redirect(HttpServletRequest request, String shortUrl) {

        //直接查数据库，确认短链是否存在
        LjglChainManage one = findByShortCode(shortUrl);
        if(one!=null){
            //存在就进行跳转
            //先进行参数的拼接
            RequestMap map = RequestUtils.getRequest(request);
            Map<String, Object> parameterMap = map.getParam();
            String originalLink = one.getOriginalChain();
            if(!StrUtils.isNull(parameterMap) && parameterMap.size()>0){
                Ulog.info("进行转换前的url--->"+originalLink);
                // Stored query pairs are split on ?, then on &, then on the first =, and their
                // values are decoded. A pair without = keeps its key with an empty value.
                String[] urlSplit = originalLink.split("\\?");
                String baseUri =  urlSplit[0];
                //原始链接可能不带查询参数
                List<String> paramList = urlSplit.length > 1 ? Arrays.asList(urlSplit[1].split("&")) : Collections.<String>emptyList();
                Map<String,String> queryParams = new HashMap<>();
                for (String param : paramList) {
                    String[] split = param.split("=", 2);
                    if(split.length==2){
                        queryParams.put(split[0],decodeValue(split[1]));
                    }else{
                        queryParams.put(split[0],"");
                    }

                }
                //map里面的参数都可以传递给下游
                for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
                    queryParams.put(entry.getKey(),StrUtils.isNull( entry.getValue())? "": entry.getValue().toString());
                }

                //拼接参数
                StringBuilder urlBuilder = new StringBuilder(baseUri);
                urlBuilder.append("?");
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // 对参数值进行编码
                    try {
                        value =  URLEncoder.encode(value, "UTF-8");
                    } catch (Exception e) {
                        Ulog.info("编码转换异常");
                    }
                    urlBuilder.append(key).append("=").append(value).append("&");
                }
                originalLink = urlBuilder.toString();
                Ulog.info("重新转换后的url--->"+originalLink);
            }
            RedirectView redirectView = new RedirectView(originalLink);
            redirectView.setStatusCode(org.springframework.http.HttpStatus.MOVED_PERMANENTLY);
            return new ModelAndView(redirectView);
        }else{
            //不存在就进行404跳转
            RedirectView redirectView = new RedirectView("404");
            redirectView.setStatusCode(HttpStatus.NOT_FOUND);
            ModelAndView modelAndView = new ModelAndView(redirectView);
            return modelAndView;
        }


    }

    /**
     * Draws a snowflake id, hashes its decimal string with 32-bit MurmurHash, takes the absolute
     * value and writes it in base 62. A code that already resolves to a stored link is discarded
     * and a new one drawn. The returned link is the prefix followed by s/ and the code.
     */
    public String getShortChain(String shortUrlPrefix){
        String shortUrl;
        do {
            //生成一个id
            long snowId = UUID.snowId();
            //使用hash函数进行计算，，生成一个hashcode,/取绝对值
            int hash32 = Math.abs(MurmurHash.hash32(String.valueOf(snowId)));
            //将生成的hash值转换为62进制字符串，作为短链标识
            shortUrl = ShortChainUtils.decimalToBase62(hash32);
        } while (findByShortCode(shortUrl) != null);
        String shortLink = shortUrlPrefix + "s/" + shortUrl;
        return shortLink;
    }

    /**
     * The like query only narrows the candidates. The exact check stops a code from matching a
     * longer stored code that merely contains it, e.g. code ab against a link ending /s/xab.
     * Returns the first exact match, or null.
     */
    private LjglChainManage findByShortCode(String shortCode) {
        LjglChainManage query = new LjglChainManage();
        query.where().addLike(LjglChainManage.SHORT_CHAIN, shortCode);
        List<LjglChainManage> candidates = dao.findAll(query);
        for (LjglChainManage candidate : candidates) {
            String stored = candidate.getShortChain();
            if (stored != null && (stored.equals(shortCode) || stored.endsWith("/" + shortCode))) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Returns the input unchanged when decoding fails, such as on a malformed percent escape.
     */
    private String decodeValue(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }


}
