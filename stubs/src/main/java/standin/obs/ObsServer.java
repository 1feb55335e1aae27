// Stand-in for Huawei Cloud OBS (not the real service): a small object server for the REST calls of 001's HWYObsAPIUtis.
package standin.obs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers list buckets (GET /), put object and get object, the bucket named by the Host header
 * ({bucket}.{domain}). Each request must carry a Date header and "Authorization: OBS ak:signature",
 * the Base64 HMAC-SHA1 of "VERB\nContent-MD5\nContent-Type\nDate\n" + the x-obs- headers
 * ("name:value\n", sorted) + "/" or "/{bucket}/{key}"; a wrong signature gets 403
 * SignatureDoesNotMatch. Objects are kept as files under {dir}/{bucket}/{key}, the Content-Type they were
 * put with under {dir}/.meta/{bucket}/{key} (given back on get; binary/octet-stream when none was sent).
 * Runs on its own with the JDK only:
 * java ObsServer.java --port 9001 --dir /tmp/obs --ak AK --sk SK --domain 127.0.0.1 --bucket b1 --bucket b2
 */
public class ObsServer {

    /**
     * Checks each request's OBS signature, then lists buckets, stores uploaded objects and serves
     * them back from directories on disk, keeping each object's Content-Type in a side file.
     */
    private final Path dir;
    private final String accessKey;
    private final String secretKey;
    private final String domain;

    ObsServer(Path dir, String accessKey, String secretKey, String domain) {
        this.dir = dir;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.domain = domain;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> opt = new TreeMap<>();
        StringBuilder buckets = new StringBuilder();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--bucket".equals(args[i])) {
                buckets.append(args[i + 1]).append(',');
            } else {
                opt.put(args[i], args[i + 1]);
            }
        }
        Path dir = Paths.get(opt.getOrDefault("--dir", "/tmp/jalnerix-obs"));
        for (String b : buckets.toString().split(",")) {
            if (!b.isEmpty()) {
                Files.createDirectories(dir.resolve(b));
            }
        }
        String address = opt.getOrDefault("--address", "127.0.0.1");
        ObsServer obs = new ObsServer(dir, opt.getOrDefault("--ak", "jalnerix"), opt.getOrDefault("--sk", "jalnerix-secret"),
                opt.getOrDefault("--domain", address));
        HttpServer server = HttpServer.create(new InetSocketAddress(address, Integer.parseInt(opt.getOrDefault("--port", "9001"))), 0);
        server.createContext("/", obs::handle);
        server.start();
        System.out.println("OBS stand-in on " + server.getAddress() + ", data in " + dir.toAbsolutePath());
    }

    void handle(HttpExchange ex) throws IOException {
        try (InputStream body = ex.getRequestBody()) {
            String method = ex.getRequestMethod();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String bucket = host.endsWith("." + domain) ? host.substring(0, host.length() - domain.length() - 1) : null;
            String key = ex.getRequestURI().getPath().replaceFirst("^/", "");
            String resource = bucket == null ? "/" + key : "/" + bucket + "/" + key;
            System.out.println(method + " " + resource);

            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String date = ex.getRequestHeaders().getFirst("Date");
            // Only the Date header's presence is checked; real OBS also rejects a Date too far
            // from its own clock (RequestTimeTooSkewed).
            if (auth == null || !auth.startsWith("OBS ") || auth.indexOf(':') < 0 || date == null) {
                error(ex, 403, "AccessDenied", "Access Denied", resource);
                return;
            }
            String ak = auth.substring(4, auth.lastIndexOf(':'));
            if (!accessKey.equals(ak)) {
                error(ex, 403, "InvalidAccessKeyId", "The access key Id you provided does not exist in our records.", resource);
                return;
            }
            // The signed resource is the path alone, whereas real OBS also signs query
            // subresources such as ?acl; Content-MD5 is signed here but never compared with the
            // body, which real OBS does.
            String stringToSign = method + "\n" + header(ex, "Content-MD5") + "\n" + header(ex, "Content-Type") + "\n" + date + "\n"
                    + obsHeaders(ex) + resource;
            byte[] expected = sign(stringToSign).getBytes(StandardCharsets.UTF_8);
            if (!MessageDigest.isEqual(expected, auth.substring(auth.lastIndexOf(':') + 1).getBytes(StandardCharsets.UTF_8))) {
                error(ex, 403, "SignatureDoesNotMatch",
                        "The request signature we calculated does not match the signature you provided.", resource);
                return;
            }

            if (bucket == null) {
                if ("GET".equals(method) && key.isEmpty()) {
                    listBuckets(ex);
                } else {
                    error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", resource);
                }
                return;
            }
            Path bucketDir = dir.resolve(bucket).normalize();
            if (bucket.startsWith(".") || !bucketDir.getParent().equals(dir.normalize()) || !Files.isDirectory(bucketDir)) {
                error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.", resource);
                return;
            }
            Path file = bucketDir.resolve(key).normalize();
            // An empty key gets 400 here, so creating a bucket with a PUT on the bucket itself, as
            // real OBS allows, is not served; buckets come only from --bucket at start.
            if (key.isEmpty() || !file.startsWith(bucketDir)) {
                error(ex, 400, "InvalidURI", "Couldn't parse the specified URI.", resource);
                return;
            }
            if ("PUT".equals(method)) {
                Files.createDirectories(file.getParent());
                Path tmp = Files.createTempFile(bucketDir, ".put", null);
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                try (OutputStream out = Files.newOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = body.read(buf)) > 0; ) {
                        md5.update(buf, 0, n);
                        out.write(buf, 0, n);
                    }
                }
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
                Path meta = dir.resolve(".meta").resolve(bucket).resolve(key);
                Files.createDirectories(meta.getParent());
                // Only Content-Type is kept; x-obs-meta- headers are dropped, whereas real OBS
                // stores them and returns them on get.
                Files.write(meta, header(ex, "Content-Type").getBytes(StandardCharsets.UTF_8));
                StringBuilder etag = new StringBuilder();
                for (byte b : md5.digest()) {
                    etag.append(String.format("%02x", b));
                }
                ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
                ex.sendResponseHeaders(200, -1);
            } else if ("GET".equals(method)) {
                if (!Files.isRegularFile(file)) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.", resource);
                    return;
                }
                Path meta = dir.resolve(".meta").resolve(bucket).resolve(key);
                String type = Files.isRegularFile(meta) ? new String(Files.readAllBytes(meta), StandardCharsets.UTF_8) : "";
                ex.getResponseHeaders().set("Content-Type", type.isEmpty() ? "binary/octet-stream" : type);
                ex.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = ex.getResponseBody()) {
                    Files.copy(file, out);
                }
            } else {
                // Methods other than GET and PUT, such as DELETE and HEAD, get 405 here, though
                // real OBS supports them.
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", resource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error(ex, 500, "InternalError", "We encountered an internal error. Please try again.", "");
        } finally {
            ex.close();
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** The x-obs- headers, lower-case names sorted, each "name:value\n" (several values joined by ","). */
    private static String obsHeaders(HttpExchange ex) {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-obs-")) {
                sorted.put(name, h.getValue().stream().map(String::trim).collect(Collectors.joining(",")));
            }
        }
        return sorted.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue() + "\n").collect(Collectors.joining());
    }

    private String sign(String stringToSign) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
    }

    private void listBuckets(HttpExchange ex) throws IOException {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The Owner ID here is the access key; real OBS gives the account's own ID.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<ListAllMyBucketsResult xmlns=\"http://obs.myhwclouds.com/doc/2015-06-30/\"><Owner><ID>" + accessKey
                + "</ID></Owner><Buckets>");
        try (Stream<Path> list = Files.list(dir)) {
            for (Path b : list.filter(b -> Files.isDirectory(b) && !b.getFileName().toString().startsWith(".")).sorted()
                    .collect(Collectors.toList())) {
                xml.append("<Bucket><Name>").append(b.getFileName()).append("</Name><CreationDate>")
                        .append(iso.format(new Date(Files.getLastModifiedTime(b).toMillis()))).append("</CreationDate></Bucket>");
            }
        }
        xml.append("</Buckets></ListAllMyBucketsResult>");
        send(ex, 200, xml.toString());
    }

    private static void error(HttpExchange ex, int status, String code, String message, String resource) {
        try {
            send(ex, status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                    + "</Message><Resource>" + resource.replace("&", "&amp;").replace("<", "&lt;") + "</Resource></Error>");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void send(HttpExchange ex, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
