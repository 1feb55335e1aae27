/*
 * Drives the dynamic-form routes end to end through MockMvc, then checks both the JSON replies and
 * what the routes left in the database, using JdbcTemplate and information_schema. Forms are saved
 * with design, which is built from field maps, and tableOf finds each form's physical table.
 * contactForm and menuForm build fixtures that the tests then change. Form keys, app ids, table
 * names and menu ids carry the per-instance tag, so rows left by other runs do not disturb the
 * counted results. The boot properties point the menu-saving URL back at this server's random
 * port, so menu saves made by the application reach a route of the same server.
 */
package com.jalnerix.base;

import com.jalnerix.JobsTestSupport;
import com.alibaba.excel.EasyExcel;
import com.evvivex.cache.CacheManager;
import com.evvivex.rms.vo.RmsLimitVo;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** The dynamic-form jobs of 003_base, each through its routes, on MariaDB and Redis. */
@SpringBootTest(classes = CloudFormBaseApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "save.menu.url=http://127.0.0.1:${local.server.port}/rmsStandIn/menu/saveMenuList")
@AutoConfigureMockMvc
class DynamicFormJobsTest extends JobsTestSupport {

    /**
     * Reads back what the routes wrote: table names, column metadata, index statistics and saved
     * rows.
     */
    @Autowired JdbcTemplate jdbc;
    /**
     * A base-36 nanosecond suffix. Asserted counts hold only because rows from other runs carry a
     * different suffix; examples are two forms of app "a"+tag, or two apps whose names contain
     * tag.
     */
    final String tag = Long.toString(System.nanoTime(), 36);

    /**
     * Serializes body to JSON with the shared mapper, posts it and returns what send answers.
     * Routes that bind request parameters or multipart parts go through send directly instead.
     */
    JsonNode call(String url, Object body) throws Exception {
        return send(post(url).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)));
    }



    /**
     * Asserts a refusal: flag must be "fail" and the first msg entry's text must match exactly.
     * The whole reply is the failure message, so an unexpected answer is visible.
     */
    static void refused(JsonNode reply, String text) {
        assertEquals("fail", reply.path("flag").asText(), reply.toString());
        assertEquals(text, reply.path("msg").get(0).path("text").asText(), reply.toString());
    }


    /**
     * Builds one designer component. more holds extra key/value pairs such as required,
     * indexStatus, maxlength or columns. They are added after the four base entries, so a repeated
     * key overwrites its base value. Buttons pass a null column.
     */
    static Map<String, Object> field(String type, String key, String column, String title, Object... more) {
        Map<String, Object> f = map("type", type, "key", key, "columnName", column, "title", title);
        f.putAll(map(more));
        return f;
    }

    /** Saves (designs or publishes) form `key` with the given components; answers the reply. */
    JsonNode design(String route, String key, Object... content) throws Exception {
        // formName "t"+tag and appId "a"+tag are the same for every form one test instance saves.
        // That is why tables start with "z_t"+tag+"_" and why two forms are listed under one app.
        // Title "T"+key is what getFormJson returns as the form title.
        return call("/form_base/" + route, map("key", key, "label", "L" + key, "formName", "t" + tag, "appId", "a" + tag,
                "json", map("key", key, "title", "T" + key, "content", List.of(content))));
    }

    String tableOf(String key) {
        // queryForObject throws when fm_table has no row for the form, so a failed create shows up
        // here rather than later.
        return jdbc.queryForObject("select form_name from fm_table where form_id=?", String.class, key);
    }

    Map<String, String> columnTypes(String table) {
        // Maps each column name to its column type, such as varchar(100) or text, in the current
        // schema only. A TreeMap keeps the order stable in failure messages.
        Map<String, String> m = new TreeMap<>();
        jdbc.queryForList("select column_name, column_type from information_schema.columns where table_schema=database() and table_name=?", table)
                .forEach(r -> m.put((String) r.get("column_name"), (String) r.get("column_type")));
        return m;
    }

    /** A contact form (name, age, city in an untitled grid, a save button) with two rows filled in; answers its table. */
    String contactForm(String key) throws Exception {
        // City sits inside the grid's first column list. The form therefore has four top-level
        // components (k1, k2, g1, b1) but three data columns, and the button gets no column.
        ok(design("createFormTable", key, field("input", "k1", "cname", "姓名"), field("number", "k2", "cage", "年龄"),
                map("type", "grid", "key", "g1", "columns", List.of(map("list", List.of(field("input", "k3", "ccity", "城市"))))),
                field("button", "b1", null, "保存")));
        // Two rows with ages 21 and 32 and different cities. The updateData filters rely on these
        // values: cage gt 30 matches only i2.
        ok(call("/formTable/addFormData", map("formId", key, "instanceId", "i1", "cname", "赵一", "cage", 21, "ccity", "北京")));
        ok(call("/formTable/addFormData", map("formId", key, "instanceId", "i2", "cname", "钱二", "cage", 32, "ccity", "上海")));
        return tableOf(key);
    }

    /**
     * Creating maps input and select to varchar(100), textarea to text, and indexStatus "1" to an
     * index named idx_ plus the column; a button makes no column. Two republishes follow, and each
     * alters the same physical table in place, since the table name read once is reused
     * throughout.
     */
    @Test
    void formIsDesignedAndPublished() throws Exception {
        String key = "d" + tag;
        ok(design("createFormTable", key, field("input", "c1", "name", "姓名", "required", "true", "indexStatus", "1"),
                field("textarea", "c2", "memo", "备注"), field("button", "b1", null, "保存"),
                map("type", "grid", "key", "g1", "columns", List.of(map("list", List.of(field("select", "c3", "city", "城市")))))));
        String table = tableOf(key);
        // The table name is the formName sent by design, with z_ in front and an underscore and
        // more text after it.
        assertTrue(table.startsWith("z_t" + tag + "_"), table);
        Map<String, String> cols = columnTypes(table);
        assertEquals("varchar(100)", cols.get("name"));
        assertEquals("text", cols.get("memo"));
        assertEquals("varchar(100)", cols.get("city"));
        // b1 is the button's key; the button itself was given a null columnName.
        assertFalse(cols.containsKey("b1"));
        assertEquals(1, jdbc.queryForObject("select count(*) from information_schema.statistics where table_schema=database() and table_name=? and index_name='idx_name'", Integer.class, table));

        // publishing a changed design alters the table: modified, renamed, dropped and added columns
        JsonNode published = design("publishForm", key, field("input", "c1", "name", "姓名", "maxlength", "30"),
                field("textarea", "c2", "remark", "备注"), field("input", "c4", "phone", "电话"));
        ok(published);
        // A publish that changes columns answers with its own success text, distinct from the
        // no-change text checked in the MD5 test.
        assertEquals("修改成功", published.path("msg").get(0).path("text").asText());
        cols = columnTypes(table);
        // maxlength "30" narrows the input from the default varchar(100) to varchar(30).
        assertEquals("varchar(30)", cols.get("name"));
        assertTrue(cols.containsKey("remark") && cols.containsKey("phone"), cols.toString());
        assertFalse(cols.containsKey("memo") || cols.containsKey("city"), cols.toString());
        // fm_column has rows even for the button and the grid. Components left out of the new
        // design remain with data_flag '0': here b1, g1 and c3, the select that sat inside the
        // grid.
        assertEquals(List.of("b1", "c3", "g1"), jdbc.queryForList("select column_id from fm_column where form_id=? and data_flag='0' order by column_id", String.class, key));

        // a column renamed and indexed in the same edit gets its new name and the index
        ok(design("publishForm", key, field("input", "c1", "name", "姓名", "maxlength", "30"),
                field("textarea", "c2", "remark", "备注"), field("input", "c4", "mobile", "电话", "indexStatus", "1")));
        cols = columnTypes(table);
        assertTrue(cols.containsKey("mobile") && !cols.containsKey("phone"), cols.toString());
        // fm_column tracks the rename by column id, so c4 keeps its identity across both
        // publishes.
        assertEquals("mobile", jdbc.queryForObject("select column_name from fm_column where form_id=? and column_id='c4'", String.class, key));
        assertEquals(1, jdbc.queryForObject("select count(*) from information_schema.statistics where table_schema=database() and table_name=? and index_name='idx_mobile'", Integer.class, table));
    }

    /**
     * The column_md5 stored for c1 when the form is created is compared after a later publish that
     * passes the identical c1 map.
     */
    @Test
    void columnsAreComparedByTheirMd5() throws Exception {
        String key = "m" + tag;
        Map<String, Object> name = field("input", "c1", "name", "姓名", "indexStatus", "1");
        ok(design("createFormTable", key, name, field("input", "c2", "memo", "备注")));
        String table = tableOf(key);
        String md5 = jdbc.queryForObject("select column_md5 from fm_column where form_id=? and column_id='c1'", String.class, key);

        // the same design again changes nothing
        assertEquals("内容相同无需修改", design("publishForm", key, name, field("input", "c2", "memo", "备注")).path("msg").get(0).path("text").asText());

        // an unchanged column keeps its row; a new column whose name is taken gets a suffix;
        // a column whose index flag is cleared loses its index
        ok(design("publishForm", key, name, field("input", "c2", "memo", "备注", "indexStatus", "1"), field("input", "c3", "memo", "重名")));
        assertEquals(md5, jdbc.queryForObject("select column_md5 from fm_column where form_id=? and column_id='c1'", String.class, key));
        String renamed = jdbc.queryForObject("select column_name from fm_column where form_id=? and column_id='c3'", String.class, key);
        // "memo" is four characters long, so length > 4 proves a suffix was appended.
        assertTrue(renamed.startsWith("memo") && renamed.length() > 4, renamed);
        assertTrue(columnTypes(table).containsKey(renamed));
        assertEquals(1, jdbc.queryForObject("select count(*) from information_schema.statistics where table_schema=database() and table_name=? and index_name='idx_memo'", Integer.class, table));

        // c1 now lacks indexStatus and c3 is left out, so idx_name must be gone and the suffixed
        // column dropped from the table.
        ok(design("publishForm", key, field("input", "c1", "name", "姓名"), field("input", "c2", "memo", "备注", "indexStatus", "1")));
        assertEquals(0, jdbc.queryForObject("select count(*) from information_schema.statistics where table_schema=database() and table_name=? and index_name='idx_name'", Integer.class, table));
        assertFalse(columnTypes(table).containsKey(renamed));
    }

    /**
     * Both forms share app id "a"+tag through design, so exactly two are listed. These list routes
     * take snake_case keys, unlike the camelCase bodies of the other form_base routes.
     */
    @Test
    void formsOfAnAppAndColumnsOfAFormAreListed() throws Exception {
        ok(design("createFormTable", "l1" + tag, field("input", "c1", "x", "X"), field("input", "c2", "y", "Y")));
        ok(design("createFormTable", "l2" + tag, field("input", "c1", "x", "X")));
        JsonNode forms = call("/form_base/getFormListByAppId", map("app_id", "a" + tag));
        ok(forms);
        assertEquals(2, forms.path("dataList").size());
        JsonNode columns = call("/form_base/getFormBaseColumn", map("form_id", "l1" + tag));
        ok(columns);
        Set<String> means = new TreeSet<>();
        // column_mean carries each component's title; a set ignores the order the route returns
        // them in.
        columns.path("dataList").forEach(c -> means.add(c.path("column_mean").asText()));
        assertEquals(Set.of("X", "Y"), means);
    }

    @Test
    void formIsRenderedWithItsValues() throws Exception {
        String key = "r" + tag;
        contactForm(key);
        // flag "include" with columnList [k1] keeps only component k1 in the content.
        JsonNode some = call("/form_base/getFormJson", map("formId", key, "flag", "include", "columnList", List.of("k1")));
        assertEquals(1, some.path("dataTable").path("content").size());
        // the filtered form is not cached: the next call gets the whole form
        JsonNode form = call("/form_base/getFormJson", map("formId", key));
        ok(form);
        assertEquals("T" + key, form.path("dataTable").path("title").asText());
        // Four components: k1, k2, the grid and the button. The grid's inner field is counted
        // inside the grid, not at the top level.
        assertEquals(4, form.path("dataTable").path("content").size());

        // A rule row and its link to column k2 of this form are inserted directly, with tag-based
        // ids, so the rendered form must report that rule.
        jdbc.update("insert into dsn_rules (serno, rule_id, rule_no, rule_info) values (?, ?, ?, 'cage > 18')", "R" + tag, "R" + tag, "R" + tag);
        jdbc.update("insert into dsn_rules_form (serno, rule_no, form_id, column_id) values (?, ?, ?, 'k2')", "F" + tag, "R" + tag, key);
        // This route binds request parameters, not a JSON body; instance i2 is the second contact
        // row.
        JsonNode filled = send(post("/form_base/getFormJsonAndValue").param("formId", key).param("instanceId", "i2"));
        ok(filled);
        // formValue arrives as a JSON string inside the reply, so it is parsed a second time.
        JsonNode value = json.readTree(filled.path("dataTable").path("formValue").asText());
        assertEquals("钱二", value.path("cname").asText());
        assertEquals("cage > 18", filled.path("dataTable").path("columnRules").get(0).path("rule_info").asText());

        // getData is sent with no parameters, and its reply's "a" field is compared with a
        // constant.
        assertEquals("测试", send(post("/form_base/getData")).path("a").asText());
    }

    @Test
    void richTextBlocksAreKept() throws Exception {
        String rich = "rt" + tag;
        // Both saves use one richId. The second replaces the content, so its text is returned and
        // a single fm_rich_text row remains.
        ok(call("/form_base/addFormRichText", map("richId", rich, "formId", "f" + tag, "title", "须知", "content", "<p>一</p>")));
        ok(call("/form_base/addFormRichText", map("richId", rich, "formId", "f" + tag, "title", "须知", "content", "<p>二</p>")));
        JsonNode text = call("/form_base/getFormRichText", map("richId", rich));
        ok(text);
        assertEquals("<p>二</p>", text.path("dataTable").path("content").asText());
        assertEquals(1, jdbc.queryForObject("select count(*) from fm_rich_text where rich_id=?", Integer.class, rich));
    }

    @Test
    void appsAreManaged() throws Exception {
        ok(call("/pc/app/addAppGroup", map("appName", "甲" + tag, "appDescription", "d1", "appGroupId", "g1")));
        ok(call("/pc/app/addAppGroup", map("appName", "乙" + tag, "appHeadpic", "h.png")));
        // queryApp matches on part of the name: both names are one character followed by tag, and
        // searching for tag alone finds the two.
        JsonNode apps = send(post("/pc/app/queryApp").param("appName", tag));
        ok(apps);
        assertEquals(2, apps.path("dataList").size());
        // Whichever app is listed first is updated and then deleted. Its new name still contains
        // tag, so the final count of one reflects the deletion, not the rename.
        String appId = apps.path("dataList").get(0).path("appId").asText();

        ok(call("/pc/app/updateApp", map("appId", appId, "appName", "丙" + tag, "appDescription", "d2")));
        assertEquals("d2", jdbc.queryForObject("select app_description from fm_app where app_id=?", String.class, appId));
        ok(call("/pc/app/delAppGroup", map("appId", appId)));
        assertEquals(1, send(post("/pc/app/queryApp").param("appName", tag)).path("dataList").size());
    }

    @Test
    void formDataIsSaved() throws Exception {
        String key = "s" + tag;
        String table = contactForm(key);
        // the same instance again updates the user's row; keys that are no column are dropped
        ok(call("/formTable/addFormData", map("formId", key, "instanceId", "i1", "cname", "赵一一", "other", "x")));
        // queryForList is used so that a second i1 row for this user would fail the comparison
        // instead of throwing.
        assertEquals(List.of("赵一一"), jdbc.queryForList("select cname from " + table + " where instance_id='i1'", String.class));
        // instanceId is missing here, which the route refuses with its required-parameter text.
        refused(call("/formTable/addFormData", map("formId", key)), "必要参数不能为空");
        // A form id with no fm_table row is refused with a reply rather than failing on a missing
        // table.
        refused(call("/formTable/addFormData", map("formId", "none" + tag, "instanceId", "i1")), "该表不存在");

        // values[ccity] and filters[0].* are bound from request parameters into a map and a list.
        // cage gt 30 matches only i2 (32, not 21), and dataList[0] is the number of updated rows.
        JsonNode one = send(post("/formTable/updateData").param("formId", key).param("formName", table)
                .param("values[ccity]", "广州").param("rel", "and")
                .param("filters[0].filed", "cage").param("filters[0].method", "gt").param("filters[0].value", "30"));
        ok(one);
        assertEquals(1, one.path("dataList").get(0).asInt());
        assertEquals("广州", jdbc.queryForObject("select ccity from " + table + " where instance_id='i2'", String.class));
        // isUpdateAll "true" updates both rows with no filter at all.
        JsonNode all = send(post("/formTable/updateData").param("formId", key).param("formName", table)
                .param("values[ccity]", "深圳").param("isUpdateAll", "true"));
        assertEquals(2, all.path("dataList").get(0).asInt());
        // A formName with a space and a semicolon is refused by its table-name check.
        refused(send(post("/formTable/updateData").param("formId", key).param("formName", table + " t;")
                .param("values[ccity]", "x").param("isUpdateAll", "true")), "表名不合法");

        // another user's save of the same instance is a row of its own, which that user reads back
        ok(send(post("/formTable/addFormData").header("X-User-Id", "o" + tag).contentType(MediaType.APPLICATION_JSON)
                .content(json.writeValueAsString(map("formId", key, "instanceId", "i1", "cname", "孙七")))));
        // crt_user='o'+tag is false for the first user's row and true for the other, so ordering
        // by it puts the original row first.
        assertEquals(List.of("赵一一", "孙七"), jdbc.queryForList("select cname from " + table + " where instance_id='i1' order by crt_user='o" + tag + "'", String.class));
        // With the same header, the reader gets their own row for i1 rather than the first user's.
        JsonNode own = send(post("/form_base/getFormJsonAndValue").header("X-User-Id", "o" + tag).param("formId", key).param("instanceId", "i1"));
        assertEquals("孙七", json.readTree(own.path("dataTable").path("formValue").asText()).path("cname").asText());

        // the ticked values of a checkbox are kept as JSON, when added and when updated
        String boxes = "b" + tag;
        ok(design("createFormTable", boxes, field("checkbox", "k1", "chobby", "爱好")));
        ok(call("/formTable/addFormData", map("formId", boxes, "instanceId", "i1", "chobby", List.of("读书", "跑步"))));
        // The list value is stored as JSON array text in the column.
        assertEquals("[\"读书\",\"跑步\"]", jdbc.queryForObject("select chobby from " + tableOf(boxes), String.class));
        // Saving i1 again replaces the array rather than merging it, and the queryForObject below
        // would throw if a second row had been made.
        ok(call("/formTable/addFormData", map("formId", boxes, "instanceId", "i1", "chobby", List.of("游泳"))));
        assertEquals("[\"游泳\"]", jdbc.queryForObject("select chobby from " + tableOf(boxes), String.class));
    }

    /**
     * Each case sets cname to the name of the method it tests, so later cases see rows renamed by
     * earlier ones. Trace: "in" renames i1 and i3, "range" matches ages 21 and 32 and renames i1
     * and i2, and "like" then finds "ang" in those two. "group_eq" and "all" match only i3's
     * two-part city.
     */
    @Test
    void conditionsOfTheFiltersAreBuilt() throws Exception {
        String key = "c" + tag;
        String table = contactForm(key);
        // A third row whose city is two parts joined by a slash, for the group filters.
        ok(call("/formTable/addFormData", map("formId", key, "instanceId", "i3", "cname", "孙三", "cage", 43, "ccity", "北京/朝阳")));
        Object[][] cases = {
                {"in", List.of("赵一", "孙三"), "cname", 2},
                {"range", List.of("20", "35"), "cage", 2},
                {"like", List.of("ang"), "cname", 2},  // the two rows "range" named
                {"group_eq", List.of("北京", "朝阳"), "ccity", 1},
                {"group_in", List.of("上海", "北京"), "ccity", 2},
                {"all", List.of("北京", "朝阳"), "ccity", 1},
        };
        for (Object[] c : cases) {
            MockHttpServletRequestBuilder req = post("/formTable/updateData").param("formId", key).param("formName", table)
                    .param("values[cname]", "" + c[0]).param("rel", "and")
                    .param("filters[0].filed", (String) c[2]).param("filters[0].method", (String) c[0]);
            // Methods such as in and range take several values, sent as repeated filters[0].value
            // parameters.
            for (Object v : (List<?>) c[1]) req.param("filters[0].value", (String) v);
            JsonNode r = send(req);
            ok(r);
            assertEquals(c[3], r.path("dataList").get(0).asInt(), c[0] + ": " + r);
        }
        // a filter left without values is left out; a single filter needs no rel
        assertEquals(1, send(post("/formTable/updateData").param("formId", key).param("formName", table)
                .param("values[cname]", "孙三").param("rel", "and").param("filters[0].filed", "cage").param("filters[0].method", "eq")
                .param("filters[0].value", "43").param("filters[1].filed", "ccity").param("filters[1].method", "in")).path("dataList").path(0).asInt());
        // With one filter and no rel the condition still applies: only i3 has cage 43.
        assertEquals(1, send(post("/formTable/updateData").param("formId", key).param("formName", table)
                .param("values[cname]", "孙三").param("filters[0].filed", "cage").param("filters[0].method", "eq")
                .param("filters[0].value", "43")).path("dataList").path(0).asInt());
        // a column name that is no plain identifier is refused before any SQL runs
        assertThrows(Exception.class, () -> mvc.perform(post("/formTable/updateData").param("formId", key).param("formName", table)
                .param("values[cname]", "x").param("rel", "and")
                .param("filters[0].filed", "cage or 1=1").param("filters[0].method", "gt").param("filters[0].value", "1")));
        // mvc.perform is called directly because the request ends in an exception rather than a
        // reply. Since no row was renamed to x, the refused filter changed nothing.
        assertEquals(0, jdbc.queryForObject("select count(*) from " + table + " where cname='x'", Integer.class));
    }

    @Test
    void formDataGoesToExcelAndComesBack() throws Exception {
        String key = "x" + tag;
        String table = contactForm(key);
        // The template request needs only the form id and a name; its header comes from the form's
        // saved design.
        byte[] template = mvc.perform(post("/formTable/downloadTemplate").contentType(MediaType.APPLICATION_JSON)
                .content(json.writeValueAsString(map("form_id", key, "form_mean", "联系人")))).andReturn().getResponse().getContentAsByteArray();
        // headRowNumber(0) makes EasyExcel return the header row as data, keyed by column index.
        List<Map<Integer, String>> head = EasyExcel.read(new ByteArrayInputStream(template)).sheet().headRowNumber(0).doReadSync();
        assertEquals(List.of("姓名", "年龄", "城市"), new ArrayList<>(head.get(0).values()));  // no button, no grid

        // The export writes the listed fields of the two contact rows. Read back with EasyExcel's
        // default of one header row, only the data rows remain.
        byte[] export = mvc.perform(post("/formTable/downloadExcel").contentType(MediaType.APPLICATION_JSON)
                .content(json.writeValueAsString(map("formId", key, "formName", table, "formMean", "联系人",
                        "fields", List.of(map("column_name", "cname", "column_mean", "姓名"), map("column_name", "cage", "column_mean", "年龄"),
                                map("column_name", "ccity", "column_mean", "城市"))))))
                .andReturn().getResponse().getContentAsByteArray();
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(export)).sheet().doReadSync();
        assertEquals(2, rows.size());

        // a filled-in sheet: one good row, one whose age is no number, one whose name is too long
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        // Three rows: a valid one, one with a non-numeric age, and one whose name has 101
        // characters, one more than the varchar(100) column holds.
        EasyExcel.write(sheet).head(List.of(List.of("姓名"), List.of("年龄"), List.of("城市"))).sheet("s")
                .doWrite(List.of(List.of("周四", "54", "深圳"), List.of("吴五", "很老", "杭州"), List.of("长".repeat(101), "1", "")));
        // showData takes the workbook and a JSON part naming the form, and answers the rows split
        // into successData and errorData.
        JsonNode shown = send(multipart("/formTable/showData")
                .file(new MockMultipartFile("file", "d.xlsx", "application/octet-stream", sheet.toByteArray()))
                .file(new MockMultipartFile("showDataParam", "", "application/json", ("{\"form_id\":\"" + key + "\"}").getBytes())));
        ok(shown);
        assertEquals(2, shown.path("dataTable").path("errorData").size());
        JsonNode good = shown.path("dataTable").path("successData");
        // The numeric cell comes back as "54.0", keyed by column index "1".
        assertEquals("54.0", good.get(0).path("1").asText());
        // a row without its required name is an error row; an empty age of set length does not stop the sheet
        String strict = "q" + tag;
        ok(design("createFormTable", strict, field("input", "k1", "cname", "姓名", "required", "true"), field("number", "k2", "cage", "年龄", "maxlength", "3")));
        sheet.reset();
        // The rows are one without a name, one without an age and one full row. Only the full row
        // passes, and it is still read after the two that do not.
        EasyExcel.write(sheet).head(List.of(List.of("姓名"), List.of("年龄"))).sheet("s")
                .doWrite(List.of(Arrays.asList(null, "5"), Arrays.asList("王七", null), List.of("李八", "6")));
        JsonNode checked = send(multipart("/formTable/showData")
                .file(new MockMultipartFile("file", "q.xlsx", "application/octet-stream", sheet.toByteArray()))
                .file(new MockMultipartFile("showDataParam", "", "application/json", ("{\"form_id\":\"" + strict + "\"}").getBytes())));
        ok(checked);
        assertEquals("李八", checked.path("dataTable").path("successData").get(0).path("0").asText());
        assertEquals(1, checked.path("dataTable").path("successData").size());

        // a row whose last cells are empty comes without them
        ok(call("/formTable/importData", map("formId", key, "formName", table, "data", List.of(good.get(0), map("0", "郑六", "1", "61")))));
        // The imported "54.0" is stored as the integer 54.
        assertEquals(54, jdbc.queryForObject("select cage from " + table + " where cname='周四'", Integer.class));
        // The second imported row has no key "2", so its city stays null.
        assertEquals(61, jdbc.queryForObject("select cage from " + table + " where cname='郑六' and ccity is null", Integer.class));
        // A formName with a trailing word fails the table-name check; here data is the whole
        // successData array.
        refused(call("/formTable/importData", map("formId", key, "formName", table + " x", "data", good)), "表名不合法");

        // a sheet of another form is refused
        JsonNode wrong = send(multipart("/formTable/showData")
                .file(new MockMultipartFile("file", "t.xlsx", "application/octet-stream", template))
                .file(new MockMultipartFile("showDataParam", "", "application/json", "{\"form_id\":\"none\"}".getBytes())));
        // The template downloaded for form key, uploaded under an id with no form, is refused with
        // the format message.
        refused(wrong, "excel格式错误,请按照下载模板导入");
    }

    /**
     * queryAddress without a code lists at least three top entries, and with a code its entries
     * carry that code as pid. Search results give each match as the comma-joined codes of its path
     * and the dash-joined names of its levels.
     */
    @Test
    void addressAndOccupationPickers() throws Exception {
        JsonNode roots = call("/sysData/queryAddress", map());
        ok(roots);
        assertTrue(roots.path("dataList").size() >= 3, roots.toString());
        JsonNode districts = call("/sysData/queryAddress", map("code", "110100"));
        assertEquals("110100", districts.path("dataList").get(0).path("pid").asText());
        // queryTrade with the same code answers four entries from the trade data.
        JsonNode jobs = call("/sysData/queryTrade", map("code", "110100"));
        ok(jobs);
        assertEquals(4, jobs.path("dataList").size());
        assertEquals(List.of(map("code", "130000,130100,130101", "name", "交通运输业-陆运-出租车司机")),
                json.convertValue(send(post("/sysData/searchTrade").param("searchWord", "司机")), List.class));
        assertEquals(List.of(map("code", "440000,440300,440305", "name", "广东省-深圳市-南山区")),
                json.convertValue(send(post("/sysData/searchAddress").param("searchWord", "南山")), List.class));
    }

    /** A form with a table (two row actions) and two buttons, its page menu and the button menus made for it. */
    String menuForm(String key) throws Exception {
        // Table t1's columns hold two row actions, op_edit and op_del; together with the two
        // buttons these are the four components that get button menus.
        ok(design("createFormTable", key, field("input", "c1", "pno", "保单号"),
                field("table", "t1", "tbl", "明细", "columns", List.of(map("key", "op_edit", "title", "编辑"), map("key", "op_del", "title", "删除"))),
                field("button", "b_submit", null, "提交"), field("button", "b_print", null, "打印")));
        String page = "pg" + tag;
        // The page menu is inserted directly with a url naming the form and menu_seq "0."+page.
        // expandAddMenu is then given the same id, sequence and url.
        jdbc.update("insert into rms_menu (serno, menu_id, up_menu, menu_name, menu_type, menu_url, menu_seq) values (?, ?, '0', '保单', 'MENU', ?, ?)",
                page, page, "/form/view?formId=" + key + "&mode=1", "0." + page);
        ok(call("/expand/expandAddMenu", map("menuId", page, "menuSeq", "0." + page, "menuUrl", "/form/view?formId=" + key + "&mode=1")));
        return page;
    }

    /**
     * Button menus go under the page in menu_order: the table's row actions first, then the
     * buttons. Each is of type BUTTON, with a menu_seq under the page's own.
     */
    @Test
    void buttonMenusAreMadeForAFormPage() throws Exception {
        String page = menuForm("e" + tag);
        List<Map<String, Object>> menus = jdbc.queryForList("select router_name, menu_type, menu_seq, menu_order from rms_menu where up_menu=? order by menu_order", page);
        assertEquals(List.of("op_edit", "op_del", "b_submit", "b_print"), menus.stream().map(m -> m.get("router_name")).toList());
        assertEquals("BUTTON", menus.get(0).get("menu_type"));
        assertTrue(((String) menus.get(3).get("menu_seq")).startsWith("0." + page + "."));

        // a button and a row action removed by republishing get no menu
        ok(design("publishForm", "e" + tag, field("input", "c1", "pno", "保单号"),
                field("table", "t1", "tbl", "明细", "columns", List.of(map("key", "op_edit", "title", "编辑"))), field("button", "b_submit", null, "提交")));
        // The second page id "q"+page is not inserted into rms_menu first, and its url names the
        // form without a mode. Its button menus follow the republished design, so only op_edit and
        // b_submit remain.
        ok(call("/expand/expandAddMenu", map("menuId", "q" + page, "menuSeq", "0.q" + page, "menuUrl", "/form/view?formId=e" + tag)));
        assertEquals(List.of("op_edit", "b_submit"), jdbc.queryForList("select router_name from rms_menu where up_menu=? order by menu_order", String.class, "q" + page));
    }

    /**
     * Rights are put in the cache as an RmsLimitVo under "USER_LIMIT_" plus pkUuid, and
     * getFormJson4Limit is then called with that pkUuid.
     */
    @Test
    void buttonsTheUserMayNotUseAreTrimmed() throws Exception {
        String key = "b" + tag;
        String page = menuForm(key);
        // The grant holds the page menu plus the menus of b_submit and op_edit, looked up by
        // router_name under the page. b_print and op_del are not granted.
        List<Map<String, Object>> granted = new ArrayList<>(List.of(map("data_id", page, "is_half_check", "N")));
        for (String router : List.of("b_submit", "op_edit")) {
            granted.add(map("data_id", jdbc.queryForObject("select menu_id from rms_menu where up_menu=? and router_name=?", String.class, page, router),
                    "is_half_check", "N"));
        }
        RmsLimitVo limit = new RmsLimitVo();
        limit.getResourceLimitMap().put("MENU", granted);
        CacheManager.put("USER_LIMIT_u" + tag, limit);
        try {
            JsonNode form = call("/form_base/getFormJson4Limit", map("formId", key, "pkUuid", "u" + tag));
            ok(form);
            List<String> keys = new ArrayList<>();
            form.path("dataTable").path("content").forEach(c -> keys.add(c.path("key").asText()));
            // b_print is left out, while the field c1 and the table t1 stay.
            assertEquals(List.of("c1", "t1", "b_submit"), keys);
            JsonNode actions = form.path("dataTable").path("content").get(1).path("columns");
            // The ungranted op_del stays in the list but is marked isShow 0, while the granted
            // op_edit gets no isShow field at all. asInt(-1) makes a missing field fail rather
            // than read as 0.
            assertEquals(0, actions.get(1).path("isShow").asInt(-1), actions.toString());
            assertTrue(actions.get(0).path("isShow").isMissingNode(), actions.toString());

            // a user without the form's page, or without menus, gets no fields
            limit.getResourceLimitMap().put("MENU", new ArrayList<>(granted.subList(1, 3)));
            CacheManager.put("USER_LIMIT_u" + tag, limit);
            assertEquals(0, call("/form_base/getFormJson4Limit", map("formId", key, "pkUuid", "u" + tag)).path("dataTable").path("content").size());
            limit.getResourceLimitMap().put("MENU", new ArrayList<>());
            CacheManager.put("USER_LIMIT_u" + tag, limit);
            assertEquals(0, call("/form_base/getFormJson4Limit", map("formId", key, "pkUuid", "u" + tag)).path("dataTable").path("content").size());

            // without rights the whole form is shown
            JsonNode all = call("/form_base/getFormJson4Limit", map("formId", key, "pkUuid", "nobody" + tag));
            assertEquals(4, all.path("dataTable").path("content").size());
        } finally {
            // The entry is removed even when an assertion fails, so these rights do not carry over
            // into other tests.
            CacheManager.remove("USER_LIMIT_u" + tag);
        }
    }
}
