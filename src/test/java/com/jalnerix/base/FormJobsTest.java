/*
 * Drives the form-design HTTP routes end to end through MockMvc and checks both the JSON replies
 * and the rows the routes leave in the database. The routes cover the component library, form
 * collections and templates, published template tables, form data in JSON and Excel, the question
 * bank, papers and their links to templates, interface definitions and transformer data trees.
 * Small helpers post JSON, fetch raw export bytes and upload zips, then read state back with
 * JdbcTemplate, including column types from information_schema. Each test's names carry a
 * per-instance tag, so lookups by name and substring searches see only that test's rows. Export
 * bytes are fed back through the matching upload route to prove the round trip.
 */
package com.jalnerix.base;

import com.jalnerix.JobsTestSupport;
import com.jalnerix.base.utils.obs.ObjectStorageUploadUtil;
import com.alibaba.excel.EasyExcel;
import com.evvivex.cache.CacheManager;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 001_com's form jobs, each through its routes, on MariaDB and Redis. */
@SpringBootTest(classes = PageConfApplication.class)
@AutoConfigureMockMvc
class FormJobsTest extends JobsTestSupport {

    /**
     * Reads state the routes leave behind and sometimes edits or deletes rows directly, so a later
     * route call can be shown to restore or refuse them.
     */
    @Autowired JdbcTemplate jdbc;
    /**
     * Used only to put a background image in object storage, so the template export has a stored
     * file to carry along.
     */
    @Autowired ObjectStorageUploadUtil storage;
    /**
     * Base-36 text of System.nanoTime(), appended to names, codes and ids so this instance's rows
     * cannot clash with other rows; for example, a nanoTime of 36 gives the tag "10".
     */
    final String tag = Long.toString(System.nanoTime(), 36);

    /**
     * Serializes the body with the shared json mapper, posts it as JSON and hands the request to
     * send, which answers the parsed reply.
     */
    JsonNode call(String url, Object body) throws Exception {
        return send(post(url).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)));
    }


    /**
     * Bypasses send and returns the raw response bytes, because export routes answer zip, xlsx or
     * plain JSON files rather than a reply envelope; no status is checked here, so a failed export
     * shows up later in isZip or in the parsing step.
     */
    byte[] download(String url, Object body) throws Exception {
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)))
                .andReturn().getResponse().getContentAsByteArray();
    }

    /**
     * Wraps the bytes as one multipart file in the named part, always named f.zip with type
     * application/zip; the upload routes in this class are called with the part name zipFile.
     */
    JsonNode upload(String url, String part, byte[] data) throws Exception {
        return send(multipart(url).file(new MockMultipartFile(part, "f.zip", "application/zip", data)));
    }


    /**
     * Expects flag "fail" and the given code on the first msg entry; the whole reply is the
     * assertion message, so a mismatch prints what came back. If msg is missing or empty, get(0)
     * yields null and the test stops with an exception instead of an assertion message.
     */
    static void refused(JsonNode reply, String code) {
        assertEquals("fail", reply.path("flag").asText(), reply.toString());
        assertEquals(code, reply.path("msg").get(0).path("code").asText(), reply.toString());
    }


    /**
     * Only proves the bytes open as a zip with at least one entry; an empty or non-zip body makes
     * getNextEntry return null and fails the assertion.
     */
    static void isZip(byte[] data) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(data))) {
            assertNotNull(in.getNextEntry());
        }
    }

    /**
     * Meant for count(*) queries, which always answer exactly one row, so the result unboxes to
     * int without a null.
     */
    int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /**
     * JdbcTemplate's queryForObject throws when no row or more than one row matches, so each
     * lookup by a tagged name also asserts that exactly one such row exists.
     */
    String one(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    /**
     * Maps each column of the table in the current schema to its declared type, for example
     * cust_name to varchar(128); database() keeps same-named tables in other schemas out, and the
     * TreeMap sorts the columns by name.
     */
    Map<String, String> columns(String table) {
        Map<String, String> m = new TreeMap<>();
        jdbc.queryForList("select column_name, column_type from information_schema.columns where table_schema=database() and table_name=?", table)
                .forEach(r -> m.put((String) r.get("column_name"), (String) r.get("column_type")));
        return m;
    }

    /**
     * Creates a collection with H5 rendering through the route and reads its id back by name,
     * which works because the tagged name is unique.
     */
    String collection(String name) throws Exception {
        ok(call("/formCollection/addOrUpdateCollection.do", map("coll_name", name, "render_method", "H5")));
        return one("select coll_id from fm_collection where coll_name=?", name);
    }

    /**
     * Builds one component entry for a form's content list; the extra key/value pairs are merged
     * last, so they can add fields such as rules or attr_length and override any of the four base
     * keys.
     */
    static Map<String, Object> attr(String id, String code, String name, String type, Object... more) {
        Map<String, Object> a = map("attr_id", id, "attr_code", code, "attr_name", name, "component_type", type);
        a.putAll(map(more));
        return a;
    }

    /** Adds a form template to a collection and publishes it with a table of its own; answers the table's name. */
    String publishedTemplate(String id, String coll, Object... content) throws Exception {
        // The template row is created first and only then published under the same id; content is
        // published with no index column.
        ok(call("/formTemplate/initAddOrUpdate.do", map("template_id", id, "template_name", "P" + id, "coll_id", coll,
                "template_belongs", "form", "template_type", "form", "delivery_platform", "app", "use_scene", "s")));
        ok(publish(id, coll, null, content));
        // Answers the stored template_code rather than the code publish sent, because the stored
        // name is derived from it; the publishing test shows it begins with z_c, the tag and an
        // underscore.
        return one("select template_code from fm_template where template_id=?", id);
    }

    /**
     * Publishes with is_create_table Y and template code "c" plus the tag for every template of
     * this instance; the content entries become the json.content list, and because List.of rejects
     * nulls none of them may be null. indexColumn takes an attribute id and may be null.
     */
    JsonNode publish(String id, String coll, String indexColumn, Object... content) throws Exception {
        return call("/formTemplate/createFormTemplate.do", map("template_id", id, "template_name", "P" + id, "coll_id", coll,
                "use_scene", "s", "is_create_table", "Y", "template_code", "c" + tag, "index_column", indexColumn,
                "json", map("theme", "t", "content", List.of(content))));
    }

    @Test
    void componentLibraryIsMaintained() throws Exception {
        // All components in this test share one class name, so queries by class see only these
        // two.
        String cls = "C" + tag;
        // Two components of one class but different categories and types feed the grouped query
        // further down.
        ok(call("/tComponent/addOrUpdateComponent.do", map("component_name", "input", "component_type", "in" + tag,
                "component_class", cls, "component_category", "1", "event_type", "e", "component_scene", "s", "is_level", "0", "component_icon", "i")));
        ok(call("/tComponent/addOrUpdateComponent.do", map("component_name", "select", "component_type", "se" + tag,
                "component_class", cls, "component_category", "2", "event_type", "e", "component_scene", "s", "is_level", "0", "component_icon", "i")));
        // A second component reusing an existing component_type is refused with a message text
        // instead of a code.
        assertEquals("组件类型不能重复", call("/tComponent/addOrUpdateComponent.do", map("component_name", "x",
                "component_type", "in" + tag, "component_class", cls)).path("msg").get(0).path("text").asText());
        JsonNode list = call("/tComponent/queryComponent.do", map("component_class", cls));
        ok(list);
        assertEquals(2, list.path("dataList").size());
        String comp = one("select component_id from component where component_type=?", "in" + tag);
        // Adding a component also adds exactly one fm_attributes_type row for its type.
        assertEquals(1, count("select count(*) from fm_attributes_type where component_type=?", "in" + tag));

        // Three attributes with display orders 1, 2 and 3, so the ids read below are ordered the
        // same way.
        for (int i = 1; i <= 3; i++) {
            ok(call("/tComponent/addOrUpdateAttribute.do", map("component_id", comp, "attribute_code", "a" + i,
                    "attribute_name", "A" + i, "attribute_multi", "[]", "display_order", i, "attribute_desc", "d")));
        }
        // An attribute without a code and name is refused.
        refused(call("/tComponent/addOrUpdateAttribute.do", map("component_id", comp, "display_order", 1, "attribute_desc", "d")), "6010001");
        List<String> ids = jdbc.queryForList("select attribute_id from component_attribute where component_id=? order by display_order", String.class, comp);
        // Swaps the first and third attributes: the one at order 1 moves to order 3, and the next
        // check reads which id now holds order 3.
        ok(call("/tComponent/sortAttribute.do", map("current_id", ids.get(0), "current_order", 1, "result_id", ids.get(2), "result_order", 3)));
        assertEquals(ids.get(0), one("select attribute_id from component_attribute where component_id=? and display_order=3", comp));
        // Looking attributes up by component_type answers rows that carry the owning component's
        // id.
        assertEquals(comp, call("/tComponent/queryAttribute.do", map("component_type", "in" + tag)).path("dataList").path(0).path("component_id").asText());
        // Shows that attribute_desc is optional; this attribute goes to the second component, so
        // the first one's counts stay unchanged.
        ok(call("/tComponent/addOrUpdateAttribute.do", map("component_id", one("select component_id from component where component_type=?", "se" + tag),
                "attribute_code", "b1", "attribute_name", "B1", "attribute_multi", "[]", "display_order", 1)));  // no attribute_desc
        // Deleting the middle attribute leaves 3 - 1 = 2 on the first component.
        ok(call("/tComponent/deleteAttribute.do", map("attribute_id", ids.get(1))));
        assertEquals(2, call("/tComponent/queryAttribute.do", map("component_id", comp)).path("dataList").size());
        // The grouped reply splits components into a basic list and an optionsMap keyed by
        // component type, whose entry lists that type's attributes.
        JsonNode grouped = call("/tComponent/queryComponentAttribute.do", map("component_class", cls));
        ok(grouped);
        assertEquals(1, grouped.path("dataTable").path("components").path("basic").size());
        assertEquals(2, grouped.path("dataTable").path("components").path("optionsMap").path("in" + tag).size());

        // Export, delete the class's component rows directly, then upload: the import must bring
        // both components back.
        byte[] zip = download("/tComponent/export.do", map("component_class", cls));
        isZip(zip);
        jdbc.update("delete from component where component_class=?", cls);
        ok(upload("/tComponent/upload.do", "zipFile", zip));
        assertEquals(2, count("select count(*) from component where component_class=?", cls));
        // Only the two attributes that were active at export are active again; the one deleted
        // earlier is not counted among rows with data_flag '1'.
        assertEquals(2, count("select count(*) from component_attribute where component_id=? and data_flag='1'", comp));

        ok(call("/tComponent/deleteComponent.do", map("component_id", comp)));
        assertEquals(1, call("/tComponent/queryComponent.do", map("component_class", cls)).path("dataList").size());
        // Deleting with no component_id is refused.
        refused(call("/tComponent/deleteComponent.do", map()), "6010002");
    }

    @Test
    void formTemplatesAreDesignedCopiedAndMoved() throws Exception {
        // Each template test gets its own collection so template lists and name checks stay local.
        String coll = collection("M" + tag);
        String id = "t" + tag;
        // One input attribute carrying one check rule whose relate_fk is the attribute's id, so
        // the rule follows the attribute when it is copied.
        String table = publishedTemplate(id, coll, attr("n" + tag, "cust_name", "姓名", "input",
                "rules", List.of(map("rule_name", "r", "rule_info", "cust_name != ''", "status", "1", "rule_used_type", "check",
                        "relate_tab", "fm_template_attributes", "relate_field", "attr_id", "relate_fk", "n" + tag))));
        // A second template may not reuse an existing template name in the collection.
        refused(call("/formTemplate/initAddOrUpdate.do", map("template_id", "x" + tag, "template_name", "P" + id, "coll_id", coll,
                "template_belongs", "form", "delivery_platform", "app")), "6020005");
        JsonNode list = call("/formTemplate/queryTemplateList.do", map("coll_id", coll, "template_belongs", "form"));
        ok(list);
        assertEquals(table, list.path("dataTable").path("templateList").get(0).path("template_code").asText());
        // The form JSON comes back as a string under the key fromJson, so a substring check finds
        // the attribute code.
        assertTrue(call("/formTemplate/getFormJson.do", map("template_id", id)).path("dataTable").path("fromJson").asText().contains("cust_name"));
        assertEquals(1, call("/formTemplate/getFormJsonAndRule.do", map("template_id", id)).path("dataTable").path("attrRules").size());
        // Stores one data row under a known instance_id so the next call can read the form back
        // with its value.
        ok(call("/formData/addOrUpdateFormData.do", map("templateId", id, "data", List.of(map("instance_id", "i" + tag, "cust_name", "张三")))));
        JsonNode value = call("/formTemplate/getFormJsonAndValue.do", map("template_id", id, "instance_id", "i" + tag));
        ok(value);
        assertTrue(value.path("dataTable").path("formValue").asText().contains("张三"));
        // getOldAttrList must succeed with an empty request body.
        ok(call("/formTemplate/getOldAttrList.do", map()));

        // a template in use is neither changed nor deleted
        ok(call("/formTemplate/updateState.do", map("template_id", id, "state", "ON")));
        refused(publish(id, coll, null, attr("n" + tag, "cust_name", "姓名", "input")), "6020004");
        refused(call("/formTemplate/deleteFormTemplate.do", map("idList", List.of(map("template_id", id)))), "6020004");
        ok(call("/formTemplate/updateState.do", map("template_id", id, "state", "OFF")));

        // Copying under an unused name succeeds; repeating it with the same name is refused like a
        // duplicate template.
        ok(call("/formTemplate/copyFormTemplate.do", map("template_id", id, "template_name", "copy" + tag, "coll_id", coll)));
        refused(call("/formTemplate/copyFormTemplate.do", map("template_id", id, "template_name", "copy" + tag, "coll_id", coll)), "6020005");
        String copy = one("select template_id from fm_template where template_name=?", "copy" + tag);
        String copyTable = one("select template_code from fm_template where template_id=?", copy);
        // The copy gets its own table with the same column rather than sharing the original's
        // table.
        assertNotEquals(table, copyTable);
        assertTrue(columns(copyTable).containsKey("cust_name"));
        // Exactly one attribute row must exist for the copy, or one() throws.
        String copiedAttr = one("select attr_id from fm_template_attributes where template_id=?", copy);
        // Copies rules from the original attribute id to the copied one; afterwards two rules
        // point at the copied attribute.
        ok(call("/formTemplate/copyAttrRule.do", map("attr_ids", List.of(map("old_attr_id", "n" + tag, "new_attr_id", copiedAttr)))));
        assertEquals(2, count("select count(*) from dsn_rules where relate_fk=?", copiedAttr));

        // a background path quoted in parentheses goes out with the template
        String bg = "staticData/smp/page/" + tag + "/bg.png";
        storage.putObject(bg, "bg".getBytes(StandardCharsets.UTF_8), null);
        jdbc.update("update fm_template set bg_img=? where template_id=?", "'(" + bg + ")'", id);
        byte[] zip = download("/formTemplate/export.do", map("template_ids", id));
        isZip(zip);
        // The zip is read as ISO-8859-1 so every byte maps to one character; entry names sit
        // uncompressed in zip headers, so the packed file shows up under /fileList/ plus its path.
        assertTrue(new String(zip, StandardCharsets.ISO_8859_1).contains("/fileList/" + bg));
        // Renames the template after export, so the upload below is seen to overwrite the template
        // with the exported name.
        ok(call("/formTemplate/initAddOrUpdate.do", map("template_id", id, "template_name", "renamed" + tag, "coll_id", coll,
                "template_belongs", "form", "delivery_platform", "app")));
        ok(upload("/formTemplate/upload.do", "zipFile", zip));
        assertEquals("P" + id, one("select template_name from fm_template where template_id=?", id));

        // Deleting a template also removes its attribute rows.
        ok(call("/formTemplate/deleteFormTemplate.do", map("idList", List.of(map("template_id", copy, "coll_id", coll)))));
        assertEquals(0, count("select count(*) from fm_template_attributes where template_id=?", copy));
    }

    @Test
    void publishingCreatesTheTableAndALaterChangeAltersIt() throws Exception {
        // The table name, column types and attribute rows are all checked against this one
        // published template.
        String coll = collection("A" + tag);
        String id = "a" + tag;
        // The grid component holds a nested textarea in columns[0].list; the nested attribute gets
        // a column while the grid itself does not.
        String table = publishedTemplate(id, coll, attr("n" + tag, "cust_name", "姓名", "input"),
                attr("g" + tag, "grid1", "栅格", "grid", "columns", List.of(map("list", List.of(attr("m" + tag, "cust_note", "备注", "textarea"))))));
        // The table name is built from the sent template code "c" plus the tag, with z_ in front
        // and an underscore after.
        assertTrue(table.startsWith("z_c" + tag + "_"), table);
        Map<String, String> cols = columns(table);
        // Default column sizes: input gives varchar(128) and textarea gives varchar(1024).
        assertEquals("varchar(128)", cols.get("cust_name"));
        assertEquals("varchar(1024)", cols.get("cust_note"));
        assertFalse(cols.containsKey("grid1"));
        // Two attributes, the input and the nested textarea, are marked is_column Y; the grid is
        // not.
        assertEquals(2, count("select count(*) from fm_template_attributes where template_id=? and is_column='Y'", id));

        // with rows in the table, a change alters it in place: resize, rename, add, index
        ok(call("/formData/importData.do", map("templateId", id, "data", List.of(map("cust_name", "a", "cust_note", "b")))));
        // Attribute n keeps its code with length 64 (resize), attribute m keeps its id but changes
        // code (rename), attribute p is new (add), and p's id is passed as the index column.
        ok(publish(id, coll, "p" + tag, attr("n" + tag, "cust_name", "姓名", "input", "attr_length", 64),
                attr("m" + tag, "cust_memo", "备注", "textarea"), attr("p" + tag, "cust_phone", "电话", "input")));
        cols = columns(table);
        assertEquals("varchar(64)", cols.get("cust_name"));
        assertEquals("varchar(1024)", cols.get("cust_memo"));
        assertEquals("varchar(128)", cols.get("cust_phone"));
        assertFalse(cols.containsKey("cust_note"));
        // The table has exactly one row, and its old note value is now read from cust_memo, so the
        // column was renamed in place and not dropped and re-added.
        assertEquals("b", one("select cust_memo from " + table));
        // The index column was given by attribute id but the index lands on that attribute's
        // column, cust_phone.
        assertEquals(1, count("select count(*) from information_schema.statistics where table_schema=database() and table_name=? and column_name='cust_phone'", table));
        // the same content again is not applied twice
        assertEquals("6020002", publish(id, coll, "p" + tag, attr("n" + tag, "cust_name", "姓名", "input", "attr_length", 64),
                attr("m" + tag, "cust_memo", "备注", "textarea"), attr("p" + tag, "cust_phone", "电话", "input")).path("msg").get(0).path("code").asText());
        // two components with one field code are refused, not saved with the second left out
        JsonNode twice = publish(id, coll, "p" + tag, attr("n" + tag, "cust_name", "姓名", "input"), attr("q" + tag, "cust_name", "重名", "input"));
        assertEquals("fail", twice.path("flag").asText(), twice.toString());
        // After the refusal no attribute row exists for the second id.
        assertEquals(0, count("select count(*) from fm_template_attributes where template_id=? and attr_id=?", id, "q" + tag));
    }

    @Test
    void formCollectionsAreMaintained() throws Exception {
        // The second collection stays empty so it can be deleted and then restored by the import.
        String coll = collection("F" + tag);
        String empty = collection("G" + tag);
        // A duplicate collection name is refused.
        refused(call("/formCollection/addOrUpdateCollection.do", map("coll_name", "G" + tag, "render_method", "H5")), "6030005");
        // Leaving out render_method is refused with a message text.
        assertEquals("[前端渲染方式]不能为空！", call("/formCollection/addOrUpdateCollection.do", map("coll_name", "x" + tag))
                .path("msg").get(0).path("text").asText());
        // The name filter matches by substring, so the tag alone finds both collections of this
        // test.
        JsonNode list = call("/formCollection/queryCollectionList.do", map("coll_name", tag, "app_id", "0"));
        ok(list);
        assertEquals(2, list.path("dataTable").path("collectionList").size());
        ok(call("/formCollection/queryAllCollectionList.do", map()));
        publishedTemplate("f" + tag, coll, attr("n" + tag, "cust_name", "姓名", "input"));
        // A collection that holds a template cannot be deleted.
        refused(call("/formCollection/deleteCollection.do", map("coll_ids", coll)), "6020003");

        // Both collection ids go into one export as a comma-separated list.
        byte[] zip = download("/formCollection/export.do", map("coll_ids", coll + "," + empty));
        isZip(zip);
        // After the export the collection is renamed, its templates are removed directly and the
        // empty collection is deleted, so the upload must undo all three.
        ok(call("/formCollection/addOrUpdateCollection.do", map("coll_id", coll, "coll_name", "H" + tag, "render_method", "PC")));
        jdbc.update("delete from fm_template where coll_id=?", coll);
        ok(call("/formCollection/deleteCollection.do", map("coll_ids", empty)));
        ok(upload("/formCollection/upload.do", "zipFile", zip));
        assertEquals("F" + tag, one("select coll_name from fm_collection where coll_id=?", coll));
        // deleteCollection marks a collection with data_flag 0 (checked at the end of this test);
        // the import sets the empty one back to 1.
        assertEquals("1", one("select data_flag from fm_collection where coll_id=?", empty));
        assertEquals(1, count("select count(*) from fm_template where coll_id=?", coll));

        // With its templates gone, the same collection can now be deleted, and it stays in the
        // table with data_flag 0.
        jdbc.update("delete from fm_template where coll_id=?", coll);
        ok(call("/formCollection/deleteCollection.do", map("coll_ids", coll)));
        assertEquals("0", one("select data_flag from fm_collection where coll_id=?", coll));
        // Deleting with no ids is refused.
        refused(call("/formCollection/deleteCollection.do", map()), "6030006");
    }

    @Test
    void formDataGoesInAndOut() throws Exception {
        String id = "d" + tag;
        // A table with a name column and a number column; ages travel as strings.
        String table = publishedTemplate(id, collection("D" + tag), attr("n" + tag, "cust_name", "姓名", "input"),
                attr("a" + tag, "cust_age", "年龄", "number"));
        // Two rows, where i2 has no age, so only i1 can match the age filter below.
        ok(call("/formData/addOrUpdateFormData.do", map("templateId", id, "data", List.of(
                map("instance_id", "i1", "cust_name", "张三", "cust_age", "30"), map("instance_id", "i2", "cust_name", "李四")))));
        // Sending an existing instance_id updates that row instead of adding a third one.
        ok(call("/formData/addOrUpdateFormData.do", map("templateId", id, "data", List.of(map("instance_id", "i1", "cust_name", "张三丰")))));
        assertEquals("张三丰", one("select cust_name from " + table + " where instance_id='i1'"));
        // A row without instance_id is refused on this route.
        refused(call("/formData/addOrUpdateFormData.do", map("templateId", id, "data", List.of(map("cust_name", "x")))), "6050002");
        // Importing into an unknown template is refused with the same code.
        refused(call("/formData/importData.do", map("templateId", "none" + tag, "data", List.of())), "6050002");

        // Downloads Excel with both filters joined by "and" (age equals 30, name contains a
        // substring of the updated name), so only i1 passes; headRowNumber(0) reads the heading as
        // the first data row.
        List<Map<Integer, String>> sheet = EasyExcel.read(new ByteArrayInputStream(download("/formData/downloadExcel.do", map("templateName", "x",
                "templateCode", table, "rel", "and", "fields", List.of(map("attrCode", "cust_name", "attrName", "姓名")),
                "filters", List.of(map("attrCode", "cust_age", "method", "eq", "value", List.of("30")),
                        map("attrCode", "cust_name", "method", "like", "value", List.of("三丰"))))))).headRowNumber(0).sheet().doReadSync();
        assertEquals(List.of("姓名", "张三丰"), List.of(sheet.get(0).get(0), sheet.get(1).get(0)));
        // Re-imports a full, unfiltered export of both rows, which adds them as new rows: 2 + 2 =
        // 4 rows, two of which carry i1's updated name.
        ok(send(multipart("/formData/uploadExcel.do").file(new MockMultipartFile("file", "d.xlsx", "application/octet-stream",
                download("/formData/downloadExcel.do", map("templateName", "x", "templateCode", table,
                        "fields", List.of(map("attrCode", "cust_name", "attrName", "姓名"), map("attrCode", "cust_age", "attrName", "年龄"))))))
                .param("templateId", id)));
        assertEquals(4, count("select count(*) from " + table));
        assertEquals(2, count("select count(*) from " + table + " where cust_name='张三丰'"));
        // a value sent as null empties its column
        ok(call("/formData/addOrUpdateFormData.do", map("templateId", id, "data", List.of(map("instance_id", "i1", "cust_age", null)))));
        assertNull(one("select cust_age from " + table + " where instance_id='i1'"));
    }

    @Test
    void formDataImportMapsExcelHeadsToColumns() throws Exception {
        String id = "h" + tag;
        // The name is marked required, the age defaults to 18 and the note is free, so one upload
        // exercises the default and the later ones the required check.
        String table = publishedTemplate(id, collection("E" + tag), attr("n" + tag, "cust_name", "姓名", "input", "not_null", "true"),
                attr("a" + tag, "cust_age", "年龄", "number", "def_value", "18"), attr("m" + tag, "cust_note", "备注", "textarea"));
        // the blank Excel template is headed by the attribute names
        List<Map<Integer, String>> heads = EasyExcel.read(new ByteArrayInputStream(download("/formData/downloadTemplate.do",
                map("templateId", id)))).headRowNumber(0).sheet().doReadSync();
        assertEquals(Set.of("姓名", "年龄", "备注"), new HashSet<>(heads.get(0).values()));

        // a head is matched to its column by attribute name or by column name; an unknown head is left out
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        // Heads given by attribute name, by column code and one unknown head; Arrays.asList is
        // used because the second row holds a null, which List.of rejects.
        EasyExcel.write(xlsx).head(List.of(List.of("姓名"), List.of("cust_note"), List.of("其他"))).sheet("s")
                .doWrite(List.of(List.of("王五", "备注一", "x"), Arrays.asList("赵六", null, "y")));
        ok(send(multipart("/formData/uploadExcel.do").file(new MockMultipartFile("file", "h.xlsx", "application/octet-stream", xlsx.toByteArray()))
                .param("templateId", id)));
        // queryForList keeps the select order of columns in each row map, so values() lines up
        // with name, age, note, data_flag.
        List<Map<String, Object>> rows = jdbc.queryForList("select cust_name, cust_age, cust_note, data_flag from " + table + " order by cust_name");
        assertEquals(2, rows.size());
        // The first row got the default age 18 because no column carried an age, and data_flag 1.
        assertEquals(Arrays.asList("王五", "18", "备注一", "1"), new ArrayList<>(rows.get(0).values()));
        assertNull(rows.get(1).get("cust_note"));

        // a row without its required name is refused on each route and nothing is stored
        xlsx.reset();
        EasyExcel.write(xlsx).head(List.of(List.of("姓名"), List.of("备注"))).sheet("s").doWrite(List.of(Arrays.asList(null, "n")));
        refused(send(multipart("/formData/uploadExcel.do").file(new MockMultipartFile("file", "h.xlsx", "application/octet-stream", xlsx.toByteArray()))
                .param("templateId", id)), "6050003");
        // An empty name is refused on the JSON import route as well.
        refused(call("/formData/importData.do", map("templateId", id, "data", List.of(map("cust_name", "", "cust_note", "n")))), "6050003");
        // A name of a single space counts as blank and is refused too.
        refused(call("/formData/addOrUpdateFormData.do", map("templateId", id, "data", List.of(map("instance_id", "r" + tag, "cust_name", " ")))), "6050003");
        // Gives an existing row a known instance_id directly, so an update that blanks the
        // required name can be tried on it.
        jdbc.update("update " + table + " set instance_id='u1' where cust_name='王五'");
        refused(call("/formData/addOrUpdateFormData.do", map("templateId", id, "data", List.of(map("instance_id", "u1", "cust_name", "")))), "6050003");
        assertEquals("王五", one("select cust_name from " + table + " where instance_id='u1'"));
        // Still two rows: none of the refused calls stored anything.
        assertEquals(2, count("select count(*) from " + table));
        // An import row may be keyed by the attribute name instead of the column code; the age
        // given that way lands in cust_age.
        ok(call("/formData/importData.do", map("templateId", id, "data", List.of(map("年龄", "40", "cust_name", "孙七")))));
        assertEquals("40", one("select cust_age from " + table + " where cust_name='孙七'"));
    }

    /** `n` top-level questions of class "1" in the question bank; answers their uuids in order. */
    List<String> questions(String type, int n) throws Exception {
        // Each question is top level (up_question_id "0"), class 1 and belongs to inform, with one
        // option; its full text also carries the tag so full-text searches find it.
        for (int i = 0; i < n; i++) {
            ok(call("/qsnQuestions/editQsn.do", map("qsnQuestions", map("qsn_title", "Q" + i + tag, "qsn_type", type, "qsn_class", "1",
                    "up_question_id", "0", "qsn_belong", "inform"), "qsnCoreQuestions", map("full_text", "F" + i + tag),
                    "qsnQuestionOptionsInfos", List.of(map("qsnQuestionOption", map("option_name", "是", "option_value", "Y"))))));
        }
        // Finds the new questions by title pattern Q, anything, then the tag, and orders them by
        // display_order, which depends on new questions getting rising orders; other titles in
        // these tests start with other letters, so they do not match.
        return jdbc.queryForList("select qsn_uuid from qsn_questions where qsn_title like ? order by display_order", String.class, "Q%" + tag);
    }

    String paper(String name) throws Exception {
        // The default collection id is only the string "c" plus the tag; no collection is created
        // for it.
        return paper(name, "c" + tag);
    }

    String paper(String name, String coll) throws Exception {
        JsonNode r = call("/questionnaire/addOrUpdateQuestionnaire.do", map("paper_no", "N" + name, "paper_name", name,
                "paper_type", "inform", "coll_id", coll, "delivery_platform", "app"));
        ok(r);
        // The new paper's uuid is taken from the reply, not from the database.
        return r.path("dataTable").path("paper_uuid").asText();
    }

    @Test
    void questionBankAndPaperQuestionsAreMaintained() throws Exception {
        List<String> q = questions("radio", 3);
        assertEquals(3, q.size());
        JsonNode list = call("/qsnQuestions/queryQsnList.do", map("full_text", tag, "qsn_class", "1"));
        ok(list);
        // Each full text holds the tag, so the full-text filter finds exactly the three questions.
        assertEquals(3, list.path("dataList").size());
        JsonNode question = call("/qsnQuestions/queryQsn.do", map("qsn_id", q.get(0)));
        assertEquals(1, question.path("dataTable").path("qsnQuestionOptionsInfos").size());
        // A parentTitle question with no options, under which a child question is added next.
        ok(call("/qsnQuestions/editQsn.do", map("qsnQuestions", map("qsn_title", "P" + tag, "qsn_type", "parentTitle", "qsn_class", "1",
                "up_question_id", "0", "qsn_belong", "inform"), "qsnCoreQuestions", map("full_text", "P" + tag))));
        String parent = one("select qsn_uuid from qsn_questions where qsn_title=?", "P" + tag);
        ok(call("/qsnQuestions/editQsn.do", map("qsnQuestions", map("qsn_title", "C" + tag, "qsn_type", "radio", "qsn_class", "1",
                "up_question_id", parent, "qsn_belong", "inform"), "qsnCoreQuestions", map("full_text", "C" + tag))));
        String child = one("select qsn_uuid from qsn_questions where qsn_title=?", "C" + tag);
        // A child's question_seq is the parent uuid, a dot, its own uuid and a trailing dot.
        assertEquals(parent + "." + child + ".", one("select question_seq from qsn_questions where qsn_uuid=?", child));
        assertEquals(1, call("/qsnQuestions/queryUpQuestionList.do", map("qsn_class", "1", "qsn_belong", "inform", "qsn_title", "P" + tag))
                .path("dataList").size());

        String paper = paper("Q" + tag);
        // Two plain links, then the parent linked together with its child; a call without qsnList
        // is refused.
        ok(call("/qsnTitleRelation/addQsnTitleRelation.do", map("paper_uuid", paper, "qsnList", List.of(map("qsn_uuid", q.get(0)), map("qsn_uuid", q.get(1))))));
        ok(call("/qsnTitleRelation/addQsnTitleRelation.do", map("paper_uuid", paper, "qsnList", List.of(map("qsn_uuid", parent, "child_uuid", child)))));
        refused(call("/qsnTitleRelation/addQsnTitleRelation.do", map("paper_uuid", paper)), "0000000");
        JsonNode linked = call("/qsnTitleRelation/queryList.do", map("paper_uuid", paper, "is_all_flag", "Y")).path("dataTable").path("queryList");
        assertEquals(3, linked.size());
        // The third link is the parent's, and its childList holds the one child.
        assertEquals(1, linked.get(2).path("childList").size());
        // Relinking the parent without child_uuid keeps the stored child instead of clearing it.
        ok(call("/qsnTitleRelation/addQsnTitleRelation.do", map("paper_uuid", paper, "qsnList", List.of(map("qsn_uuid", parent)))));
        assertEquals(child, one("select child_uuid from qsn_title_relation where qsn_uuid=?", parent));
        // rows 50 lets one page hold every tagged question; the first three entries are the three
        // bank questions, and only the two linked ones are marked Y.
        JsonNode all = call("/qsnTitleRelation/queryAllQsn.do", map("paper_uuid", paper, "qsn_class", "1", "qsn_title", tag, "rows", 50));
        ok(all);
        assertEquals(List.of("Y", "Y", "N"), List.of(all.path("dataList").get(0).path("is_select").asText(),
                all.path("dataList").get(1).path("is_select").asText(), all.path("dataList").get(2).path("is_select").asText()));

        // a question a paper uses is kept; others go with their options
        assertEquals("fail", call("/qsnQuestions/delQsn.do", map("del_qsn", q.get(0))).path("flag").asText());
        ok(call("/qsnQuestions/delQsn.do", map("del_qsn", q.get(2))));
        assertEquals(0, count("select count(*) from qsn_question_options where relate_fk=?", q.get(2)));
        // Removing with operate_flag update keeps the parent's link and sets child_uuid to an
        // empty string, not null.
        ok(call("/qsnTitleRelation/removeQsnTitleRelation.do", map("relation_uuid", linked.get(2).path("relation_uuid").asText(), "operate_flag", "update")));
        assertEquals("", one("select child_uuid from qsn_title_relation where qsn_uuid=?", parent));
        // Removing with operate_flag del drops q0's link, after which q0 can be deleted.
        ok(call("/qsnTitleRelation/removeQsnTitleRelation.do", map("relation_uuid", linked.get(0).path("relation_uuid").asText(), "operate_flag", "del")));
        ok(call("/qsnQuestions/delQsn.do", map("del_qsn", q.get(0))));
        // Removing without a relation_uuid is refused.
        refused(call("/qsnTitleRelation/removeQsnTitleRelation.do", map("operate_flag", "del")), "0000000");

        // a question's own rules go with it
        ok(call("/qsnQuestions/editQsn.do", map("qsnQuestions", map("qsn_title", "R" + tag, "qsn_type", "radio", "qsn_class", "1",
                "up_question_id", "0", "qsn_belong", "inform"), "qsnCoreQuestions", map("full_text", "R" + tag), "ruleInfos", List.of(map("rule_info", "r", "rule_type", "C")))));
        String ruled = one("select qsn_uuid from qsn_questions where qsn_title=?", "R" + tag);
        assertEquals(1, count("select count(*) from dsn_rules where relate_tab='qsn_questions' and relate_fk=?", ruled));
        assertEquals("r", call("/qsnQuestions/queryQsn.do", map("qsn_id", ruled)).path("dataTable").path("ruleInfos").path(0).path("rule_info").asText());
        // Deleting the question removes that rule row.
        ok(call("/qsnQuestions/delQsn.do", map("del_qsn", ruled)));
        assertEquals(0, count("select count(*) from dsn_rules where relate_tab='qsn_questions' and relate_fk=?", ruled));
    }

    @Test
    void questionsKeepTheirSortOrder() throws Exception {
        List<String> q = questions("radio", 3);
        // Three new questions get consecutive orders; for example, if the first gets 7, the others
        // get 8 and 9.
        List<Integer> orders = jdbc.queryForList("select display_order from qsn_questions where qsn_uuid in (?,?,?) order by display_order", Integer.class, q.toArray());
        assertEquals(List.of(orders.get(0) + 1, orders.get(0) + 2), orders.subList(1, 3));
        // Swaps q0 and q2: with orders 7, 8 and 9, q0 ends at 9 and q2 at 7.
        ok(call("/qsnQuestions/sortQsn.do", map("qsn_uuid", q.get(0), "display_order", orders.get(0), "qsn_class", "1",
                "new_qsn_uuid", q.get(2), "new_display_order", orders.get(2), "new_qsn_class", "1")));
        assertEquals(orders.get(2), jdbc.queryForObject("select display_order from qsn_questions where qsn_uuid=?", Integer.class, q.get(0)));
        assertEquals(orders.get(0), jdbc.queryForObject("select display_order from qsn_questions where qsn_uuid=?", Integer.class, q.get(2)));
        // Sorting across different question classes is refused.
        refused(call("/qsnQuestions/sortQsn.do", map("qsn_uuid", q.get(0), "qsn_class", "1", "new_qsn_uuid", q.get(2), "new_qsn_class", "2")), "4010002");

        // within a paper: new links follow the highest order, a relinked question keeps its place, two links swap
        String paper = paper("S" + tag);
        ok(call("/qsnTitleRelation/addQsnTitleRelation.do", map("paper_uuid", paper, "qsnList", List.of(map("qsn_uuid", q.get(0)), map("qsn_uuid", q.get(1))))));
        // The second call repeats q1, which keeps its place, and appends q2 after the highest
        // order, giving orders 0, 1 and 2 without a duplicate.
        ok(call("/qsnTitleRelation/addQsnTitleRelation.do", map("paper_uuid", paper, "qsnList", List.of(map("qsn_uuid", q.get(1)), map("qsn_uuid", q.get(2))))));
        List<Map<String, Object>> rel = jdbc.queryForList("select relation_uuid, qsn_uuid, display_order from qsn_title_relation where paper_uuid=? order by display_order", paper);
        assertEquals(List.of(q.get(0), q.get(1), q.get(2)), List.of(rel.get(0).get("qsn_uuid"), rel.get(1).get("qsn_uuid"), rel.get(2).get("qsn_uuid")));
        assertEquals(List.of(0, 1, 2), List.of(rel.get(0).get("display_order"), rel.get(1).get("display_order"), rel.get(2).get("display_order")));
        // Swapping the links at orders 0 and 2 puts q2 first.
        ok(call("/qsnTitleRelation/sortQsnTitleRelation.do", map("relation_uuid", rel.get(0).get("relation_uuid"), "display_order", 0, "qsn_class", "1",
                "new_relation_uuid", rel.get(2).get("relation_uuid"), "new_display_order", 2, "new_qsn_class", "1")));
        assertEquals(q.get(2), one("select qsn_uuid from qsn_title_relation where paper_uuid=? and display_order=0", paper));
        // A sort across classes is refused for links too.
        refused(call("/qsnTitleRelation/sortQsnTitleRelation.do", map("qsn_class", "1", "new_qsn_class", "3")), "4010002");
    }

    @Test
    void papersAreMaintainedAndMoved() throws Exception {
        // Both papers use the default collection string, so the name search below finds the two of
        // them.
        String paper = paper("A" + tag);
        paper("B" + tag);
        // A paper with only a name is refused.
        refused(call("/questionnaire/addOrUpdateQuestionnaire.do", map("paper_name", "x")), "6040001");
        assertEquals(2, call("/questionnaire/queryPaperByPaperName.do", map("paper_name", tag, "paper_type", "inform", "coll_id", "c" + tag))
                .path("dataList").size());
        assertEquals(2, call("/paper/queryPaper.do", map("paper_name", tag, "all_flag", "Y")).path("dataList").size());
        // A new paper starts with the status value islnactive, the same value used below to switch
        // it off again.
        assertEquals("islnactive", call("/questionnaire/queryQuestionnaire.do", map("paper_uuid", paper)).path("dataTable").path("qsnPaper").path("status").asText());

        List<String> q = questions("radio", 1);
        ok(call("/qsnTitleRelation/addQsnTitleRelation.do", map("paper_uuid", paper, "qsnList", List.of(map("qsn_uuid", q.get(0))))));
        // The paper is exported while it still has its question link, so the zip holds the paper
        // as it was.
        byte[] zip = download("/paper/export.do", map("paper_uuid", paper));
        isZip(zip);

        // An active paper is refused deletion with a message text, and a status call without a
        // status is refused.
        ok(call("/questionnaire/setPaperStatus.do", map("paper_uuid", paper, "status", "isActive")));
        assertEquals("已经启用的问卷，不能进行删除操作！", call("/paper/deletePaper.do", map("paper_list", List.of(map("paper_uuid", paper))))
                .path("msg").get(0).path("text").asText());
        refused(call("/questionnaire/setPaperStatus.do", map("paper_uuid", paper)), "6040001");
        ok(call("/questionnaire/setPaperStatus.do", map("paper_uuid", paper, "status", "islnactive")));
        // Deleting the inactive paper removes its question links; deleting it a second time still
        // succeeds.
        ok(call("/paper/deletePaper.do", map("paper_list", List.of(map("paper_uuid", paper)))));
        assertEquals(0, count("select count(*) from qsn_title_relation where paper_uuid=?", paper));
        ok(call("/paper/deletePaper.do", map("paper_list", List.of(map("paper_uuid", paper)))));

        // The upload brings the paper back under its uuid and name and records one PAPER/IMP sync
        // task named after it.
        ok(upload("/paper/upload.do", "zipFile", zip));
        assertEquals("A" + tag, one("select paper_name from qsn_paper where paper_uuid=?", paper));
        assertEquals(1, count("select count(*) from sip_product_sync_task where func_module='PAPER' and task_type='IMP' and task_name=?", "A" + tag));
        // An empty upload is refused.
        refused(upload("/paper/upload.do", "zipFile", new byte[0]), "6030004");
    }

    @Test
    void paperCacheHoldsItsQuestionsInOrder() throws Exception {
        List<String> q = questions("radio", 3);
        String paper = paper("K" + tag);
        // Questions are linked in the order q2, q0, q1, unlike the order they were created in.
        ok(call("/qsnTitleRelation/addQsnTitleRelation.do", map("paper_uuid", paper, "qsnList",
                List.of(map("qsn_uuid", q.get(2)), map("qsn_uuid", q.get(0)), map("qsn_uuid", q.get(1))))));
        // Building the cache stores the paper as a JSON string under InformData: plus the paper
        // uuid.
        ok(call("/paper/queryPaperCache.do", map("paper_uuid", paper)));
        JsonNode cached = json.readTree((String) CacheManager.get("InformData:" + paper));
        assertEquals(paper, cached.path("qsnPaper").path("paper_uuid").asText());
        List<String> order = new ArrayList<>();
        cached.path("questionInfoList").forEach(i -> order.add(i.path("qsnQuestions").path("qsn_uuid").asText()));
        // The cached questions follow the link order, not the order of creation.
        assertEquals(List.of(q.get(2), q.get(0), q.get(1)), order);

        // Removing the cache deletes the key; a cache query without paper_uuid is refused.
        ok(call("/paper/cachePaperRemove.do", map("paper_uuid", paper)));
        assertNull(CacheManager.get("InformData:" + paper));
        refused(call("/paper/queryPaperCache.do", map()), "9999999");
        // A paper with no linked questions answers a message text instead of being cached.
        assertEquals("此告知未关联题目，请检查", call("/paper/queryPaperCache.do", map("paper_uuid", paper("E" + tag)))
                .path("msg").get(0).path("text").asText());
    }

    @Test
    void papersAreLinkedToFormTemplates() throws Exception {
        String type = "r" + tag;
        // A component of class inform whose type is unique to this test; the questions created
        // next use that type as their qsn_type.
        ok(call("/tComponent/addOrUpdateComponent.do", map("component_name", "radio", "component_type", type, "component_class", "inform",
                "component_category", "1", "component_json", "{\"type\":\"radio\"}")));
        List<String> q = questions(type, 2);
        String coll = collection("L" + tag);
        String paper = paper("L" + tag, coll);
        ok(call("/qsnTitleRelation/addQsnTitleRelation.do", map("paper_uuid", paper, "qsnList", List.of(map("qsn_uuid", q.get(0)), map("qsn_uuid", q.get(1))))));

        // The first call answers a template id for the paper and scene, and the repeat answers the
        // same id instead of a second template.
        JsonNode rel = call("/paperTemplate/queryTemplateIdByPaperUuid.do", map("paper_uuid", paper, "use_scene", "app"));
        ok(rel);
        String template = rel.path("dataTable").path("template_id").asText();
        assertEquals(template, call("/paperTemplate/queryTemplateIdByPaperUuid.do", map("paper_uuid", paper, "use_scene", "app"))
                .path("dataTable").path("template_id").asText());
        // Without use_scene the lookup is refused.
        refused(call("/paperTemplate/queryTemplateIdByPaperUuid.do", map("paper_uuid", paper)), "6040001");

        // the paper's questions make the template's form; saving it publishes the template's table
        JsonNode form = json.readTree(call("/formTemplate/getFormJson.do", map("template_id", template)).path("dataTable").path("fromJson").asText());
        assertEquals(2, form.path("content").size());
        assertEquals(q.get(0), form.path("content").get(0).path("qsn_uuid").asText());
        // Saving the parsed form back with is_create_table Y publishes the template's table.
        ok(call("/paperTemplate/addPaperTemplateRelation.do", map("paper_uuid", paper, "use_scene", "app", "template_id", template,
                "template_name", "L" + tag, "coll_id", coll, "is_create_table", "Y", "json", form)));
        String table = one("select template_code from fm_template where template_id=?", template);
        // Two columns for the two questions plus seven more that the published table carries.
        assertEquals(2 + 7, columns(table).size());

        assertEquals("L" + tag, call("/paperTemplate/queryPaperTemplateRelation.do", map("paper_uuid", paper))
                .path("dataList").get(0).path("template_name").asText());
        assertEquals(1, call("/paperTemplate/queryTemplate.do", map("template_name", "L" + tag)).path("dataList").size());
        // The full info for the scene lists the one linked template; without use_scene it is
        // refused.
        JsonNode info = call("/paperTemplate/queryPaperAllInfo.do", map("paper_uuid", paper, "use_scene", "app"));
        assertEquals(1, info.path("dataTable").path("qsnPaperTemplateList").size());
        refused(call("/paperTemplate/queryPaperAllInfo.do", map("paper_uuid", paper)), "0000000");
        assertTrue(call("/questionnaire/queryQuestionnaireTitleByPaperUuid.do", map("paper_uuid", paper, "use_scene", "app"))
                .path("dataTable").path("fromJson").asText().contains(q.get(1)));
        // The detail query caches under inform:, the paper uuid, a colon and the template id.
        ok(call("/paper/queryPaperDetail.do", map("paper_uuid", paper, "template_id", template)));
        assertNotNull(CacheManager.get("inform:" + paper + ":" + template));
        // The paper is renamed; after the cache entry is removed, the next detail query answers
        // the new name.
        ok(call("/questionnaire/addOrUpdateQuestionnaire.do", map("paper_uuid", paper, "paper_no", "NL" + tag, "paper_name", "R" + tag,
                "paper_type", "inform", "delivery_platform", "app")));
        ok(call("/paper/cachePaperRemove.do", map("paper_uuid", paper, "template_id", template)));
        assertEquals("R" + tag, call("/paper/queryPaperDetail.do", map("paper_uuid", paper, "template_id", template))
                .path("dataTable").path("paperDetails").path("paper_name").asText());

        // The relation is deleted by its serno; an empty body answers the code warn instead of a
        // failure.
        String serno = one("select serno from qsn_paper_template where paper_uuid=?", paper);
        ok(call("/paperTemplate/delectPaperTemplateRelation.do", map("del_list", List.of(map("serno", serno)))));
        assertEquals(0, count("select count(*) from qsn_paper_template where paper_uuid=?", paper));
        assertEquals("warn", call("/paperTemplate/delectPaperTemplateRelation.do", map()).path("msg").get(0).path("code").asText());
    }

    @Test
    void interfacesAreDefined() throws Exception {
        // Two interfaces whose names share the tag, so the name query sees both.
        ok(call("/jkInterface/editJk.do", map("jk_name", "A" + tag, "jk_no", "A", "jk_url", "http://127.0.0.1/a", "req_type", "POST")));
        ok(call("/jkInterface/editJk.do", map("jk_name", "B" + tag, "jk_no", "B", "jk_url", "http://127.0.0.1/b", "req_type", "GET")));
        JsonNode list = call("/jkInterface/queryJk.do", map("jk_name", tag)).path("dataTable").path("jkList");
        assertEquals(2, list.size());
        String a = one("select jk_uuid from jk_interface_info where jk_name=?", "A" + tag);
        // An edit with only jk_uuid and req_type changes that field.
        ok(call("/jkInterface/editJk.do", map("jk_uuid", a, "req_type", "PUT")));
        assertEquals("PUT", call("/jkInterface/queryJk.do", map("jk_uuid", a)).path("dataTable").path("jkList").get(0).path("req_type").asText());
        // A data tree is attached to interface a, so deleting the interface can be seen to remove
        // its tree rows.
        ok(call("/transformer/importTreeStruct.do", map("jk_uuid", a, "data_type", "SOURCE", "data_class", "source", "json_body", "{\"x\":1}")));
        ok(call("/jkInterface/delJk.do", map("del_jk", a)));
        assertEquals(1, call("/jkInterface/queryJk.do", map("jk_name", tag)).path("dataTable").path("jkList").size());
        assertEquals(0, count("select count(*) from jk_data_info where jk_uuid=?", a));
        // Deleting with no interface answers a message text.
        assertEquals("请选择需要删除的接口", call("/jkInterface/delJk.do", map()).path("msg").get(0).path("text").asText());
    }

    @Test
    void dataTreesAreMappedByTheTransformer() throws Exception {
        String jk = "j" + tag;
        // Source JSON with a nested object and an array of objects, so node paths for both show
        // up.
        ok(call("/transformer/importTreeStruct.do", map("jk_uuid", jk, "data_type", "SOURCE", "data_class", "source",
                "json_body", "{\"name\":\"a\",\"addr\":{\"city\":\"x\"},\"list\":[{\"k\":\"v\"}]}")));
        ok(call("/transformer/importTreeStruct.do", map("jk_uuid", jk, "data_type", "TARGET", "data_class", "target",
                "json_body", "{\"fullName\":\"a\",\"city\":\"c\"}")));
        // Importing without json_body is refused with a message text.
        assertEquals("[报文信息]不能为空", call("/transformer/importTreeStruct.do", map("jk_uuid", jk, "data_type", "TARGET", "data_class", "target"))
                .path("msg").get(0).path("text").asText());
        Map<String, String> seq = new HashMap<>();
        jdbc.queryForList("select node_seq, data_uuid from jk_data_info where jk_uuid=?", jk).forEach(r -> seq.put((String) r.get("node_seq"), (String) r.get("data_uuid")));
        // Object nesting extends node_seq with dots, and array elements appear as [#i#].
        assertTrue(seq.keySet().containsAll(List.of("$.addr.city", "$.list[#i#].k", "$.fullName")), seq.toString());
        // The target root is the node whose node_seq is $.
        String root = one("select data_uuid from jk_data_info where jk_uuid=? and data_type='TARGET' and node_seq='$'", jk);

        // Links name to fullName and addr.city to city, each source given by its data uuid and
        // path.
        ok(call("/transformer/linkNodes.do", map("source_data_uuid", seq.get("$.name"), "source_node_seq", "$.name",
                "target_data_uuid", seq.get("$.fullName"), "jk_uuid", jk)));
        ok(call("/transformer/linkNodes.do", map("source_data_uuid", seq.get("$.addr.city"), "source_node_seq", "$.addr.city",
                "target_data_uuid", seq.get("$.city"), "jk_uuid", jk)));
        JsonNode tree = call("/transformer/getTreeStruct.do", map("jk_uuid", jk, "data_type", "TARGET", "data_class", "target", "up_node", root));
        ok(tree);
        Map<String, String> linked = new HashMap<>();
        // Each child of the target root reports the node_no of its linked source.
        tree.path("dataList").forEach(n -> linked.put(n.path("node_no").asText(), n.path("source_node_no").asText()));
        assertEquals(Map.of("fullName", "name", "city", "city"), linked);
        // deleting a node removes the links of the children it takes along; the other tree still opens
        ok(call("/transformer/delNode.do", map("data_uuids", List.of(seq.get("$.addr")))));
        ok(call("/transformer/getTreeStruct.do", map("jk_uuid", jk, "data_type", "TARGET", "data_class", "target", "up_node", root)));
        assertEquals(1, count("select count(*) from jk_mapping_rule where jk_uuid=?", jk));
        // Cancelling the link from the target side removes the last mapping.
        ok(call("/transformer/cancelLink.do", map("data_uuid", seq.get("$.fullName"), "data_type", "TARGET")));
        assertEquals(0, count("select count(*) from jk_mapping_rule where jk_uuid=?", jk));

        // A target node added by hand under the root; adding the same node again is refused.
        ok(call("/transformer/editNode.do", map("jk_uuid", jk, "node_no", "extra", "node_name", "E", "node_seq", "$.extra",
                "node_type", "String", "data_type", "TARGET", "data_class", "target", "up_node", root)));
        assertEquals("该节点已存在，不能重复添加！", call("/transformer/editNode.do", map("jk_uuid", jk, "node_no", "extra", "node_name", "E",
                "node_seq", "$.extra", "node_type", "String", "data_type", "TARGET")).path("msg").get(0).path("text").asText());
        String extra = one("select data_uuid from jk_data_info where jk_uuid=? and node_no='extra'", jk);
        // An edit by data_uuid alone renames the node.
        ok(call("/transformer/editNode.do", map("data_uuid", extra, "node_name", "E2")));
        assertEquals("E2", call("/transformer/queryByDataUUid.do", map("data_uuid", extra)).path("dataTable").path("node_name").asText());
        ok(call("/transformer/delNode.do", map("data_uuids", List.of(extra))));
        assertEquals(0, count("select count(*) from jk_data_info where data_uuid=?", extra));

        // The export rebuilds the target tree as a JSON object; the hand-added node is gone,
        // leaving fullName and city.
        byte[] exported = download("/transformer/exportTreeStruct.do", map("jk_uuid", jk, "data_type", "TARGET", "data_class", "target"));
        assertEquals(Set.of("fullName", "city"), json.readValue(exported, Map.class).keySet());
        // Re-importing the exported target replaces the tree instead of doubling it: the root plus
        // two nodes, 3 in all.
        ok(call("/transformer/importTreeStruct.do", map("jk_uuid", jk, "data_type", "TARGET", "data_class", "target",
                "json_body", new String(exported, StandardCharsets.UTF_8))));
        assertEquals(3, count("select count(*) from jk_data_info where jk_uuid=? and data_type='TARGET'", jk));

        // while a node is linked the delete check warns; the source imported again takes its links along
        ok(call("/transformer/linkNodes.do", map("source_data_uuid", seq.get("$.name"), "source_node_seq", "$.name", "target_data_uuid",
                one("select data_uuid from jk_data_info where jk_uuid=? and node_seq='$.fullName'", jk), "jk_uuid", jk)));
        assertEquals("存在已关联数据，请确认是否继续删除", call("/transformer/checkDeleteTransformerData.do", map("jkUuid", jk, "dataType", "SOURCE",
                "dataClass", "source")).path("msg").get(0).path("text").asText());
        // Re-importing the source with only name keeps the link, and the target root's children
        // are still the two nodes.
        ok(call("/transformer/importTreeStruct.do", map("jk_uuid", jk, "data_type", "SOURCE", "data_class", "source", "json_body", "{\"name\":\"b\"}")));
        String top = call("/transformer/getTreeStruct.do", map("jk_uuid", jk, "data_type", "TARGET", "data_class", "target"))
                .path("dataList").get(0).path("data_uuid").asText();
        assertEquals(2, call("/transformer/getTreeStruct.do", map("jk_uuid", jk, "data_type", "TARGET", "data_class", "target", "up_node", top))
                .path("dataList").size());
        // Deleting the source node leaves the target's three nodes in place, after which the
        // delete check passes.
        ok(call("/transformer/delNode.do", map("data_uuids", List.of(one("select data_uuid from jk_data_info where jk_uuid=? and data_type='SOURCE' and node_seq='$.name'", jk)))));
        assertEquals(3, count("select count(*) from jk_data_info where jk_uuid=? and data_type='TARGET'", jk));
        ok(call("/transformer/checkDeleteTransformerData.do", map("jkUuid", jk, "dataType", "SOURCE", "dataClass", "source")));
        // deleteTransformerData needs dataClass and answers a message text without it.
        assertEquals("入参dataClass为空，请联系管理员", call("/transformer/deleteTransformerData.do", map("jkUuid", jk, "dataType", "SOURCE"))
                .path("msg").get(0).path("text").asText());
        // Deleting the source data removes its nodes and every mapping of the interface.
        ok(call("/transformer/deleteTransformerData.do", map("jkUuid", jk, "dataType", "SOURCE", "dataClass", "source")));
        assertEquals(0, count("select count(*) from jk_data_info where jk_uuid=? and data_type='SOURCE'", jk));
        assertEquals(0, count("select count(*) from jk_mapping_rule where jk_uuid=?", jk));
        // Data under the Response class is deleted by the same route when that class is named.
        ok(call("/transformer/importTreeStruct.do", map("jk_uuid", jk, "data_type", "TARGET", "data_class", "Response", "json_body", "{\"a\":1}")));
        ok(call("/transformer/deleteTransformerData.do", map("jkUuid", jk, "dataType", "TARGET", "dataClass", "Response")));
        assertEquals(0, count("select count(*) from jk_data_info where jk_uuid=? and data_class='Response'", jk));
    }
}
