/*
 * Request body for adding a material. It extends ScglMaterial with JSON-named fields for an
 * expiration timestamp, a list of tag IDs, and key and URL pairs for the material and its
 * authorisation. Lombok @Data generates the accessors.
 */
package com.jalnerix.material.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.material.model.ScglMaterial;
import lombok.Data;

import java.sql.Timestamp;
import java.util.List;

@Data
public class AddMaterialsParam extends ScglMaterial
{

    @JsonProperty("expiration_date")
    private Timestamp expirationDate;

    @JsonProperty("tag_ids")
    private List<String> tagIds;

    @JsonProperty("material_key")
    private String materialKey;

    @JsonProperty("material_url")
    private String materialUrl;

    @JsonProperty("authorized_key")
    private String authorizedKey;

    @JsonProperty("authorized_url")
    private String authorizedUrl;
}
