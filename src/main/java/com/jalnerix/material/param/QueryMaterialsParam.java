/*
 * Holds filter values for querying materials, each a String bound to a snake_case JSON key, so
 * flags such as is_authorize and is_expire arrive as text. Lombok @Data generates getters,
 * setters, equals, hashCode and toString.
 */
package com.jalnerix.material.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class QueryMaterialsParam
{

    @JsonProperty("material_name")
    private String materialName;

    @JsonProperty("material_file_type")
    private String materialFileType;

    @JsonProperty("use_sce")
    private String useSce;

    @JsonProperty("is_authorize")
    private String isAuthorize;

    @JsonProperty("is_expire")
    private String isExpire;

    @JsonProperty("file_name")
    private String fileName;
}
