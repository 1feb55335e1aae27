/*
 * Drives the policy service end to end through MockMvc, checking both the JSON replies and the
 * rows left in its tables. A local e-Tong HTTP server is started once when the class loads, before
 * the Spring context, and its port is passed in as ETong.baseUrl. Each test instance gets a fresh
 * tag, so agent, identity numbers, file numbers and tokens differ per test, and rows from other
 * tests are not counted. Helpers build an order step by step (order, parties with relations, risk
 * tree, payment), and most tests start from filledOrder, call the routes under test, then read the
 * tables through JdbcTemplate.
 */
package com.jalnerix;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import standin.etong.ETongServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** The policy jobs of 002, each through its routes, on MariaDB and an e-Tong stand-in of its own. */
@SpringBootTest(classes = PolicyApplication.class)
@AutoConfigureMockMvc
class PolicyJobsTest extends JobsTestSupport {

    /**
     * Static so that it exists before the Spring context asks for ETong.baseUrl; every test of the
     * class shares it.
     */
    static final HttpServer ETONG;

    static {
        try {
            // Port 0 lets the system pick a free port; the port actually bound is read back
            // through getAddress.
            ETONG = ETongServer.start("127.0.0.1", 0, "jalnerix-local");
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the IOException is
            // rewrapped and loading the class fails instead.
            throw new UncheckedIOException(e);
        }
    }

    @DynamicPropertySource
    static void etong(DynamicPropertyRegistry r) {
        r.add("ETong.baseUrl", () -> "http://127.0.0.1:" + ETONG.getAddress().getPort());
    }

    @AfterAll
    static void stopEtong() {
        // A zero delay stops the server at once, without waiting for open exchanges.
        ETONG.stop(0);
    }

    @Autowired JdbcTemplate jdbc;
    /**
     * nanoTime in base 36, new for each test instance under JUnit's default per-method lifecycle;
     * it is appended to the agent, identity numbers, file numbers and trade numbers so that each
     * test works on its own rows.
     */
    final String tag = Long.toString(System.nanoTime(), 36);
    final String agent = "ag" + tag;

    /**
     * Acts as the test's own agent; the three-argument form lets a test pose as another user.
     */
    JsonNode call(String url, Object body) throws Exception {
        return call(agent, url, body);
    }

    /**
     * The same user goes into both X-User-Id and usercode, with a token derived from tag; the body
     * is serialized with the shared ObjectMapper.
     */
    JsonNode call(String user, String url, Object body) throws Exception {
        return send(post(url).header("X-User-Id", user).header("usercode", user).header("x-auth-token", "t" + tag)
                .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)));
    }



    /**
     * A refusal is flag fail plus a msg array whose first entry's text contains the given
     * fragment; a partial match lets tests pass the agent-check text without the bracketed agent
     * name.
     */
    static void refused(JsonNode reply, String text) {
        assertEquals("fail", reply.path("flag").asText(), reply.toString());
        assertTrue(reply.path("msg").get(0).path("text").asText().contains(text), reply.toString());
    }


    /**
     * The result is unboxed to int, so the query must yield a value; count(*) does.
     */
    int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /**
     * queryForObject needs exactly one row, so each lookup here assumes a single match, for
     * example one pay row per order.
     */
    String one(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    /**
     * Defaults describe a family sale order of the test agent.
     */
    String newOrder(Object... extra) throws Exception {
        Map<String, Object> order = map("agent_id", agent, "branch_id", "4401055", "organ_id", "4401055", "policy_input_type", "sale",
                "policy_flow_type", "family", "apply_date", "2026-12-01");
        // Extra pairs override the defaults, as apply_date does for the date-range delete.
        order.putAll(map(extra));
        JsonNode r = call("/policy/saveOrUpdateOrder.do", map("pol_policy_order", order, "pol_policy_risk_list", List.of()));
        ok(r);
        // Only the order key is returned; the policy key is read from the table when a test needs
        // it.
        return r.path("dataTable").path("order_uuid").asText();
    }

    String party(String order, String type, String name, Map<String, Object> relation, Object... extra) throws Exception {
        // id_no joins the name and tag, so identity numbers differ per party and per test;
        // relation is null for the holder.
        Map<String, Object> p = map("order_uuid", order, "party_type", type, "full_name", name, "id_type", "01",
                "id_no", "ID" + name + tag, "sex", "1", "birthdate", "1990-01-01", "job_code", "0001001", "relation", relation);
        // Extra pairs can replace a default, even with null, as the beneficiary's job_code does.
        p.putAll(map(extra));
        JsonNode r = call("/policy/saveOrUpdateParty.do", map("pol_policy_order_party", p));
        ok(r);
        return r.path("dataTable").path("party_uuid").asText();
    }

    /**
     * Every relation built here has benefit order 1 and a ratio of 100; masterType and type give
     * the two parties' types, and master is the party the affiliated one hangs under.
     */
    static Map<String, Object> relation(String master, String masterType, String type, String affiliatedType) {
        return map("master_relation", master, "master_party_type", masterType, "affiliated_party_type", type,
                "affiliated_type", affiliatedType, "benefit_order", 1, "benefit_ratio", "100");
    }

    /**
     * node_seq and parent_node_seq form the tree, for example main risk 1.1 under package 1;
     * is_main_risk is M only for type M, and policy_id is PL followed by the risk code.
     */
    static Map<String, Object> risk(String order, String party, String type, String code, String node, String parent, String amount, String premium) {
        return map("order_uuid", order, "party_uuid", party, "risk_type", type, "risk_code", code, "node_seq", node,
                "parent_node_seq", parent, "cvr_amount", amount, "initial_premium", premium, "display_order", 1,
                "is_main_risk", "M".equals(type) ? "M" : null, "policy_id", "PL" + code, "merge_calc_flag", "N");
    }

    /** An order with a holder, two insured (one with a beneficiary, who has no job), a risk tree for each insured and a payment. */
    Map<String, String> filledOrder() throws Exception {
        String order = newOrder();
        // The holder carries one address, two contacts and one image; the display test counts each
        // of these.
        String tbr = party(order, "TBR", "投保人", null,
                "address", List.of(map("address_type", "1", "detailed_address", "广州市1号", "address_code", "440100")),
                "contact", List.of(map("contact_type", "01", "contact_value", "13800000000"), map("contact_type", "02", "contact_value", "a@b.cn")),
                "pol_policy_image", List.of(map("image_type", "01", "file_no", "F" + tag, "image_page", 1)));
        String bbr1 = party(order, "BBR", "被保人甲", relation(tbr, "TBR", "BBR", "3"), "display_order", 1);
        String bbr2 = party(order, "BBR", "被保人乙", relation(tbr, "TBR", "BBR", "1"), "display_order", 2);
        // The beneficiary hangs under the second insured and has a null job code.
        String syr = party(order, "SYR", "受益人", relation(bbr2, "BBR", "SYR", "4"), "job_code", null);
        // Five risks: the first insured has package 1, main risk 1.1 and rider 1.1.1, and the
        // second has package 2 and main risk 2.1. The premiums 1250, 75 and 6000 add up to the
        // 7325.00 that the order list shows.
        ok(call("/policy/saveOrUpdateRisk.do", map("pol_policy_order", map("order_uuid", order, "bespoketype", "1"), "pol_policy_risk", List.of(
                risk(order, bbr1, "P", "PK1001", "1", null, null, null),
                risk(order, bbr1, "M", "1001", "1.1", "1", "100000", "1250"),
                risk(order, bbr1, "A", "2001", "1.1.1", "1.1", "50000", "75"),
                risk(order, bbr2, "P", "PK1002", "2", null, null, null),
                risk(order, bbr2, "M", "1002", "2.1", "2", "200000", "6000")))));
        // Saving the order already created its pol_policy row, so the policy key is read straight
        // from the table.
        String policy = one("select policy_uuid from pol_policy where order_uuid=?", order);
        // The account is sent with spaces; the tests expect it to be stored as 622200001111.
        ok(call("/policy/saveOrUpdatePay.do", map("pol_policy_pay", map("order_uuid", order, "policy_uuid", policy,
                "party_uuid", tbr, "pay_acct", "6222 0000 1111", "acct_holder", "投保人", "dpst_bank", "ICBC"))));
        return Map.of("order", order, "policy", policy, "tbr", tbr, "bbr1", bbr1, "bbr2", bbr2, "syr", syr);
    }

    void finish(Map<String, String> ids) throws Exception {
        // checkFinish refuses an order until its parties have both flags set, so all four are
        // marked here.
        for (String p : List.of("tbr", "bbr1", "bbr2", "syr")) {
            ok(call("/policy/updatePartyInfo.do", map("party_uuid", ids.get(p), "finish_flag", "Y", "finish_spol_flag", "Y")));
        }
    }

    @Test
    void applicationIsFilledInAndShownBack() throws Exception {
        Map<String, String> ids = filledOrder();
        String order = ids.get("order");
        // Each update sends only the key and one field, which the table reads below then check.
        ok(call("/policy/updateOrderInfo.do", map("order_uuid", order, "notify_type", "1")));
        ok(call("/policy/updatePartyInfo.do", map("party_uuid", ids.get("tbr"), "personal_income", "30")));
        assertEquals("1", one("select notify_type from pol_policy_order where order_uuid=?", order));
        assertEquals("30", one("select personal_income from pol_policy_order_party where party_uuid=?", ids.get("tbr")));
        // The spaces are gone: 6222 0000 1111 is stored as 622200001111.
        assertEquals("622200001111", one("select pay_acct from pol_policy_pay where order_uuid=?", order));

        // The order key is sent under the name policy_uuid, as on the other read routes.
        JsonNode info = call("/policy/OrderInfo.do", map("policy_uuid", order));
        ok(info);
        // The reply nests by role: the holder, then the insured in bpol_policy_party, then each
        // insured's beneficiaries in spol_policy_party.
        JsonNode tbr = info.path("dataTable").path("tpol_policy_party");
        assertEquals(ids.get("tbr"), tbr.path("party_uuid").asText());
        assertEquals(2, tbr.path("contact").size());
        assertEquals(1, tbr.path("address").size());
        assertEquals(1, tbr.path("pol_policy_image").size());
        JsonNode insured = tbr.path("bpol_policy_party");
        assertEquals(2, insured.size());
        // The insured are looked up by name because the test does not rely on their order in the
        // array.
        Map<String, JsonNode> byName = new HashMap<>();
        insured.forEach(b -> byName.put(b.path("full_name").asText(), b));
        // Three risks for the first insured: package, main risk and rider.
        assertEquals(3, byName.get("被保人甲").path("pol_policy_risk").size());
        assertEquals("受益人", byName.get("被保人乙").path("spol_policy_party").get(0).path("full_name").asText());
        assertEquals("622200001111", info.path("dataTable").path("pol_policy_pay").path("pay_acct").asText());

        JsonNode people = call("/policy/peopleInfo.serv", map("policy_uuid", order));
        ok(people);
        // The flat view lists the insured under bbr and the holder under tbr.
        assertEquals(2, people.path("dataTable").path("bbr").size());
        assertEquals("投保人", people.path("dataTable").path("tbr").path("full_name").asText());
    }

    @Test
    void questionnaireChecksAndSubmission() throws Exception {
        Map<String, String> ids = filledOrder();
        String order = ids.get("order");
        // questionnaire ids and insured types on the order; the notice is answered at e-Tong for both insured
        ok(call("/policy/bindQuestion.do", map("order_uuid", order, "wj_id", "BB" + tag, "wj_type", "2")));
        refused(call("/policy/bindQuestion.do", map("order_uuid", order, "wj_type", "3")), "问卷id不能为空");
        // One call covers both insured, and each insured yields an abutmentEFXJG row in
        // sys_trade_log, hence the count of 2.
        ok(call("/proposalForm/UpdateOrderWj.do", map("order_uuid", order, "wj_id", "WJ" + tag, "policy_flow_type", "family",
                "party_uuids", List.of(ids.get("bbr1"), ids.get("bbr2")))));
        ok(call("/proposalForm/queryPolicyInsuredType.do", map("order_uuid", order, "dataInfo", map("insured_type_1", "A", "insured_type_2", "B"))));
        Map<String, Object> row = jdbc.queryForMap("select baby_uuid, wj_id, insured_type_1 from pol_policy_order where order_uuid=?", order);
        assertEquals(List.of("BB" + tag, "WJ" + tag, "A"), List.of(row.get("baby_uuid"), row.get("wj_id"), row.get("insured_type_1")));
        assertEquals(2, count("select count(*) from sys_trade_log where order_uuid=? and interface_no='abutmentEFXJG'", order));
        // An empty party list with no wj_id is refused because the questionnaire id is missing.
        refused(call("/proposalForm/UpdateOrderWj.do", map("order_uuid", order, "policy_flow_type", "family", "party_uuids", List.of())), "问卷编号wj_id不能为空");

        // premiums recalculated by the product service; parties must be complete first
        ok(call("/policy/calcProductPremium.serv", map("policy_uuid", order)));
        // Refused because the parties still lack their finish flags; finish then sets them, and
        // the same check passes.
        refused(call("/policy/checkFinish.do", map("order_uuid", order)), "信息未录入完整");
        finish(ids);
        ok(call("/policy/checkFinish.do", map("order_uuid", order)));

        // saved at e-Tong (state 2), then sent to underwriting (state 3 with an apply code)
        JsonNode saved = call("/policy/savePolicyInfo.do", map("order_uuid", order, "is_send_policy", "N"));
        ok(saved);
        // is_send_policy N saves without sending, and state 2 comes back in the reply.
        assertEquals("2", saved.path("dataTable").path("policy_state").asText());
        JsonNode sent = call("/policy/sendPolicyInfo.do", map("order_uuid", order));
        ok(sent);
        String applyCode = sent.path("dataTable").path("apply_code").asText();
        // State 3 and the apply code returned in the reply both end up on the pol_policy row.
        assertEquals(Map.of("policy_state", "3", "apply_code", applyCode), jdbc.queryForMap("select policy_state, apply_code from pol_policy where order_uuid=?", order));
        assertTrue(applyCode.startsWith("TB"), applyCode);
    }

    @Test
    void premiumsThatNoLongerMatchAreRefused() throws Exception {
        Map<String, String> ids = filledOrder();
        // Changing the first insured's rider premium in the table from 75 to 1 makes the
        // recalculation disagree; the refusal names that insured.
        jdbc.update("update pol_policy_risk set initial_premium='1' where party_uuid=? and risk_type='A'", ids.get("bbr1"));
        refused(call("/policy/calcProductPremium.serv", map("policy_uuid", ids.get("order"))), "被保险人【被保人甲】信息发生变化");
    }

    @Test
    void newOrdersStartFromEarlierOnes() throws Exception {
        Map<String, String> ids = filledOrder();
        String order = ids.get("order");
        finish(ids);
        // Brings the order to state 2 before the copy, the renewal and the history calls.
        ok(call("/policy/savePolicyInfo.do", map("order_uuid", order, "is_send_policy", "N")));

        // another order: a copy under new keys, parties and risks included
        JsonNode another = call("/policy/anotherOrder.do", map("policy_uuid", order));
        ok(another);
        String copy = another.path("dataTable").path("policy_uuid").asText();
        assertNotEquals(order, copy);
        // The copy is flagged Y and holds the same four parties and the one rider under its own
        // key.
        assertEquals("Y", one("select copy_policy_flag from pol_policy_order where order_uuid=?", copy));
        assertEquals(4, count("select count(*) from pol_policy_order_party where order_uuid=?", copy));
        assertEquals(1, count("select count(*) from pol_policy_risk where order_uuid=? and risk_type='A'", copy));
        String copyTbr = one("select party_uuid from pol_policy_order_party where order_uuid=? and party_type='TBR'", copy);
        // The copied pay row points at the copy's holder, not the source's, so party keys are
        // mapped to the new ones.
        assertEquals(copyTbr, one("select party_uuid from pol_policy_pay where order_uuid=?", copy));

        // renewal and a fresh download rewrite the order under its own keys with e-Tong's state; images keep an id
        ok(call("/policy/continuePolicy.do", map("policy_uuid", order)));
        // After renewal, no image row of the order is left without an image_uuid.
        assertEquals(0, count("select count(*) from pol_policy_party_image where order_uuid=? and image_uuid is null", order));
        assertEquals("2", one("select policy_state from pol_policy where order_uuid=?", order));
        // The risks are deleted first so the history fetch has to restore them; two main risks
        // come back, one per insured.
        jdbc.update("delete from pol_policy_risk where order_uuid=?", order);
        JsonNode history = call("/policy/getInfoFromHistory.do", map("policy_uuid", order, "is_proposal", "N"));
        ok(history);
        assertEquals(order, history.path("dataTable").path("policy_uuid").asText());
        assertEquals(4, count("select count(*) from pol_policy_order_party where order_uuid=?", order));
        assertEquals(2, count("select count(*) from pol_policy_risk where order_uuid=? and risk_type='M'", order));

        // a proposal becomes an order: a package row from the product catalogue over the main risk and its rider
        JsonNode converted = call("/policy/proposalToPolicy.do", map("current_policy", map("agent_code", agent, "parties", List.of(
                map("party_uuid", "t" + tag, "party_type", "TBR", "full_name", "转投保人"),
                map("party_uuid", "b" + tag, "party_type", "BBR", "full_name", "转被保人", "policyRisks", List.of(
                        map("serno", "s1", "party_uuid", "b" + tag, "risk_no", "1001", "is_main_risk", "1", "cvr_amount", "1000", "initial_premium", "12.5"),
                        map("serno", "s2", "parent_serno", "s1", "party_uuid", "b" + tag, "risk_no", "2001", "is_main_risk", "2", "is_checked", "true"),
                        map("serno", "s3", "parent_serno", "s1", "party_uuid", "b" + tag, "risk_no", "2002", "is_main_risk", "2")))),
                "partyRelations", List.of(map("master_relation", "t" + tag, "affiliated_relation", "b" + tag, "affiliated_type", "1")))));
        // The proposal sent above has one main risk, s1, and two riders under it, of which only s2
        // is marked is_checked.
        ok(converted);
        String fromProposal = converted.path("dataTable").path("policy_uuid").asText();
        // Sorted by type, the rows come out A, M, P. node_seq holds the comma-joined path from
        // package PK1001 down, for example PK1001,PL1001,PL2001 for the rider; rider 2002, which
        // is not checked, has no row.
        assertEquals(List.of("A:PK1001,PL1001,PL2001", "M:PK1001,PL1001", "P:PK1001"),
                jdbc.queryForList("select concat(risk_type, ':', node_seq) from pol_policy_risk where order_uuid=? order by risk_type", String.class, fromProposal));
        // The holder's relation is stored with master type TBR, which the proposal itself never
        // sent.
        assertEquals("TBR", one("select master_party_type from pol_policy_party_relation where master_relation=(select party_uuid from pol_policy_order_party where order_uuid=? and party_type='TBR')", fromProposal));
        // An agent_code other than the caller's is refused.
        refused(call("/policy/proposalToPolicy.do", map("current_policy", map("agent_code", "other" + tag))), "无权操作业务员");
    }

    @Test
    void aCopyIsSubmittedAndTheSourceKeepsItsOneWaiver() throws Exception {
        Map<String, String> ids = filledOrder();
        String order = ids.get("order");
        // A waiver on the first insured's main risk at node 1.1.2, with the holder as its waiver
        // party.
        Map<String, Object> waiver = risk(order, ids.get("bbr1"), "W", "3001", "1.1.2", "1.1", "100000", "80");
        waiver.put("waiver_party_uuid", ids.get("tbr"));
        // The first insured's tree is sent again with the waiver as its fourth node.
        ok(call("/policy/saveOrUpdateRisk.do", map("pol_policy_order", map("order_uuid", order, "bespoketype", "1"), "pol_policy_risk", List.of(
                risk(order, ids.get("bbr1"), "P", "PK1001", "1", null, null, null),
                risk(order, ids.get("bbr1"), "M", "1001", "1.1", "1", "100000", "1250"),
                risk(order, ids.get("bbr1"), "A", "2001", "1.1.1", "1.1", "50000", "75"), waiver))));
        finish(ids);
        // The questionnaire is bound before saving and sending, as in the submission test.
        ok(call("/proposalForm/UpdateOrderWj.do", map("order_uuid", order, "wj_id", "WJ" + tag, "policy_flow_type", "family",
                "party_uuids", List.of(ids.get("bbr1"), ids.get("bbr2")))));
        ok(call("/policy/savePolicyInfo.do", map("order_uuid", order, "is_send_policy", "N")));
        ok(call("/policy/sendPolicyInfo.do", map("order_uuid", order)));

        // the copy keeps the organ, its rider and its waiver, and is submitted
        String copy = call("/policy/anotherOrder.do", map("policy_uuid", order)).path("dataTable").path("policy_uuid").asText();
        // branch_id carries over from the source.
        assertEquals("4401055", one("select branch_id from pol_policy_order where order_uuid=?", copy));
        ok(call("/policy/calcProductPremium.serv", map("policy_uuid", copy)));
        ok(call("/policy/savePolicyInfo.do", map("order_uuid", copy, "is_send_policy", "N")));
        ok(call("/policy/sendPolicyInfo.do", map("order_uuid", copy)));

        // the source, sent again and brought back, has its one waiver
        ok(call("/policy/savePolicyInfo.do", map("order_uuid", order, "is_send_policy", "N")));
        ok(call("/policy/getInfoFromHistory.do", map("policy_uuid", order, "is_proposal", "N")));
        // After one more save and a history fetch, the source still has exactly one waiver row, so
        // neither round trip duplicates it.
        assertEquals(1, count("select count(*) from pol_policy_risk where order_uuid=? and risk_type='W'", order));
    }

    @Test
    void partiesAndImagesAreRemoved() throws Exception {
        Map<String, String> ids = filledOrder();
        String order = ids.get("order");
        // image rows of an order's parties
        JsonNode saved = call("/imageManager/saveImageInfo.do", map("polImage_list", List.of(
                map("order_uuid", order, "party_uuid", ids.get("tbr"), "image_type", "QT", "image_detail_type", "2691", "file_no", "Q" + tag),
                map("order_uuid", order, "party_uuid", ids.get("bbr2"), "image_type", "01", "file_no", "B" + tag))));
        // One image for the holder and one for the second insured; with the holder's image from
        // filledOrder, the order now has three.
        ok(saved);
        // A row without order_uuid is refused.
        refused(call("/imageManager/saveImageInfo.do", map("polImage_list", List.of(map("party_uuid", ids.get("tbr"))))), "order_uuid和party_uuid不能为空");
        JsonNode images = call("/imageManager/queryImageInfo.do", map("order_uuid", order, "party_uuid", ids.get("tbr")));
        ok(images);
        // The holder's query returns two images: the one from filledOrder and the new QT image.
        assertEquals(2, images.path("dataList").size());
        // Deleting the first saved image leaves 1 + 2 - 1 = 2 rows for the order.
        ok(call("/imageManager/delImageInfo.do", map("image_uuid", saved.path("dataList").get(0).path("image_uuid").asText())));
        assertEquals(2, count("select count(*) from pol_policy_party_image where order_uuid=?", order));

        // a beneficiary, then an insured with their risks and relations
        ok(call("/policyParty/delBenefitParty.do", map("policy_uuid", order, "beneficial_uuid", ids.get("syr"))));
        assertEquals(0, count("select count(*) from pol_policy_order_party where party_uuid=?", ids.get("syr")));
        // Each pairing that uses a key from outside the order is refused; the count of two below
        // shows these calls removed nothing.
        refused(call("/policyParty/delParty.do", map("policy_uuid", order, "appnt_uuid", ids.get("tbr"), "insured_uuids", "none" + tag)), "无对应的投保单");
        refused(call("/policyParty/delParty.do", map("policy_uuid", order, "appnt_uuid", "none" + tag, "insured_uuids", ids.get("bbr1"))), "无对应的投保单");
        ok(call("/policyParty/delParty.do", map("policy_uuid", order, "appnt_uuid", ids.get("tbr"), "insured_uuids", ids.get("bbr1"))));
        // Four parties, less the beneficiary and the first insured, leaves two.
        assertEquals(2, count("select count(*) from pol_policy_order_party where order_uuid=?", order));
        assertEquals(0, count("select count(*) from pol_policy_risk where party_uuid=?", ids.get("bbr1")));
        assertEquals(0, count("select count(*) from pol_policy_party_relation where affiliated_relation=?", ids.get("bbr1")));
    }

    @Test
    void ordersAreListedCountedAndDeleted() throws Exception {
        Map<String, String> ids = filledOrder();
        // An internal order in state 1 with an earlier apply date.
        String internal = newOrder("is_internal_policy", "Y", "apply_date", "2026-11-01");
        // the agent's orders; users of the internal channel (virtual user code N...) see only internal ones
        JsonNode list = call("/proposalForm/selectPolicyList.do", map("agent_code", agent, "policy_state", "1,2"));
        ok(list);
        assertEquals(2, list.path("dataList").size());
        // The test does not fix the list order, so the filled order is picked out by its key.
        JsonNode first = list.path("dataList").get(0).path("policy_uuid").asText().equals(ids.get("order")) ? list.path("dataList").get(0) : list.path("dataList").get(1);
        assertEquals("投保人", first.path("policy_holder").asText());
        // The sum of the filled order's initial premiums, 1250 + 75 + 6000, shown with two
        // decimals.
        assertEquals("7325.00", first.path("total_payment_period").asText());
        // Built by hand so it can send virtual-user-code in place of the usercode and token
        // headers.
        JsonNode internalOnly = send(post("/proposalForm/selectPolicyList.do").header("X-User-Id", agent).header("virtual-user-code", "N01")
                .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(map("agent_code", agent, "policy_state", "1"))));
        assertEquals(1, internalOnly.path("dataList").size());
        assertEquals(internal, internalOnly.path("dataList").get(0).path("policy_uuid").asText());
        refused(call("/proposalForm/selectPolicyList.do", map("agent_code", agent)), "保单状态不能为空");
        JsonNode counted = call("/proposalForm/queryPolicycount.do", map("agent_code", agent, "policy_state", "1"));
        ok(counted);
        // Both state-1 orders count as not submitted.
        assertEquals(2, counted.path("dataTable").path("NotSubmittedCount").asInt());

        // one order by its key (any verb), the rest by state and apply date
        ok(send(get("/orderPolicy/deletePolicyOrder.do").header("X-User-Id", agent).param("policy_uuid", ids.get("order"))));
        for (String t : List.of("pol_policy_order", "pol_policy", "pol_policy_order_party", "pol_policy_risk", "pol_policy_pay", "pol_policy_party_image")) {
            assertEquals(0, count("select count(*) from " + t + " where order_uuid=?", ids.get("order")), t);
        }
        // Relations are checked through the holder's key.
        assertEquals(0, count("select count(*) from pol_policy_party_relation where master_relation=?", ids.get("tbr")));
        newOrder("apply_date", "2026-10-01");
        // start_date splits the agent's state-1 orders: the internal one, dated after it, is
        // deleted, and the new one, dated before it, stays.
        ok(call("/proposalForm/deletePolicyList.do", map("agent_code", agent, "policy_state", "1", "start_date", "2026-10-15")));
        assertEquals(List.of("2026-10-01"), jdbc.queryForList("select date_format(apply_date, '%Y-%m-%d') from pol_policy_order where agent_id=?", String.class, agent));
    }

    @Test
    void tradeLogIsKept() throws Exception {
        // Every field goes as a query parameter, and trans_no marks the row for the lookup below.
        ok(send(get("/orderPolicy/sysTradeLog.do").param("business_id", "LOGIN").param("agent_id", agent).param("interface_no", "login")
                .param("system_no", "app").param("param_type", "req").param("param_data", "signed in").param("trans_no", "g" + tag)));
        assertEquals(agent, one("select agent_id from sys_trade_log where trans_no=?", "g" + tag));
        // A request with only agent_id gets flag fail; its message is not checked here.
        assertEquals("fail", send(get("/orderPolicy/sysTradeLog.do").param("agent_id", agent)).path("flag").asText());
        // The POST route wraps the row in sys_trade_log and also stores its order_uuid.
        ok(call("/proposalForm/insertSysTradeLog", map("sys_trade_log", map("business_id", "LOGIN", "agent_id", agent,
                "interface_no", "login", "system_no", "app", "param_type", "req", "param_data", "x", "trans_no", "p" + tag, "order_uuid", "o" + tag))));
        assertEquals("o" + tag, one("select order_uuid from sys_trade_log where trans_no=?", "p" + tag));
    }

    // ---------------------------------------------------------------- rules

    @Test
    void orderSaveKeepsItsPolicyAndRisksAndChecksTheAgent() throws Exception {
        // With no order_uuid a new order is made, with policy state 2 and a corporate project row.
        JsonNode r = call("/policy/saveOrUpdateOrder.do", map("pol_policy_order", map("agent_id", agent, "policy_state", "2"),
                "pol_policy_risk_list", List.of(map("risk_type", "M", "risk_code", "1001")),
                "pol_policy_corporate_project", map("project_no", "PRJ" + tag, "group_name", "G")));
        ok(r);
        String order = r.path("dataTable").path("order_uuid").asText();
        String policy = r.path("dataTable").path("policy_uuid").asText();
        // The state sent with the new order is kept on its policy row.
        assertEquals("2", one("select policy_state from pol_policy where order_uuid=?", order));
        assertEquals(order, one("select order_uuid from pol_policy_corporate_project where project_no=?", "PRJ" + tag));
        // The single risk has no parent, so its parent_serno is its own serno.
        String riskSerno = one("select serno from pol_policy_risk where order_uuid=?", order);
        assertEquals(riskSerno, one("select parent_serno from pol_policy_risk where order_uuid=?", order));

        // saved again: same policy key, state back to 1, stored risks kept, corporate rows gone
        r = call("/policy/saveOrUpdateOrder.do", map("pol_policy_order", map("order_uuid", order, "agent_id", agent),
                "pol_policy_risk_list", List.of(map("risk_type", "M", "risk_code", "1002"))));
        ok(r);
        // Saving again keeps the same policy key.
        assertEquals(policy, r.path("dataTable").path("policy_uuid").asText());
        // One pol_policy row remains, back in state 1.
        assertEquals(List.of("1"), jdbc.queryForList("select policy_state from pol_policy where order_uuid=?", String.class, order));
        // The risk 1002 sent this time is not stored; only 1001 remains.
        assertEquals(List.of("1001"), jdbc.queryForList("select risk_code from pol_policy_risk where order_uuid=?", String.class, order));
        // Leaving out the corporate project removes its row.
        assertEquals(0, count("select count(*) from pol_policy_corporate_project where order_uuid=?", order));

        // The refusal names the other agent in brackets.
        refused(call("/policy/saveOrUpdateOrder.do", map("pol_policy_order", map("agent_id", "other" + tag))), "无权操作业务员[other" + tag + "]");
    }

    @Test
    void partySaveReplacesItsRowsAndGuardsItsOrder() throws Exception {
        String order = newOrder();
        String tbr = party(order, "TBR", "甲", null, "contact", List.of(map("contact_type", "01", "contact_value", "1")));
        // Relation type 5 and the holder's name; it is saved with both finish flags Y so that the
        // later reset to N shows.
        String self = party(order, "BBR", "甲", relation(tbr, "TBR", "BBR", "5"), "finish_flag", "Y", "finish_spol_flag", "Y");
        // tax_china 2 with a crsResult writes a pol_crs_result row.
        String foreign = party(order, "BBR", "乙", relation(tbr, "TBR", "BBR", "1"), "tax_china", "2",
                "crsResult", map("family_name", "Li", "pol_policy_tax", List.of(map("tax_resident_country", "US", "taxpayer_identification_code", "T1"))));
        // The first country in the tax list is stored in tax_resident_country1.
        assertEquals("US", one("select tax_resident_country1 from pol_crs_result where party_uuid=?", foreign));
        // Saving an order party also writes a pol_policy_party row tied to the order.
        assertEquals(order, one("select order_uuid from pol_policy_party where party_uuid=?", tbr));

        // saved again with other data: rows replaced, not added; the insured who is the holder must be completed again
        party(order, "TBR", "甲", null, "party_uuid", tbr, "contact", List.of(map("contact_type", "01", "contact_value", "2"), map("contact_type", "02", "contact_value", "3")));
        // The holder still has one row in each table.
        assertEquals(1, count("select count(*) from pol_policy_order_party where party_uuid=?", tbr));
        assertEquals(1, count("select count(*) from pol_policy_party where party_uuid=?", tbr));
        // The contacts are numbered 1 and 2 in the order they were sent.
        assertEquals(List.of(1, 2), jdbc.queryForList("select contact_order from pol_policy_party_contact where party_uuid=? order by contact_order", Integer.class, tbr));
        assertEquals("N", one("select finish_flag from pol_policy_order_party where party_uuid=?", self));
        party(order, "BBR", "乙", relation(tbr, "TBR", "BBR", "1"), "party_uuid", foreign, "tax_china", "1");
        // Saving with tax_china 1 removes the CRS row.
        assertEquals(0, count("select count(*) from pol_crs_result where party_uuid=?", foreign));

        // a party of one order cannot be saved into another
        String other = newOrder();
        // The first order's holder, sent with the second order's key, is refused.
        refused(call("/policy/saveOrUpdateParty.do", map("pol_policy_order_party", map("order_uuid", other, "party_uuid", tbr, "party_type", "TBR"))), "参与方不属于该订单");
    }

    @Test
    void riskTreeIsSavedPerInsured() throws Exception {
        // The order starts with main risk 1003 in its list; after the tree saves only four rows
        // exist, so it does not survive them.
        String order = call("/policy/saveOrUpdateOrder.do", map("pol_policy_order", map("agent_id", agent),
                "pol_policy_risk_list", List.of(map("risk_type", "M", "risk_code", "1003")))).path("dataTable").path("order_uuid").asText();
        String tbr = party(order, "TBR", "甲", null);
        String bbr = party(order, "BBR", "乙", relation(tbr, "TBR", "BBR", "1"));
        List<Object> tree = List.of(risk(order, bbr, "P", "PK1001", "1", null, null, null),
                risk(order, bbr, "M", "1001", "1.1", "1", "1000", "12.5"),
                risk(order, bbr, "A", "2001", "1.1.1", "1.1", "1000", "1.5"),
                risk(order, bbr, "W", "3001", "1.1.2", "1.1", "1000", "0.8"));
        // Saved twice: the second save replaces the rows instead of adding to them, so four
        // remain.
        for (int i = 0; i < 2; i++) {
            ok(call("/policy/saveOrUpdateRisk.do", map("pol_policy_order", map("order_uuid", order, "is_multi_main_risk", "N"), "pol_policy_risk", tree)));
        }

        Map<String, Map<String, Object>> byType = new HashMap<>();
        // There is one row per type, so keying by risk_type loses nothing.
        jdbc.queryForList("select risk_type, serno, parent_serno from pol_policy_risk where order_uuid=?", order).forEach(m -> byType.put((String) m.get("risk_type"), m));
        assertEquals(Set.of("P", "M", "A", "W"), byType.keySet());
        assertEquals(4, count("select count(*) from pol_policy_risk where order_uuid=?", order));
        // parent_node_seq is turned into serno links: P points to itself, M to P, and A and W to
        // M.
        assertEquals(byType.get("P").get("serno"), byType.get("P").get("parent_serno"));
        assertEquals(byType.get("P").get("serno"), byType.get("M").get("parent_serno"));
        assertEquals(byType.get("M").get("serno"), byType.get("A").get("parent_serno"));
        assertEquals(byType.get("M").get("serno"), byType.get("W").get("parent_serno"));
        assertEquals("N", one("select is_multi_main_risk from pol_policy_order where order_uuid=?", order));
    }

    @Test
    void anotherUsersOrderIsRefused() throws Exception {
        Map<String, String> ids = filledOrder();
        String order = ids.get("order");
        String stranger = "st" + tag;
        // The full refusal names the owning agent in brackets.
        refused(call(stranger, "/policy/OrderInfo.do", map("policy_uuid", order)), "无权操作业务员[" + agent + "]");
        refused(call(stranger, "/policy/updateOrderInfo.do", map("order_uuid", order, "notify_type", "9")), "无权操作业务员");
        refused(call(stranger, "/policy/saveOrUpdateParty.do", map("pol_policy_order_party", map("order_uuid", order, "party_type", "TBR"))), "无权操作业务员");
        // POST with a JSON body here; the listing test reaches the same route by GET with a
        // parameter.
        refused(call(stranger, "/orderPolicy/deletePolicyOrder.do", map("policy_uuid", order)), "无权操作业务员");
        // Counting another agent's orders is refused as well.
        refused(call(stranger, "/proposalForm/queryPolicycount.do", map("agent_code", agent, "policy_state", "1")), "无权操作业务员");
        // notify_type stays null: filledOrder never sets it, and the refused update wrote nothing.
        assertNull(jdbc.queryForObject("select notify_type from pol_policy_order where order_uuid=?", String.class, order));
        // All four parties remain, so the refused delete removed nothing.
        assertEquals(4, count("select count(*) from pol_policy_order_party where order_uuid=?", order));
    }
}
