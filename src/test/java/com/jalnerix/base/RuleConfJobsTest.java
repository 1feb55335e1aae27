/*
 * Drives the rule-configuration routes through MockMvc and checks each reply, then reads the
 * tables directly through JdbcTemplate to confirm what was stored. Every code, name and foreign
 * key is suffixed with the instance's tag, so rows left by earlier runs in the shared database do
 * not collide with new ones. The helpers build on each other: call posts JSON through the
 * inherited send, refused checks a fail reply's first message code, and rootConfig, childConfig
 * and template create records and return their ids. Within a test, steps must run in order,
 * because later calls use the ids and orders that earlier calls produced.
 */
package com.jalnerix.base;

import com.jalnerix.JobsTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;

import java.util.*;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** The rule configuration jobs, each through its routes, on MariaDB. */
@SpringBootTest(classes = RuleConfApplication.class)
@AutoConfigureMockMvc
class RuleConfJobsTest extends JobsTestSupport {

    /**
     * Used to read and seed tables directly, bypassing the routes, so a test can check stored
     * state that no reply exposes.
     */
    @Autowired JdbcTemplate jdbc;
    /**
     * Base-36 text of the nano clock taken when the instance is built; for example, a clock value
     * of 1000000 gives "lfls".
     */
    final String tag = Long.toString(System.nanoTime(), 36);

    /**
     * Serialises the body with the inherited mapper, posts it as JSON and returns the parsed reply
     * that send gives back.
     */
    JsonNode call(String url, Object body) throws Exception {
        return send(post(url).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)));
    }



    /**
     * Passes only when the flag is "fail" and the first entry of the msg array carries the
     * expected code. The whole reply is the assertion message, so a failure shows what came back.
     * If msg is missing or empty, get(0) yields null and the next call throws instead of failing
     * the assertion.
     */
    static void refused(JsonNode reply, String code) {
        assertEquals("fail", reply.path("flag").asText(), reply.toString());
        assertEquals(code, reply.path("msg").get(0).path("code").asText(), reply.toString());
    }


    /**
     * The id is not taken from the reply; it is looked up by code among rows whose up_config is
     * '0', which is how roots are stored.
     */
    String rootConfig(String code) throws Exception {
        ok(call("/configSetting/addConfig.do", map("config_code", code, "config_name", "N" + code)));
        return jdbc.queryForObject("select config_id from dsn_rules_config where config_code=? and up_config='0'", String.class, code);
    }

    /**
     * up is the parent's id and seq is the dotted chain of ancestor ids: a child of the root
     * passes the root's id, and a grandchild passes "root.child". Each child gets two params and
     * one mapping, which queryConfigDetail later counts.
     */
    String childConfig(String up, String seq, String code) throws Exception {
        JsonNode r = call("/configSetting/addOrUpdateConfig.do", map("config_code", code, "config_name", "N" + code,
                "up_config", up, "config_seq", seq,
                "dsnRulesConfigParams", List.of(map("param_code", "p1", "param_name", "P1"), map("param_code", "p2", "param_name", "P2")),
                "dsnRulesConfigMappings", List.of(map("mapping_type", "T", "mapping_value", "v"))));
        ok(r);
        return r.path("dataTable").path("config_id").asText();
    }

    /**
     * The rule_info holds one ###p### placeholder and the type is "C"; the new id comes back in
     * the reply's dataTable.
     */
    String template(String name) throws Exception {
        JsonNode r = call("/ruleController/saveRules.do", map("rule_name", name, "rule_info", "a > ###p###", "rule_type", "C"));
        ok(r);
        return r.path("dataTable").path("rule_id").asText();
    }

    @Test
    void optionTreeIsMaintained() throws Exception {
        String root = rootConfig("R" + tag);
        String childA = childConfig(root, root, "A" + tag);
        String childB = childConfig(root, root, "B" + tag);
        // The grandchild's seq is "root.childA", so its row can later be found by that prefix once
        // childA is deleted.
        childConfig(childA, root + "." + childA, "AA" + tag);

        // Filtering by the root's code returns only the root, because the children have other
        // codes.
        JsonNode list = call("/configSetting/queryConfigList.do", map("config_code", "R" + tag));
        ok(list);
        assertEquals(1, list.path("dataList").size());

        JsonNode detail = call("/configSetting/queryConfigDetail.do", map("config_id", childA));
        ok(detail);
        assertEquals(2, detail.path("dataTable").path("dsnRulesConfigParams").size());
        assertEquals(1, detail.path("dataTable").path("dsnRulesConfigMappings").size());

        JsonNode tree = call("/configSetting/queryConfigTreeById.do", map("config_id", root));
        ok(tree);
        // Only direct children are counted here; the grandchild sits one level lower under childA.
        assertEquals(2, tree.path("dataTable").path("children").size());

        Integer orderA = jdbc.queryForObject("select display_order from dsn_rules_config where config_id=?", Integer.class, childA);
        // Moving childA down swaps it with its next sibling: if childA is at 0 and childB at 1,
        // afterwards childA is at 1 and childB at 0.
        ok(call("/configSetting/sortConfig.do", map("config_id", childA, "direction", "down")));
        assertEquals(orderA + 1, jdbc.queryForObject("select display_order from dsn_rules_config where config_id=?", Integer.class, childA));
        assertEquals(orderA, jdbc.queryForObject("select display_order from dsn_rules_config where config_id=?", Integer.class, childB));

        // a duplicate code or name among the roots or under the same parent is refused
        refused(call("/configSetting/addConfig.do", map("config_code", "R" + tag, "config_name", "other")), "5010004");
        // The same name with a new code is caught separately and gets its own code.
        refused(call("/configSetting/addConfig.do", map("config_code", "other" + tag, "config_name", "NR" + tag)), "5010005");
        refused(call("/configSetting/addOrUpdateConfig.do", map("config_code", "B" + tag, "config_name", "other",
                "up_config", root, "config_seq", root)), "5010004");
        // An update of childB that gives no up_config or config_seq is refused with this code; the
        // next check shows that the refusal left its two params in place.
        refused(call("/configSetting/addOrUpdateConfig.do", map("config_id", childB, "config_code", "B" + tag, "config_name", "NB" + tag)), "5010001");
        assertEquals(2, jdbc.queryForObject("select count(*) from dsn_rules_config_param where config_id=?", Integer.class, childB));

        // deleting a node takes its subtree and closes the gap in its siblings' order
        ok(call("/configSetting/deleteConfig.do", map("config_id", childA)));
        // This prefix matches only the rows below childA, whose seq starts with "root.childA", so
        // a zero count shows the subtree went with it.
        assertEquals(0, jdbc.queryForObject("select count(*) from dsn_rules_config where config_seq like ?", Integer.class, root + "." + childA + "%"));
        // childB had taken childA's old order after the swap, and deleting childA leaves childB
        // there rather than opening a gap.
        assertEquals(orderA, jdbc.queryForObject("select display_order from dsn_rules_config where config_id=?", Integer.class, childB));
        // Asking for the detail of a deleted id, and deleting it a second time, both still get an
        // ok reply.
        ok(call("/configSetting/queryConfigDetail.do", map("config_id", childA)));
        ok(call("/configSetting/deleteConfig.do", map("config_id", childA)));

        // a root bound to a group cannot be deleted
        ok(call("/groupSetting/addOrUpdateGroup.do", map("config_id", root, "group_name", "G", "group_type", "T" + tag)));
        // The group created just before binds this root, so it must stay.
        refused(call("/configSetting/deleteConfig.do", map("config_id", root)), "5010007");
    }

    @Test
    void optionsArePickedByGroupTypeAndPlatform() throws Exception {
        String root = rootConfig("P" + tag);
        String child = childConfig(root, root, "C" + tag);
        // The child is marked for the app platform directly in the table, because no route used
        // here sets that column.
        jdbc.update("update dsn_rules_config set delivery_platform='app' where config_id=?", child);
        ok(call("/groupSetting/addOrUpdateGroup.do", map("config_id", root, "group_name", "G", "group_type", "PT" + tag)));
        String rule = template("pick " + tag);
        ok(call("/ruleController/saveParamList.do", map("rule_id", rule,
                "params", List.of(map("rule_id", rule, "param_code", "age", "param_name", "Age")))));

        // Two trees come back: the group's option tree, and a second built from the template's
        // params. In the second, each param code appears wrapped in the same ### markers the
        // template text uses, so "age" becomes "###age###".
        JsonNode trees = call("/configSetting/queryTreeByGroupType.do", map("group_type", "PT" + tag, "rule_id", rule, "delivery_platform", "app"));
        ok(trees);
        assertEquals(2, trees.path("dataList").size());
        assertEquals("###age###", trees.path("dataList").get(1).path("children").get(0).path("config_code").asText());

        // The platform filter keeps only children marked for that platform: "app" keeps the one
        // child, "b2c" keeps none.
        JsonNode app = call("/configSetting/queryTreeByConfigId.do", map("config_id", root, "delivery_platform", "app"));
        ok(app);
        assertEquals(1, app.path("dataTable").path("children").size());
        JsonNode web = call("/configSetting/queryTreeByConfigId.do", map("config_id", root, "delivery_platform", "b2c"));
        ok(web);
        assertEquals(0, web.path("dataTable").path("children").size());
    }

    @Test
    void tableMappedOptionsAndPagedLists() throws Exception {
        // options read from another table by the mapping's dynamic SQL (marked NOTCHECK)
        String type = "MT" + tag;
        // The config_id values here are plain strings; these rows act only as the data that the
        // mapping below reads.
        ok(call("/groupSetting/addOrUpdateGroup.do", map("config_id", "x1", "group_name", "first", "group_type", type)));
        ok(call("/groupSetting/addOrUpdateGroup.do", map("config_id", "x2", "group_name", "second", "group_type", type)));
        // This config is not stored. Its mapping tells the route to read dsn_rules_group:
        // config_id as the id, group_name as the name, rows whose group_type equals the given
        // type, ordered by display_order.
        JsonNode mapped = call("/configSetting/queryTreeByConfigId.do", map("config_id", "m" + tag, "config_type", "MAPPING",
                "dsnRulesConfigMappings", List.of(map("mapping_type", "table", "mapping_tab", "dsn_rules_group", "mapping_id", "config_id",
                        "mapping_name", "group_name", "mapping_parent", "group_type", "mapping_value", type, "mapping_order", "display_order"))));
        ok(mapped);
        JsonNode children = mapped.path("dataTable").path("children");
        assertEquals(2, children.size());
        // The second group was added later, so it has the higher display order and comes out last.
        assertEquals("second", children.get(1).path("config_name").asText());

        // a paged list gives one page and the whole count
        rootConfig("L1" + tag);
        rootConfig("L2" + tag);
        // With paging on, one row per page returns one row, while total counts every match. The
        // check is ">= 2" because the "L" filter can also match rows left by earlier runs.
        JsonNode page = call("/configSetting/queryConfigList.do", map("config_code", "L", "is_page", "Y", "page", 1, "rows", 1));
        ok(page);
        assertEquals(1, page.path("dataList").size());
        assertTrue(page.path("total").asInt() >= 2, page.toString());
    }

    @Test
    void optionTreesGoOutAndComeBackAsZip() throws Exception {
        String root = rootConfig("Z" + tag);
        childConfig(root, root, "ZC" + tag);
        // Export takes the ids as a form parameter; the raw bytes of the reply are the zip.
        byte[] zip = mvc.perform(post("/configSetting/exportRulesConfig.do").param("config_ids", root))
                .andReturn().getResponse().getContentAsByteArray();
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            assertNotNull(in.getNextEntry());
        }
        // Only the root row is removed, so the import has to recreate it from the zip.
        jdbc.update("delete from dsn_rules_config where config_id=?", root);
        ok(send(multipart("/configSetting/importRulesConfig.do").file(new MockMultipartFile("file", "c.zip", "application/zip", zip))));
        assertEquals(1, jdbc.queryForObject("select count(*) from dsn_rules_config where config_id=?", Integer.class, root));
        // a damaged zip gets the fail reply
        JsonNode damaged = send(multipart("/configSetting/importRulesConfig.do")
                .file(new MockMultipartFile("file", "c.zip", "application/zip", Arrays.copyOf(zip, zip.length / 2))));
        assertEquals("fail", damaged.path("flag").asText(), damaged.toString());
    }

    @Test
    void ruleGroupsAreMaintained() throws Exception {
        String c1 = rootConfig("G1" + tag), c2 = rootConfig("G2" + tag);
        String type = "GT" + tag;
        ok(call("/groupSetting/addOrUpdateGroup.do", map("config_id", c1, "group_name", "one" + tag, "group_type", type)));
        ok(call("/groupSetting/addOrUpdateGroup.do", map("config_id", c2, "group_name", "two" + tag, "group_type", type)));
        // A second group for the same config under the same type is refused.
        refused(call("/groupSetting/addOrUpdateGroup.do", map("config_id", c1, "group_name", "again", "group_type", type)), "4010001");

        JsonNode list = call("/groupSetting/queryGroupList.do", map("group_name", tag));
        ok(list);
        assertEquals(2, list.path("dataList").size());
        // Groups of one type are numbered from 0 in the order they were added, so the two rows
        // hold 0 and 1.
        List<Map<String, Object>> rows = jdbc.queryForList("select serno, display_order from dsn_rules_group where group_type=? order by display_order", type);
        assertEquals(List.of(0, 1), List.of(rows.get(0).get("display_order"), rows.get(1).get("display_order")));

        // A swap between groups of different types is refused; the same swap between groups of the
        // same type then exchanges their orders, 0 and 1.
        refused(call("/groupSetting/sortGroup.do", map("currentId", rows.get(0).get("serno"), "currentOrder", 0, "currentType", type,
                "resultId", rows.get(1).get("serno"), "resultOrder", 1, "resultType", "other")), "4010002");
        ok(call("/groupSetting/sortGroup.do", map("currentId", rows.get(0).get("serno"), "currentOrder", 0, "currentType", type,
                "resultId", rows.get(1).get("serno"), "resultOrder", 1, "resultType", type)));
        assertEquals(1, jdbc.queryForObject("select display_order from dsn_rules_group where serno=?", Integer.class, rows.get(0).get("serno")));
        assertEquals(0, jdbc.queryForObject("select display_order from dsn_rules_group where serno=?", Integer.class, rows.get(1).get("serno")));

        ok(call("/groupSetting/deleteGroup.do", map("serno", rows.get(0).get("serno"))));
        assertEquals(1, jdbc.queryForObject("select count(*) from dsn_rules_group where group_type=?", Integer.class, type));
    }

    @Test
    void ruleTemplatesAreMaintained() throws Exception {
        String rule = template("tmpl " + tag);
        template("tmpl2 " + tag);
        // A template with only a name, lacking rule_info and rule_type, is refused.
        refused(call("/ruleController/saveRules.do", map("rule_name", "x")), "3010002");
        // Saving with an existing rule_id updates that template and attaches its step and consts.
        ok(call("/ruleController/saveRules.do", map("rule_id", rule, "rule_name", "tmpl " + tag, "rule_info", "b", "step", "3",
                "consts", List.of(map("const_id", "k", "const_mapping", "1")))));
        ok(call("/ruleController/saveParamList.do", map("rule_id", rule,
                "params", List.of(map("rule_id", rule, "param_code", "p", "param_name", "P")))));

        // The name filter matches both templates made so far in this test; "free" is created only
        // later.
        JsonNode page = call("/ruleController/queryRules.do", map("rule_name", tag));
        ok(page);
        assertEquals(2, page.path("dataList").size());
        ok(call("/ruleController/queryAllRule.do", map()));
        assertEquals("b", call("/ruleController/getRuleInfo.do", map("rule_id", rule)).path("dataTable").path("rule_info").asText());
        JsonNode full = call("/ruleController/queryRulesInfoAndParams.do", map("rule_id", rule));
        assertEquals(1, full.path("dataTable").path("params").size());
        assertEquals(1, full.path("dataTable").path("consts").size());
        // An unknown id still gets an ok reply.
        ok(call("/ruleController/queryRulesInfoAndParams.do", map("rule_id", "none" + tag)));

        // a template that a rule uses cannot be deleted
        ok(call("/ruleUsedController/saveRuleUsed.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", "fk" + tag,
                "rule_template_id", rule, "rule_info", "r")));
        // The rule saved just before names this template, so the template stays.
        refused(call("/ruleController/delRules.do", map("rule_id", List.of(rule))), "5010009");
        String unused = template("free " + tag);
        ok(call("/ruleController/delRules.do", map("rule_id", List.of(unused))));
        assertEquals(0, jdbc.queryForObject("select count(*) from dsn_rules_template where rule_id=?", Integer.class, unused));
    }

    @Test
    void changedTemplateIsPushedIntoItsRules() throws Exception {
        String rule = template("push " + tag);
        ok(call("/ruleController/saveParamList.do", map("rule_id", rule,
                "params", List.of(map("rule_id", rule, "param_code", "p", "param_name", "P")))));
        ok(call("/ruleUsedController/saveRuleUsed.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", "pk" + tag,
                "rule_template_id", rule, "rule_info", "old", "rule_type", "C",
                "params", List.of(map("param_code", "p", "param_value", "42")))));
        // Pushing the template rewrites the rule_info of each rule made from it, while the rule's
        // own param values are kept.
        ok(call("/ruleController/updateUsedRule.do", map("rule_id", rule, "rule_name", "pushed " + tag, "rule_info", "new")));
        assertEquals("new", jdbc.queryForObject("select rule_info from dsn_rules where relate_fk=?", String.class, "pk" + tag));
        String used = jdbc.queryForObject("select rule_id from dsn_rules where relate_fk=?", String.class, "pk" + tag);
        assertEquals("42", jdbc.queryForObject("select param_value from dsn_rules_param where rule_id=? and param_code='p'", String.class, used));
    }

    @Test
    void ruleTemplatesGoOutAndComeBackAsZip() throws Exception {
        String rule = template("zip " + tag);
        byte[] zip = mvc.perform(post("/ruleController/exportRules.do").param("rule_ids", rule))
                .andReturn().getResponse().getContentAsByteArray();
        // The export is logged as an "EXP" sync task named after the template.
        assertEquals("EXP", jdbc.queryForObject("select task_type from sip_product_sync_task where task_name=?", String.class, "zip " + tag));
        jdbc.update("delete from dsn_rules_template where rule_id=?", rule);
        ok(send(multipart("/ruleController/uploadRules.do").file(new MockMultipartFile("zipFile", "r.zip", "application/zip", zip))));
        assertEquals("zip " + tag, jdbc.queryForObject("select rule_name from dsn_rules_template where rule_id=?", String.class, rule));
        // a file that is not a zip is refused
        refused(send(multipart("/ruleController/uploadRules.do").file(new MockMultipartFile("zipFile", "r.txt", "text/plain", "text".getBytes()))), "6030004");
    }

    @Test
    void rulesAreAppliedToAnObject() throws Exception {
        String rule = template("apply " + tag);
        String fk = "ap" + tag;
        // Making a rule from the template raises the template's use_number to 1.
        ok(call("/ruleUsedController/saveRuleUsed.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", fk,
                "rule_template_id", rule, "rule_info", "x", "params", List.of(map("param_code", "p")), "consts", List.of(map("const_id", "c")))));
        assertEquals(1, jdbc.queryForObject("select use_number from dsn_rules_template where rule_id=?", Integer.class, rule));
        String used = jdbc.queryForObject("select rule_id from dsn_rules where relate_fk=?", String.class, fk);

        JsonNode byFk = call("/ruleUsedController/queryFkRules.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", fk));
        ok(byFk);
        assertEquals(used, byFk.path("dataTable").path("dsn_rules").path("rule_id").asText());
        assertEquals(1, byFk.path("dataTable").path("dsn_rules_param").size());
        ok(call("/ruleUsedController/queryAttrRuleInfo.do", map("relate_fk", fk)));
        // Without relate_fk the lookup fails.
        assertEquals("fail", call("/ruleUsedController/queryAttrRuleInfo.do", map()).path("flag").asText());
        JsonNode byId = call("/ruleUsedController/queryRuleInfoByRuleId.do", map("rule_id", used));
        assertEquals(1, byId.path("dataTable").path("dsn_rules_const").size());
        ok(call("/ruleUsedController/getProperty.do", map("params", "x")));
        // saved again with its params and consts removed: none are left
        ok(call("/ruleUsedController/saveRuleUsed.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", fk, "rule_id", used, "rule_info", "x2")));
        assertEquals(0, jdbc.queryForObject("select count(*) from dsn_rules_param where rule_id=?", Integer.class, used));
        assertEquals(0, jdbc.queryForObject("select count(*) from dsn_rules_const where rule_id=?", Integer.class, used));

        ok(call("/ruleUsedController/deleteRuleInfoByRuleId.do", map("rule_id", used)));
        assertEquals(0, jdbc.queryForObject("select count(*) from dsn_rules_param where rule_id=?", Integer.class, used));
        // Without a rule_id a new rule is added for the same object; without rule_info the save
        // fails.
        ok(call("/ruleUsedController/saveRuleUsed.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", fk, "rule_info", "y")));
        assertEquals("fail", call("/ruleUsedController/saveRuleUsed.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", fk)).path("flag").asText());
        ok(call("/ruleUsedController/deleteByRelateFks.do", map("relate_fks", fk, "relate_tab", "t")));
        // Only rows with data_flag '1' are counted, so this check holds whether the rows are
        // removed or flagged.
        assertEquals(0, jdbc.queryForObject("select count(*) from dsn_rules where relate_fk=? and data_flag='1'", Integer.class, fk));
    }

    @Test
    void rulesAreCopiedOntoAnotherObject() throws Exception {
        String from = "src" + tag, to = "dst" + tag;
        ok(call("/ruleUsedController/saveRuleUsed.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", from, "rule_info", "a")));
        ok(call("/ruleUsedController/saveRuleUsed.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", from, "rule_info", "b")));
        List<String> ids = jdbc.queryForList("select rule_id from dsn_rules where relate_fk=?", String.class, from);
        // The rule ids are joined with commas. The first copy inserts both rules onto the target
        // object.
        JsonNode r = call("/ruleUsedController/importAttrRuleInfo.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", to,
                "rule_ids", String.join(",", ids)));
        ok(r);
        assertEquals(2, r.path("dataTable").path("insertCount").asInt());
        assertEquals(2, jdbc.queryForObject("select count(*) from dsn_rules where relate_fk=?", Integer.class, to));
        JsonNode again = call("/ruleUsedController/importAttrRuleInfo.do", map("relate_tab", "t", "relate_field", "f", "relate_fk", to,
                "rule_ids", String.join(",", ids)));
        // Copying the same ids again updates the two existing copies instead of adding more, so
        // the target still has two rules.
        assertEquals(2, again.path("dataTable").path("updateCount").asInt());
        assertEquals(2, jdbc.queryForObject("select count(*) from dsn_rules where relate_fk=?", Integer.class, to));
        // Without relate_fk and rule_ids the copy fails.
        assertEquals("fail", call("/ruleUsedController/importAttrRuleInfo.do", map("relate_tab", "t", "relate_field", "f")).path("flag").asText());
    }
}
