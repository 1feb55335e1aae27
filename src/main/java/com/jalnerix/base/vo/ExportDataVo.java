/*
 * Bundles a JSON string, a name, material data, components and embedded entries into one value,
 * with Lombok-generated accessors.
 */
package com.jalnerix.base.vo;

import com.jalnerix.base.model.Component;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.flow.param.MaterialDataList;
import lombok.Data;

import java.util.List;
import java.util.Set;

@Data
public class ExportDataVo {

    private String json;

    private String name;

    private MaterialDataList materialDataList;

    private List<Component> componentLis;

    /**
     * As a Set, duplicate detection depends on FmEmbedded's equals and hashCode.
     */
    private Set<FmEmbedded> embeddeds;
}
