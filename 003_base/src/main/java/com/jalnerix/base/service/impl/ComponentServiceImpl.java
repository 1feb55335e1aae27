/*
 * Manages form components and their attributes through one shared repository. Every method builds
 * a model, attaches conditions through where(), then passes it to `dao`. Rows are never physically
 * removed: deletes switch the data flag, and reads filter on the usable flag. Read results are
 * cached under three keys ("all_component", "all_customized_component",
 * "all_component_and_attribute"). Each write removes the keys whose contents it changes, so the
 * next query rebuilds them from the database. An attribute's element list is stored as one JSON
 * string and parsed back into view objects on read.
 */
package com.jalnerix.base.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.enums.FormBaseEnum;
import com.jalnerix.base.model.Component;
import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.param.ComponentAttributeParam;
import com.jalnerix.base.param.TComponentParam;
import com.jalnerix.base.service.ComponentService;
import com.jalnerix.base.utils.BasePage;
import com.jalnerix.base.vo.AttributeVo;
import com.jalnerix.base.vo.ComponentAttributeVo;
import com.jalnerix.base.vo.ComponentListVo;
import com.jalnerix.base.vo.ComponentResVo;
import com.jalnerix.base.vo.ComponentVo;
import com.evvivex.cache.CacheManager;
import com.evvivex.context.ThreadLocalContext;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ComponentServiceImpl implements ComponentService {
    @Autowired
    AbsModelRepository dao;

    @Override
    public ReturnMsg addOrUpdateComponent(TComponentParam tComponentParam) {
        //统一的返回消息
        Return msg = new Return();
        Component component = new Component();
        BeanUtils.copyProperties(tComponentParam, component);
        // An absent componentJson is stored as an empty string rather than null.
        component.setComponentJson(tComponentParam.getComponentJson() != null ? JsonUtils.toJson(tComponentParam.getComponentJson()) : "");
        // A non-blank id selects update; the update also requires the usable flag, so a
        // soft-deleted component is not changed.
        if (StringUtils.isNotBlank(component.getComponentId())) {
            component.setMdfDate(new Date());
            component.where().
                    addEq(Component.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addEq(Component.COMPONENT_ID, component.getComponentId());
            dao.update(component);
            msg.setSuccessMsg("修改成功");
        } else {
            //id是否为空检验
            if (StringUtils.isBlank(component.getComponentId())) {
                // New components get a generated short id.
                component.setComponentId(UUID.shortUUID());
            }
            component.setCrtDate(new Date());
            component.setMdfDate(new Date());
            //新增组件
            dao.save(component);
            msg.setSuccessMsg("新增成功");
        }
        // Component rows feed the combined list, the non-custom list and the custom list, so all
        // three cached copies are dropped.
        CacheManager.remove("all_component_and_attribute");
        CacheManager.remove("all_component");
        CacheManager.remove("all_customized_component");
        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg addOrUpdateAttribute(ComponentAttributeParam componentParam) {
        //统一的返回消息
        Return msg = new Return();
        // Both an element list and a component id are required before anything is written.
        if (CollectionUtils.isEmpty(componentParam.getAttributeList()) || StrUtils.isNull(componentParam.getComponentId())) {
            msg.setFailMsg("属性不能为空");
            return msg.msg();
        }
        ComponentAttribute componentAttribute = new ComponentAttribute();
        BeanUtils.copyProperties(componentParam, componentAttribute);
        // The whole element list is kept in one column as JSON; queryAttribute and
        // queryComponentAttribute parse it back with JSONObject.parseArray.
        componentAttribute.setAttributeMulti(JSONObject.toJSONString(componentParam.getAttributeList()));
        // With several elements the attribute is typed "array", e.g. a list of 3 gives "array";
        // with exactly one it takes that element's own type.
        if (componentParam.getAttributeList().size() > 1) {
            componentAttribute.setAttributeType("array");
        } else {
            componentAttribute.setAttributeType(componentParam.getAttributeList().get(0).getAttributeType());
        }
        //id是否为空检验
        if (StringUtils.isAnyBlank(componentParam.getAttributeId(), componentParam.getComponentId())) {
            if (StringUtils.isBlank(componentAttribute.getAttributeId())) {
                componentAttribute.setAttributeId(UUID.shortUUID());
            }
            ComponentAttribute attribute = new ComponentAttribute();
            attribute.where().addEq(ComponentAttribute.COMPONENT_ID, componentParam.getComponentId()).addEq(ComponentAttribute.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            // Aggregate query for the highest attribute order among this component's usable
            // attributes; the result comes back as the extra property "max_attribute_order".
            attribute.groupBy().max(ComponentAttribute.ATTRIBUTE_ORDER);
            //获取最大位置的属性
            ComponentAttribute c = dao.findOne(attribute);
            // The new attribute goes after the current last one: a maximum of 4 gives order 5, and
            // a blank maximum gives 0.
            int order = StringUtils.isNotBlank(c.getOtherProperty("max_attribute_order").toString()) ? Integer.parseInt(c.getOtherProperty("max_attribute_order").toString()) + 1 : 0;
            componentAttribute.setAttributeOrder(order);
            //新增组件属性
            Ulog.info("组件属性新增前----" + JsonUtils.toJson(componentAttribute));

            dao.save(componentAttribute);
            msg.setSuccessMsg("新增成功");
        } else {
            Ulog.info("组件属性修改前----" + JsonUtils.toJson(componentAttribute));
            // The update only matches a usable row whose attribute id and component id both equal
            // the request's.
            dao.update(componentAttribute.where().addEq(ComponentAttribute.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addEq(ComponentAttribute.ATTRIBUTE_ID, componentAttribute.getAttributeId()).addEq(ComponentAttribute.COMPONENT_ID, componentAttribute.getComponentId()).model());
            msg.setSuccessMsg("更新成功");
        }
        // Attributes appear only in the combined component-and-attribute cache, so only that key
        // is removed.
        CacheManager.remove("all_component_and_attribute");
        //成功返回
        return msg.msg();
    }


    @Override
    public ReturnMsg deleteComponent(String id) {
        //统一的返回消息
        Return msg = new Return();
        Component tComponent = new Component();
        // Soft delete by id alone, without a data-flag condition; the component's attribute rows
        // are left as they are, but queryComponentAttribute skips them because it loads attributes
        // only for usable components.
        tComponent.setDataFlag("0");
        tComponent.where().addEq(Component.COMPONENT_ID, id);
        dao.update(tComponent);
        msg.setSuccessMsg("删除成功");
        CacheManager.remove("all_component_and_attribute");
        CacheManager.remove("all_component");
        CacheManager.remove("all_customized_component");

        //成功返回
        return msg.msg();
    }


    @Override
    public ReturnMsg deleteAttribute(String id) {
        //统一的返回消息
        Return msg = new Return();
        ComponentAttribute attribute = new ComponentAttribute();
        // Soft delete: the row keeps its data, and every read here filters on the usable flag.
        attribute.setDataFlag(BaseEnum.DataFlag.UNUSABLE.getType());
        attribute.setAttributeId(id);
        attribute.where().addEq(ComponentAttribute.ATTRIBUTE_ID, id);
        dao.update(attribute);
        msg.setSuccessMsg("删除成功");
        CacheManager.remove("all_component_and_attribute");

        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg queryComponent() {
        //统一的返回消息
        Return msg = new Return();
        // On a hit the cached list is returned without touching the database.
        List<Component> tComponents = (List<Component>) CacheManager.get("all_component");
        if (Objects.nonNull(tComponents)) {
            msg.setDataList(tComponents, Component.class);
            return msg.msg();
        }
        Component component = new Component();
        // Usable components that are not in the custom category, oldest first.
        component.where().addEq(Component.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addNotEq(Component.COMPONENT_CATEGORY, FormBaseEnum.ComponentCategory.CUSTOM.getType());
        component.setOrderBy(Component.CRT_DATE.asc());
        tComponents = dao.findAll(component);
        msg.setDataList(tComponents, Component.class);
        // The list is cached only on a miss and given an expiry; write methods remove the key
        // earlier.
        CacheManager.put("all_component",tComponents);
        CacheManager.expire("all_component",2592000);
        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg queryCustomizing(String id) {
        //统一的返回消息
        Return msg = new Return();
        Component tComponent = new Component();
        // Looks up one usable component by id and returns the whole model as the data table; this
        // path is not cached.
        tComponent.where().addEq(Component.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addEq(Component.COMPONENT_ID, id);
        Component tComponents = dao.findOne(tComponent);
        msg.setDataTable(tComponents);
        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg queryAttribute(String id) {
        List<ComponentAttributeVo> voList = new ArrayList<>();
        ComponentAttribute componentAttribute = new ComponentAttribute();
        componentAttribute.where().addEq(ComponentAttribute.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        componentAttribute.where().addEq(ComponentAttribute.COMPONENT_ID, id);
        componentAttribute.setOrderBy(ComponentAttribute.ATTRIBUTE_ORDER.asc());
        // Attributes come back in display order because of the ascending attribute_order sort.
        List<ComponentAttribute> attributeList = dao.findAll(componentAttribute);
        if (CollectionUtils.isNotEmpty(attributeList)) {
            for (ComponentAttribute attribute : attributeList) {
                ComponentAttributeVo vo = new ComponentAttributeVo();
                BeanUtils.copyProperties(attribute, vo);
                // Each row's stored JSON becomes the vo's nested attribute list.
                vo.setAttributeList(JSONObject.parseArray(attribute.getAttributeMulti(), ComponentAttributeVo.class));
                voList.add(vo);
            }
        }
        //统一的返回消息
        Return msg = new Return();
        msg.setDataList(voList, ComponentAttributeVo.class);
        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg queryComponentAttribute() {
        //统一的返回消息
        Return msg = new Return();
        // On a hit the cached view object is returned as is under "components".
        ComponentResVo componentResVo = (ComponentResVo) CacheManager.get("all_component_and_attribute");
        if (Objects.nonNull(componentResVo)) {
            msg.getDataTable().put("components", componentResVo);
            return msg.msg();
        }
        componentResVo = new ComponentResVo();
        List<ComponentVo> basic = new ArrayList<>();
        List<ComponentVo> enhance = new ArrayList<>();
        List<ComponentVo> layout = new ArrayList<>();
        List<ComponentVo> custom = new ArrayList<>();
        Map<String, List<AttributeVo>> optionsMap = new HashMap<>();
        Component component = new Component();
        component.where().addEq(Component.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addNotEq(Component.COMPONENT_CATEGORY, FormBaseEnum.ComponentCategory.CUSTOM.getType());
        component.setOrderBy(Component.CRT_DATE.asc());
        List<Component> componentList = dao.findAll(component);
        if (CollectionUtils.isNotEmpty(componentList)) {
            // The ids let all attributes load in one query instead of one query per component.
            List<String> componentIdList = componentList.stream().map(Component::getComponentId).collect(Collectors.toList());
            ComponentAttribute attribute = new ComponentAttribute();
            attribute.where().addEq(ComponentAttribute.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            attribute.where().addIn(ComponentAttribute.COMPONENT_ID, componentIdList);
            // Ordering by component id and then attribute order keeps each component's attributes
            // in display order; groupingBy below keeps that order inside each group.
            attribute.setOrderBy(ComponentAttribute.COMPONENT_ID.asc(), ComponentAttribute.ATTRIBUTE_ORDER.asc());
            List<ComponentAttribute> attributeList = dao.findAll(attribute);
            Map<String, List<ComponentAttribute>> attributeMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(attributeList)) {
                attributeMap = attributeList.stream().collect(Collectors.groupingBy(ComponentAttribute::getComponentId));
            }
            for (Component t : componentList) {
                ComponentVo componentVo = new ComponentVo();
                List<AttributeVo> attributeVos = new ArrayList<>();
                // A component with no usable attributes still gets an empty options list.
                if (CollectionUtils.isNotEmpty(attributeMap.get(t.getComponentId()))) {
                    for (ComponentAttribute c : attributeMap.get(t.getComponentId())) {
                        AttributeVo attributeVo = new AttributeVo();
                        //把组件属性转换为attributeVo
                        attributeVo.setKey(c.getAttributeCode());
                        attributeVo.setLabel(c.getAttributeName());
                        attributeVo.setType(c.getAttributeType());
                        attributeVo.setIsSenior(c.getIsSenior());
                        attributeVo.setElements(JSONObject.parseArray(c.getAttributeMulti(), ComponentAttributeVo.class));
                        attributeVos.add(attributeVo);
                    }
                }
                componentVo.setOptions(attributeVos);
                componentVo.setLabel(t.getComponentName());
                componentVo.setType(t.getComponentType());
                componentVo.setComponentType(t.getComponentScene());
                // Options are also indexed by component type; if two components share a type, the
                // later one in creation order replaces the earlier entry.
                optionsMap.put(t.getComponentType(),attributeVos);
                // A category list is set on the result only when at least one component of that
                // category exists.
                if (FormBaseEnum.ComponentCategory.BASIC.getType().equals(t.getComponentCategory())) {
                    basic.add(componentVo);
                    componentResVo.setBasic(basic);
                } else if (FormBaseEnum.ComponentCategory.ENHANCE.getType().equals(t.getComponentCategory())) {
                    enhance.add(componentVo);
                    componentResVo.setEnhance(enhance);
                } else if (FormBaseEnum.ComponentCategory.LAYOUT.getType().equals(t.getComponentCategory())) {
                    layout.add(componentVo);
                    componentResVo.setLayout(layout);
                } else if (FormBaseEnum.ComponentCategory.CUSTOM.getType().equals(t.getComponentCategory())) {
                    custom.add(componentVo);
                    componentResVo.setCustom(custom);
                }
            }
        }
        componentResVo.setOptionsMap(optionsMap);
        msg.getDataTable().put("components", componentResVo);
        // The result is cached even when no components were found, and no expiry is set here; the
        // write methods remove this key.
        CacheManager.put("all_component_and_attribute", componentResVo);
        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg sortAttribute(String currentId, int currentOrder, String resultId, int resultOrder) {
        //统一的返回消息
        Return msg = new Return();
        //根据属性id修改其属性顺序
        ComponentAttribute componentAttribute = new ComponentAttribute();
        // The two updates exchange the stored orders: with current at order 2 and result at order
        // 5, current becomes 5 and result becomes 2, so callers must pass the orders both rows
        // hold now.
        componentAttribute.setAttributeOrder(resultOrder);
        componentAttribute.where().addEq(ComponentAttribute.ATTRIBUTE_ID, currentId);
        dao.update(componentAttribute);
        componentAttribute.setAttributeOrder(currentOrder);
        componentAttribute.where().addEq(ComponentAttribute.ATTRIBUTE_ID, resultId);
        dao.update(componentAttribute);
        // Attribute order shows only in the combined cache, so only that key is removed.
        CacheManager.remove("all_component_and_attribute");
        msg.setSuccessMsg("调整成功");
        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg queryCustomizedComponent() {
        //统一的返回消息
        Return msg = new Return();
        // The cache holds Component models, not view objects, so both the hit path and the miss
        // path map them to ComponentListVo.
        List<Component> tComponents = (List<Component>) CacheManager.get("all_customized_component");
        if (Objects.nonNull(tComponents)) {
            msg.setDataList(tComponents.stream().map(o -> {
                ComponentListVo vo = new ComponentListVo();
                BeanUtils.copyProperties(o, vo);
                return vo;
            }).collect(Collectors.toList()), ComponentListVo.class);
            return msg.msg();
        }
        Component component = new Component();
        // Usable components in the custom category only, oldest first.
        component.where().addEq(Component.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addEq(Component.COMPONENT_CATEGORY, FormBaseEnum.ComponentCategory.CUSTOM.getType());
        component.setOrderBy(Component.CRT_DATE.asc());
        tComponents = dao.findAll(component);
        List<ComponentListVo> componentListVos = tComponents.stream().map(o ->{
            ComponentListVo vo = new ComponentListVo();
            BeanUtils.copyProperties(o, vo);
            return vo;
        }).collect(Collectors.toList());
        msg.setDataList(componentListVos, ComponentListVo.class);
        CacheManager.put("all_customized_component",tComponents);
        CacheManager.expire("all_customized_component",2592000);
        //成功返回
        return msg.msg();
    }


    @Override
    public ReturnMsg queryCustomizedList(BasePage req) {
        //统一的返回消息
        Return msg = new Return();
        Component component = new Component();
        component.where().addEq(Component.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addEq(Component.COMPONENT_CATEGORY, FormBaseEnum.ComponentCategory.CUSTOM.getType());
        component.setOrderBy(Component.CRT_DATE.asc());
        //分页
        ThreadLocalContext.get().getPageCount().setRows4Page(req.getPageSize());
        ThreadLocalContext.get().getPageCount().setNowPage(req.getPageNo());
        List<Component> tComponents = dao.findAll(component, true);
        List<ComponentListVo> componentListVos = tComponents.stream().map(o ->{
            ComponentListVo vo = new ComponentListVo();
            BeanUtils.copyProperties(o, vo);
            return vo;
        }).collect(Collectors.toList());
        msg.setDataList(componentListVos, ComponentListVo.class);
        //成功返回
        return msg.msg();
    }

    /**
     * [修改组件属性是否为高级]
     * @param isSenior 修改组件属性是否高级: 1-高级，0-常规
     * @param attributeId 修改组件属性的id
     */
    @Override
    public ReturnMsg changeIsSenior(String isSenior,String attributeId){
        //统一的返回消息
        Return msg = new Return();
        ComponentAttribute componentAttribute = new ComponentAttribute();
        // Only rows whose data flag is the literal "1" are changed.
        componentAttribute.where().addEq(ComponentAttribute.ATTRIBUTE_ID,attributeId).addEq(ComponentAttribute.DATA_FLAG,"1");
        componentAttribute.setIsSenior(isSenior);
        dao.update(componentAttribute);
        // isSenior is copied into AttributeVo, so the combined cache must be rebuilt.
        CacheManager.remove("all_component_and_attribute");
        msg.setSuccessMsg("修改成功");
        return msg.msg();
    }

    @Override
    public ReturnMsg getComponentOptionsByType(String componentType) {
        //统一的返回消息
        Return msg = new Return();
        msg.setSuccessMsg("查询组件属性成功");
        return msg.msg();
    }

    /**
     * 获取时间戳
     *
     * @return String
     */
    public String timeId() {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe;
        // "SSSS" pads milliseconds to four digits, e.g. 45 ms becomes "0045", giving an
        // 18-character id.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
        String id = simpleDateFormat.format(System.currentTimeMillis());
        return id;
    }
}
