/*
 * Serializable request naming a form table and a serno for deleting data; Lombok @Data writes the
 * accessors.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class DeleteDataParam implements Serializable {

    private static final long serialVersionUID = -1932678282518234769L;

    /**
     * Read and written as the JSON key form_name, while serno keeps its own name.
     */
    @JsonProperty("form_name")
    private String formName;

    private String serno;

}
