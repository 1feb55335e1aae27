/*
 * Fetches the HTML served at localhost:3000, removes the doctype and the data-n-head-ssr markers,
 * and reformats the page with jsoup into XHTML. It then lays the page out with ITextRenderer and
 * writes converted.pdf under the upload path's pdf folder. The method is synchronized, so
 * concurrent calls take turns writing that single file.
 */
package com.jalnerix.pdf.service.impl;

import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.pdf.service.IPdfService;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.HttpUtils;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * <p>Description : pdfService实现</p>
 *
 */
@Service
public class PdfServiceImpl implements IPdfService {
    @Autowired
    AbsModelRepository dao;

    @Autowired
    private TemplateConfig templateConfig;

    /**
     * <p>Description : html 转 pdf</p>
     *
     * @return com.evvivex.msg.ReturnMsg
     */
    @Override
    public synchronized ReturnMsg htmlConvertPdf() {
        Return msg = new Return();

        // Steps before the try block are outside the catch, so a failure while fetching or parsing
        // propagates to the caller instead of producing the failure message.
        String s = HttpUtils.get("http://localhost:3000");
        Ulog.info(s);
        // replaceAll treats its first argument as a pattern, but this one holds no special
        // characters; the match is case-sensitive, so only the lowercase doctype is removed.
        String vueHtml = s.replaceAll("<!doctype html>", "").replace("data-n-head-ssr","");

        ITextRenderer renderer = new ITextRenderer();

        // the renderer needs well-formed XHTML
        org.jsoup.nodes.Document document = Jsoup.parse(vueHtml);
        document.outputSettings().syntax(org.jsoup.nodes.Document.OutputSettings.Syntax.xml);
        // The xhtml escape mode limits named entities to the few XML understands, so the
        // renderer's parser does not meet HTML-only entity names.
        document.outputSettings().escapeMode(Entities.EscapeMode.xhtml);
        renderer.setDocumentFromString(document.html());

        // Layout must come before createPDF, which draws the laid-out pages.
        renderer.layout();
        // The same file name is used every time, so each run overwrites the previous PDF; a
        // missing pdf directory makes the stream fail and lands in the catch.
        try (OutputStream outputStream = new FileOutputStream(templateConfig.getUploadFormCollectPath() + "/pdf/converted.pdf")) {
            renderer.createPDF(outputStream);
            Ulog.info("PDF生成成功！");
            msg.setSuccessMsg(new Message("2010001", "新增成功"));
        } catch (Exception e) {
            e.printStackTrace();
            // Failure is reported through the same setter, told apart only by code 9999999.
            msg.setSuccessMsg(new Message("9999999", "失败"));
        }
        return msg.msg();
    }
}
