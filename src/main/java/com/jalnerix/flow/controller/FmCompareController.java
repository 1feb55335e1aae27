/*
 * Accepts a new file and an origin file for comparison, forwards them with the compareType string
 * to IFmCompareService, and returns its ReturnMsg as JSON.
 */
package com.jalnerix.flow.controller;

import com.jalnerix.flow.service.IFmCompareService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description:版本比对控制器
 */
@RestController
@RequestMapping("/version")
public class FmCompareController {
    @Autowired
    private IFmCompareService fmCompareService;

    @RequestMapping(value = {"/compare.do", "/compare.serv"})
    public String compare(String compareType, @RequestParam("newFile") MultipartFile newFile,
                          @RequestParam("originFile") MultipartFile originFile) {
        ReturnMsg msg = fmCompareService.compare(compareType, newFile, originFile);
        return RequestUtils.return2Json(msg);
    }
}
