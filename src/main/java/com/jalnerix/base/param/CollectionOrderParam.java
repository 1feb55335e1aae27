/*
 * Lombok-generated data holder pairing a collectId with a list of FmCollectRel records.
 */
package com.jalnerix.base.param;

import com.jalnerix.base.model.FmCollectRel;
import lombok.Data;

import java.util.List;

@Data
public class CollectionOrderParam {
    private String collectId;
    private List<FmCollectRel> fmCollectRels;

}
