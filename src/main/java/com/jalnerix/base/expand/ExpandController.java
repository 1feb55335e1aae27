/*
 * Exposes an HTTP endpoint that takes a menu whose URL names a form. It turns that form's active
 * table-column configs and button components into child BUTTON menus. It then posts those menus to
 * a menu-saving service whose URL comes from configuration. The request parameters are copied into
 * an RmsMenu through a fastjson round trip, and that menu's id and sequence become the parent of
 * every generated child. The endpoint answers with the default Return message whatever the save
 * call replies.
 */
package com.jalnerix.base.expand;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.config.FormNacosConfig;
import com.jalnerix.base.enums.FormBaseEnum;
import com.jalnerix.base.model.FmColumn;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.rms.model.RmsMenu;
import com.evvivex.utils.HttpUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.UUID;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 扩展模块
 */
@RestController
@RequestMapping("/expand")
public class ExpandController {

    @Autowired
    AbsModelRepository dao;

    @Autowired
    private FormNacosConfig formNacosConfig;

    @RequestMapping("/expandAddMenu")
    public String addOrUpdateComponent(HttpServletRequest request) {
        Return msg = new Return();
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Serialising the parameter map and parsing it back maps matching keys onto RmsMenu
        // properties, so the request must carry menuUrl, menuId and menuSeq for the children to be
        // linked.
        RmsMenu menu = JSON.parseObject(JSON.toJSONString(param), RmsMenu.class);
        if (StringUtils.isNotBlank(menu.getMenuUrl()) && menu.getMenuUrl().contains("formId=")) {
            // Takes the text after "formId=" up to the next "&", so "/view?formId=abc&x=1" gives
            // "abc". A menuUrl without "formId=" adds no menus.
            String formId = menu.getMenuUrl().substring(menu.getMenuUrl().indexOf("formId=") + 7).split("&")[0];
            // Both queries filter on form ID, column type and data flag "1": first for button
            // components, then for table components.
            List<FmColumn> buttonColumns = dao.findAll(FmColumn.n(true).setFormId(formId).setColumnType("button").where().addEq(FmColumn.DATA_FLAG, "1").model());
            List<FmColumn> tableColumns = dao.findAll(FmColumn.n(true).setFormId(formId).setColumnType("table").where().addEq(FmColumn.DATA_FLAG, "1").model());
            List<RmsMenu> menuList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(tableColumns)) {
                tableColumns.forEach(o1 -> {
                    // Each table's columnJson is parsed separately. A table without a non-blank
                    // columns entry adds nothing, and this return only moves on to the next table
                    // in the forEach.
                    JSONObject jsonObject = JSONObject.parseObject(o1.getColumnJson());
                    if(StringUtils.isBlank(jsonObject.getString(FormBaseEnum.JsonContentEnum.COLUMNS.getType()))){
                        return;
                    }
                    // 表格组件中配置的列
                    JSONArray configs = jsonObject.getJSONArray(FormBaseEnum.JsonContentEnum.COLUMNS.getType());
                    if(CollectionUtils.isEmpty(configs)){
                        return;
                    }
                    // Each configured column becomes a menu named by its title and routed by its
                    // key. The menuSeq is the parent's sequence, a dot, then the new short id, so
                    // "1.2" and "abc" give "1.2.abc".
                    for (int j = 0; j < configs.size(); j++) {
                        RmsMenu rmMenu = new RmsMenu();
                        rmMenu.setMenuType("BUTTON");
                        rmMenu.setMenuName(configs.getJSONObject(j).getString(FormBaseEnum.JsonContentEnum.TITLE.getType()));
                        rmMenu.setUpMenu(menu.getMenuId());
                        rmMenu.setMenuId(UUID.shortUUID());
                        rmMenu.setMenuStatus("EFCTIV");
                        rmMenu.setMenuSeq(menu.getMenuSeq() + "." + rmMenu.getMenuId());
                        rmMenu.setRouterName(configs.getJSONObject(j).getString(FormBaseEnum.JsonContentEnum.KEY.getType()));
                        // The 0 here is overwritten, because the numbering loop below reassigns
                        // every menu's order.
                        rmMenu.setMenuOrder(0);
                        menuList.add(rmMenu);

                    }
                });
            }

            if (CollectionUtils.isNotEmpty(buttonColumns)) {
                // Button columns map the same way, except that the name comes from columnMean and
                // the router name from columnId.
                List<RmsMenu> rmenus = buttonColumns.stream().map(fmColumn -> {
                    RmsMenu rmMenu = new RmsMenu();
                    rmMenu.setMenuType("BUTTON");
                    rmMenu.setMenuName(fmColumn.getColumnMean());
                    rmMenu.setUpMenu(menu.getMenuId());
                    rmMenu.setMenuId(UUID.shortUUID());
                    rmMenu.setMenuStatus("EFCTIV");
                    rmMenu.setMenuSeq(menu.getMenuSeq() + "." + rmMenu.getMenuId());
                    rmMenu.setRouterName(fmColumn.getColumnId());
                    rmMenu.setMenuOrder(0);
                    return rmMenu;
                }).collect(Collectors.toList());

                //将按钮菜单附属到主目录下（获取主菜单的menuId和menuSeq）
                menuList.addAll(rmenus);
            }

            // Orders follow list position, with table-column menus first and button menus after,
            // starting at 0. For example, two table menus and one button get 0, 1 and 2.
            if (CollectionUtils.isNotEmpty(menuList)){
                int i = 0;
                for (RmsMenu r: menuList){
                    r.setMenuOrder(i++);
                }

                Ulog.info("调用接口新增菜单后的前信息" + JsonUtils.toJson(menuList));
                Map<String, String> paramMap = new HashMap<>();
                // The menu list is serialised to a JSON string and stored under menuList, so the
                // posted body holds menuList as a string rather than a nested array.
                paramMap.put("menuList", JsonUtils.toJson(menuList));
                // The service's reply is only logged and does not change what this endpoint
                // returns.
                String retMsg = HttpUtils.jsonPost(formNacosConfig.getSaveMenuUrl(), JsonUtils.toJson(paramMap));
                Ulog.info("调用接口新增菜单后的返回信息" + JsonUtils.toJson(retMsg));
            }
        }

        // The same default message is returned when the URL has no formId or no menus were built.
        return RequestUtils.return2Json(msg.msg());
    }

}
