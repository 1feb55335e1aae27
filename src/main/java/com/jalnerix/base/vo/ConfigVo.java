/*
 * Lombok data holder for one configuration record and its creator.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class ConfigVo {

    private String configCode;
    private Integer configId;
    private String configName;
    private String crtUser;
    /**
     * Jackson renders the Date as second-precision text in GMT+8.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date crtDate;
}
