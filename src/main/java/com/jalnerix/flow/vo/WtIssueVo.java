/*
 * Collects issue-list query URLs found anywhere in a JSON document, runs one issue query per URL
 * and returns all matches with their tags attached. load parses the JSON and getQuestionUrl walks
 * it recursively into a set of URLs. getWtIssue then parses each URL's query string, fetches tag
 * relations through the issue service, queries the repository and merges the per-URL results into
 * one list. The result is also kept in wtIssues for the getter. Both collaborators are fetched
 * from SpringContext in the constructor, so the Spring context must be running before an instance
 * is created.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.flow.param.QueryTagsRelationParam;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.issue.param.QueryWtIssueParam;
import com.jalnerix.issue.service.IWtIssueService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public class WtIssueVo {

    private IWtIssueService iWtIssueService;

    private AbsModelRepository dao ;

    private List<WtIssue> wtIssues;


    public WtIssueVo(){
        dao = (AbsModelRepository) SpringContext.getBean(AbsModelRepository.class);
        iWtIssueService= (IWtIssueService) SpringContext.getBean(IWtIssueService.class);
    }

    /**
     * The set drops duplicate URLs so each query runs once. Because it is a HashSet, the order of
     * the per-URL result groups in the returned list is not defined. The field is overwritten on
     * every call.
     */
    public List<WtIssue> load(String json){
        Set<String> questionUrlSet = new HashSet<>();

        getQuestionUrl(JsonUtils.json2Map(json),questionUrlSet);

        wtIssues = getWtIssue(questionUrlSet);

        return wtIssues;
    }

    /**
     * Each URL yields its own query and the results are appended, so an issue matched by two URLs
     * appears twice.
     */
    private List<WtIssue> getWtIssue(Set<String> urls) {

        List<WtIssue> wtIssueList = new ArrayList<>();

        for (String url : urls){
            // matches key=value pairs in the url query string
            String patternString = "([^&?=]+)=([^&?=]*)";
            // Keys and values exclude '?', '&' and '=', so the path before '?' never matches as a
            // key. For "…queryWtIssueList.serv?tagIds=[a,b]&allFlag=Y" the matches are
            // tagIds→"[a,b]" and allFlag→"Y".
            Pattern pattern = Pattern.compile(patternString);
            Matcher matcher = pattern.matcher(url);

            QueryWtIssueParam queryWtIssueParam = new QueryWtIssueParam();

            while  (matcher.find()) {
                // tagIds and tag_belongs are taken only when non-empty, while allFlag and
                // issueName are taken even when empty. A repeated key keeps its last value.
                if ((matcher.group(1).equals("tagIds")) &!StrUtils.isNull(matcher.group(2))){
                    // Square brackets are stripped and the rest is split on commas, so "[a,b]"
                    // becomes ["a","b"]. Spaces are kept, so "[a, b]" yields " b".
                    String tagIdsStr = matcher.group(2).replaceAll("\\[|\\]","");
                    String [] tagIds = tagIdsStr.split(",");
                    List<String> tagIdsList = Arrays.asList(tagIds);
                    queryWtIssueParam.setTagIds(tagIdsList);
                }
                if ((matcher.group(1).equals("tag_belongs"))&!StrUtils.isNull(matcher.group(2))){
                    queryWtIssueParam.setTagBelongs(matcher.group(2));
                }
                if (matcher.group(1).equals("allFlag")){
                    queryWtIssueParam.setAllFlag(matcher.group(2));
                }
                if (matcher.group(1).equals("issueName")){
                    queryWtIssueParam.setIssueName(matcher.group(2));
                }
            }

            QueryTagsRelationParam tag = new QueryTagsRelationParam();
            tag.setRelationTab("wt_issue");
            tag.setRelationField("issue_uuid");
            tag.setTagBelongs(queryWtIssueParam.getTagBelongs());
            tag.setTagsId(queryWtIssueParam.getTagIds());
            // Relations are looked up even when the URL has no tagIds. In that case the result
            // only serves to attach tags further down.
            ReturnMsg msgTag = iWtIssueService.queryTagsRelation(tag);
            List<QueryTagsRelationReturn> tagsList = msgTag.getDataList(QueryTagsRelationReturn.class);

            List<String> idList = null;

            Map<String,List<QueryTagsRelationReturn>> listMaps = new HashMap<>();

            if (CollectionUtils.isNotEmpty(tagsList)){
                idList = tagsList.stream().map(QueryTagsRelationReturn::getRelationFk).collect(Collectors.toList());
                // Relations are grouped by the issue uuid they point to, so an issue with several
                // tags receives all of them.
                listMaps= tagsList.stream().collect(Collectors.groupingBy(QueryTagsRelationReturn::getRelationFk));
            }

            WtIssue wtIssue = new WtIssue();

            if (!StrUtils.isNull(queryWtIssueParam.getIssueName())) {
                wtIssue.where().addLike(WtIssue.ISSUE_NAME,queryWtIssueParam.getIssueName());
            }

            // A tag filter that matches no issue skips this URL instead of querying without the
            // filter.
            if (CollectionUtils.isNotEmpty(queryWtIssueParam.getTagIds())){
                if (CollectionUtils.isEmpty(idList)){
                    continue;
                }
                // Limits the query to issues that carry one of the requested tags.
                wtIssue.where().addIn(WtIssue.ISSUE_UUID,idList);
            }

            // Only rows whose DATA_FLAG is 1 are returned, newest CRT_DATE first.
            wtIssue.where().addEq(WtIssue.DATA_FLAG,1);

            wtIssue.setOrderBy(WtIssue.CRT_DATE.desc());

            List<WtIssue> mapList = new ArrayList<>();
            String allFlag =queryWtIssueParam.getAllFlag();
            // Only the exact value "Y" selects findAll with false. A missing, empty or other value
            // uses true.
            if (!StrUtils.isNull(allFlag)&& "Y".equals(allFlag)){
                mapList = dao.findAll(wtIssue,false);
            }else {
                mapList = dao.findAll(wtIssue,true);
            }

            // listMaps is reassigned above, so the lambda needs this effectively final copy.
            Map<String,List<QueryTagsRelationReturn>> finalListMaps = listMaps;
            mapList.stream().forEach((o)->{
                // Issues with no relation entry are left without setTags being called.
                if (CollectionUtils.isNotEmpty(finalListMaps.get(o.getIssueUuid()))){
                    o.setTags(finalListMaps.get(o.getIssueUuid()));}});

            wtIssueList.addAll(mapList);

        }

        return wtIssueList;
    }

    /**
     * Walks the map depth first and descends into nested maps and into maps inside lists. A string
     * under a key containing "attr_json" is parsed as JSON and searched. Any other string
     * containing the issue-list path is added to the set. Keys are cast to String, which holds for
     * maps built from JSON.
     */
    private void getQuestionUrl(Map<String,Object> map, Set<String> list){
        Set keySet = map.keySet();
        Iterator iterator2 = keySet.iterator();
        while (iterator2.hasNext()){
            Object key = iterator2.next();
            Object value = map.get(key);

            if (value instanceof List){
                ((List) value).stream().forEach((o)->{
                    if (o instanceof Map){
                        getQuestionUrl((Map<String, Object>) o,list);
                    }
                    // Inside a list, a string under an "attr_json" key is both parsed as JSON and
                    // tested as a URL. The single-value branch below does only one of the two.
                    if (o instanceof String){
                        if (((String) key).contains("attr_json")){
                            getQuestionUrl(JsonUtils.json2Map((String) o),list);
                        }
                        if (((String) o).contains("/wtIssue/queryWtIssueList.serv")){
                            list.add((String) o);
                        }
                    }
                });
            }

            if (value instanceof Map){
                getQuestionUrl((Map<String, Object>) value,list);
            }

            if (value instanceof String){
                if (((String) key).contains("attr_json")){
                    getQuestionUrl(JsonUtils.json2Map((String) value),list);
                }else {
                    if (((String) value).contains("/wtIssue/queryWtIssueList.serv")){
                        list.add((String) value);
                    }
                }
            }
        }

    }

    /**
     * Null until load has run.
     */
    public List<WtIssue> getWtIssues() {
        return wtIssues;
    }

    public void setWtIssues(List<WtIssue> wtIssues) {
        this.wtIssues = wtIssues;
    }
}
