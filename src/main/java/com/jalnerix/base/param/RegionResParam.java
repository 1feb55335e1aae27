/*
 * Lombok data holder combining popularCitys strings with a list of DataVo area entries.
 */
package com.jalnerix.base.param;

import com.jalnerix.base.vo.DataVo;
import lombok.Data;

import java.util.List;

@Data
public class RegionResParam {
    private List<String> popularCitys;
    private List<DataVo> areaVos;
}
