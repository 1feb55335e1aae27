/*
 * Parses a JSON array of FmEmbedded rows into a set and replaces the stored rows by serno:
 * updateEmbedded deletes every row whose serno appears in the set, then saves the set.
 */
package com.jalnerix.flow.uploadParam;

import com.jalnerix.flow.model.FmEmbedded;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class EmbeddedParam {

    private AbsModelRepository dao = SpringContext.getBean(AbsModelRepository.class);

    private Set<FmEmbedded> fmEmbeddeds;

    public EmbeddedParam(String txtStr) {
       List<FmEmbedded> embeddeds = JsonUtils.json2List(txtStr, FmEmbedded.class);
       // The HashSet drops entries that FmEmbedded's equals and hashCode treat as equal, so each
       // such entry is deleted and saved once.
       fmEmbeddeds = new HashSet<>();
       fmEmbeddeds.addAll(embeddeds);
    }

    public void updateEmbedded() {
       dao.delete(FmEmbedded.n().where().
               addIn(FmEmbedded.SERNO,fmEmbeddeds.stream().map(AbsModel::getSerno).collect(Collectors.toList())).model());
       // save takes a List, so the set is copied into one in the set's iteration order.
       dao.save(fmEmbeddeds.stream().collect(Collectors.toList()));

    }

    public Set<FmEmbedded> getFmEmbeddeds() {
        return fmEmbeddeds;
    }

    public void setFmEmbeddeds(Set<FmEmbedded> fmEmbeddeds) {
        this.fmEmbeddeds = fmEmbeddeds;
    }
}
