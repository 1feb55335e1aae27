// Stand-in for the RMS menu service (not the real one) that save.menu.url names: it takes the menus posted to it.
package com.evvivex.rms.standin;

import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.rms.model.RmsMenu;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.util.List;
import java.util.Map;

import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * POST /rmsStandIn/menu/saveMenuList with {"menuList": "<JSON array of menus>"} (the array may also be
 * sent as such): each menu (menu_id, up_menu, menu_name, menu_type, menu_seq, menu_status, router_name,
 * menu_order, ...) is stored in rms_menu, replacing the row of the same menu_id. The reply lists the
 * stored menus; a menu without menu_id or up_menu refuses the whole list.
 *
 * Listed in META-INF/spring.factories and carrying no stereotype, so every web start serves it once,
 * whatever the start scans.
 */
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@RequestMapping("/rmsStandIn/menu")
@ResponseBody
public class RmsMenuServiceStandIn {

    private final AbsModelRepository dao;

    public RmsMenuServiceStandIn(AbsModelRepository dao) {
        this.dao = dao;
    }

    @PostMapping("/saveMenuList")
    @SuppressWarnings("rawtypes")
    public ReturnMsg saveMenuList(@RequestBody Map<String, Object> body) {
        Return msg = new Return();
        Object posted = body.get("menuList");
        List<RmsMenu> menus = posted instanceof List ? JsonUtils.listMap2ListClass((List) posted, RmsMenu.class)
                : JsonUtils.json2List(posted == null ? null : posted.toString(), RmsMenu.class);
        if (menus.isEmpty()) {
            return msg.setFailMsg("menuList is empty").msg();
        }
        for (RmsMenu menu : menus) {
            if (StrUtils.isNull(menu.getMenuId()) || StrUtils.isNull(menu.getUpMenu())) {
                return msg.setFailMsg("every menu needs menu_id and up_menu").msg();
            }
        }
        for (RmsMenu menu : menus) {
            dao.delete(RmsMenu.n(true).setMenuId(menu.getMenuId()));
            dao.save(menu);
        }
        return msg.setDataList(menus, RmsMenu.class).setSuccessMsg("saved " + menus.size() + " menus").msg();
    }
}
