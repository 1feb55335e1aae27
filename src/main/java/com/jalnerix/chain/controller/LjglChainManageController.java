/*
 * Exposes the chain-management HTTP endpoints under /chainManager. Each handler unwraps its
 * request body or path, hands it to LjglChainManageService, and serializes the returned ReturnMsg
 * to a JSON string with RequestUtils.return2Json. The redirect handler instead returns the
 * service's ModelAndView directly.
 */
package com.jalnerix.chain.controller;

import com.jalnerix.chain.model.LjglChainManage;
import com.jalnerix.chain.param.AddOrUpdateParam;
import com.jalnerix.chain.service.LjglChainManageService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestUtils;

import java.util.ArrayList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

/**
 * 链接管理信息表
 */
@RestController
@RequestMapping("/chainManager")
public class LjglChainManageController {

    @Autowired
    private LjglChainManageService chainManageService;

    /**
     * 添加或更新短链
     */
    @PostMapping(value = "/addOrUpdate.do")
    public String addOrupdate(@RequestBody AddOrUpdateParam params) {
        ReturnMsg msg = chainManageService.addOrUpdate(params);
        return RequestUtils.return2Json(msg);
    }

    /**
     * 删除短链
     */
    @RequestMapping(value = "/deleteChain.do")
    public String delete(@RequestBody Map<String, ArrayList<String>> map) {
        //获取要删除的短链主键id列表
        ArrayList<String> chainUUIDList = map.get("chain_uuids");
        // When the body has no "chain_uuids" key, map.get yields null and that null is passed to
        // the service unchanged.
        ReturnMsg msg = chainManageService.deleteChain(chainUUIDList);
        return RequestUtils.return2Json(msg);
    }


    /**
     * 短链列表查询
     */
    @RequestMapping(value = "/queryChain.do")
    public String query(HttpServletRequest request, @RequestBody LjglChainManage chainManage) {
        // The operator id defaults to an empty string when the request carries no "op_id"
        // attribute, and the null check prevents calling toString on null.
        String opId = "";
        if (request.getAttribute("op_id") != null) {
            opId = request.getAttribute("op_id").toString();
        }

        ReturnMsg msg = chainManageService.queryChain(chainManage, opId);
        return RequestUtils.return2Json(msg);
    }

    /**
     * 短链重定向
     */
    @RequestMapping("/s/{shortUrl}")
    public ModelAndView redirect(@PathVariable(value = "shortUrl") String shortUrl, HttpServletRequest request) {
        // This is the only handler here that does not produce JSON; the service's ModelAndView
        // decides the response.
        return chainManageService.redirect(request, shortUrl);
    }
}
