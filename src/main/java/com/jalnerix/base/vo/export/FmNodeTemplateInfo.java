/*
 * Bundles a flow node template with the form it references through its templateId, so both can be
 * exported, merged and saved together. load keeps the template and loads the form, and merge
 * combines each part with the matching part of another instance. save writes the template and then
 * the form. Instances compare by the template's update flag, which puts deletions before updates
 * and insertions when sorted, and selectUpdateFlag exposes that same flag as text.
 */
package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.flow.model.FmNodeTemplate;
import com.evvivex.logger.Ulog;
import com.evvivex.repository.core.utils.SpringContext;
import lombok.Data;

/**
 * Pairs a node template with the form named by its templateId.
 */
@Data
public class FmNodeTemplateInfo implements Comparable {
    @JsonProperty("fmNodeTemplate")
    private FmNodeTemplate fmNodeTemplate;
    @JsonProperty("formInfo")
    private FormInfo formInfo;

    /**
     * Keeps fnt as given and loads the form whose id is fnt's templateId.
     */
    public FmNodeTemplateInfo load(FmNodeTemplate fnt) {
        String templateId = fnt.getTemplateId();
        this.fmNodeTemplate = fnt;
        // A new FormInfo is built on every load, so the form holds only what was loaded for this
        // template's id.
        this.formInfo = new FormInfo();
        this.formInfo.load(templateId);
        return this;
    }

    public void merge(FmNodeTemplateInfo fmNodeTemplateInfo) {
        // Logs both template uuids before merging. Either side may be missing here.
        if (this.fmNodeTemplate != null) {
            Ulog.info("this.fmNodeTemplate--" + this.fmNodeTemplate.getNodeTemplateUuid());
        }
        if (fmNodeTemplateInfo != null && fmNodeTemplateInfo.getFmNodeTemplate() != null) {
            Ulog.info("fmNodeTemplateInfo.getFmNodeTemplate--" + fmNodeTemplateInfo.getFmNodeTemplate().getNodeTemplateUuid());
        }
        this.fmNodeTemplate = EqualsUtils.merge(this.fmNodeTemplate, fmNodeTemplateInfo.getFmNodeTemplate());
        this.formInfo = EqualsUtils.merge(this.formInfo, fmNodeTemplateInfo.getFormInfo(), FormInfo.class);
    }

    public void save() {
        UpdateUtils update = (UpdateUtils) SpringContext.getBean(UpdateUtils.class);
        if (this.fmNodeTemplate != null) {
            update.update(this.fmNodeTemplate);
        }
        if (this.formInfo != null) {
            // The form is saved with "N", whereas rules saved through FmNodeInfo get "Y".
            this.formInfo.save("N");
        }
    }

    @Override
    public int compareTo(Object o) {
        return Integer.compare(updateRank(this), updateRank((FmNodeTemplateInfo) o));
    }

    private static int updateRank(FmNodeTemplateInfo info) {
        UpdateUtils.UpdateFlag flag = info.fmNodeTemplate.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
        if (flag == UpdateUtils.UpdateFlag.D) {
            return -1;
        } else if (flag == UpdateUtils.UpdateFlag.U) {
            return 0;
        } else if (flag == UpdateUtils.UpdateFlag.I) {
            return 1;
        }
        // A flag that is not D, U or I, or no flag at all, ranks as U.
        return 0;
    }

    /**
     * Returns the flag's enum name, for example "D". Returns "" when there is no template.
     */
    public String selectUpdateFlag() {
        if (this.fmNodeTemplate != null) {
            UpdateUtils.UpdateFlag flag = (UpdateUtils.UpdateFlag) this.fmNodeTemplate.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
            return flag.toString();
        }
        return "";
    }
}
