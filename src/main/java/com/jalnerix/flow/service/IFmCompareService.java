/*
 * Declares the single operation that compares two uploaded files and reports their differences.
 */
package com.jalnerix.flow.service;

import com.evvivex.msg.ReturnMsg;

import org.springframework.web.multipart.MultipartFile;

public interface IFmCompareService {
    ReturnMsg compare(String compareType,MultipartFile newFile, MultipartFile originFile);
}
