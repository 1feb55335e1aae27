/*
 * A Lombok bean that holds an export's file name and its JSON body.
 */
package com.jalnerix.inform.vo;

import lombok.Data;

/**
 * 导出的健康告知配置：文件名与JSON内容
 */
@Data
public class ExportRiskInformVo {

    private String json;

    private String name;
}
