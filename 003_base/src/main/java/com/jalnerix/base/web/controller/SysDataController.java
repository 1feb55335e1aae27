/*
 * Serves reference data for addresses and trades under /sysData. The query endpoints take a JSON
 * body bound to SysDataReqParam, pass it to SysDataService and return the service result as a JSON
 * string. The search endpoints read the request through RequestUtils and return a literal JSON
 * array built in the method body.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.param.SysDataReqParam;
import com.jalnerix.base.service.SysDataService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sysData")
public class SysDataController {
    /**
     * The only collaborator; the search methods do not use it.
     */
    @Autowired
    private SysDataService sysDataService;

    /**
     * 查询地址数据
     */
    @PostMapping("/queryAddress")
    public String queryAddress(@RequestBody SysDataReqParam reqParam) {
        // Because of @RequestBody the parameters come from the JSON body, unlike the search
        // handlers, which read request parameters through RequestUtils.
        ReturnMsg returnMsg = sysDataService.queryAddress(reqParam);
        return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 查询行业数据
     */
    @PostMapping("/queryTrade")
    public String queryTrade(@RequestBody SysDataReqParam reqParam) {
        // Same body binding and JSON conversion as queryAddress, but it calls the trade query on
        // the service.
        ReturnMsg returnMsg = sysDataService.queryTrade(reqParam);
        return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 行业数据联想查询
     */
    @RequestMapping("/searchTrade")
    public String searchTrade(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        map.get("searchWord");
        
        //返回固定的示例数据，未使用查询词
        
        return "[" + 
                "    {" + 
                "        \"code\": \"110000,110100,110101\"," + 
                "        \"name\": \"一般职业-事业单位-医生\"" + 
                "    }," + 
                "    {" + 
                "        \"code\": \"110000,110100,110102\"," + 
                "        \"name\": \"一般职业-事业单位-老师\"" + 
                "    }," + 
                "    {" + 
                "        \"code\": \"110000,110100,110103\"," + 
                "        \"name\": \"一般职业-事业单位-警察\"" + 
                "    }," + 
                "    {" + 
                "        \"code\": \"110000,110100,110104\"," + 
                "        \"name\": \"一般职业-事业单位-职员\"" + 
                "    }" + 
                "]";
    }
    
    /**
     * 地址数据联想查询
     */
    @RequestMapping("/searchAddress")
    public String searchAddress(HttpServletRequest request) {
        
        RequestMap map = RequestUtils.getRequest(request);
        map.get("searchWord");
                
        //返回固定的示例数据，未使用查询词

        return "[" + 
                "    {" + 
                "        \"code\": \"110000,110100,110101,110101001\"," + 
                "        \"name\": \"北京-北京市-东城区-东华门街道\"" + 
                "    }," + 
                "    {" + 
                "        \"code\": \"110000,110100,110101,110101003\"," + 
                "        \"name\": \"北京-北京市-东城区-交道口街道\"" + 
                "    }," + 
                "    {" + 
                "        \"code\": \"110000,110100,110101,110101011\"," + 
                "        \"name\": \"北京-北京市-东城区-前门街道\"" + 
                "    }," +
                "    {" + 
                "        \"code\": \"110000,110100,110101,110101015\"," + 
                "        \"name\": \"北京-北京市-东城区-体育馆路街道\"" + 
                "    }" + 
                "]";
    }
    

}
