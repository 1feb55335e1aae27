/*
 * Contract for short-link management: filtered querying, adding or updating records, deleting by
 * uuid, and turning a short code from an incoming request into a redirect view.
 */
package com.jalnerix.chain.service;

import com.jalnerix.chain.model.LjglChainManage;
import com.jalnerix.chain.param.AddOrUpdateParam;
import com.evvivex.msg.ReturnMsg;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.ModelAndView;

public interface LjglChainManageService {


    ReturnMsg queryChain(LjglChainManage chainManageparam, String opId);

    ReturnMsg addOrUpdate(AddOrUpdateParam param);

    ReturnMsg deleteChain(List<String> chainUuids);

    ModelAndView redirect(HttpServletRequest request, String shortUrl);
}
