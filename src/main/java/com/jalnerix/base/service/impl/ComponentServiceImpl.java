/*
 * Stores and serves components and their attributes through one repository, `dao`, which both
 * builds queries from models and runs raw SQL with positional values. The component queries first
 * fetch tag relations from the issue service and use them to filter and label the rows. Writes to
 * components drop cache entries keyed by class and category. Attribute display orders are moved by
 * shifting the neighbouring rows one slot at a time before the moved row is written. Export
 * gathers each component's attributes, attribute type, tag relations and embedded rows into one
 * JSON file, zips it and streams the zip to the response. Import unzips an upload and replaces
 * rows by component id, component type and serno; both export and import record a sync task.
 */
package com.jalnerix.base.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.Component;
import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.model.FmAttributesType;
import com.jalnerix.base.service.ComponentService;
import com.jalnerix.base.service.SyncService;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.vo.AttributeMultiVo;
import com.jalnerix.base.vo.AttributeVo;
import com.jalnerix.base.vo.ComponentAttributeTagsVo;
import com.jalnerix.base.vo.ComponentAttributeVo;
import com.jalnerix.base.vo.ComponentJsonVo;
import com.jalnerix.base.vo.ComponentResVo;
import com.jalnerix.base.vo.ComponentVo;
import com.jalnerix.base.vo.ExportDataVo;
import com.jalnerix.base.vo.TagsVo;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.flow.param.QueryTagsRelationParam;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.issue.service.IWtIssueService;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.jalnerix.tags.service.ITagsService;
import com.evvivex.cache.CacheManager;
import com.evvivex.context.ThreadLocalContext;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.FileUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Service for components and their attributes: queries, edits, display ordering, cache
 * invalidation, and JSON export and import of component definitions.
 */
@Service
public class ComponentServiceImpl implements ComponentService {

    /**
     * Shared repository for every read and write here. It is used both with model `where()`
     * builders and with raw SQL plus an `args` list, and in both cases positional values must
     * follow the order of the `?` marks.
     */
    @Autowired
    AbsModelRepository dao;

    /**
     * Used only for `queryTagsRelation`, which returns the tag relation rows that filter
     * components and label them.
     */
    @Autowired
    private IWtIssueService iWtIssueService;

    /**
     * Supplies the base directory for export output and for unzipped uploads.
     */
    @Autowired
    private TemplateConfig templateConfig;

    /**
     * Reads tag relations for export and writes them back on import, always with the "component"
     * table and "component_id" field names.
     */
    @Autowired
    private ITagsService tagsService;

    /**
     * Used only when an export fails, to store the failed task together with the current user.
     */
    @Autowired
    private  SyncService syncService;

    /**
     * Returns usable components of the requested class as raw column maps in display order. A row
     * can carry an extra "tags" list of relation rows and an "embeddeds" list parsed from
     * embedded_json.
     */
    @Override
    public ReturnMsg queryComponent(Component component) {
        Return msg = new Return();
        // A null category is turned into an empty string, which then takes the blank branch below
        // that lists every category except CUSTOM.
        String componentCategory = StrUtils.isNull(component.getComponentCategory()) ? "":component.getComponentCategory();
        QueryTagsRelationParam tag = new QueryTagsRelationParam();
        tag.setRelationTab("component");
        tag.setRelationField("component_id");
        tag.setTagBelongs(component.getTagBelongs());
        tag.setTagsId(component.getTagIds());
        // The tag relations are fetched before the query whether or not tag ids were given. They
        // feed both the id filter and the "tags" attached to each row.
        ReturnMsg msgTag = iWtIssueService.queryTagsRelation(tag);
        List<QueryTagsRelationReturn> tagsList = msgTag.getDataList(QueryTagsRelationReturn.class);
        List<String> idList = null;
        Map<String, List<QueryTagsRelationReturn>> listMaps = new HashMap<>();
        if (CollectionUtils.isNotEmpty(tagsList)) {
            // A component that has several matching tag relations appears more than once here. The
            // `in` list built later then repeats its id, which does not change which rows match.
            idList = tagsList.stream().map(QueryTagsRelationReturn::getRelationFk).collect(Collectors.toList());
            // Groups the relation rows by component id. Each component's whole list is attached to
            // its row as "tags" after the query.
            listMaps = tagsList.stream().collect(Collectors.groupingBy(QueryTagsRelationReturn::getRelationFk));
        }
        // The SQL text and `list` are built side by side, and every appended `?` adds exactly one
        // value at the same position. Reordering one without the other would bind values to the
        // wrong columns.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> list = new ArrayList<>();
        stringBuilder.append("select ct.component_id ,ct.component_name ,ct.component_type ,ct.component_category ,ct.component_scene,ct.component_class ,ct.component_json ,ct.embedded_json,");
        stringBuilder.append(" ct.label_type ,ct.is_level ,ct.display_order ,ct.crt_date ,ct.mdf_date,ct.crt_user ,ct.mdf_user ,ct.data_flag ,");
        stringBuilder.append(" ct.patch_memo ,ct.component_icon ,ct.event_type ,ct.delivery_platform");
        stringBuilder.append(" from component ct where 1=1 ");
        stringBuilder.append("");

        // A blank category lists every category except CUSTOM. A given category is matched
        // exactly. Only usable rows of the requested class are returned.
        if (StrUtils.isNull(componentCategory)) {
            stringBuilder.append(" and ct.data_flag  = ?  " + "  and ct.component_class  = ? " + " and ct.component_category != ? " );
            list.add(BaseEnum.DataFlag.USABLE.getType());
            list.add(component.getComponentClass());
            list.add(BaseEnum.ComponentCategory.CUSTOM.getType());
        } else {
            stringBuilder.append(" and ct.data_flag  = ?  " + "  and ct.component_class  = ? " + " and ct.component_category = ? " );
            list.add(BaseEnum.DataFlag.USABLE.getType());
            list.add(component.getComponentClass());
            list.add(componentCategory);
        }

        // The name is matched as a substring. Characters such as % or _ inside the name keep their
        // LIKE meaning.
        if (!StrUtils.isNull((component.getComponentName()))) {
            stringBuilder.append(" and ct.component_name  like  ? ");
            list.add("%" + component.getComponentName() + "%");
        }

        // A comma-separated value matches when any part occurs in the column. Example: "a,b" adds
        // (ct.delivery_platform like '%a%' or ct.delivery_platform like '%b%').
        if (!StrUtils.isNull(component.getDeliveryPlatform())) {//字段回显是逗号分割的字符串
            String deliveryPlatformList = component.getDeliveryPlatform();
            // String.split drops trailing empty parts, so "a," yields one pattern. A leading
            // comma, as in ",a", yields an empty first part whose pattern '%%' matches any
            // non-null value.
            String[] platformList =  deliveryPlatformList.split(",");
            List<String> platformIdList = Arrays.asList(platformList);//当传入参数不为空时
            stringBuilder.append(" and ( ");
            for (int i = 0; i < platformIdList.size(); i++) {
                if (i == platformIdList.size() - 1) {
                    stringBuilder.append(" ct.delivery_platform like ? ");
                    list.add("%" + platformIdList.get(i) + "%");
                } else {
                    stringBuilder.append(" ct.delivery_platform like ? or ");
                    list.add("%" + platformIdList.get(i) + "%");
                }
            }
            stringBuilder.append(")");
        }

        // Same OR-of-LIKE pattern as the delivery platform filter, applied to event_type. Example:
        // "x,y" adds (ct.event_type like '%x%' or ct.event_type like '%y%').
        if (!StrUtils.isNull(component.getEventType())) {//字段回显是逗号分割的字符串
            String eventTypeList = component.getEventType();
            String[] eventList = eventTypeList.split(",");
            List<String> eventIdList = Arrays.asList(eventList);//当传入参数不为空时
            stringBuilder.append(" and ( ");
            for (int i = 0; i < eventIdList.size(); i++) {
                if (i == eventIdList.size() - 1) {
                    stringBuilder.append(" ct.event_type like ? ");
                    list.add("%" + eventIdList.get(i) + "%");
                } else {
                    stringBuilder.append(" ct.event_type like ? or  ");
                    list.add("%" + eventIdList.get(i) + "%");
                }
            }
            stringBuilder.append(")");
        }

        // The id filter applies only when tag ids were requested. Without them the relations only
        // label the rows and do not restrict them.
        if (CollectionUtils.isNotEmpty(component.getTagIds())) {
            // The tag filter matched no component, so an empty list is returned instead of
            // building an empty "in ()" clause.
            if (CollectionUtils.isEmpty(idList)) {
                List<Component> componentList = new ArrayList<Component>();
                msg.setDataList(componentList, Component.class);
                msg.setSuccessMsg(new Message("2010004", "查询成功"));
                return msg.msg();
            }
            // Example: idList [a, b] appends " and ct.component_id in (  ?,    ?  )" and adds a
            // then b to the values.
            stringBuilder.append(" and ct.component_id  in ( ");
            for (int i = 0; i < idList.size(); i++) {
                if (i == idList.size() - 1) {
                    stringBuilder.append(" ?  ");
                } else {
                    stringBuilder.append(" ?,  ");
                }
                list.add(idList.get(i));
            }
            stringBuilder.append(")");
        }

        stringBuilder.append(" order by ct.display_order asc ＃NOTCHECK");
        List<Map<String, Object>> tComponentList = dao.findAll(stringBuilder.toString(), false, dao.args(list));
        // This copy exists because the lambda below needs an effectively final variable, and
        // listMaps may be reassigned above.
        Map<String, List<QueryTagsRelationReturn>> finalListMaps = listMaps;

        // The rows are mutable maps, so the keys put here become part of the returned data. A row
        // whose id has no relation gets no "tags" key at all, not an empty list.
        tComponentList.stream().forEach(o -> {
            if (CollectionUtils.isNotEmpty(finalListMaps.get(o.get("component_id")))) {
                o.put("tags", finalListMaps.get(o.get("component_id")));
            }

            // The raw embedded_json string stays in the row, and its parsed form is added beside
            // it under "embeddeds".
            if (ObjectUtil.isNotEmpty(o.get("embedded_json"))) {
                o.put("embeddeds", JsonUtils.json2List(o.get("embedded_json")));
            }

        });

        msg.setDataList(tComponentList);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Adds a component when componentId is blank and updates it otherwise. The type must be unique
     * within the class, and an attribute-type row is ensured for the type in both cases.
     */
    @Override
    public ReturnMsg addOrUpdateComponent(Component component) {
        Return msg = new Return();

        String componentType = component.getComponentType();
        String componentClass = component.getComponentClass();
        String componentId = component.getComponentId();

        // The embeddeds list, when present, is serialised into embeddedJson so that the stored
        // column follows it. When it is null, whatever embeddedJson the caller sent is stored as
        // is.
        if (!ObjectUtil.isNull(component.getEmbeddeds())) {
            component.setEmbeddedJson(JsonUtils.toJson(component.getEmbeddeds()));
        }

        Component componentCheck = new Component();
        // A component type must be unique among usable components of the same class. On update the
        // component itself is excluded from the check.
        componentCheck.where()
                .addEq(Component.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addEq(Component.COMPONENT_TYPE, componentType)
                .addEq(Component.COMPONENT_CLASS, componentClass);
        if (!StrUtils.isNull(componentId)) {
            componentCheck.where().addNotEq(Component.COMPONENT_ID, componentId);
        }

        // Any usable row with the same type and class rejects the request before anything is
        // written. On update the component's own row is already excluded by the condition above.
        List<Component> componentList = dao.findAll(componentCheck);
        if (CollectionUtils.isNotEmpty(componentList)) {
            msg.setFailMsg("组件类型不能重复");
            return msg.msg();
        }

        if (!StrUtils.isNull(componentId)) {
            // The update is limited to usable rows, so the id of a soft-deleted component matches
            // nothing and changes no row.
            component.setMdfDate(new Date());
            component.where().addEq(Component.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType())
                    .addEq(Component.COMPONENT_ID, componentId);
            dao.update(component);
            msg.setSuccessMsg(new Message("2010002", "更新成功"));
        } else {
            // A new short id is generated, and both the creation and modification dates are set to
            // the current time.
            component.setComponentId(UUID.shortUUID());
            component.setCrtDate(new Date());
            component.setMdfDate(new Date());
            dao.save(component);
            msg.setSuccessMsg(new Message("2010001", "新增成功"));
        }

        // Every component type needs one usable attribute-type row. A VARCHAR one is created the
        // first time a type is seen and left unchanged afterwards.
        FmAttributesType fmAttributesTypeCheck = new FmAttributesType();
        fmAttributesTypeCheck.where().addEq(FmAttributesType.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType())
                .addEq(FmAttributesType.COMPONENT_TYPE, componentType);
        // This lookup uses only type and data flag, not class. A type that already has a row under
        // another class therefore gets no new one.
        List<FmAttributesType> fmAttributesTypeList = dao.findAll(fmAttributesTypeCheck);
        if (CollectionUtils.isEmpty(fmAttributesTypeList)) {
            FmAttributesType fmAttributesType = new FmAttributesType();
            fmAttributesType.setDatabaseType("VARCHAR");
            fmAttributesType.setComponentType(componentType);
            fmAttributesType.setTypeId(com.evvivex.utils.UUID.shortUUID());
            fmAttributesType.setDataFlag("1");
            fmAttributesType.setCrtDate(new Date());
            fmAttributesType.setMdfDate(new Date());
            dao.save(fmAttributesType);
        }

        // Runs after both add and update, using the class and category carried by the request
        // object.
        cacheRemove(component.getComponentClass(),component.getComponentCategory());
      
        // Dropped after the attribute-type row may have been added, so the next read includes it.
        CacheManager.remove("fm_attributes_type_db_type");


        // The returned data holds the saved component, including the id generated on the add path.
        msg.setDataTable(new Object[] {component});
        return msg.msg();
    }

    /**
     * Drops both the per-category and the class-wide cache entries. Example: class X with category
     * Y removes "all_componentXY" and "all_componentX".
     */
    private void cacheRemove(String componentClass, String componentCategory) {
        // A null category is concatenated as the text "null". Example: class X with a null
        // category removes "all_componentXnull" and "all_componentX".
        String key = "all_component" + componentClass;
        Ulog.info("清除缓存--->" + key + componentCategory + "--" + key);
        CacheManager.remove(key + componentCategory);
        CacheManager.remove(key);
    }

    /**
     * Soft-deletes one component by id. Blank ids are rejected, and its attributes are left as
     * they are.
     */
    @Override
    public ReturnMsg deleteComponent(Component component) {
        Return msg = new Return();
        String componentId = component.getComponentId();
        if (StrUtils.isNull(componentId)) {
            msg.setFailMsg(new Message("6010002", "组件id不能为空"));
            return msg.msg();
        }

        // Deletion is soft: the data flag is set to unusable. The row is read first to learn its
        // class and category, which name the cache entries to drop.
        Component tComponent = new Component();
        tComponent.setDataFlag(BaseEnum.DataFlag.UNUSABLE.getType());
        tComponent.where().addEq(Component.COMPONENT_ID, componentId);
        // The same object carries the unusable flag for the update below and the id condition used
        // by this lookup.
        Component componentDb = dao.findOne(tComponent);

        dao.update(tComponent.where().addEq(Component.COMPONENT_ID, componentId).model());

        msg.setSuccessMsg(new Message("2010003", "删除成功"));

        // If no row was found, there are no class and category to name the cache entries, so no
        // cache entry is removed.
        if (componentDb != null) {
            cacheRemove(componentDb.getComponentClass(),componentDb.getComponentCategory());
        }

        return msg.msg();
    }

    /**
     * Has two modes. A non-empty componentType takes precedence and componentId is then ignored;
     * otherwise the usable attributes of componentId are returned in display order.
     */
    @Override
    public ReturnMsg queryAttribute(String componentId,String componentType) {
        Return msg = new Return();

        if(!StringUtils.isEmpty(componentType)){
            List<Object> params = new ArrayList<Object>();
            // The type mode joins attributes to components by component_type and returns raw
            // column maps. It filters on neither table's data flag and sets no ordering.
            String sql = "select a.* from component_attribute a,component c where a.component_id = c.component_id  and c.component_type = ?";
            params.add(componentType);
            List<Map<String, Object>> resultList = dao.findAll(sql, false, dao.args(params));
            msg.setDataList(resultList);
            msg.setSuccessMsg(new Message("2010004", "查询成功"));
            return msg.msg();
        }


        List<ComponentAttributeVo> voList = new ArrayList<>();

        ComponentAttribute componentAttribute = new ComponentAttribute();
        componentAttribute.where().addEq(AbsModel.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        componentAttribute.where().addEq(ComponentAttribute.COMPONENT_ID, componentId);
        componentAttribute.setOrderBy(ComponentAttribute.DISPLAY_ORDER.asc());

        List<ComponentAttribute> attributeList = dao.findAll(componentAttribute);

        if(CollectionUtils.isNotEmpty(attributeList)){
            for (ComponentAttribute attributeItem : attributeList) {
                ComponentAttributeVo vo = new ComponentAttributeVo();
                BeanUtils.copyProperties(attributeItem,vo);

                // attributeMulti holds a JSON array that is parsed into nested
                // ComponentAttributeVo entries, so each attribute carries its sub-items as a list.
                vo.setAttributeList(JSONObject.parseArray(attributeItem.getAttributeMulti(), ComponentAttributeVo.class));
                voList.add(vo);
            }
        }

        msg.setDataList(voList,ComponentAttributeVo.class);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }
    
    //through attributeId and componentId to get displayOrder
    public int getAttributeDisplayOrderbyId(ComponentAttribute componentAttribute) {
  
  	// Matches by attribute and component id without the data flag. The row must exist and have a
  	// display order, because the result is dereferenced and unboxed directly.
  	ComponentAttribute attribute = new ComponentAttribute();
  	attribute.where()
  		.addEq(ComponentAttribute.ATTRIBUTE_ID, componentAttribute.getAttributeId())
  		.addEq(ComponentAttribute.COMPONENT_ID, componentAttribute.getComponentId());
  	return dao.findOne(attribute).getDisplayOrder();
    }
    
    //get the maximum in the display order
    public int getMaxAttributeDisplayOrder(ComponentAttribute componentAttribute) {
  	
  	// Rows with a null order are skipped, but unusable rows are counted too, so soft-deleted
  	// attributes still raise the maximum.
  	ComponentAttribute attribute = new ComponentAttribute();
  	attribute.where()
  		.addIsNotNull(ComponentAttribute.DISPLAY_ORDER)
  		.addEq(ComponentAttribute.COMPONENT_ID, componentAttribute.getComponentId());
  	// The aggregate comes back as the extra property "max_display_order" on the returned model and
  	// not as the display order field.
  	attribute.groupBy().max(ComponentAttribute.DISPLAY_ORDER);
  	ComponentAttribute maxDisplayOrderAttribute = dao.findOne(attribute);
  	
  	//if ComponentAttribute's display order is null, the maxDisplayOrder = 0 and otherwise = maxDisplayOrder plus 1
  	int maxDisplayOrder = maxDisplayOrderAttribute != null && maxDisplayOrderAttribute.getOtherProperty("max_display_order") != null
  		&& StringUtils.isNotBlank(maxDisplayOrderAttribute.getOtherProperty("max_display_order").toString())
  		? Integer.parseInt(maxDisplayOrderAttribute.getOtherProperty("max_display_order").toString()) + 1
  		: 0;
  	// Example: stored orders up to 4 give 5, and a component with no ordered rows gives 0.
  	return maxDisplayOrder;
    }
    
    //in the same of componentId, displayOrder from i to j
    public void updateDisplayOrderFromIToJ(ComponentAttribute componentAttribute, int i, int j) {  		
  	
  	//where displayOrder eq i, update the property to j 
  	ComponentAttribute attribute = new ComponentAttribute();
  	// Every usable attribute of the component at slot i moves to j. If several rows share slot i,
  	// all of them move.
  	attribute.setDisplayOrder(j);
  	attribute.where()
  		.addEq(ComponentAttribute.DISPLAY_ORDER, i);
  	attribute.where()
  		.addEq(ComponentAttribute.COMPONENT_ID, componentAttribute.getComponentId());
  	attribute.where()
		.addEq(ComponentAttribute.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
  	dao.update(attribute);
    }
    
    //in the same of attributeId, componentId, update displayOrder
    public void updateDisplayOrderById(ComponentAttribute attribute, int displayOrder) {  	
  	
  	// Writes only the display order onto the row with both ids.
  	ComponentAttribute tempAttribute = new ComponentAttribute(); 
  	tempAttribute.setDisplayOrder(displayOrder);
  	tempAttribute.where()
  		.addEq(ComponentAttribute.ATTRIBUTE_ID, attribute.getAttributeId());
  	tempAttribute.where()
  		.addEq(ComponentAttribute.COMPONENT_ID, attribute.getComponentId());
  	dao.update(tempAttribute);
    }
    
    //judgement -> deal with display order,the attribute must be new update
    public void updateDisplayOrder(ComponentAttribute attribute) {
    	
    	// The attribute must carry its target order, which is unboxed here, and its row must
    	// already be stored.
    	int updateDisplayOrder = attribute.getDisplayOrder();
    	// The stored order is read before any write, because it is the slot the shifting starts
    	// from.
    	int currentDisplayOrder = getAttributeDisplayOrderbyId(attribute);
    	// The upper bound is one past the highest stored order. Example: orders 1 to 4 give 5, so
    	// a request of 9 becomes 5 and a request of 0 becomes 1 below.
    	int maxDisplayOrder = getMaxAttributeDisplayOrder(attribute);
    	//judgement for making sure updateDisplayOrder range 1 <= displayOrder <= maxDisplayOrder
    	if(updateDisplayOrder < 1) {
    		updateDisplayOrder = 1;
    	}
    	// With no ordered rows the maximum is 0, and this clamp runs after the lower one. Example:
    	// a request of 3 first stays 3 and then becomes 0.
    	if(updateDisplayOrder > maxDisplayOrder) {
    		updateDisplayOrder = maxDisplayOrder;
    	}
    	//judgement for different direction when dragging panel.
    	if(updateDisplayOrder <= currentDisplayOrder) {
    		// The loop runs downward so that each row is shifted once. Going upward, a row just
    		// moved from i to i+1 would be caught again at the next step and pushed on. Example:
    		// moving from 5 to 2 shifts 4→5, 3→4 and 2→3.
    		for(int i = currentDisplayOrder - 1; i >= updateDisplayOrder; i--) {
    			updateDisplayOrderFromIToJ(attribute, i, i+1);
    		}
    	}
    	else if(updateDisplayOrder > currentDisplayOrder) {
    		// Moving down walks upward from current+1. Example: moving from 2 to 5 shifts 3→2, 4→3
    		// and 5→4, then sets the attribute to 5.
    		for(int i = currentDisplayOrder + 1; i <= updateDisplayOrder; i++) {
    			// This loop runs upward for the same reason in the other direction. A row moved
    			// from i to i-1 is never visited again.
    			updateDisplayOrderFromIToJ(attribute, i, i-1);
    		}
    	}
    	// This update matches by attribute and component id only, without the data flag, so it
    	// also reaches a row whose order was just shifted into the same slot.
    	updateDisplayOrderById(attribute, updateDisplayOrder);
    	// The clamped value is written back to the caller's object, so a later save of that object
    	// stores the same order.
    	attribute.setDisplayOrder(updateDisplayOrder);
    }

    /**
     * Adds or updates an attribute and places it at the requested display order, shifting the
     * other attributes of the component to make room.
     */
    @Override
    public ReturnMsg addOrUpdateAttribute(ComponentAttribute componentAttribute) {
        Return msg = new Return();

        // attributeMulti, component id and display order are all required. Both paths rely on the
        // display order when placing the row.
        if (StrUtils.isNull(componentAttribute.getAttributeMulti())
                || StrUtils.isNull(componentAttribute.getComponentId())
				|| StrUtils.isNull(componentAttribute.getDisplayOrder())) {
            msg.setFailMsg(new Message("6010001", "属性不能为空"));
            return msg.msg();
        }

		// The limit is in UTF-8 bytes, and most Chinese characters take 3 bytes. 40 of them make
		// 120 bytes and pass, while 41 make 123 and fail. At most 121 bytes are accepted in total.
		if(componentAttribute.getAttributeDesc() != null && componentAttribute.getAttributeDesc().getBytes(Charset.forName("UTF-8")).length >= 122){
			msg.setFailMsg("属性描述最多不能超过40个汉字！");
			return msg.msg();
		}

        // The update path runs only when both the attribute id and the component id are non-blank.
        // Otherwise the row is added, with a fresh short id when none was given.
        if (!StringUtils.isAnyBlank(componentAttribute.getAttributeId(), componentAttribute.getComponentId())) {
        	//update
        	Ulog.info("组件属性修改前----" + JsonUtils.toJson(componentAttribute));
        	
        	// This must run before the update below. It reads the stored order as the starting
        	// slot, and once the row already held the new order the move would shift nothing.
        	updateDisplayOrder(componentAttribute);
		
			// Writes the incoming fields to the usable row with both ids. Its display order is the
			// clamped value left by updateDisplayOrder.
			dao.update(componentAttribute.where().addEq(AbsModel.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType())
				.addEq(ComponentAttribute.ATTRIBUTE_ID, componentAttribute.getAttributeId())
				.addEq(ComponentAttribute.COMPONENT_ID, componentAttribute.getComponentId())
				.model());
				
            msg.setSuccessMsg(new Message("2010002", "更新成功"));
        }else {
        	//add
        	if(StringUtils.isBlank(componentAttribute.getAttributeId())) {
        		componentAttribute.setAttributeId(UUID.shortUUID());
        	}

        	ComponentAttribute attribute = new ComponentAttribute();
        	attribute.where()
        		.addEq(ComponentAttribute.COMPONENT_ID, componentAttribute.getComponentId())
        		.addEq(ComponentAttribute.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        	attribute.groupBy().max(ComponentAttribute.DISPLAY_ORDER);
        	ComponentAttribute c = dao.findOne(attribute);
        	
        	// Same rule as getMaxAttributeDisplayOrder, but counting only usable rows: a maximum
        	// of 3 gives 4, and a blank aggregate gives 0.
        	int order = c != null && c.getOtherProperty("max_display_order") != null
        			&& StringUtils.isNotBlank(c.getOtherProperty("max_display_order").toString())
            		? Integer.parseInt(c.getOtherProperty("max_display_order").toString()) + 1
            		: 0;
        	
        	// The requested slot is kept aside. The row is first saved past the current maximum
        	// and then moved to the requested slot, which shifts the rows in between.
        	int finalDisplayOrder = componentAttribute.getDisplayOrder(); 
		
		componentAttribute.setDisplayOrder(order);
                // The order actually saved is one past getMaxAttributeDisplayOrder, which counts
                // every row of the component. Example: stored orders up to 4 make that method
                // return 5, and the row is saved at 6.
                componentAttribute.setDisplayOrder(getMaxAttributeDisplayOrder(componentAttribute) + 1);
        	Ulog.info("组件属性新增前----" + JsonUtils.toJson(componentAttribute));
			dao.save(componentAttribute);

            // The requested slot is restored before the move, because updateDisplayOrder takes its
            // target from this field and its current slot from the row just saved.
            componentAttribute.setDisplayOrder(finalDisplayOrder);
		// Example: with stored orders 1 to 4 the row sits at 6, and a requested slot of 2 shifts
		// 5→6 (no row there), 4→5, 3→4 and 2→3 before the new row lands on 2.
		updateDisplayOrder(componentAttribute);
                msg.setSuccessMsg(new Message("2010001", "新增成功"));
        }
        return msg.msg();
    }

    /**
     * Soft-deletes an attribute by id alone. A blank id is rejected.
     */
    @Override
    public ReturnMsg deleteAttribute(String attributeId) {
        Return msg = new Return();

        if (StrUtils.isNull(attributeId)) {
            msg.setFailMsg(new Message("6010003", "组件属性id不能为空"));
            return msg.msg();
        }

        // Soft delete by attribute id. The remaining attributes keep their display orders, so a
        // gap is left in the sequence.
        ComponentAttribute attribute = new ComponentAttribute();
        attribute.setDataFlag(BaseEnum.DataFlag.UNUSABLE.getType());
        attribute.setAttributeId(attributeId);

		// The condition names no component, so every row with this attribute id is marked
		// unusable.
		attribute.where().addEq(ComponentAttribute.ATTRIBUTE_ID,attributeId);
		dao.update(attribute);

        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
    }

	@Override
	public ReturnMsg sortAttribute(ComponentAttributeVo componentAttributeVo) {
		// Swaps two attributes' orders as given by the caller. The current attribute is written
		// with resultOrder, then the result attribute with currentOrder. Example: currentOrder 2
		// and resultOrder 5 write 5 to the current row and 2 to the result row.
		Return msg = new Return();
		ComponentAttribute componentAttribute = new ComponentAttribute();
		//修改current
		componentAttribute.setDisplayOrder(componentAttributeVo.getResultOrder());
		componentAttribute.where().addEq(ComponentAttribute.ATTRIBUTE_ID,componentAttributeVo.getCurrentId());
		dao.update(componentAttribute);

		//修改result
		componentAttribute.setDisplayOrder(componentAttributeVo.getCurrentOrder());
		componentAttribute.where().addEq(ComponentAttribute.ATTRIBUTE_ID,componentAttributeVo.getResultId());
		dao.update(componentAttribute);

		msg.setSuccessMsg(new Message("2010006", "调整成功"));
		return msg.msg();
	}

    /**
     * Builds a component palette for one class: usable non-CUSTOM components grouped by category,
     * their attribute options, a map of options by component type, and the caller's privilege
     * level.
     */
    @Override
    public ReturnMsg queryComponentAttribute(ComponentAttributeTagsVo componentAttributeTagsVo) {
        Return msg = new Return();

        /*查询当前用户的权限级别*/
        String pkuuid = ThreadLocalContext.get().getUser().getPkUuid();
        String userAuthSql = "select t1.* from rms_resources_auth t1 " +
                " where t1.relate_tab = ? " +
                " and t1.relate_field = ? " +
                " and t1.resource_type = ? " +
                " and t1.relate_fk = ?";
        // Looks up the PrivilegeLevel resource linked to this user in rms_user. Only the first
        // matching row's data_id is used below.
        List<Map<String, Object>> userAuthList = dao.findAll(userAuthSql + " ＃NOTCHECK", false, dao.args("rms_user", "pk_uuid", "PrivilegeLevel", pkuuid));

        String componentClass = componentAttributeTagsVo.getComponentClass();
        ComponentResVo componentResVo = new ComponentResVo();

        List<ComponentVo> basic = new ArrayList<>();
        List<ComponentVo> enhance = new ArrayList<>();
        List<ComponentVo> layout = new ArrayList<>();
        List<ComponentVo> custom = new ArrayList<>();
        Map<String, List<AttributeVo>> optionsMap = new HashMap<>();

        QueryTagsRelationParam tag = new QueryTagsRelationParam();
        tag.setRelationTab("component");
        tag.setRelationField("component_id");
        tag.setTagBelongs(componentAttributeTagsVo.getTagBelongs());
        tag.setTagsId(componentAttributeTagsVo.getTagIds());
        ReturnMsg msgTag = iWtIssueService.queryTagsRelation(tag);
        List<QueryTagsRelationReturn> tagsList = msgTag.getDataList(QueryTagsRelationReturn.class);
        List<String> idList = null;
        Map<String, List<QueryTagsRelationReturn>> listMaps = new HashMap<>();
        if (CollectionUtils.isNotEmpty(tagsList)) {
            idList = tagsList.stream().map(QueryTagsRelationReturn::getRelationFk).collect(Collectors.toList());
            listMaps = tagsList.stream().collect(Collectors.groupingBy(QueryTagsRelationReturn::getRelationFk));
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<String> list = new ArrayList<>();
        stringBuilder.append("select ct.component_id ,ct.component_name ,ct.component_type ,ct.component_category ,ct.component_scene,ct.component_class ,ct.component_json ,ct.embedded_json,");
        stringBuilder.append(" ct.label_type ,ct.is_level ,ct.display_order ,ct.crt_date ,ct.mdf_date,ct.crt_user ,ct.mdf_user ,ct.data_flag ,");
        stringBuilder.append(" ct.patch_memo ,ct.component_icon ,ct.event_type ,ct.delivery_platform");
        stringBuilder.append(" from component ct where 1=1 ");
        // Only usable components of the class are listed, and CUSTOM is always excluded by this
        // filter.
        stringBuilder.append(" and ct.data_flag  = ?  " + "  and ct.component_class  = ? " + " and ct.component_category != ? " );
        list.add(BaseEnum.DataFlag.USABLE.getType());
        list.add(componentClass);
        list.add(BaseEnum.ComponentCategory.CUSTOM.getType());

        if (!StrUtils.isNull(componentAttributeTagsVo.getDeliveryPlatform())) {
            String deliveryPlatformList = componentAttributeTagsVo.getDeliveryPlatform();
            String[] platformList =  deliveryPlatformList.split(",");
            List<String> platformIdList = Arrays.asList(platformList);//当传入参数不为空时
            stringBuilder.append(" and ( ");
            for (int i = 0; i < platformIdList.size(); i++) {
                if (i == platformIdList.size() - 1) {
                    stringBuilder.append(" ct.delivery_platform like ? ");
                    list.add("%" + platformIdList.get(i) + "%");
                } else {
                    stringBuilder.append(" ct.delivery_platform like ? or ");
                    list.add("%" + platformIdList.get(i) + "%");
                }
            }
            stringBuilder.append(")");
        }

        if (CollectionUtils.isNotEmpty(componentAttributeTagsVo.getTagIds())) {
            if (CollectionUtils.isEmpty(idList)) {
                List<Component> componentList = new ArrayList<Component>();
                msg.setDataList(componentList, Component.class);
                msg.setSuccessMsg(new Message("2010004", "查询成功"));
                return msg.msg();
            }
            stringBuilder.append(" and ct.component_id  in ( ");
            for (int i = 0; i < idList.size(); i++) {
                if (i == idList.size() - 1) {
                    stringBuilder.append(" ?  ");
                } else {
                    stringBuilder.append(" ?,  ");
                }
                list.add(idList.get(i));
            }
            stringBuilder.append(")");
        }
        stringBuilder.append(" order by ct.display_order asc ＃NOTCHECK");
        List<Map<String, Object>> tComponentList = dao.findAll(stringBuilder.toString(), false, dao.args(list));


        Map<String, List<QueryTagsRelationReturn>> finalListMaps = listMaps;

        // Only tags are attached at this point. Embedded data is parsed later, while each row is
        // turned into a ComponentVo.
        tComponentList.stream().forEach(o -> {
            if (CollectionUtils.isNotEmpty(finalListMaps.get(o.get("component_id")))) {
                o.put("tags", finalListMaps.get(o.get("component_id")));
            }
        });

        if (CollectionUtils.isNotEmpty(tComponentList)) {
            /** 动态属性数据填充 */
            List<String> componentIdList = tComponentList.stream().map(e -> e.get("component_id").toString()).collect(Collectors.toList());
            ComponentAttribute attribute = new ComponentAttribute();
            attribute.where().addEq(AbsModel.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            attribute.where().addIn(ComponentAttribute.COMPONENT_ID, componentIdList);
            // Sorting by component id and then display order lets the grouping below keep each
            // component's attributes in display order.
            attribute.setOrderBy(ComponentAttribute.COMPONENT_ID.asc(), ComponentAttribute.DISPLAY_ORDER.asc());
            List<ComponentAttribute> attributeList = dao.findAll(attribute);
            Map<String, List<ComponentAttribute>> attributeMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(attributeList)) {
                attributeMap = attributeList.stream().collect(Collectors.groupingBy(ComponentAttribute::getComponentId));
            }


            for (Map<String, Object> t : tComponentList) {

                ComponentVo componentVo = new ComponentVo();
                List<AttributeVo> attributeVos = new ArrayList<>();

                if (CollectionUtils.isNotEmpty(attributeMap.get(t.get("component_id")))) {
                    for (ComponentAttribute c : attributeMap.get(t.get("component_id"))) {
                        AttributeVo attributeVo = new AttributeVo();
                        attributeVo.setKey(c.getAttributeCode());
                        attributeVo.setLabel(c.getAttributeName());
                        attributeVo.setType(c.getAttributeType());
						attributeVo.setAttribute_classify(c.getAttributeClassify());
						attributeVo.setPrivilegeLevel(c.getPrivilegeLevel());
						attributeVo.setAttributeDesc(c.getAttributeDesc());

                        // attributeMulti is parsed as a JSON array of AttributeMultiVo, which
                        // becomes the option's elements.
                        attributeVo.setElements(JSONObject.parseArray(c.getAttributeMulti(), AttributeMultiVo.class));
                        attributeVos.add(attributeVo);
                    }
                }

                if (!StrUtils.isNull(t.get("embedded_json"))) {
                    componentVo.setEmbeddeds(JsonUtils.json2List((String) t.get("embedded_json")));
                }

                componentVo.setOptions(attributeVos);
                // toString is called on each of these columns directly, so every row must have a
                // non-null name, type, event type, scene, category, level and icon.
                componentVo.setLabel(t.get("component_name").toString());
                componentVo.setType(t.get("component_type").toString());
                componentVo.setEventType(t.get("event_type").toString());
                componentVo.setComponentScene(t.get("component_scene").toString());
                componentVo.setComponentCategory(t.get("component_category").toString());
                componentVo.setIsLevel(t.get("is_level").toString());
                componentVo.setComponentIcon(t.get("component_icon").toString());
                // The tags value is the raw list of relation rows attached earlier, or null when
                // the component has none.
                componentVo.setTags((List) t.get("tags"));
                // The options are keyed by component type, so a later row with the same type
                // replaces an earlier one.
                optionsMap.put(t.get("component_type").toString(), attributeVos);

                // The same list instance is set on the result again for each added row. A category
                // with no rows never has its setter called, and a category that matches none of
                // the four is left out of the grouped lists but still appears in optionsMap.
                if (BaseEnum.ComponentCategory.BASIC.getType().equals(t.get("component_category").toString())) {
                    basic.add(componentVo);
                    componentResVo.setBasic(basic);
                } else if (BaseEnum.ComponentCategory.ENHANCE.getType().equals(t.get("component_category").toString())) {
                    enhance.add(componentVo);
                    componentResVo.setEnhance(enhance);
                } else if (BaseEnum.ComponentCategory.LAYOUT.getType().equals(t.get("component_category").toString())) {
                    layout.add(componentVo);
                    componentResVo.setLayout(layout);
                } else if (BaseEnum.ComponentCategory.CUSTOM.getType().equals(t.get("component_category").toString())) {
                    custom.add(componentVo);
                    componentResVo.setCustom(custom);
                }
            }
        }

        componentResVo.setOptionsMap(optionsMap);

        msg.getDataTable().put("components", componentResVo);
        if(CollectionUtils.isNotEmpty(userAuthList)){
            // The level is data_id from the first auth row. With no row the default is the string
            // "0".
            msg.getDataTable().put("pkuuidLevel",userAuthList.get(0).get("data_id"));
        }else{
            msg.getDataTable().put("pkuuidLevel","0");
        }

        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Copies one query row into a Component and turns its tag maps into TagsVo entries.
     * display_order is read as an Integer, as returned by the database.
     */
    private void setComponentList(List<Component> componentList, Map<String, Object> o) {

        Component components = new Component();
        // Each of these columns is converted with toString, so a null in any of them makes the row
        // fail.
        components.setComponentId(o.get("component_id").toString());
        components.setComponentName(o.get("component_name").toString());
        components.setComponentType(o.get("component_type").toString());
        components.setComponentCategory(o.get("component_category").toString());
        components.setComponentScene(o.get("component_scene").toString());
        components.setComponentClass(o.get("component_class").toString());
        components.setComponentJson(o.get("component_json").toString());
        components.setIsLevel(o.get("is_level").toString());

        // An empty display order is skipped, leaving the field unset.
        if (o.get("display_order") != null && !o.get("display_order").equals("")) {
            Integer order = (Integer) o.get("display_order");//从数据库查询到的为Integer类型
            components.setDisplayOrder(order);
        }
        // Each tag entry is read as a map with the keys "tag_id" and "tag_name".
        List<Map<String, String>> maps = (List<Map<String, String>>) o.get("tags");
        List<TagsVo> TagsVoList = new ArrayList<>();
        if (!ObjectUtil.isEmpty(maps)) {
            for (Map<String, String> s : maps) {
                TagsVo tagsVo = new TagsVo();
                String tagId = s.get("tag_id");
                String tagName = s.get("tag_name");
                tagsVo.setTagId(tagId);
                tagsVo.setTagName(tagName);
                TagsVoList.add(tagsVo);
            }
        }
        components.setTagsVoList(TagsVoList);
        componentList.add(components);
    }

    /**
     * Lists usable non-CUSTOM components of a class, optionally limited to those linked to any of
     * the given tag ids through the relation and tag tables.
     */
    private List<Map<String, Object>> getComponent(ComponentAttributeTagsVo componentAttributeTagsVo, String componentClass) {
        StringBuilder sql = new StringBuilder();
        List<String> sqlParam = new ArrayList<>();
        sql.append("select" +
                "\n" +
                "\tct.component_id ," +
                "\n" +
                "\tct.component_name ," +
                "\n" +
                "\tct.component_type ," +
                "\n" +
                "\tct.component_category ," +
                "\n" +
                "\tct.component_scene ," +
                "\n" +
                "\tct.component_class ," +
                "\n" +
                "\tct.component_json ," +
                "\n" +
                "\tct.label_type ," +
                "\n" +
                "\tct.is_level," +
                "\n" +
                "\tct.display_order " +
                "\n" +
                "from" +
                "\n" +
                "\tcomponent ct" +
                "\n" +
                "left join scpz_material_tags_relation sm on" +
                "\n" +
                "\tct.component_id  = sm.relation_fk" +
                "\n" +
                "\tand sm.relation_tab =  ? " +
                "\n" +
                "\tand sm.relation_field =  ? " +
                "\n" +
                "left join scpz_tags st on" +
                "\n" +
                "\tsm.tag_id = st.tag_id" +
                "\n" +
                "where ct.data_flag = ? ");

        // Values follow the placeholder order: relation table and field for the join, then the
        // data flag in the where clause.
        sqlParam.add("component");
        sqlParam.add("component_id");
        sqlParam.add(BaseEnum.DataFlag.USABLE.getType());

        sql.append(" AND ct.component_class = ? AND ct.component_category != ? ");
        sqlParam.add(componentClass);
        sqlParam.add(BaseEnum.ComponentCategory.CUSTOM.getType());

        List<String> tagIdsList = componentAttributeTagsVo.getTagIds();
        if (CollectionUtils.isNotEmpty(tagIdsList)) {
            // Filtering on sm in the where clause drops components that have none of the given
            // tags, just as an inner join would.
            sql.append(" and sm.tag_id  in ( ");
            for (int i = 0; i < tagIdsList.size(); i++) {
                if (i == tagIdsList.size() - 1) {
                    sql.append(" ?  ");
                } else {
                    sql.append(" ?,  ");
                }
                sqlParam.add(tagIdsList.get(i));
            }
            sql.append(")");
        }

        // Grouping by component id folds the extra rows that the tag joins produce for a component
        // with several tags.
        sql.append(" group by ct.component_id ");
        sql.append(" order by ct.display_order ASC ");

        List<Map<String, Object>> componentList = dao.findAll(sql.toString(), false, dao.args(sqlParam));
        return componentList;
    }

    /**
     * 导出json文件
     *
     * @param componentIds
     * @param componentClass
     */
    @Override
    public void exportFindJson(String componentIds, String componentClass,HttpServletResponse response) {
        SipProductSyncTask task = new SipProductSyncTask();
        task.setFuncModule("TCOMPONENT");
        task.setTaskType("EXP");
        task.setCrtDate(new Date());
        // Collects exported component names. They form the task name on success and on failure.
        StringJoiner joiner = new StringJoiner(",");


        // Stays empty when no component matches, in which case the finished task is saved with an
        // empty zip path.
        String zipFile = "";

        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());

            // Every export gets its own directory, named by the date and the current milliseconds,
            // so requests running at the same time do not share files.
            String basePath = templateConfig.getUploadFormCollectPath() + "/export/component/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + currentTimeMillis;

            String baseAddress = basePath + "/";
            Component component = new Component();
            component.where().addEq(Component.COMPONENT_CLASS, componentClass);
            component.where().addEq(Component.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());

            if (!StrUtils.isNull(componentIds)) {
                // An input of only commas, such as ",", splits into a zero-length array and is
                // rejected here. A blank componentIds skips the id filter and exports every usable
                // component of the class.
                String[] split = componentIds.split(",");

                List<String> strings = Arrays.asList(split);
                if (CollectionUtils.isEmpty(strings)) {
                    Ulog.info("传入id为空");
                    throw new BusinessException("传入id为空");
                }
                component.where().addIn(Component.COMPONENT_ID, strings);
            }

            // Only usable components of the class are read, limited to the listed ids when ids
            // were given.
            List<Component> componentList = dao.findAll(component);

            // When nothing matches, nothing is written to the response, but the task is still
            // saved as FINISH.
            if (CollectionUtils.isNotEmpty(componentList)) {

                ExportDataVo exportDataVo = new ExportDataVo();

                List<ComponentJsonVo> componentJsonVoList = new ArrayList<>();

                for (Component c : componentList) {
                    joiner.add(c.getComponentName());
                    ComponentJsonVo componentJson = new ComponentJsonVo();
                    // The component's own fields are copied first. The related data below is added
                    // under separate properties so that the import can restore each table.
                    BeanUtils.copyProperties(c, componentJson);

                    String componentId = c.getComponentId();
                    ComponentAttribute componentAttribute = new ComponentAttribute();
                    componentAttribute.where().addEq(ComponentAttribute.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
                    componentAttribute.where().addEq(ComponentAttribute.COMPONENT_ID, componentId);
                    // Attributes are loaded without an ordering, and each keeps its stored display
                    // order.
                    List<ComponentAttribute> attributeList = dao.findAll(componentAttribute);
                    componentJson.setAttributeList(attributeList);

                    //动态属性
                    FmAttributesType attributesType = new FmAttributesType();
                    attributesType.where().addEq(FmAttributesType.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
                    attributesType.where().addEq(FmAttributesType.COMPONENT_TYPE, c.getComponentType());
                    // Can be null when the type has no usable attribute-type row. The import then
                    // skips saving one.
                    attributesType = dao.findOne(attributesType);
                    componentJson.setAttributeType(attributesType);

                    componentJson.setScpzMaterialTagsRelationList(tagsService.findScpzMaterialTagsRelationList(componentId, "component_id", "component"));

                    List<FmEmbedded> embeddedList = new ArrayList<>();
                    if (!StrUtils.isNull(c.getEmbeddedJson())) {
                        List<Map<String, Object>> list = JsonUtils.json2List(c.getEmbeddedJson());
                        // Each embedded entry is matched by its Chinese and English element names
                        // and by any of its comma-separated delivery platforms. All matching rows
                        // are exported.
                        list.forEach(l->{
                            FmEmbedded fmEmbeddedSelect = new FmEmbedded();
                            fmEmbeddedSelect.where().addEq(FmEmbedded.EMBEDDED_ELEMENT_CN,l.get("embedded_element_cn"));
                            fmEmbeddedSelect.where().addEq(FmEmbedded.EMBEDDED_ELEMENT_EN,l.get("embedded_element_en"));
                            // Each embedded entry must have a delivery_platform value, because it
                            // is converted with toString directly.
                            fmEmbeddedSelect.where().addIn(FmEmbedded.DELIVERY_PLATFORM,Arrays.asList(l.get("delivery_platform").toString().split(",")));
                            List<FmEmbedded> embeddeds = dao.findAll(fmEmbeddedSelect);
                            if (CollectionUtils.isNotEmpty(embeddeds)){
                                embeddedList.addAll(embeddeds);
                            }
                        });
                    }
                    componentJson.setEmbeddedList(embeddedList);
                    componentJsonVoList.add(componentJson);
                }


                // The name is used both inside the JSON wrapper and as the file name. Example:
                // class "page" gives "component_page.json".
                exportDataVo.setName("component_" + componentClass);
                exportDataVo.setJson(JsonUtils.toJson(componentJsonVoList));


                String jsonPath = baseAddress + exportDataVo.getName() + ".json";
                File exportDir = new File(basePath).getCanonicalFile();
                File exportJsonFile = new File(jsonPath).getCanonicalFile();
                // The export file name contains componentClass. The canonical paths are compared
                // so that the JSON file can only be written inside the per-request export
                // directory.
                if (!exportJsonFile.toPath().startsWith(exportDir.toPath())) {
                    Ulog.info("导出文件路径不合法");
                    throw new BusinessException("导出文件路径不合法");
                }

                FilesUtil.createFile(jsonPath);
                FilesUtil.writeToFile(jsonPath, exportDataVo.getJson(), false);


                zipFile = basePath+".zip";
                Ulog.info("baseAddress----" + baseAddress);
                Ulog.info("zipFile----" + zipFile);

                // Only .json and .xlsx files under the export directory go into the zip, which
                // sits next to that directory rather than inside it.
                String zip = FileUtils.zip(baseAddress, zipFile, new String[]{".json", ".xlsx"});
                Ulog.info("zip----" + zip);

                // 下载文件
                File file = new File(zipFile);
                // 获取文件输入流对象
                FileInputStream inputStream = new FileInputStream(file);
                // 流转换数组
                byte[] data = new byte[(int) file.length()];
                // 读取流到缓存区
                inputStream.read(data);
                // 关闭输入流
                inputStream.close();

                // 下载字节流
                response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
                response.setContentType("application/octet-stream;charset=ISO8859-1");

                response.addHeader("Content-Length", "" + file.length());

                // 下载时设置文件名
                response.setHeader("Content-Disposition",
                    "attachment;filename=" + URLEncoder.encode(currentTimeMillis+".zip", "UTF-8"));

                // 完成文件下载
                OutputStream stream = response.getOutputStream();
                stream.write(data);
                stream.flush();
                stream.close();
                // 删除导出目录
                FilesUtil.delFile(baseAddress);


            }


            String taskName = joiner.toString();
            // Marks the zip as kept on the success path. The failure path below stores "0"
            // instead.
            task.setIsZipDel("1");
            task.setTaskName(taskName);
            //导出成功之后将基础信息任务同步到数据库
            task.setTaskState("FINISH");
            task.setFinishDate(new Date());
            task.setZipPath(zipFile);
            dao.save(task);


        } catch (Exception e) {
            e.printStackTrace();

            String taskName = joiner.toString();
            task.setIsZipDel("0");
            task.setTaskName(taskName);
            task.setTaskState("FAIL");
            task.setErrorInfo(e.getMessage());
            task.setFinishDate(new Date());
            syncService.saveSyncTask(task,ThreadLocalContext.get().getUser());
            throw new BusinessException(e.getMessage());
        }

    }

    /**
     * 导入
     *
     * @param zipFile
     * @return
     */
    @Override
    public ReturnMsg uploadJson(MultipartFile zipFile) {
        SipProductSyncTask task = new SipProductSyncTask();
        task.setCrtDate(new Date());
        String pathName = templateConfig.getUploadFormCollectPath() + "/upload/component/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + System.currentTimeMillis() + "/";
        //解压文件
        Return msg = FilesUtil.unzipFile(zipFile, pathName);
        if (!msg.isSuccessflag()) {
            msg.setFailMsg(new Message("6030004", "文件上传失败"));
            return msg.msg();
        }

        File importDir = new File(pathName);
        List<File> fileList = new ArrayList<>();
        // Every file found under the unzip directory is read as JSON, whatever its extension.
        FilesUtil.getAllFiles(importDir, fileList);
        Ulog.info("获取需要读取的文件" + JsonUtils.toJson(fileList));
        StringJoiner joiner = new StringJoiner(",");
        for (File jsonFile : fileList) {

            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8");) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                // The file is read as UTF-8 and must hold a JSON array of ComponentJsonVo.
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }

                String jsonStr = sb.toString();
                Ulog.info("需要导入的页面/业务组件数据为" + jsonStr);
                List<ComponentJsonVo> componentJsonVoList = JSONObject.parseArray(jsonStr, ComponentJsonVo.class);

                // For each component, the old rows are deleted before the new ones are saved, so
                // that the import replaces rows instead of duplicating them.
                for (ComponentJsonVo componentJsonVo : componentJsonVoList) {

                    String componentId = componentJsonVo.getComponentId();
                    String componentType = componentJsonVo.getComponentType();

                    joiner.add(componentJsonVo.getComponentName());

                    //组件
                    dao.delete(Component.n().where().addEq(Component.COMPONENT_ID, componentId).model());
                    //属性
                    dao.delete(ComponentAttribute.n().where().addEq(ComponentAttribute.COMPONENT_ID, componentId).model());
                    //动态属性
                    dao.delete(FmAttributesType.n().where().addEq(FmAttributesType.COMPONENT_TYPE, componentType).model());

                    //基本信息
                    Component component = new Component();
                    // Copying keeps the exported component id, so attributes and tag relations
                    // saved below still point to this component.
                    BeanUtils.copyProperties(componentJsonVo, component);
                    dao.save(component);

                    //属性
                    if (CollectionUtils.isNotEmpty(componentJsonVo.getAttributeList())) {
                        dao.save(componentJsonVo.getAttributeList());
                    }

                    //动态属性
                    if (!StrUtils.isNull(componentJsonVo.getAttributeType())) {
                        dao.save(componentJsonVo.getAttributeType());
                    }

                    //标签
                    if (CollectionUtils.isNotEmpty(componentJsonVo.getScpzMaterialTagsRelationList())) {
                        tagsService.saveScpzMaterialTagsRelationList(componentId, "component_id", "component"
                            , componentJsonVo.getScpzMaterialTagsRelationList());
                    }

                    //内嵌组件
                    if (CollectionUtils.isNotEmpty(componentJsonVo.getEmbeddedList())) {
                        //先根据serno批量删除

                        List<FmEmbedded> embeddedList = componentJsonVo.getEmbeddedList();

                        // Embedded rows are replaced by serno: every serno present in the file is
                        // deleted first, so saving the list does not clash with existing rows.
                        dao.delete(FmEmbedded.n().where().addIn(FmEmbedded.SERNO, embeddedList.stream().map(e -> e.getSerno()).collect(Collectors.toList())).model());

                        // The embedded rows are saved exactly as exported, with their own serno
                        // values.
                        dao.save(embeddedList);
                    }

                }
            } catch (Exception e) {
                Ulog.error(e);
                e.printStackTrace();
                msg.setFailMsg(new Message("6050005", "导入失败"));
                return msg.msg();
            }
        }

        // Reached only when every file imported, so the unzip directory is removed only after a
        // full success.
        FilesUtil.delFile(pathName);

        String taskName = joiner.toString();
        task.setFuncModule("TCOMPONENT");
        task.setTaskType("IMP");
        task.setTaskName(taskName);
        //导入成功之后将基础信息任务同步到数据库
        task.setTaskState("FINISH");
        task.setFinishDate(new Date());
        // The task is saved only on success, with the names of all imported components.
        dao.save(task);

        msg.setSuccessMsg(new Message("6050004", "导入成功"));
        return msg.msg();
    }
}
