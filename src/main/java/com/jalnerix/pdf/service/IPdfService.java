package com.jalnerix.pdf.service;

import com.evvivex.msg.ReturnMsg;

/**
 * <p>Description : PdfService</p>
 *
 */
public interface IPdfService {
    /**
     * Html转PDFService
     */
    public ReturnMsg htmlConvertPdf();
}
