// Stand-in for the e-Tong core system behind its API platform and for the product/premium
// services that the policy part (002_jalnerix) calls through the ETong.* and apiPlatform.*
// settings. It is not the real system: a small HTTP server on this machine whose replies are
// computed from each request and from what earlier requests stored (submitted proposals, notices).
package standin.etong;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Routes (all POST, JSON in and out; the /etong/ ones need ?apikey= equal to the key given at start):
 * <ul>
 * <li>/etong/savePolicyInfo: stores the proposal under its policy_uuid (the order uuid);</li>
 * <li>/etong/sendPolicyInfo: underwrites a stored proposal and gives it an apply_code;</li>
 * <li>/etong/downloadPolicy: the stored proposal as a policy (defmap), for renewals and copies,
 * with the organ (organ_id) sent with the order's notice and each waiver's risk_no;</li>
 * <li>/etong/saveInsureList: stores a questionnaire (wj_id) for the order in header order_uuid,
 * with the insured named in party_uuid / party_uuids as having answered the health notice
 * and the organ in header organ_id;</li>
 * <li>/etong/queryProductNotification: the insured of an order who answered the notice (partyInfo);</li>
 * <li>/product/queryProductListByNo, /product/queryRiskInfo: the product catalogue below;</li>
 * <li>/product/calcProductPremiumNew: premium = cvr_amount x rate / 1000 per risk.</li>
 * </ul>
 * Start: {@code java stubs/src/main/java/standin/etong/ETongServer.java --port 18090 --apikey jalnerix-local}
 * (the JDK's source launcher; those are the defaults), or {@link #start} from a test. It listens on
 * 127.0.0.1 only; data live in memory until the process ends. JDK classes only (a small JSON codec
 * at the end), so it runs without the program's classpath.
 */
public class ETongServer {

    public static final int DEFAULT_PORT = 18090;
    public static final String DEFAULT_APIKEY = "jalnerix-local";

    /** Risk catalogue: risk_no -> attributes; rate is the premium per 1000 of cvr_amount. */
    private static final Map<String, Map<String, Object>> RISKS = new LinkedHashMap<>();
    /** Product per main risk: main risk_no -> product data, riders and waivers. */
    private static final Map<String, Map<String, Object>> PRODUCTS = new LinkedHashMap<>();

    static {
        risk("1001", "终身寿险", "CQ", "Y", "L", "1", "N", "", "12.5");
        risk("2001", "附加意外伤害保险", "CQ", "Y", "S", "2", "N", "", "1.5");
        risk("3001", "附加投保人豁免保险费", "CQ", "N", "L", "3", "Y", "TBR", "0.8");
        risk("1002", "重大疾病保险", "FZSJ", "N", "L", "1", "N", "", "30");
        risk("2002", "附加住院医疗保险", "FZSJ", "N", "S", "2", "N", "", "5");
        risk("1003", "定期寿险", "TX", "Y", "S", "1", "N", "", "3");
        product("1001", "PK1001", "安心终身保障计划", Arrays.asList("2001"), Arrays.asList("3001"));
        product("1002", "PK1002", "健康守护计划", Arrays.asList("2002"), Collections.emptyList());
        product("1003", "PK1003", "定期保障计划", Collections.emptyList(), Collections.emptyList());
    }

    private static void risk(String no, String name, String insureType, String death, String term, String duty,
            String waiver, String waiverType, String rate) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("risk_no", no);
        r.put("policy_code", no);
        r.put("policy_id", "PL" + no);
        r.put("risk_name", name);
        r.put("insure_type", insureType);
        r.put("contain_death", death);
        r.put("term_type", term);
        r.put("duty_type", duty);
        r.put("risk_classify", duty);
        r.put("merge_calc_flag", "N");
        r.put("waiver_risk", waiver);
        r.put("waiver_type", waiverType);
        r.put("if_no_careSeries", "");
        r.put("rate", rate);
        RISKS.put(no, r);
    }

    private static void product(String mainRisk, String productNo, String name, List<String> riders, List<String> waivers) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("product_no", productNo);
        p.put("product_name", name);
        p.put("insure_type", RISKS.get(mainRisk).get("insure_type"));
        p.put("main_risk", mainRisk);
        p.put("riders", riders);
        p.put("waivers", waivers);
        PRODUCTS.put(mainRisk, p);
    }

    private final String apikey;
    private final Map<String, Map<String, Object>> proposals = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> notices = new ConcurrentHashMap<>();
    /** order_uuid -> the organ_id header sent with that order's notice. */
    private final Map<String, String> organs = new ConcurrentHashMap<>();
    private final AtomicLong applySeq = new AtomicLong();

    private ETongServer(String apikey) {
        this.apikey = apikey;
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        String key = DEFAULT_APIKEY;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            } else if ("--apikey".equals(args[i])) {
                key = args[i + 1];
            }
        }
        HttpServer server = start("127.0.0.1", port, key);
        System.out.println("e-Tong stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ (apikey " + key + ")");
    }

    /** Starts the stand-in (port 0: any free port; see getAddress()). */
    public static HttpServer start(String host, int port, String apikey) throws IOException {
        ETongServer s = new ETongServer(apikey);
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        s.route(server, "/etong/savePolicyInfo", true, s::savePolicyInfo);
        s.route(server, "/etong/sendPolicyInfo", true, s::sendPolicyInfo);
        s.route(server, "/etong/downloadPolicy", true, s::downloadPolicy);
        s.route(server, "/etong/saveInsureList", true, s::saveInsureList);
        s.route(server, "/etong/queryProductNotification", true, s::queryProductNotification);
        s.route(server, "/product/queryProductListByNo", false, s::queryProductListByNo);
        s.route(server, "/product/queryRiskInfo", false, s::queryRiskInfo);
        s.route(server, "/product/calcProductPremiumNew", false, s::calcProductPremium);
        server.start();
        return server;
    }

    /** One request: the JSON body plus the request headers under "_headers". */
    private void route(HttpServer server, String path, boolean needKey, Function<Map<String, Object>, Map<String, Object>> handler) {
        server.createContext(path, ex -> {
            Map<String, Object> reply;
            try {
                if (needKey && !apikey.equals(query(ex.getRequestURI(), "apikey"))) {
                    reply = fail("apikey无效");
                } else {
                    byte[] body = ex.getRequestBody().readAllBytes();
                    Map<String, Object> req = body.length == 0 ? new LinkedHashMap<>() : map(Json.parse(new String(body, StandardCharsets.UTF_8)));
                    if (req == null) {
                        throw new IllegalArgumentException("not a JSON object");
                    }
                    Map<String, Object> headers = new LinkedHashMap<>();
                    ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
                    req.put("_headers", headers);
                    reply = handler.apply(req);
                }
            } catch (Exception e) {
                reply = fail("请求报文有误: " + e.getMessage());
            }
            send(ex, reply);
        });
    }

    private static String query(URI uri, String name) {
        String q = uri.getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && kv.substring(0, i).equals(name)) {
                    return java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, Map<String, Object> reply) throws IOException {
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> fail(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", "fail");
        m.put("msg", Collections.singletonList(message("9999999", text)));
        return m;
    }

    private static Map<String, Object> success(String key, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", "success");
        m.put("msg", Collections.singletonList(message("2010000", "成功")));
        if (key != null) {
            m.put(key, data);
        }
        return m;
    }

    private static Map<String, Object> message(String code, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("text", text);
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString().trim();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    // ------------------------------------------------------------------ e-Tong

    private Map<String, Object> savePolicyInfo(Map<String, Object> req) {
        String policyUuid = str(req.get("policy_uuid"));
        Map<String, Object> tbr = map(req.get("tpol_policy_party"));
        if (policyUuid.isEmpty()) {
            return fail("policy_uuid不能为空");
        }
        if (map(req.get("pol_policy")) == null || tbr == null || str(tbr.get("party_uuid")).isEmpty()) {
            return fail("投保单缺少保单或投保人信息");
        }
        if (list(tbr.get("bpol_policy_party")).isEmpty()) {
            return fail("投保单缺少被保险人信息");
        }
        req.remove("_headers");
        Map<String, Object> old = proposals.get(policyUuid);
        if (old != null && old.get("apply_code") != null) {
            req.put("apply_code", old.get("apply_code"));
        }
        proposals.put(policyUuid, req);
        return success("data", Collections.singletonMap("policy_uuid", policyUuid));
    }

    private Map<String, Object> sendPolicyInfo(Map<String, Object> req) {
        String policyUuid = str(req.get("policy_uuid"));
        Map<String, Object> p = proposals.get(policyUuid);
        if (p == null) {
            return fail("投保单[" + policyUuid + "]不存在，请先保存投保单");
        }
        Object code = p.computeIfAbsent("apply_code", k -> String.format("TB%010d", applySeq.incrementAndGet()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("policy_uuid", policyUuid);
        data.put("apply_code", code);
        return success("data", data);
    }

    /** The stored proposal in the download shape (contact lists, waivers per insured, ids; state 3 once sent, else 2). */
    private Map<String, Object> downloadPolicy(Map<String, Object> req) {
        String policyUuid = str(req.get("policy_uuid"));
        Map<String, Object> p = proposals.get(policyUuid);
        if (p == null) {
            return fail("保单[" + policyUuid + "]不存在");
        }
        Map<String, Object> copy = map(Json.parse(Json.write(p)));
        Map<String, Object> policy = map(copy.get("pol_policy"));
        policy.put("policy_uuid", policyUuid);
        policy.putIfAbsent("agent_id", policy.get("agent_code"));
        policy.put("apply_code", p.get("apply_code"));
        policy.put("policy_state", p.get("apply_code") != null ? "3" : "2");
        policy.putIfAbsent("organ_id", organs.get(policyUuid));
        Map<String, Object> pay = map(copy.get("pol_policy_pay"));
        if (pay == null) {
            pay = new LinkedHashMap<>();
            copy.put("pol_policy_pay", pay);
        }
        pay.put("policy_uuid", policyUuid);
        Map<String, Object> tbr = map(copy.get("tpol_policy_party"));
        asDownloadParty(tbr);
        for (Object b : list(tbr.get("bpol_policy_party"))) {
            Map<String, Object> bbr = map(b);
            asDownloadParty(bbr);
            List<Object> waivers = new ArrayList<>();
            List<Object> risks = list(bbr.get("pol_policy_risk"));
            for (Object r : risks) {
                waivers.addAll(list(map(r).remove("pol_waiver_risk")));
            }
            waivers.forEach(w -> map(w).putIfAbsent("risk_no", map(w).get("risk_code")));
            bbr.put("pol_policy_risk", risks);
            bbr.put("pol_waiver_risk", waivers);
            List<Object> syrs = list(bbr.get("spol_policy_party"));
            syrs.forEach(s -> asDownloadParty(map(s)));
            bbr.put("spol_policy_party", syrs);
        }
        tbr.put("bpol_policy_party", list(tbr.get("bpol_policy_party")));
        return success("defmap", copy);
    }

    /** Lists present, "contract" renamed "contact"; each entry names its party (contacts also get a contract_no, images an image_no). */
    private static void asDownloadParty(Map<String, Object> party) {
        party.put("contact", list(party.remove("contract")));
        for (String k : new String[] { "address", "contact", "pol_policy_image", "pol_policy_tax", "id" }) {
            List<Object> entries = list(party.get(k));
            for (int i = 0; i < entries.size(); i++) {
                Map<String, Object> e = map(entries.get(i));
                if (e != null && !"id".equals(k)) {
                    e.putIfAbsent("party_uuid", party.get("party_uuid"));
                    if ("contact".equals(k)) {
                        e.putIfAbsent("contract_no", party.get("party_uuid") + "-" + (i + 1));
                    }
                    if ("pol_policy_image".equals(k)) {
                        e.putIfAbsent("image_no", party.get("party_uuid") + "-img-" + (i + 1));
                    }
                }
            }
            party.put(k, entries);
        }
    }

    private Map<String, Object> saveInsureList(Map<String, Object> req) {
        Map<String, Object> headers = map(req.get("_headers"));
        String orderUuid = str(headers.get("order_uuid"));
        String organId = str(headers.get("organ_id"));
        if (str(req.get("wj_id")).isEmpty()) {
            return fail("问卷编号wj_id不能为空");
        }
        Set<String> parties = notices.computeIfAbsent(orderUuid, k -> ConcurrentHashMap.newKeySet());
        if (!organId.isEmpty()) {
            organs.put(orderUuid, organId);
        }
        Object named = req.containsKey("party_uuids") ? req.get("party_uuids") : req.get("party_uuid");
        Collection<Object> uuids = named instanceof List ? list(named) : new ArrayList<>(Arrays.asList((Object[]) str(named).split(",")));
        uuids.stream().map(ETongServer::str).filter(u -> !u.isEmpty()).forEach(parties::add);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_uuid", orderUuid);
        data.put("wj_id", req.get("wj_id"));
        data.put("risk_count", list(req.get("risk_info")).size());
        return success("data", data);
    }

    private Map<String, Object> queryProductNotification(Map<String, Object> req) {
        String policyUuid = str(req.get("policy_uuid"));
        List<Object> partyInfo = new ArrayList<>();
        for (String u : notices.getOrDefault(policyUuid, Collections.emptySet())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("party_uuid", u);
            m.put("paper_type", str(req.get("paper_type")));
            partyInfo.add(m);
        }
        return success("data", Collections.singletonMap("partyInfo", partyInfo));
    }

    // ------------------------------------------------------------------ products and premiums

    private static Set<String> riskNos(Map<String, Object> req) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : str(req.get("riskNos")).split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static Map<String, Object> riskNode(String riskNo) {
        Map<String, Object> n = new LinkedHashMap<>(RISKS.get(riskNo));
        n.remove("rate");
        return n;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> queryProductListByNo(Map<String, Object> req) {
        List<Object> data = new ArrayList<>();
        for (String no : riskNos(req)) {
            Map<String, Object> p = PRODUCTS.get(no);
            if (p == null) {
                continue;
            }
            Map<String, Object> main = riskNode(no);
            main.put("is_main_risk", "1");
            List<Object> accy = new ArrayList<>();
            for (String r : (List<String>) p.get("riders")) {
                Map<String, Object> n = riskNode(r);
                n.put("is_main_risk", "2");
                accy.add(n);
            }
            List<Object> exempt = new ArrayList<>();
            for (String w : (List<String>) p.get("waivers")) {
                Map<String, Object> n = riskNode(w);
                n.put("is_main_risk", "3");
                exempt.add(n);
            }
            main.put("accy_risk", accy);
            main.put("exempt_risk", exempt);
            Map<String, Object> productData = new LinkedHashMap<>(p);
            productData.remove("riders");
            productData.remove("waivers");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productData", productData);
            item.put("risk", Collections.singletonList(main));
            data.add(item);
        }
        return data.isEmpty() ? withData(fail("险种" + riskNos(req) + "无对应产品"), data) : success("data", data);
    }

    private Map<String, Object> queryRiskInfo(Map<String, Object> req) {
        List<Object> data = new ArrayList<>();
        for (String no : riskNos(req)) {
            if (RISKS.containsKey(no)) {
                data.add(riskNode(no));
            }
        }
        return success("data", data);
    }

    private static Map<String, Object> withData(Map<String, Object> reply, Object data) {
        reply.put("data", data);
        return reply;
    }

    /** Per insured and risk (risk_code, else risk_no): initial_premium = cvr_amount x rate / 1000. */
    private Map<String, Object> calcProductPremium(Map<String, Object> req) {
        List<Object> out = new ArrayList<>();
        for (Object b : list(req.get("bbr"))) {
            Map<String, Object> bbr = map(b);
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("party_uuid", bbr.get("party_uuid"));
            res.put("full_name", bbr.get("full_name"));
            Map<String, Object> riskMap = map(bbr.get("riskMap"));
            if (riskMap != null) {
                List<Object> risks = new ArrayList<>();
                for (Object r : list(riskMap.get("value"))) {
                    Map<String, Object> risk = map(r);
                    String code = str(risk.get("risk_code")).isEmpty() ? str(risk.get("risk_no")) : str(risk.get("risk_code"));
                    Map<String, Object> known = RISKS.get(code);
                    if (known == null) {
                        return fail("险种[" + code + "]不存在，无法计算保费");
                    }
                    String amount = str(risk.get("cvr_amount"));
                    BigDecimal cvr = amount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount);
                    Map<String, Object> calc = new LinkedHashMap<>();
                    calc.put("risk_uuid", risk.get("risk_uuid"));
                    calc.put("risk_code", code);
                    calc.put("cvr_amount", cvr.toPlainString());
                    calc.put("initial_premium", cvr.multiply(new BigDecimal(str(known.get("rate"))))
                            .divide(new BigDecimal("1000"), 2, RoundingMode.HALF_UP).toPlainString());
                    risks.add(calc);
                }
                res.put("riskMap", Collections.singletonMap("value", risks));
            }
            out.add(res);
        }
        return success("data", out);
    }

    /** Just enough JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as BigDecimal. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) {
                throw p.error();
            }
            return v;
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            if (i >= s.length()) {
                throw error();
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') {
                    throw error();
                }
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') {
                    throw error();
                }
                return l;
            }
            if (c == '"') {
                return string();
            }
            for (String w : new String[] { "true", "false", "null" }) {
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return "null".equals(w) ? null : Boolean.valueOf(w);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            if (start == i) {
                throw error();
            }
            return new BigDecimal(s.substring(start, i));
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i++) != c) {
                throw error();
            }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"';) {
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
            return b.toString();
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o == null) {
                b.append("null");
            } else if (o instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(first ? "" : ",");
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (o instanceof Collection) {
                b.append('[');
                boolean first = true;
                for (Object e : (Collection<?>) o) {
                    b.append(first ? "" : ",");
                    first = false;
                    write(e, b);
                }
                b.append(']');
            } else if (o instanceof Number || o instanceof Boolean) {
                b.append(o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString());
            } else {
                b.append('"');
                for (char c : o.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            }
        }
    }
}
