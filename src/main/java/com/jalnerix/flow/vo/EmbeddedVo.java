/*
 * Turns a JSON array of embedded-element descriptors into one set of FmEmbedded records by
 * querying each entry's Chinese name, English name and delivery platform.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.flow.util.FlowQueryUtil;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmbeddedVo {

    private Set<FmEmbedded> fmEmbeddeds;

    /**
     * Each parsed map must hold String values, or null, under the three keys, or the casts throw.
     * Results for all entries merge into a new local set that shadows the field, so duplicates
     * collapse by FmEmbedded equality and fmEmbeddeds stays as it was.
     */
    public Set<FmEmbedded> load(String json){

        FlowQueryUtil  utils= SpringContext.getBean(FlowQueryUtil.class);
        List<Map<String, Object>> list= JsonUtils.json2List(json);
        Set<FmEmbedded> fmEmbeddeds=new HashSet<>();
        list.forEach(o->{
            List<FmEmbedded> fmEmbeddeds11 = utils.queryEmbeddeds((String) o.get("embedded_element_cn"), (String) o.get("embedded_element_en"), (String) o.get("delivery_platform"));
            fmEmbeddeds.addAll(fmEmbeddeds11);
        });
        return fmEmbeddeds;
    }

    public Set<FmEmbedded> getFmEmbeddeds() {
        return fmEmbeddeds;
    }

    public void setFmEmbeddeds(Set<FmEmbedded> fmEmbeddeds) {
        this.fmEmbeddeds = fmEmbeddeds;
    }
}
