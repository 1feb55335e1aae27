/*
 * Describes one page of a scanned image, mapped to snake_case JSON keys and, through matching JPA
 * column names, to table columns.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import javax.persistence.Column;

/**
 * 通联扫描件:影像数据
 */
@Data
public class ETongImageVo {
    @JsonProperty("file_no")
    @Column(name = "file_no")
    private String fileNo;               // 影像指令号
    @JsonProperty("image_detail_type")
    @Column(name = "image_detail_type")
    private String imageDetailType;      // 影像明细类型
    /**
     * This is the only non-string field, and as a boxed Integer a missing page stays null rather
     * than zero.
     */
    @JsonProperty("image_page")
    @Column(name = "image_page")
    private Integer imagePage;               // 影像页码
    @JsonProperty("image_source")
    @Column(name = "image_source")
    private String imageSource;          // 影像来源
    @JsonProperty("image_type")
    @Column(name = "image_type")
    private String imageType;            // 影像类型
    @JsonProperty("is_ocr_result")
    @Column(name = "is_ocr_result")
    private String isOcrResult;          // 是否ocr识别
}
