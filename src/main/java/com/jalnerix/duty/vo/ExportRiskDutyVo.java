/*
 * A Lombok bean that pairs an exported file name with its JSON text.
 */
package com.jalnerix.duty.vo;

import lombok.Data;

/**
 * 导出的险种责任：文件名与JSON内容
 */
@Data
public class ExportRiskDutyVo {

    private String json;

    private String name;
}
