/*
 * Shared test plumbing: each request goes through the injected MockMvc, and its reply is parsed
 * into a Jackson tree for assertions.
 */
package com.jalnerix;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** What the job tests share: sending a request to the started program and reading its JSON reply. */
public abstract class JobsTestSupport {

    @Autowired protected MockMvc mvc;
    protected final ObjectMapper json = new ObjectMapper();

    protected JsonNode send(MockHttpServletRequestBuilder req) throws Exception {
        // Decoding as UTF-8 keeps Chinese message text intact; a body that is not JSON makes
        // readTree throw.
        String text = mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return json.readTree(text);
    }

    protected static void ok(JsonNode reply) {
        // A missing flag reads as an empty string and fails; the whole reply becomes the failure
        // message.
        assertEquals("success", reply.path("flag").asText(), reply.toString());
    }

    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Takes alternating key, value pairs: an odd count throws, later duplicate keys win,
        // insertion order is kept, and null values are allowed.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
