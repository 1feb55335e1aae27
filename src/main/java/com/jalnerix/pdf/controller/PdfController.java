/*
 * Exposes /pdf/htmlConvertPdf.do, which runs the PDF service's HTML-to-PDF conversion and returns
 * its result message as JSON.
 */
package com.jalnerix.pdf.controller;

import com.jalnerix.pdf.service.IPdfService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>Description : PDFService</p>
 *
 */
@RestController
@RequestMapping("/pdf")
public class PdfController {

    @Autowired
    private IPdfService pdfService;

    /**
     * <p>Description : Html转PDF</p>
     *
     * @param request
     * @return 返回信息
     */
    @RequestMapping("/htmlConvertPdf.do")
    public String htmlConvertPdf(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        // The conversion takes no arguments, so the request parameters do not affect the produced
        // PDF.
        map.getParam();
        ReturnMsg msg = this.pdfService.htmlConvertPdf();
        return RequestUtils.return2Json(msg);
    }
}
