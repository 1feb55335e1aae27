package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.StrUtils;
import lombok.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

@Data
public class WtIssueInfo implements Comparable{
    @JsonProperty("wtIssueList")
    private List<WtIssue> wtIssueList;
    @JsonProperty("smtrList")
    private List<SmtrInfo> smtrList;


    /**
     * Returns this so callers can chain calls. Without a non-empty tagIds parameter both lists
     * keep their prior values, which are null on a new instance.
     */
    public WtIssueInfo load(String url){
        ExportQueryUtils query =  SpringContext.getBean(ExportQueryUtils.class);
        /**
         * 正则表达式分组提取url中每个参数的名称和值
         * 例如 a=1&b=2&c=3
         */
        String patternString = "([^&?=]+)=([^&?=]*)";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(url);
        List<String> tagIdList = new ArrayList<>();
        String tagBelongs = "";
        String allFlag = "";
        String issueName = "";
        // Group 1 is the parameter name and group 2 its value. A repeated parameter overwrites the
        // earlier value.
        while (matcher.find()){
            String group = matcher.group(1);
            if(group.equals("tagIds") && !StrUtils.isNull(matcher.group(2))){
                // Brackets are stripped wherever they occur. For example, tagIds=[3,7] becomes
                // "3,7", then the list ["3","7"].
                String tagIdsStr = matcher.group(2).replaceAll("\\[|\\]","");
                String[] tagIds = tagIdsStr.split(",");
                tagIdList = Arrays.asList(tagIds);
            }
            if(group.equals("tag_belongs") && !StrUtils.isNull(matcher.group(2))){
                tagBelongs = matcher.group(2);
            }
            if(group.equals("allFlag") && !StrUtils.isNull(matcher.group(2))){
                allFlag = matcher.group(2);
            }
            if(group.equals("issueName") && !StrUtils.isNull(matcher.group(2))){
                issueName = matcher.group(2);
            }

        }

        // Both lists are created only past this point, so an early return leaves them as they
        // were.
        if(CollectionUtils.isEmpty(tagIdList)) return this;
        wtIssueList = new ArrayList<>();
        smtrList = new ArrayList<>();
        // The relation field and table of RelateEnum.issue restrict the lookup to issue relations.
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = query.querySmtr(tagIdList, RelateEnum.issue.getRelateField(),RelateEnum.issue.getRelateTab());
        if(CollectionUtils.isNotEmpty(scpzMaterialTagsRelations)){
            for(ScpzMaterialTagsRelation smtr : scpzMaterialTagsRelations){
                // Every relation gets an SmtrInfo, even when its issue lookup below finds nothing.
                SmtrInfo si = new SmtrInfo();
                si.setSmtr(smtr);
                si.load(smtr.getTagId());
                smtrList.add(si);
                String relationFk = smtr.getRelationFk();
                WtIssue wtIssue = query.queryWtIssue(relationFk);
                // A relation whose foreign key finds no issue is skipped, so wtIssueList can be
                // shorter than smtrList.
                if(wtIssue != null){
                    wtIssueList.add(wtIssue);
                }
            }
        }
        return this;
    }

    public void merge(WtIssueInfo wtIssueInfo)
    {
        wtIssueList = EqualsUtils.merge(wtIssueList,wtIssueInfo.getWtIssueList());
        // SmtrInfo lists are merged with the element class passed along, unlike the issue lists.
        smtrList = EqualsUtils.merge(smtrList,wtIssueInfo.getSmtrList(),SmtrInfo.class);
    }

    public void save(){
        //update
        UpdateUtils update =  SpringContext.getBean(UpdateUtils.class);
        if(wtIssueList != null){
            wtIssueList.forEach(m->{
                // The flag sits among the issue's other properties. Issues flagged D, or with no
                // flag, are not written here.
                UpdateUtils.UpdateFlag updateFlag = m.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
                if(updateFlag ==  UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I)
                    update.update(m);
            });
        }
        if(smtrList != null){
            smtrList.forEach(m->{
                //update
                m.save();
            });
        }
    }

    @Override
    public int compareTo(@NotNull Object o) {
        // Ranks by the first issue's flag of each side: D before U before I. An empty list ranks as U.
        return Integer.compare(rank(this), rank((WtIssueInfo) o));
    }

    private static int rank(WtIssueInfo info) {
        UpdateUtils.UpdateFlag flag = UpdateUtils.UpdateFlag.U;
        if(CollectionUtils.isNotEmpty(info.wtIssueList))
            flag = info.wtIssueList.get(0).getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
        if(flag == UpdateUtils.UpdateFlag.D) return -1;
        if(flag == UpdateUtils.UpdateFlag.U) return 0;
        if(flag == UpdateUtils.UpdateFlag.I) return 1;
        return 0;
    }
}
