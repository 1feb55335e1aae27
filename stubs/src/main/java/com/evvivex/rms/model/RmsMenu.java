// Stand-in for the in-house framework com.evvivex (not the real one): a menu entry of the rights system.
package com.evvivex.rms.model;

import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

/** A menu entry of the rights system (table rms_menu); only the columns the project uses. */
@Table(name = "rms_menu")
public class RmsMenu extends AbsModel {

    public RmsMenu() {
    }

    public RmsMenu(boolean appendWhere) {
        super(appendWhere);
    }

    public static RmsMenu n() {
        return new RmsMenu();
    }

    public static RmsMenu n(boolean appendWhere) {
        return new RmsMenu(appendWhere);
    }

    /** Menu id. */
    @Column(name = "menu_id")
    @JsonProperty("menu_id")
    private String menuId;

    public String getMenuId() {
        return menuId;
    }

    public RmsMenu setMenuId(String menuId) {
        this.menuId = menuId;
        where().setChangeColumn(MENU_ID);
        return this;
    }

    /** Id of the parent menu. */
    @Column(name = "up_menu")
    @JsonProperty("up_menu")
    private String upMenu;

    public String getUpMenu() {
        return upMenu;
    }

    public RmsMenu setUpMenu(String upMenu) {
        this.upMenu = upMenu;
        where().setChangeColumn(UP_MENU);
        return this;
    }

    /** Display name. */
    @Column(name = "menu_name")
    @JsonProperty("menu_name")
    private String menuName;

    public RmsMenu setMenuName(String menuName) {
        this.menuName = menuName;
        where().setChangeColumn(MENU_NAME);
        return this;
    }

    /** Kind of entry (for example MENU or BUTTON). */
    @Column(name = "menu_type")
    @JsonProperty("menu_type")
    private String menuType;

    public RmsMenu setMenuType(String menuType) {
        this.menuType = menuType;
        where().setChangeColumn(MENU_TYPE);
        return this;
    }

    /** Route of the menu (for example .../view?formId=...). */
    @Column(name = "menu_url")
    @JsonProperty("menu_url")
    private String menuUrl;

    public String getMenuUrl() {
        return menuUrl;
    }

    public RmsMenu setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
        where().setChangeColumn(MENU_URL);
        return this;
    }

    /** Path of ids from the root, separated by dots. */
    @Column(name = "menu_seq")
    @JsonProperty("menu_seq")
    private String menuSeq;

    public String getMenuSeq() {
        return menuSeq;
    }

    public RmsMenu setMenuSeq(String menuSeq) {
        this.menuSeq = menuSeq;
        where().setChangeColumn(MENU_SEQ);
        return this;
    }

    /** Status (EFCTIV = in effect). */
    @Column(name = "menu_status")
    @JsonProperty("menu_status")
    private String menuStatus;

    public RmsMenu setMenuStatus(String menuStatus) {
        this.menuStatus = menuStatus;
        where().setChangeColumn(MENU_STATUS);
        return this;
    }

    /** Router name; for a button the id of the form element it stands for. */
    @Column(name = "router_name")
    @JsonProperty("router_name")
    private String routerName;

    public String getRouterName() {
        return routerName;
    }

    public RmsMenu setRouterName(String routerName) {
        this.routerName = routerName;
        where().setChangeColumn(ROUTER_NAME);
        return this;
    }

    /** Position among its siblings. */
    @Column(name = "menu_order")
    @JsonProperty("menu_order")
    private Integer menuOrder;

    public RmsMenu setMenuOrder(Integer menuOrder) {
        this.menuOrder = menuOrder;
        where().setChangeColumn(MENU_ORDER);
        return this;
    }

    @Transient
    @JsonIgnore
    private Where<RmsMenu> where = Where.getInstance(this);

    @Override
    @JsonIgnore
    public Where<RmsMenu> where() {
        return where;
    }

    @Transient
    @JsonIgnore
    private GroupBy<RmsMenu> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<RmsMenu> groupBy() {
        return groupby;
    }

    @Transient
    public static final Field MENU_ID = new Field("menuId", "menu_id");
    @Transient
    public static final Field UP_MENU = new Field("upMenu", "up_menu");
    @Transient
    public static final Field MENU_NAME = new Field("menuName", "menu_name");
    @Transient
    public static final Field MENU_TYPE = new Field("menuType", "menu_type");
    @Transient
    public static final Field MENU_URL = new Field("menuUrl", "menu_url");
    @Transient
    public static final Field MENU_SEQ = new Field("menuSeq", "menu_seq");
    @Transient
    public static final Field MENU_STATUS = new Field("menuStatus", "menu_status");
    @Transient
    public static final Field ROUTER_NAME = new Field("routerName", "router_name");
    @Transient
    public static final Field MENU_ORDER = new Field("menuOrder", "menu_order");
}
