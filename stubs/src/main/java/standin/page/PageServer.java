// Stand-in for the front end's server-side-rendered page server (not in this repo), which 001's PdfServiceImpl reads from
// http://localhost:3000 to turn into a PDF. Each reply is an HTML page built from the request it answers.
package standin.page;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves every GET with a server-rendered page in the shape the front end sends (a lower-case
 * doctype and data-n-head-ssr markers, which the PDF job strips): the page's title comes from the
 * path, and a table lists the query parameters, the request headers and the number of the
 * request. Usage: {@code java PageServer.java [--port 3000]}.
 */
public final class PageServer {

    private static final AtomicLong SERVED = new AtomicLong();

    private PageServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = 3000;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        start(port);
        System.out.println("page stand-in listening on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PageServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        byte[] body;
        int status = 200;
        if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
            status = 405;
            body = new byte[0];
        } else {
            body = page(ex).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) || body.length == 0 ? -1 : body.length);
        if (body.length > 0 && !"HEAD".equals(ex.getRequestMethod())) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static String page(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        String title = "/".equals(path) || path.isEmpty() ? "Home" : path.substring(1).replace('/', ' ');
        Map<String, String> query = new TreeMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        long number = SERVED.incrementAndGet();
        StringBuilder html = new StringBuilder("<!doctype html>\n<html data-n-head-ssr lang=\"en\"><head data-n-head-ssr>")
                .append("<meta charset=\"utf-8\"><title>").append(esc(title)).append("</title></head><body>")
                .append("<h1>Page ").append(esc(title)).append("</h1>")
                .append("<p>Request ").append(number).append(" for ").append(esc(path)).append(" at ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("</p><table>");
        query.forEach((k, v) -> row(html, "query " + k, v));
        new TreeMap<>(ex.getRequestHeaders()).forEach((k, v) -> row(html, "header " + k, String.join(", ", v)));
        return html.append("</table></body></html>\n").toString();
    }

    private static void row(StringBuilder html, String name, String value) {
        html.append("<tr><td>").append(esc(name)).append("</td><td>").append(esc(value)).append("</td></tr>");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
