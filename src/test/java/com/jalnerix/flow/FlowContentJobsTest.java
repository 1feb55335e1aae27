/*
 * Drives the flow, page, tag, material, FAQ, short-link, operation-log, export-task and PDF routes
 * through MockMvc, then checks the replies and the tables. Where no route creates the data a test
 * needs (collections, pages, product flows, products, risks, enums, task rows), it inserts the
 * rows with JdbcTemplate. Material tests write small files under the configured upload path, and
 * the flow export test puts an image into object storage. Zip exports are read back with download
 * and entries, then fed to the matching upload route to show that a round trip restores the
 * deleted rows. Every key carries the instance's tag, so runs stay apart in the shared database.
 */
package com.jalnerix.flow;

import com.jalnerix.JobsTestSupport;
import com.evvivex.logger.Env;
import com.fasterxml.jackson.databind.JsonNode;
import com.jalnerix.base.PageConfApplication;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.utils.obs.ObjectStorageUploadUtil;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 001's flow, content and log jobs, each through its routes, on MariaDB. */
@SpringBootTest(classes = PageConfApplication.class)
@AutoConfigureMockMvc
class FlowContentJobsTest extends JobsTestSupport {

    @Autowired JdbcTemplate jdbc;
    /**
     * Supplies the upload folder, under which material files and the converted PDF are written.
     */
    @Autowired TemplateConfig templateConfig;
    /**
     * Used to place a page image in object storage under a key, so the flow export can pack it and
     * the import can write it back.
     */
    @Autowired ObjectStorageUploadUtil storage;
    final String tag = Long.toString(System.nanoTime(), 36);

    JsonNode call(String url, Object body) throws Exception {
        return send(post(url).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)));
    }


    /** The zip a download route writes (MockMvc keeps the reply written after it; the zip ends before that). */
    byte[] download(String url, Object body) throws Exception {
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)))
                .andReturn().getResponse().getContentAsByteArray();
    }

    /**
     * The bytes are sent as "up.zip" under the given form field; the routes here all read
     * "zipFile".
     */
    JsonNode upload(String url, String field, byte[] zip) throws Exception {
        return send(multipart(url).file(new MockMultipartFile(field, "up.zip", "application/zip", zip)));
    }

    /**
     * Reads entries in stream order and keeps only their names. If the bytes contain no entry,
     * getNextEntry gives null at once and the list stays empty.
     */
    static List<String> entries(byte[] zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        return names;
    }


    static void refused(JsonNode reply, String code) {
        assertEquals("fail", reply.path("flag").asText(), reply.toString());
        assertEquals(code, reply.path("msg").get(0).path("code").asText(), reply.toString());
    }


    /**
     * Uses queryForObject, which throws if the query returns no row or more than one row.
     */
    String one(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    /**
     * Used for count(*) queries, which always return a row.
     */
    int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /** A module and a page in it, as the form jobs leave them. */
    String collectionWithPage(String page) {
        String coll = "co" + tag;
        // The collection id is the same for every call in an instance, so "insert ignore" lets a
        // second call pass. The page insert has no ignore, so each page id must be new. The "h5"
        // render method is what queryFlowRenderMethods later returns.
        jdbc.update("insert ignore into fm_collection(serno, coll_id, coll_name, render_method, data_flag) values(?,?,?,?,'1')", coll, coll, "C" + tag, "h5");
        jdbc.update("insert into fm_template(serno, template_id, template_name, template_code, coll_id, is_edit, state, template_json, data_flag)"
                + " values(?,?,?,?,?,'Y','OFF','{}','1')", page, page, "Page " + page, "z_" + page, coll);
        return coll;
    }

    String flow(String name, String coll, String master) throws Exception {
        // The flow number equals its name; the new flow's uuid comes back in the dataTable.
        JsonNode r = call("/fmFlow/addFmFlow.do", map("flow_name", name, "coll_id", coll, "delivery_platform", "app", "is_master", master, "flow_no", name));
        ok(r);
        return r.path("dataTable").path("flow_uuid").asText();
    }

    /**
     * Each node points at a page through fm_template.template_id. Its node_info carries its order
     * as JSON: order 3 gives {"order":3}, which is the text the version diff reports.
     */
    Map<String, Object> node(String no, String type, String fk, int order) {
        return map("node_no", no, "node_name", "N" + no, "node_type", type, "node_order", order, "relate_fk", fk,
                "relate_tab", "fm_template", "relate_field", "template_id", "node_info", "{\"order\":" + order + "}");
    }

    JsonNode graph(String flow, List<?> nodes, List<?> edges) throws Exception {
        // Sends a flow's whole node and edge set in one save. The version comparison relies on a
        // later save leaving out the nodes it omits.
        return call("/fmNode/saveFmNodeAndRouter.do", map("flow_uuid", flow, "flow_url", "/f/" + flow, "nodes", nodes, "edges", edges));
    }

    Map<String, Object> edge(String id, String from, String to) {
        // The route uuid is suffixed with the tag so it is unique per run; the plain id becomes
        // the route's name.
        return map("router_uuid", id + tag, "node_no", from, "dest_node", to, "router_name", id);
    }

    @Test
    void pageFlowsAreKeptCopiedAndTagged() throws Exception {
        // The collection id is never inserted into fm_collection, and flows are still accepted
        // with it.
        String coll = "cf" + tag;
        String a = flow("A" + tag, coll, "Y");
        String b = flow("B" + tag, coll, "Y");
        // A second flow with the same name in the same collection is refused.
        refused(call("/fmFlow/addFmFlow.do", map("flow_name", "A" + tag, "coll_id", coll, "delivery_platform", "app")), "fail");
        ok(call("/fmFlow/updateFmFlow.do", map("flow_uuid", a, "flow_name", "A2" + tag, "coll_id", coll, "delivery_platform", "app,web")));
        // After the update, A lists "app,web", while B keeps only "app", so filtering by "web"
        // finds A alone.
        JsonNode list = call("/fmFlow/queryFmFlowList.do", map("coll_id", coll, "delivery_platform", "web"));
        ok(list);
        assertEquals(1, list.path("dataList").size());

        String page = "pc" + tag;
        collectionWithPage(page);
        ok(graph(a, List.of(node("a1" + tag, "start-node", page, 1), node("a2" + tag, "end-node", page, 2)), List.of(edge("e", "a1" + tag, "a2" + tag))));
        ok(call("/fmFlow/addTagsRelationList.do", map("uuid", a, "tag_belongs", "flow", "relation_tab", "fm_flow", "relation_field", "flow_uuid",
                "scpzTagsList", List.of(map("tag_name", "t" + tag)))));
        String tagId = one("select tag_id from scpz_tags where tag_name=?", "t" + tag);
        // Tagging B with the same tag name reuses the tag created for A, as the next check shows
        // by comparing ids.
        ok(call("/fmFlow/addTagsRelationList.do", map("uuid", b, "tag_belongs", "flow", "relation_tab", "fm_flow", "relation_field", "flow_uuid",
                "scpzTagsList", List.of(map("tag_name", "t" + tag)))));
        assertEquals(tagId, one("select tag_id from scpz_material_tags_relation where relation_fk=?", b));
        JsonNode tagged = call("/fmFlow/queryFmFlowList.do", map("tagIds", List.of(tagId), "tag_belongs", "flow"));
        assertEquals("A2" + tag, tagged.path("dataList").get(0).path("flow_name").asText(), tagged.toString());
        // This query filters by tag names, not ids.
        JsonNode products = call("/fmFlow/queryProductFmFlowList.do", map("tagIds", List.of("t" + tag)));
        assertEquals(a, products.path("dataList").get(0).path("flow_uuid").asText(), products.toString());

        // the copy takes nodes, routes and tags under new keys and a copy of each page
        ok(call("/fmFlow/copyFmFlow.do", map("flow_uuid", a, "new_coll_id", coll, "new_flow_name", "C" + tag)));
        String c = one("select flow_uuid from fm_flow where flow_name=?", "C" + tag);
        assertEquals(2, count("select count(*) from fm_node where flow_uuid=? and relate_fk<>?", c, page));
        assertEquals(1, count("select count(*) from fm_router where flow_uuid=?", c));
        assertEquals(1, count("select count(*) from scpz_material_tags_relation where relation_fk=?", c));

        ok(call("/fmFlow/deleteTagsRelation.do", map("uuid", c, "relation_tab", "fm_flow", "relation_field", "flow_uuid")));
        ok(call("/fmFlow/deleteFmFlowList.do", map("flowUuids", List.of(c))));
        assertEquals(0, count("select count(*) from fm_node where flow_uuid=?", c));
        // With no flowUuids the delete is refused.
        refused(call("/fmFlow/deleteFmFlowList.do", map()), "fail");
    }

    @Test
    void childFlowsRefuseCyclesAndStateChangesWhileUsed() throws Exception {
        String coll = "cc" + tag;
        String main = flow("M" + tag, coll, "Y"), sub = flow("S" + tag, coll, "N"), inner = flow("I" + tag, coll, "N");
        ok(call("/fmFlow/updateFlowState.do", map("flow_uuid", sub, "is_enable", "Y", "is_master", "N")));
        ok(call("/fmFlow/updateFlowState.do", map("flow_uuid", inner, "is_enable", "Y", "is_master", "N")));
        // Only flows that are enabled and not masters are offered, which here are sub and inner.
        JsonNode candidates = call("/fmFlow/queryAllChildFlow.do", map("flow_uuid", main));
        assertEquals(2, candidates.path("dataList").size(), candidates.toString());

        // A child_flow node's relate_fk holds the child flow's uuid; together these two saves link
        // main to sub and sub to inner.
        ok(graph(main, List.of(node("m1" + tag, "child_flow", sub, 1)), List.of()));
        ok(graph(sub, List.of(node("s1" + tag, "child_flow", inner, 1)), List.of()));
        // main > sub > inner: a master takes any child; inner may not take main or sub, nor itself
        ok(call("/fmFlow/checkChildFlow.do", map("flow_uuid", main, "child_flow_uuid", inner)));
        refused(call("/fmFlow/checkChildFlow.do", map("flow_uuid", inner, "child_flow_uuid", sub)), "fail");
        refused(call("/fmFlow/checkChildFlow.do", map("flow_uuid", inner, "child_flow_uuid", inner)), "fail");
        // A fresh non-master flow with no links may become inner's child.
        ok(call("/fmFlow/checkChildFlow.do", map("flow_uuid", inner, "child_flow_uuid", flow("O" + tag, coll, "N"))));

        // a used sub-flow keeps its state and is not deleted; the pre-check says why
        refused(call("/fmFlow/updateFlowState.do", map("flow_uuid", sub, "is_enable", "N", "is_master", "N")), "fail");
        // queryFlowRelate reports "if" for a flow another flow uses and "pass" for one that
        // nothing uses.
        assertEquals("if", call("/fmFlow/queryFlowRelate.do", map("flowUuids", List.of(sub))).path("dataTable").path("deleteFlag").asText());
        refused(call("/fmFlow/deleteFmFlowList.do", map("flowUuids", List.of(sub))), "6080002");
        assertEquals("pass", call("/fmFlow/queryFlowRelate.do", map("flowUuids", List.of(main))).path("dataTable").path("deleteFlag").asText());
        // once its master is deleted, the sub-flow may be disabled and deleted
        ok(call("/fmFlow/deleteFmFlowList.do", map("flowUuids", List.of(main))));
        ok(call("/fmFlow/updateFlowState.do", map("flow_uuid", sub, "is_enable", "N", "is_master", "N")));
        ok(call("/fmFlow/deleteFmFlowList.do", map("flowUuids", List.of(sub))));

        // a master linked to a product keeps its state
        jdbc.update("insert into fm_product_flow(serno, product_flow_uuid, flow_uuid, sale_name, state, data_flag) values(?,?,?,?,'OFF','1')", "pp" + tag, "pp" + tag, main, "Sale");
        // A product flow row that points at main blocks a change to main's state.
        refused(call("/fmFlow/updateFlowState.do", map("flow_uuid", main, "is_enable", "Y", "is_master", "Y")), "fail");
    }

    @Test
    void flowNodesRoutesAndNodePages() throws Exception {
        String page = "pn" + tag;
        collectionWithPage(page);
        // Uses the same "co" collection that collectionWithPage made, so the flow's render method
        // comes back as "h5".
        String f = flow("N" + tag, "co" + tag, "Y");
        String n1 = "n1" + tag, n2 = "n2" + tag;
        // Two start nodes in one flow are refused.
        refused(graph(f, List.of(node(n1, "start-node", page, 1), node(n2, "start-node", page, 2)), List.of()), "fail");
        ok(graph(f, List.of(node(n1, "start-node", page, 1), node(n2, "end-node", page, 2)), List.of(edge("r", n1, n2))));
        JsonNode saved = call("/fmNode/queryFmNodeAndRouter.do", map("flow_uuid", f));
        assertEquals(2, saved.path("dataTable").path("nodes").size());
        assertEquals(1, saved.path("dataTable").path("edges").size());
        assertEquals("h5", call("/fmNode/queryFlowRenderMethods.do", map("flow_uuid", f)).path("dataTable").path("render_method").asText());

        // two products of one batch share the copy of a node's page made on the first edit
        for (String[] p : new String[][]{{"p1", "B1"}, {"p2", "B1"}, {"p3", "B2"}})
            jdbc.update("insert into fm_product_flow(serno, product_flow_uuid, flow_uuid, add_batch, state, data_flag) values(?,?,?,?,'OFF','1')",
                    p[0] + tag, p[0] + tag, f, p[1] + tag);
        Map<String, Object> key = map("relate_fk", page, "node_no", n1, "flow_uuid", f, "product_flow_uuid", "p1" + tag, "add_batch", "B1" + tag);
        // Before any edit, the node still points at the original page.
        assertEquals(page, call("/fmNode/getFlowFormId.do", key).path("dataTable").path("template_id").asText());
        // The first edit for a product copies the page and returns the copy's id.
        String copy = call("/fmNode/updateFlowForm.do", key).path("dataTable").path("template_id").asText();
        assertNotEquals(page, copy);
        // p2 is in the same batch as p1, so it gets p1's copy rather than a new one.
        key.put("product_flow_uuid", "p2" + tag);
        assertEquals(copy, call("/fmNode/getFlowFormId.do", key).path("dataTable").path("template_id").asText());
        JsonNode pages = call("/fmNode/queryFlowFormList.do", key);
        assertEquals(copy, pages.path("dataTable").path("flowFormList").get(0).path("template_id").asText(), pages.toString());
        // With only relate_fk the lookup is refused with this code.
        refused(call("/fmNode/getFlowFormId.do", map("relate_fk", page)), "6020006");

        // Copying batch B1's page for batch B2 makes a new copy, which is listed under B2 and
        // removed again from fm_node_template by delNodeTemplate.
        String copy2 = call("/fmNode/copyFlowForm.do", map("relate_fk", page, "node_no", n1, "flow_uuid", f, "add_batch", "B2" + tag, "old_add_batch", "B1" + tag))
                .path("dataTable").path("template_id").asText();
        JsonNode all = call("/fmNode/queryAllFlowFormList.do", map("add_batch", "B2" + tag));
        assertTrue(all.path("dataTable").path("flowFormList").toString().contains(copy2), all.toString());
        ok(call("/fmNode/delNodeTemplate.do", map("template_id", copy2)));
        assertEquals(0, count("select count(*) from fm_node_template where template_id=?", copy2));
    }

    @Test
    void flowsGoOutAndComeBackAndVersionsCompare() throws Exception {
        String page = "pv" + tag;
        String coll = collectionWithPage(page);
        String f = flow("V" + tag, coll, "Y"), sub = flow("S" + tag, coll, "N"), inner = flow("I" + tag, coll, "N");
        String n1 = "v1" + tag, n2 = "v2" + tag, n3 = "v3" + tag, img = "staticData/smp/page/" + tag + "/img.png";
        // the page shows a FAQ issue that has no tags
        String issue = call("/wtIssue/addWtIssue.do", map("issue_name", "W" + tag, "anser", "A", "display_order", "1")).path("dataTable").path("issue_uuid").asText();
        // The page JSON holds the image key and a FAQ query by the issue's name. The export picks
        // both up: the image ends up under fileList, and the issue is restored by the import.
        jdbc.update("update fm_template set template_json=? where template_id=?", "{\"img\":\"" + img + "\","
                + "\"faq\":\"/wtIssue/queryWtIssueList.serv?issueName=W" + tag + "&allFlag=Y&end=\"}", page);
        // The stored text is "exported"; it is overwritten after the export, so a later download
        // that starts with "exported" proves the import wrote the zip's copy.
        storage.putObject(img, "exported".getBytes(StandardCharsets.UTF_8), null);
        // Version 1 has a start node, an end node, a child_flow node to sub with order 4, and one
        // route between the first two.
        ok(graph(f, List.of(node(n1, "start-node", page, 1), node(n2, "end-node", page, 2), node("vs" + tag, "child_flow", sub, 4)), List.of(edge("gone", n1, n2))));
        ok(graph(sub, List.of(node("s1" + tag, "child_flow", inner, 1)), List.of()));
        byte[] v1 = download("/fmFlow/export.do?flow_uuid=" + f, map());
        // The zip holds one folder named after the flow, with the flow's JSON and the page image
        // under fileList at its storage key.
        assertTrue(entries(v1).contains("V" + tag + "/V" + tag + ".json"), entries(v1).toString());
        assertTrue(entries(v1).contains("V" + tag + "/fileList/" + img), entries(v1).toString());
        assertEquals(1, count("select count(*) from sip_product_sync_task where task_type='EXP' and task_name=?", "V" + tag));
        storage.putObject(img, "changed".getBytes(StandardCharsets.UTF_8), null);
        // version 2: n1 changed, n2 and its route deleted, n3 added
        Map<String, Object> changed = node(n1, "start-node", page, 1);
        changed.put("node_info", "{\"order\":9}");
        // No edges are sent, so n2's route is gone along with n2.
        ok(graph(f, List.of(changed, node(n3, "end-node", page, 3)), List.of()));
        byte[] v2 = download("/fmFlow/export.do?flow_uuid=" + f, map());

        // The route takes the newer zip as newFile and the older one as originFile.
        JsonNode diff = send(multipart("/version/compare.do").file(new MockMultipartFile("newFile", "v2.zip", "application/zip", v2))
                .file(new MockMultipartFile("originFile", "v1.zip", "application/zip", v1)));
        ok(diff);
        Map<String, String> status = new HashMap<>();
        // Each diff row is keyed "status:origin", falling back to the new value when origin is
        // missing. Changed n1 gives "M:{"order":1}", deleted n2 gives "D:" plus its number, and
        // added n3 gives "A:{"order":3}".
        for (JsonNode d : diff.path("dataTable").path("diffData"))
            status.put(d.path("status").asText() + ":" + d.path("origin").asText(d.path("new").asText()), "");
        assertTrue(status.containsKey("M:{\"order\":1}"), status.toString());
        assertTrue(status.containsKey("D:" + n2), status.toString());
        assertTrue(status.containsKey("A:{\"order\":3}"), status.toString());

        // import puts back what the export holds: the flow, the links of V > S > I and the page image under its key
        ok(call("/fmFlow/deleteFmFlowList.do", map("flowUuids", List.of(f))));
        // The issue is removed too, so the import has to recreate it from the export.
        jdbc.update("delete from wt_issue where issue_uuid=?", issue);
        ok(upload("/fmFlow/upload.do", "zipFile", v1));
        assertEquals(1, count("select count(*) from wt_issue where issue_uuid=?", issue));
        assertEquals(3, count("select count(*) from fm_node where flow_uuid=?", f));
        assertEquals(1, count("select count(*) from fm_flow where flow_uuid=?", f));
        // Two relation rows come back: V to S and S to I.
        assertEquals(2, count("select count(*) from fm_flow_relation where flow_uuid in (?,?)", f, sub));
        String stored = mvc.perform(get("/sysData/downloadFile.do").param("key", img)).andReturn().getResponse().getContentAsString();
        assertTrue(stored.startsWith("exported"), stored);
        // An empty upload is refused with the same code that a non-zip file gets.
        refused(upload("/fmFlow/upload.do", "zipFile", new byte[0]), "6030004");
    }

    @Test
    void healthInformsPerRisk() throws Exception {
        // The same map is reused and changed in place across the calls below.
        Map<String, Object> inform = map("risk_code", "R" + tag, "risk_name", "Risk " + tag, "party_type", "1", "dp_type", "A",
                "paper_uuid", "p" + tag, "paper_name", "Paper");
        ok(call("/riskInform/addRiskInform.do", inform));
        // An identical inform is refused; changing party_type to "2" makes it distinct, so the
        // risk then has two informs.
        refused(call("/riskInform/addRiskInform.do", inform), "fail");
        inform.put("party_type", "2");
        ok(call("/riskInform/addRiskInform.do", inform));
        JsonNode list = call("/riskInform/queryRiskInform.do", map("risk_code", "R" + tag));
        assertEquals(2, list.path("dataList").size());
        // The second inform's uuid is read back and put into the map, so the next call updates
        // that row.
        String rr = one("select rr_uuid from qsn_risk_relation where risk_code=? and party_type='2'", "R" + tag);
        inform.put("rr_uuid", rr);
        inform.put("paper_name", "Paper 2");
        ok(call("/riskInform/updateRiskInform.do", inform));
        assertEquals("Paper 2", one("select paper_name from qsn_risk_relation where rr_uuid=?", rr));

        byte[] zip = download("/riskInform/export.do", map("risk_code", "R" + tag));
        // After the export one inform is deleted, and the upload brings the count back to two.
        ok(call("/riskInform/deleteRiskInform.do", map("rrUuidStr", rr)));
        assertEquals(1, count("select count(*) from qsn_risk_relation where risk_code=?", "R" + tag));
        ok(upload("/riskInform/upload.do", "zipFile", zip));
        assertEquals(2, count("select count(*) from qsn_risk_relation where risk_code=?", "R" + tag));
        refused(send(multipart("/riskInform/upload.do").file(new MockMultipartFile("zipFile", "x.txt", "text/plain", "text".getBytes()))), "6030004");

        // A main risk ("M") is seeded directly, and queryRisks lists it.
        jdbc.update("insert into sip_risks(serno, risk_no, risk_name, is_main_risk, data_flag, crt_date) values(?,?,?,'M','1',now())", "rm" + tag, "R" + tag, "Main");
        assertTrue(call("/riskInform/queryRisks.do", map()).path("dataList").toString().contains("R" + tag));
    }

    @Test
    void riskDutiesPerProduct() throws Exception {
        String product = "P" + tag, risk = "R" + tag;
        // Seeds a product in state "S", an app channel open from a day ago to a day ahead, a main
        // risk, and the link between them, which the product and risk lists read.
        jdbc.update("insert into sip_products(serno, product_uuid, product_no, product_name, state, data_flag, mdf_date) values(?,?,?,?,'S','1',now())", "pu" + tag, "pu" + tag, product, "Prod " + tag);
        jdbc.update("insert into sip_products_channel(serno, product_uuid, delivery_platform, start_date, end_date, data_flag) values(?,?,'app',now() - interval 1 day, now() + interval 1 day,'1')", "pc" + tag, "pu" + tag);
        jdbc.update("insert into sip_risks(serno, risk_uuid, risk_no, risk_name, is_main_risk, data_flag) values(?,?,?,?,'M','1')", "ru" + tag, "ru" + tag, risk, "Risk " + tag);
        jdbc.update("insert into sip_product_risks(serno, product_uuid, risk_uuid) values(?,?,?)", "pr" + tag, "pu" + tag, "ru" + tag);
        assertTrue(call("/riskDuty/queryProductList.do", map()).path("dataList").toString().contains(product));
        assertEquals(risk, call("/riskDuty/queryRiskList.do", map("product_no", product)).path("dataList").get(0).path("risk_no").asText());

        for (String duty : new String[]{"D1", "D2"})
            ok(call("/riskDuty/addRiskDuty.do", map("risk_code", risk, "product_no", product, "duty_code", duty, "duty_item", duty, "duty_item_text", "Item " + duty)));
        // A duplicate duty code is refused, and so is a new duty without duty_item and its text.
        refused(call("/riskDuty/addRiskDuty.do", map("risk_code", risk, "product_no", product, "duty_code", "D1", "duty_item", "D1", "duty_item_text", "Item D1")), "fail");
        refused(call("/riskDuty/addRiskDuty.do", map("risk_code", risk, "product_no", product, "duty_code", "D3")), "fail");
        JsonNode list = call("/riskDuty/queryRiskDuty.do", map("product_name", "Prod " + tag));
        assertEquals(2, list.path("dataList").size(), list.toString());
        assertEquals("Risk " + tag, list.path("dataList").get(0).path("risk_name").asText());
        // The duty-name filter matches names from sys_enum. With no matching enum row it finds
        // nothing; after an enum row is added with enum_type set to the product number and
        // enum_code "D1", the same filter by that name returns the row with its enum_name.
        JsonNode byDutyName = call("/riskDuty/queryRiskDuty.do", map("product_name", "Prod " + tag, "duty_name", "none" + tag));
        ok(byDutyName);
        assertEquals(0, byDutyName.path("dataList").size(), byDutyName.toString());
        jdbc.update("insert into sys_enum(serno, enum_type, enum_code, enum_name, data_flag) values(?,?,'D1',?,'1')", "se" + tag, product, "Duty " + tag);
        byDutyName = call("/riskDuty/queryRiskDuty.do", map("product_name", "Prod " + tag, "duty_name", "Duty " + tag));
        assertEquals("Duty " + tag, byDutyName.path("dataList").path(0).path("enum_name").asText(), byDutyName.toString());
        String serno = list.path("dataList").get(0).path("serno").asText();
        ok(call("/riskDuty/updateRiskDuty.do", map("serno", serno, "duty_item_text", "changed")));
        assertEquals("changed", one("select duty_item_text from sip_risk_duty_relation where serno=?", serno));

        // The two duty sernos are joined with commas for export and delete.
        String sernos = serno + "," + list.path("dataList").get(1).path("serno").asText();
        byte[] zip = download("/riskDuty/exportRiskDutyJson.do", map("sernos", sernos));
        ok(call("/riskDuty/deleteRiskDuty.do", map("sernos", sernos)));
        assertEquals(0, count("select count(*) from sip_risk_duty_relation where product_no=?", product));
        ok(upload("/riskDuty/uploadRiskDuty.do", "zipFile", zip));
        assertEquals(2, count("select count(*) from sip_risk_duty_relation where product_no=?", product));
        refused(send(multipart("/riskDuty/uploadRiskDuty.do").file(new MockMultipartFile("zipFile", "x.txt", "text/plain", "text".getBytes()))), "6030004");
    }

    String material(String name) throws Exception {
        // Each material is a four-byte file under upload/<tag> in the upload folder; file_size
        // later reads "4B" from it.
        File file = new File(templateConfig.getUploadFormCollectPath() + "/upload/" + tag + "/" + name + ".png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        JsonNode r = call("/materialManager/addMaterial.do", map("material_name", name, "material_key", name + ".png",
                "material_url", file.getAbsolutePath(), "expiration_date", "2030-01-01 00:00:00"));
        ok(r);
        return r.path("dataTable").path("material_id").asText();
    }

    @Test
    void mediaMaterials() throws Exception {
        String m1 = material("m1" + tag), m2 = material("m2" + tag);
        assertEquals("4B", one("select file_size from scgl_material where material_id=?", m1));
        // A material_url outside the upload folder is refused.
        refused(call("/materialManager/addMaterial.do", map("material_name", "x" + tag, "material_key", "k", "material_url", "/etc/hostname",
                "expiration_date", "2030-01-01 00:00:00")), "fail");
        ok(call("/materialManager/updateMaterialName.do", map("material_id", m2, "material_name", "m3" + tag)));
        // m2 was renamed to "m3"+tag, which still contains the tag, so both materials match the
        // name filter together with the "pic" type.
        JsonNode list = call("/materialManager/queryMaterial.do", map("material_name", tag, "material_file_type", "pic"));
        assertEquals(2, list.path("dataList").size(), list.toString());

        byte[] zip = download("/materialManager/export.do", map("materialIds", List.of(m1, m2)));
        assertTrue(entries(zip).contains("material_export/material_export.json"), entries(zip).toString());
        // Downloading by the two material ids gives a zip with one entry per material.
        byte[] files = download("/materialManager/downloadMaterials.do", map("keys", List.of(m1, m2)));
        assertEquals(2, entries(files).size());
        String stored = one("select file_path from scgl_material where material_id=?", m1);
        byte[] downloaded = mvc.perform(post("/materialManager/downloadMaterial.do").param("filePath", stored)).andReturn().getResponse().getContentAsByteArray();
        // Only the first four bytes of the reply are compared, the length of the file written, so
        // bytes after them are ignored.
        assertArrayEquals(Files.readAllBytes(new File(stored).toPath()), Arrays.copyOf(downloaded, 4));
        refused(send(post("/materialManager/downloadMaterial.do").param("filePath", "/etc/hostname")), "fail");
        ok(call("/materialManager/deleteMaterials.do", map("materialIds", List.of(m1, m2))));
        // After both are deleted none are listed, and uploading the earlier export restores both.
        assertEquals(0, call("/materialManager/queryMaterial.do", map("material_name", tag)).path("dataList").size());
        ok(upload("/materialManager/upload.do", "zipFile", zip));
        assertEquals(2, call("/materialManager/queryMaterial.do", map("material_name", tag)).path("dataList").size());
    }

    @Test
    void materialTagRelations() throws Exception {
        String m1 = material("t1" + tag), m2 = material("t2" + tag);
        ok(call("/materialManager/addScpzTags.do", map("tagName", "a" + tag)));
        ok(call("/materialManager/addScpzTags.do", map("tagName", "b" + tag, "tagCategories", "colour")));
        // A second tag with an existing name is refused.
        refused(call("/materialManager/addScpzTags.do", map("tagName", "a" + tag)), "fail");
        JsonNode tags = call("/materialManager/queryScpzTags.do", map("tagName", tag));
        assertEquals(2, tags.path("dataList").size());
        String a = one("select tag_id from scpz_tags where tag_name=?", "a" + tag), b = one("select tag_id from scpz_tags where tag_name=?", "b" + tag);

        // adding links each material once, however often it is asked
        for (int i = 0; i < 2; i++)
            ok(call("/materialManager/saveScpzTagsMaterialVo.do", map("materialId", List.of(m1, m2), "tagsId", List.of(a, b), "tag_belongs", "material")));
        // Running the same link request twice still leaves one link per material and tag pair: 2
        // materials times 2 tags gives 4.
        assertEquals(4, count("select count(*) from scpz_material_tags_relation where tag_id in (?,?)", a, b));
        // saving one material's tags replaces them
        ok(call("/materialManager/saveScpzMaterialTagsRelation.do", map("materialId", m2, "tagsId", List.of(b), "tag_belongs", "material")));
        // m2 had tags a and b; saving b alone leaves one link.
        assertEquals(1, count("select count(*) from scpz_material_tags_relation where relation_fk=?", m2));
        refused(call("/materialManager/saveScpzMaterialTagsRelation.do", map("materialId", m2, "tagsId", List.of("none" + tag, a), "tag_belongs", "material")), "fail");
        // With an unknown tag in the list the save is refused, and m2 keeps its single link.
        assertEquals(1, count("select count(*) from scpz_material_tags_relation where relation_fk=?", m2));
        JsonNode listed = call("/materialManager/queryMaterial.do", map("material_name", "t1" + tag));
        assertEquals(2, listed.path("dataList").get(0).path("tags").size(), listed.toString());
        refused(call("/materialManager/saveScpzTagsMaterialVo.do", map("materialId", List.of(m1), "tagsId", List.of("none" + tag), "tag_belongs", "material")), "fail");
        refused(call("/materialManager/saveScpzMaterialTagsRelation.do", map("materialId", "none" + tag, "tagsId", List.of(a))), "fail");
    }

    @Test
    void tagsAndTagCategories() throws Exception {
        ok(call("/scpzTags/addTagCategories.do", map("enum_name", "Cat " + tag, "enum_code", "c" + tag)));
        // A second category with the same name and no code is refused.
        refused(call("/scpzTags/addTagCategories.do", map("enum_name", "Cat " + tag)), "fail");
        String t1 = call("/scpzTags/addTag.do", map("tag_name", "x" + tag, "tag_categories", "c" + tag)).path("dataTable").path("tag_id").asText();
        String t2 = call("/scpzTags/addTag.do", map("tag_name", "y" + tag, "tag_categories", "c" + tag)).path("dataTable").path("tag_id").asText();
        // Renaming t2 to t1's name is refused.
        refused(call("/scpzTags/editTag.do", map("tag_id", t2, "tag_name", "x" + tag)), "fail");
        ok(call("/scpzTags/editTag.do", map("tag_id", t2, "tag_name", "z" + tag, "tag_categories", "c" + tag)));
        JsonNode list = call("/scpzTags/queryTagList.do", map("tag_name", tag));
        assertEquals(2, list.path("dataList").size());
        // The tag plus padding letters, cut to 32 characters, gives a 32-character name, which is
        // accepted.
        ok(call("/scpzTags/editTag.do", map("tag_id", t2, "tag_name", (tag + "abcdefghijklmnopqrstuvwxyzabcdefgh").substring(0, 32), "tag_categories", "c" + tag)));

        jdbc.update("insert into scpz_material_tags_relation(serno, relation_uuid, relation_fk, relation_tab, relation_field, tag_id, tag_belongs) values(?,?,?,?,?,?,?)",
                "r" + tag, "r" + tag, "fk" + tag, "wt_issue", "issue_uuid", t1, "faq");
        assertEquals(1, call("/scpzTags/queryTagRelationList.do", map("tag_id", t1, "tag_belongs", "faq")).path("dataList").size());
        // The category cannot be deleted while both of its tags exist and one of them is linked.
        // Once both tags are deleted, their links are gone and the category delete passes.
        refused(call("/scpzTags/delTagCategories.do", map("enum_code", "c" + tag)), "fail");
        ok(call("/scpzTags/editTagCategories.do", map("enum_code", "c" + tag, "enum_name", "Cat2 " + tag)));
        ok(call("/scpzTags/delTag.do", map("tag_id", t1)));
        ok(call("/scpzTags/delTag.do", map("tag_id", t2)));
        assertEquals(0, count("select count(*) from scpz_material_tags_relation where tag_id=?", t1));
        ok(call("/scpzTags/delTagCategories.do", map("enum_code", "c" + tag)));
    }

    @Test
    void faqItemsKeepTheirOrder() throws Exception {
        String first = call("/wtIssue/addWtIssue.do", map("issue_name", "Q1 " + tag, "anser", "A", "display_order", "1")).path("dataTable").path("issue_uuid").asText();
        // Both items ask for order 1, so the newer one takes 1 and the older moves to 2. An item
        // with no display_order is refused.
        String second = call("/wtIssue/addWtIssue.do", map("issue_name", "Q2 " + tag, "anser", "A", "display_order", "1")).path("dataTable").path("issue_uuid").asText();
        refused(call("/wtIssue/addWtIssue.do", map("issue_name", "Q3 " + tag, "anser", "A")), "fail");
        String order = "select display_order from wt_issue where issue_uuid=?";
        assertEquals(1, count(order, second));
        assertEquals(2, count(order, first));
        // Moving the first back to 1 pushes the second to 2.
        ok(call("/wtIssue/moveWtIssue.do", map("issue_uuid", first, "display_order", 1)));
        assertEquals(2, count(order, second));
        ok(call("/wtIssue/updateWtIssue.do", map("issue_uuid", second, "issue_name", "Q2b " + tag, "anser", "B", "display_order", "2")));

        ok(call("/scpzTags/addTag.do", map("tag_name", "f" + tag)));
        String t = one("select tag_id from scpz_tags where tag_name=?", "f" + tag);
        // Linking needs a known issue and only known tags; either unknown value gets a refusal.
        ok(call("/wtIssue/addScpzMaterialTagsRelation.do", map("issueUuid", second, "tagsId", List.of(t), "tag_belongs", "faq")));
        refused(call("/wtIssue/addScpzMaterialTagsRelation.do", map("issueUuid", "none" + tag, "tagsId", List.of(t))), "fail");
        refused(call("/wtIssue/addScpzMaterialTagsRelation.do", map("issueUuid", second, "tagsId", List.of("none" + tag, t), "tag_belongs", "faq")), "fail");
        JsonNode tagged = call("/wtIssue/queryWtIssueList.do", map("tagIds", List.of(t), "tag_belongs", "faq"));
        assertEquals("Q2b " + tag, tagged.path("dataList").get(0).path("issue_name").asText(), tagged.toString());
        assertEquals(1, call("/wtIssue/queryTagsRelationParam.do", map("relation_tab", "wt_issue", "relation_field", "issue_uuid", "tag_belongs", "faq", "tagsId", List.of(t)))
                .path("dataList").size());

        ok(call("/wtIssue/deleteWtIssue.do", map("issueUuids", List.of(first))));
        // Deleting the first item moves the second from 2 to 1. A second delete of the same uuid
        // still gets an ok reply and changes nothing.
        assertEquals(1, count(order, second));
        assertEquals(0, count("select count(*) from wt_issue where issue_uuid=?", first));
        ok(call("/wtIssue/deleteWtIssue.do", map("issueUuids", List.of(first))));
        assertEquals(1, count(order, second));
    }

    @Test
    void shortLinksPerPlatform() throws Exception {
        Map<String, Object> link = map("chain_name", "L" + tag, "original_chain", "https://shop.example/p/" + tag, "delivery_platform", "eTong");
        ok(call("/chainManager/addOrUpdate.do", map("operation", "add", "chainManage", link)));
        // Adding the same link again is refused, as is an unknown operation.
        refused(call("/chainManager/addOrUpdate.do", map("operation", "add", "chainManage", link)), "fail");
        refused(call("/chainManager/addOrUpdate.do", map("operation", "remove", "chainManage", link)), "fail");
        JsonNode list = call("/chainManager/queryChain.do", map("chain_name", tag));
        assertEquals(1, list.path("dataList").size());
        String id = list.path("dataList").get(0).path("chain_uuid").asText();
        // An update needs the chain_uuid that was read back from the list.
        ok(call("/chainManager/addOrUpdate.do", map("operation", "update", "chainManage", map("chain_uuid", id, "chain_name", "L2" + tag, "original_chain", "x"))));
        assertEquals("L2" + tag, one("select chain_name from ljgl_chain_manage where chain_uuid=?", id));
        ok(call("/chainManager/deleteChain.do", map("chain_uuids", List.of(id))));
        assertEquals(0, call("/chainManager/queryChain.do", map("chain_name", tag)).path("dataList").size());
    }

    @Test
    void shortLinksAreHashedAndRedirect() throws Exception {
        for (String p : new String[]{"a", "b"})
            ok(call("/chainManager/addOrUpdate.do", map("operation", "add", "chainManage",
                    map("chain_name", p + tag, "original_chain", "https://shop.example/p/" + p + tag + "?x=1", "delivery_platform", "eTong"))));
        // Stored names get "-" and the platform added, so "a"+tag is found as "a<tag>-eTong";
        // ordering by name puts "a" first.
        List<Map<String, Object>> links = jdbc.queryForList("select short_chain, original_chain from ljgl_chain_manage where chain_name like ? order by chain_name",
                "%" + tag + "-eTong");
        assertEquals(2, links.size());
        String first = (String) links.get(0).get("short_chain");
        assertNotEquals(first, links.get(1).get("short_chain"));
        // Each short link is the host's /chainManager/s/ path followed by a code of one to six
        // letters or digits.
        for (Map<String, Object> l : links) assertTrue(((String) l.get("short_chain")).matches("http://.+/chainManager/s/[0-9A-Za-z]{1,6}"), l.toString());

        // the redirect keeps the original's query and adds the caller's
        MockHttpServletResponse r = mvc.perform(get(first.substring(first.indexOf("/chainManager/s/"))).param("from", "sms")).andReturn().getResponse();
        // The redirect is permanent (301). Its Location keeps the original path and query and
        // appends from=sms.
        assertEquals(301, r.getStatus());
        String to = r.getHeader("Location"), original = (String) links.get(0).get("original_chain");
        assertTrue(original.endsWith("/p/a" + tag + "?x=1"), original);
        assertTrue(to.startsWith(original.split("\\?")[0] + "?") && to.contains("x=1") && to.contains("from=sms"), to);
        assertEquals(404, mvc.perform(get("/chainManager/s/none" + tag)).andReturn().getResponse().getStatus());
        // only the whole code finds the link; stored values holding "=" or an encoded space reach the target as they were
        assertEquals(404, mvc.perform(get("/chainManager/s/" + first.substring(first.lastIndexOf('/') + 2))).andReturn().getResponse().getStatus());
        String uuid = one("select chain_uuid from ljgl_chain_manage where short_chain=?", first);
        ok(call("/chainManager/addOrUpdate.do", map("operation", "update", "chainManage", map("chain_uuid", uuid, "chain_name", "a" + tag + "-eTong", "original_chain", original + "&next=a=b&q=a%20b"))));
        to = mvc.perform(get(first.substring(first.indexOf("/chainManager/s/"))).param("from", "sms")).andReturn().getResponse().getHeader("Location");
        // In the redirect, the "=" inside a stored value comes out as %3D, and the stored %20
        // comes out as "+".
        assertTrue(to.contains("next=a%3Db") && to.contains("q=a+b") && to.contains("from=sms"), to);
    }

    @Test
    void operationLogs() throws Exception {
        // requests with the front end's op_menu/op_track headers are recorded, each under its own op_id
        ok(send(post("/chainManager/addOrUpdate.do").header("op_menu", "m" + tag).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(
                map("operation", "add", "chainManage", map("chain_name", "O" + tag, "original_chain", "https://shop.example/o/" + tag,
                        "delivery_platform", "eTong", "relate_tab", "fm_flow", "relate_field", "flow_uuid", "relate_fk", tag))))));
        // listing a page's links records it
        ok(send(post("/chainManager/queryChain.do").header("op_menu", "m" + tag).header("op_track", "t-links-copy").contentType(MediaType.APPLICATION_JSON)
                .content(json.writeValueAsString(map("relate_tab", "fm_flow", "relate_field", "flow_uuid", "relate_fk", tag)))));
        // Both requests carry the same op_menu, so this query returns both records.
        JsonNode records = call("/operation/getOpRecords.do", map("op_menu", "m" + tag));
        assertEquals(2, records.path("total").asInt(), records.toString());
        Map<String, JsonNode> byInterface = new HashMap<>();
        for (JsonNode r : records.path("dataList")) {
            byInterface.put(r.path("op_interface").asText(), r);
            assertEquals("admin", r.path("op_user").asText());
            assertFalse(r.path("op_id").asText().isEmpty() || r.path("op_time").isNull(), r.toString());
        }
        assertEquals("success", byInterface.get("/chainManager/addOrUpdate.do").path("op_result").asText());
        JsonNode list = call("/operation/getOpRecordList.do", map("op_json", "O" + tag));
        assertEquals(1, list.path("dataList").size(), list.toString());
        JsonNode chain = list.path("dataList").get(0);
        assertEquals(byInterface.get("/chainManager/queryChain.do").path("op_id").asText(), chain.path("op_id").asText());
        // The link-list record is found by searching op_json for the link's name; it has the query
        // call's op_id and "links" as its op_func.
        assertEquals("links", chain.path("op_func").asText());
        // a request that ends in an exception is recorded as failed
        refused(send(post("/operation/testRollBack").header("op_menu", "r" + tag)), "fail");
        // This query route has no ".do"; it returns the failed record of the rollback request.
        assertEquals("fail", call("/operation/getOpRecords", map("op_menu", "r" + tag)).path("dataList").get(0).path("op_result").asText());
    }

    @Test
    void exportTasks() throws Exception {
        // Builds a zip with one entry, t.json, holding "[]", under the export folder of the
        // environment's base directory.
        File zip = new File(Env.env().baseDir() + "export/" + tag + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new ZipEntry("t.json"));
            out.write("[]".getBytes(StandardCharsets.UTF_8));
        }
        // Seeds a finished FLOW export task whose zip is still present (is_zip_del '1').
        jdbc.update("insert into sip_product_sync_task(serno, func_module, task_type, task_name, task_state, is_zip_del, zip_path, data_flag, crt_date)"
                + " values(?,'FLOW','EXP',?,'FINISH','1',?,'1',now())", "ts" + tag, "task " + tag, zip.getPath());
        JsonNode list = call("/task/queryTaskList.do", map("task_name", tag, "task_type", "EXP", "crt_date_start", "2020-01-01"));
        assertEquals(1, list.path("dataList").size(), list.toString());
        // A start date that is not a date is refused.
        refused(call("/task/queryTaskList.do", map("crt_date_start", "someday")), "fail");

        assertEquals(List.of("t.json"), entries(download("/task/downLoadZipFile.do", map("zipPath", zip.getPath()))));
        // A zip path outside the export folder is refused.
        refused(call("/task/downLoadZipFile.do", map("zipPath", "/etc/hostname")), "fail");
        ok(call("/task/delZipBatch.do", map("taskBatch", List.of(map("serno", "ts" + tag, "zip_path", zip.getPath())))));
        assertFalse(zip.exists());
        // Deleting the batch removes the file and sets is_zip_del to "0".
        assertEquals("0", one("select is_zip_del from sip_product_sync_task where serno=?", "ts" + tag));
    }

    @Test
    void pageToPdf() throws Exception {
        new File(templateConfig.getUploadFormCollectPath(), "pdf").mkdirs();
        File pdf = new File(templateConfig.getUploadFormCollectPath(), "pdf/converted.pdf");
        // An old output is removed first, so the load below reads the file this run wrote.
        pdf.delete();
        JsonNode r = call("/pdf/htmlConvertPdf.do", map());
        // The conversion reply carries message code 2010001.
        assertEquals("2010001", r.path("msg").get(0).path("code").asText(), r.toString());
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text.contains("Page Home") && text.contains("Request"), text);
        }
    }
}
