/*
 * Sorts ComponentVo entries into basic, enhance and layout lists; Lombok generates the accessors.
 */
package com.jalnerix.base.param;

import com.jalnerix.base.vo.ComponentVo;
import lombok.Data;

import java.util.List;

@Data
public class ComponentResParam {
    private List<ComponentVo> basic;
    private List<ComponentVo> enhance;
    private List<ComponentVo> layout;
}
