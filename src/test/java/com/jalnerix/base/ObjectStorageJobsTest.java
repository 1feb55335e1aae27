/*
 * Spring Boot integration tests that send random bytes through the /sysData upload routes and read
 * them back through each download route, comparing byte for byte, then check refusals, the bucket
 * list, a zip import and the Content-Type that OBS keeps. Each test calls upload or multipart to
 * store data, then downloads to split a reply into file bytes and a trailing JSON success reply.
 * The per-instance tag seeds the bytes and goes into every object key and fileType, so keys differ
 * between runs. storedContentType skips the application and sends its own signed GET to the OBS
 * endpoint.
 */
package com.jalnerix.base;

import com.jalnerix.JobsTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.jalnerix.base.config.ObsConfig;
import com.jalnerix.base.utils.hwobs.DateUtils;
import com.jalnerix.base.utils.hwobs.Signature;
import com.jalnerix.base.utils.obs.ObjectStorageUploadUtil;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockPart;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** Storing and fetching files (/sysData) against s3rver and the OBS stand-in that scripts/services.sh starts. */
@SpringBootTest(classes = RuleConfApplication.class)
@AutoConfigureMockMvc
class ObjectStorageJobsTest extends JobsTestSupport {

    /**
     * Supplies the split path, endpoint, bucket name and key pair that the import test and the
     * direct signed request need.
     */
    @Autowired ObsConfig obsConfig;
    @Autowired ObjectStorageUploadUtil storage;
    /**
     * nanoTime in base 36; JUnit's default per-method lifecycle gives each test its own instance,
     * and so its own tag.
     */
    final String tag = Long.toString(System.nanoTime(), 36);


    /**
     * A download route writes the file and closes the stream, then its controller returns the reply, which a
     * servlet container drops after the closed stream and MockMvc appends: the file, then a success reply.
     */
    void downloads(byte[] data, MockHttpServletRequestBuilder req) throws Exception {
        // The whole response buffer: with 5000 data bytes, bytes 0 to 4999 are compared with data
        // and byte 5000 onward must parse as the JSON reply.
        byte[] body = mvc.perform(req).andReturn().getResponse().getContentAsByteArray();
        assertArrayEquals(data, Arrays.copyOf(body, data.length));
        ok(json.readTree(Arrays.copyOfRange(body, data.length, body.length)));
    }

    /** A multipart request that the application's multipart resolver parses, with a part that can be saved, as a container's. */
    static MockHttpServletRequestBuilder multipart(String url, String field, String name, byte[] data) {
        // The post-processor puts the part on the mock request itself, so the resolver reads it as
        // it would a container's part.
        return post(url).contentType(MediaType.MULTIPART_FORM_DATA).with(req -> {
            req.addPart(new MockPart(field, name, data) {
                @Override
                public void write(String path) throws IOException {
                    // Saving the part writes the exact test bytes to the path the application asks
                    // for.
                    Files.write(Paths.get(path), data);
                }

                @Override
                public void delete() {
                }
            });
            return req;
        });
    }


    /**
     * Passing the whole reply as the assertion message shows the full JSON when a check fails.
     */
    static void refused(JsonNode reply, String text) {
        assertEquals("fail", reply.path("flag").asText(), reply.toString());
        assertEquals(text, reply.path("msg").get(0).path("text").asText(), reply.toString());
    }

    byte[] content() {
        byte[] data = new byte[5000];
        // Seeded from the tag, so every call within one test returns the same 5000 bytes.
        new Random(tag.hashCode()).nextBytes(data);
        return data;
    }

    JsonNode upload(String url, String name, byte[] data) throws Exception {
        // Callers read key, and for S3 also url, from the returned dataTable.
        JsonNode r = send(multipart(url, "file", name, data).param("fileType", "t" + tag));
        ok(r);
        return r.path("dataTable");
    }

    @Test
    void storedFilesComeBackByteForByte() throws Exception {
        byte[] data = content();

        // S3/HCP: uploadFile -> downloadFile, and the stored file's address on the file server
        JsonNode s3 = upload("/sysData/uploadFile.do", "a.bin", data);
        downloads(data, get("/sysData/downloadFile.do").param("key", s3.path("key").asText()));
        // Reads the stored file from the file server's own URL, not through the application.
        try (InputStream in = new URL(s3.path("url").asText()).openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }
        // Uses the route without .do and a key that was never uploaded, so the reply must be a
        // refusal.
        refused(send(get("/sysData/downloadFile").param("key", "staticData/none/" + tag)), "文件不存在");
        // a buffered stream, which can be marked but has no mark yet
        storage.putObject("staticData/" + tag + "/b.bin", new BufferedInputStream(new ByteArrayInputStream(data)));
        // The object put by the storage utility must download the same as one uploaded over HTTP.
        downloads(data, get("/sysData/downloadFile.do").param("key", "staticData/" + tag + "/b.bin"));

        // Huawei OBS: putObjectToBucket -> the three download routes, and the bucket list
        String key = upload("/sysData/putObjectToBucket.do", "a.bin", data).path("key").asText();
        // The key returned by putObjectToBucket serves as objectPath here and as imagePath on the
        // next two routes.
        downloads(data, get("/sysData/downloadObjectFromBucket.do").param("objectPath", key));
        downloads(data, get("/sysData/getObjectStorage").param("imagePath", key));
        downloads(data, get("/sysData/getObjectStorageNew.do").param("imagePath", key));
        refused(send(get("/sysData/getObjectStorageNew").param("imagePath", "page/none/" + tag)), "文件不存在");
        JsonNode buckets = send(get("/sysData/hwyObsListAllMyBuckets"));
        ok(buckets);
        // The bucket list comes back as XML text, so this checks for the Name element as a
        // substring.
        assertTrue(buckets.path("dataTable").path("buckets").asText().contains("<Name>jalnerix-obs</Name>"), buckets.toString());
    }

    @Test
    void importedFileIsStoredUnderThePathAfterObsSplitPath() throws Exception {
        byte[] data = content();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("m/m.json"));
            out.write("[]".getBytes(StandardCharsets.UTF_8));
            // The entry path puts whatever getObsSplitPath returns between the zip folder and
            // staticData, and the download below expects the file at the part after it.
            out.putNextEntry(new ZipEntry("m/" + obsConfig.getObsSplitPath() + "staticData/" + tag + "/x.bin"));
            out.write(data);
        }
        // The zip goes in the zipFile field; m.json holds an empty JSON array.
        ok(send(multipart("/materialManager/upload.do", "zipFile", "m.zip", zip.toByteArray())));
        downloads(data, get("/sysData/downloadFile.do").param("key", "staticData/" + tag + "/x.bin"));
    }

    @Test
    void fileTypesOfFileTypeListGoToObsAsTextPlain() throws Exception {
        String html = upload("/sysData/putObjectToBucket.do", "a.html", "<b>x</b>".getBytes(StandardCharsets.UTF_8)).path("key").asText();
        String png = upload("/sysData/putObjectToBucket.do", "a.png", content()).path("key").asText();
        // An html upload must be stored as text/plain, while the png keeps OBS's
        // binary/octet-stream.
        assertEquals("text/plain", storedContentType(html));
        assertEquals("binary/octet-stream", storedContentType(png));
    }

    /** The Content-Type the OBS server keeps for an object (signed GET, as HWYObsAPIUtis signs it). */
    String storedContentType(String objectPath) throws Exception {
        HttpGet req = new HttpGet(obsConfig.getEndpoint() + "/" + objectPath);
        // One date value fills both the Date header and the string to sign, so the two always
        // match.
        String date = DateUtils.formatDate(System.currentTimeMillis());
        // The signed resource starts with the bucket name, though the request URL does not include
        // it.
        String resource = "/" + obsConfig.getBucketName() + "/" + objectPath;
        req.addHeader("Date", date);
        req.addHeader("Host", obsConfig.getBucketName() + "." + obsConfig.getEndpointUrl());
        // Signs verb, empty Content-MD5 and Content-Type lines, date and resource with HMAC-SHA1,
        // sent as "OBS accessKey:signature".
        req.addHeader("Authorization", "OBS " + obsConfig.getAccessKey() + ":"
                + Signature.signWithHmacSha1(obsConfig.getSecretKey(), "GET\n\n\n" + date + "\n" + resource));
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse res = client.execute(req)) {
            // Any status other than 200 fails the test before the header is read.
            assertEquals(200, res.getStatusLine().getStatusCode());
            return res.getFirstHeader("Content-Type").getValue();
        }
    }
}
