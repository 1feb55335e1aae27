/*
 * Builds a full view of one flow from its UUID. It copies the base flow record onto itself, then
 * fills in the collection, routers, nodes, templates, components, media elements, issues,
 * materials, relations and child flows. load sets the order: getTemplates reads the node
 * templates, adds their media elements to embeddeds and, through getComponent and getAttrIds, adds
 * component type strings to the component set; only after that are page components queried by
 * those types and their media elements added. Issues and materials are built from JSON snapshots
 * of this object, so each sees only what was set before it.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.base.model.Component;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.model.FmFlowRelation;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.model.FmNodeTemplate;
import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.flow.util.FlowQueryUtil;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;

public class FlowVo extends FmFlow {
    /**
     * 工作集模型
     */
    private FmCollection collection;

    /**
     * 节点
     */
    private List<FmNode> fmNodeList;

    /**
     * 节点模板
     */
    private List<FmNodeTemplate> fmNodeTemplateList;

    /**
     * 路由规则
     */
    private List<FmRouter> fmRouterList;

    /**
     * 节点模板
     */
    private List<FmTemplate> fmTemplateList;

    /**
     * 流程素材
     */
    private List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList;

    /**
     * 流程意见
     */
    private List<WtIssue> wtIssueList;

    /**
     * 控件
     */
    private List<Component> components;

    /**
     * 媒资元素
     */
    private Set<FmEmbedded> embeddeds=new HashSet<>();

    /**
     * 流程素材
     */
    private MaterialDataListVo materialDataListVo;

    /**
     * 流程关联
     */
    private List<FmFlowRelation> fmFlowRelations;

    /**
     * 子流程
     */
    private List<FmFlow> childFmFlows;


    /**
     * Component type strings gathered from template attribute JSON. getTemplates fills this set
     * and load reads it once to query components. Nothing here clears it, so a second load on the
     * same instance keeps the earlier types.
     */
    Set<String> component=new HashSet<>();


    public FlowVo load(String flowUuid){
        FlowQueryUtil  utils= SpringContext.getBean(FlowQueryUtil.class);

        FmFlow fmFlow = utils.queryFlow(flowUuid);
        // The setters overridden below run during this copy, so properties shared with FmFlow are
        // copied too. Collection, nodes, routers, templates, issues, relations and child flows are
        // replaced by the queries that follow. fmNodeTemplateList and scpzMaterialTagsRelationList
        // keep the copied values.
        BeanUtils.copyProperties(fmFlow,this);
        //设置工作集
        FmCollection collection = utils.queryCollection(flowUuid);
        this.collection=collection;
        //设置路由规则
        RouterVo routerVo= new RouterVo();
        List<FmRouter> list = routerVo.load(flowUuid);
        this.fmRouterList=list;

        FmNodeVo fmNodeVo=new FmNodeVo();
        List<FmNode> fmNodeList = fmNodeVo.load(flowUuid);
        this.fmNodeList=fmNodeList;
        //设置节点模板
        List<FmTemplate> fmTemplates=this.getTemplates(fmNodeList);
        this.fmTemplateList=fmTemplates;

        //设置流程控件
        ComponentVo componentVo=new ComponentVo();
        // The type list comes from a set, so it has no duplicates and no fixed order; "page" is
        // passed through as the component class.
        List<Component> componentList = componentVo.load(component.stream().collect(Collectors.toList()), "page");
        this.components=componentList;
        //设置流程媒资元素
        components.forEach(o->{
            if(!StrUtils.isNull(o.getEmbeddedJson())){
                EmbeddedVo embeddedVo=new EmbeddedVo();
                this.embeddeds.addAll(embeddedVo.load(o.getEmbeddedJson()));
            }
        });
        //设置意见
        WtIssueVo wtIssueVo=new WtIssueVo();
        // The JSON snapshot has the flow fields, nodes, templates, components and media elements
        // as loaded so far. Relations and child flows are loaded only later, so here they hold
        // only what the bean copy gave them.
        List<WtIssue> wtIssues = wtIssueVo.load(JsonUtils.toJson(this));
        // This is set before the material snapshot on the next statement, so the JSON handed to
        // MaterialDataListVo includes these issues.
        this.wtIssueList=wtIssues;
        //设置素材
        MaterialDataListVo materialDataListVo=new MaterialDataListVo(JsonUtils.toJson(this));
        //设置流程关联
        List<FmFlowRelation> fmFlowRelations = utils.queryFlowRelation(flowUuid);
        this.fmFlowRelations=fmFlowRelations;
        //设置子流程
        List<FmFlow> fmFlows = utils.queryChildFmFlows(flowUuid);
        this.childFmFlows=fmFlows;

        // The material view is attached only after both snapshots were taken.
        this.setMaterialDataListVo(materialDataListVo);
        return this;
    }
    public void save(){

    }


    /**
     * 查询模板
     */
    public List<FmTemplate> getTemplates(List<FmNode> fmNodeList){
        // Collects the distinct trimmed template ids of nodes that have a relateFk and are not of
        // type child_flow. For example, relateFk values " t1" and "t1", plus a child_flow node
        // with "f9", give {"t1"}. A node with a relateFk must have a non-null node type, or equals
        // throws.
        HashSet<String> templateIds=new HashSet<>();
        fmNodeList.stream().forEach(t->{
            if(!StrUtils.isNull(t.getRelateFk())&&!t.getNodeType().equals("child_flow")){
                templateIds.add(t.getRelateFk().trim());
            }
        });
        List<FmTemplate> fmTemplates = new ArrayList<>();
        // Loads one template per distinct id. Besides building the returned list, it adds each
        // template's media elements to embeddeds and its attributes' component types to the
        // component set, and load relies on both. The list follows HashSet order, not node order.
        templateIds.forEach(t->{
            FmTemplateVo fmTemplateVo=new FmTemplateVo();
            FmTemplate fmTemplate = fmTemplateVo.load(t);
            fmTemplates.add(fmTemplate);
            if(!StrUtils.isNull(fmTemplate.getEmbeddedJson())){
                EmbeddedVo embeddedVo = new EmbeddedVo();
                this.embeddeds.addAll(embeddedVo.load(fmTemplate.getEmbeddedJson()));
            }
            getComponent(fmTemplate.getAttrList());
        });
        return fmTemplates;
    }






    /**
     * A null or empty attribute list adds nothing. Otherwise each attribute's JSON is parsed to a
     * map and searched for component types, which go into the shared component set.
     */
    public void getComponent(List<FmTemplateAttributes> attr){
        if(attr==null||attr.size()<=0){
            return;
        }
        attr.stream().forEach(o->{
            if(!StrUtils.isNull(o.getAttrJson())){
                getAttrIds(JsonUtils.json2Map(o.getAttrJson()),this.component);
            }
        });
    }


    /**
     * Recursive search of a map. Under any key that contains "component_type", a String value is
     * added, and so is each String in a List value. Nested maps, including maps inside lists, are
     * searched the same way. For example,
     * {"a":[{"component_type":"btn"}],"b":{"x_component_type":["img","btn"]}} adds "btn" and
     * "img". Strings listed under other keys are ignored.
     */
    private void getAttrIds(Map<String, Object> map, Set<String> list) {
        Set<String> keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = map.get(key);
            if (value instanceof List) {
                ((List) value).stream().forEach(o -> {
                    if (o instanceof Map) {
                        getAttrIds((Map<String, Object>) o, list);
                    }
                    // The key checked here is the key of the list that holds the string, not a key
                    // inside the element.
                    if (o instanceof String && key.contains("component_type")) {
                        list.add((String) o);
                    }
                });
            }
            if (value instanceof Map) {
                getAttrIds((Map<String, Object>) value, list);
            }
            if (value instanceof String && key.contains("component_type")) {
                list.add((String) value);
            }
        }
    }

    /**
     * These overrides send FmFlow's accessors to this class's own fields, so callers holding an
     * FmFlow reference see the loaded values.
     */
    @Override
    public FmCollection getCollection() {
        return collection;
    }

    @Override
    public void setCollection(FmCollection collection) {
        this.collection = collection;
    }

    @Override
    public List<FmNode> getFmNodeList() {
        return fmNodeList;
    }

    @Override
    public void setFmNodeList(List<FmNode> fmNodeList) {
        this.fmNodeList = fmNodeList;
    }

    @Override
    public List<FmNodeTemplate> getFmNodeTemplateList() {
        return fmNodeTemplateList;
    }

    @Override
    public void setFmNodeTemplateList(List<FmNodeTemplate> fmNodeTemplateList) {
        this.fmNodeTemplateList = fmNodeTemplateList;
    }

    @Override
    public List<FmRouter> getFmRouterList() {
        return fmRouterList;
    }

    @Override
    public void setFmRouterList(List<FmRouter> fmRouterList) {
        this.fmRouterList = fmRouterList;
    }

    @Override
    public List<FmTemplate> getFmTemplateList() {
        return fmTemplateList;
    }

    @Override
    public void setFmTemplateList(List<FmTemplate> fmTemplateList) {
        this.fmTemplateList = fmTemplateList;
    }

    @Override
    public List<ScpzMaterialTagsRelation> getScpzMaterialTagsRelationList() {
        return scpzMaterialTagsRelationList;
    }

    @Override
    public void setScpzMaterialTagsRelationList(List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList) {
        this.scpzMaterialTagsRelationList = scpzMaterialTagsRelationList;
    }

    @Override
    public List<WtIssue> getWtIssueList() {
        return wtIssueList;
    }

    @Override
    public void setWtIssueList(List<WtIssue> wtIssueList) {
        this.wtIssueList = wtIssueList;
    }

    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    /**
     * Returns the set that load and getTemplates add to, not a copy.
     */
    public Set<FmEmbedded> getEmbeddeds() {
        return embeddeds;
    }

    public void setEmbeddeds(Set<FmEmbedded> embeddeds) {
        this.embeddeds = embeddeds;
    }

    public MaterialDataListVo getMaterialDataListVo() {
        return materialDataListVo;
    }

    public void setMaterialDataListVo(MaterialDataListVo materialDataListVo) {
        this.materialDataListVo = materialDataListVo;
    }

    @Override
    public List<FmFlowRelation> getFmFlowRelations() {
        return fmFlowRelations;
    }

    @Override
    public void setFmFlowRelations(List<FmFlowRelation> fmFlowRelations) {
        this.fmFlowRelations = fmFlowRelations;
    }

    @Override
    public List<FmFlow> getChildFmFlows() {
        return childFmFlows;
    }

    @Override
    public void setChildFmFlows(List<FmFlow> childFmFlows) {
        this.childFmFlows = childFmFlows;
    }

}
