/*
 * Sends signed HTTP requests to an OBS object-storage endpoint from ObsConfig to list buckets,
 * upload a local file and download an object. Each request carries a Date header and an
 * Authorization header of the form OBS accessKey:signature. The signature comes from
 * Signature.signWithHmacSha1 over method, Content-MD5, Content-Type, date, x-obs headers and
 * resource joined by newlines. Every call creates its own HttpClient. Listing and upload close it
 * before returning, while a successful download leaves it open for the returned stream. Failures
 * are printed and become null.
 */
package com.jalnerix.base.utils.hwobs;

import com.jalnerix.base.config.ObsConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.evvivex.logger.Ulog;
import com.evvivex.utils.StrUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HWYObsAPIUtis {

    /**
     * Supplies the endpoint, bucket name, endpoint host and the access and secret keys used in
     * every request.
     */
    @Autowired
    private ObsConfig obsConfig;
    public static void main(String[] str) {
        HWYObsAPIUtis api = new HWYObsAPIUtis();

        String uri = "http://10.57.228.253";
        String bucketName = "sx-cpzx-obs01";
        String objectPath = "/page/tctip.5fc4d9a.png";
        String filePath = "C:\\Users\\user\\Desktop\\tctip.5fc4d9a.png";
    }

    /**
     * Lists buckets with a GET on the bare endpoint, signed against the resource /. It returns the
     * whole response body as one string whatever the status code, and returns null after an
     * IOException. No Host header is added, so HttpClient takes it from the endpoint URI.
     */
    public String listAllMyBuckets() {
        // 实例化一个httpclient
        CloseableHttpClient httpClient = HttpClients.createDefault();
        // The same timestamp goes into the Date header and the string to sign; generating it twice
        // would let the two disagree and the signature fail.
        String requesttime = DateUtils.formatDate(System.currentTimeMillis());
        // 生成http Get 请求
        HttpGet httpGet = new HttpGet(obsConfig.getEndpoint());

        // 填入必要的头域，必须有Date域
        httpGet.addHeader("Date", requesttime);
        CloseableHttpResponse httpResponse = null;

        String contentMD5 = "";
        String contentType = "";
        String canonicalizedHeaders = "";
        String canonicalizedResource = "/";

        // 生成待签名字符串
        String canonicalString = "GET\n" + contentMD5 + "\n" + contentType + "\n" + requesttime + "\n"
            + canonicalizedHeaders + canonicalizedResource;

        Ulog.info("StringToSign:[" + canonicalString + "]");

        String signature = null;
        try {
            // The Authorization header is added only after signing returns, so an exception from
            // signing leaves the request unsent.
            signature = Signature.signWithHmacSha1(obsConfig.getSecretKey(), canonicalString);

            httpGet.addHeader("Authorization", "OBS " + obsConfig.getAccessKey() + ":" + signature);
            // 发送 http Get 请求，并获得应答
            httpResponse = httpClient.execute(httpGet);

            Ulog.info("Request Message:");
            Ulog.info(httpGet.getRequestLine());
            // 打印请求头域
            for (Header header : httpGet.getAllHeaders()) {
                // 不在日志中输出签名
                if ("Authorization".equalsIgnoreCase(header.getName())) {
                    continue;
                }
                Ulog.info(header.getName() + ":" + header.getValue());
            }

            // 打印应答行
            Ulog.info("Response Message:");
            Ulog.info(httpResponse.getStatusLine());
            // 打印应答头域
            for (Header header : httpResponse.getAllHeaders()) {
                Ulog.info(header.getName() + ":" + header.getValue());
            }

            // The body is decoded with the platform default charset, and readLine drops line
            // breaks, so a multi-line body comes back joined on one line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            StringBuffer response = new StringBuffer();
            String inputLine;

            while ((inputLine = reader.readLine()) != null) {
                response.append(inputLine);
            }
            reader.close();
            Ulog.info(response.toString());
            return response.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the client in finally releases its connections on success and on failure
                // alike.
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 上传文件
     * @param objectPath 生成的文件的保存路径以及文件名
     * @param filePath 文件所在的本地路径
     * @param xObsAcl 桶访问策略
     * @return 上传成功返回文件访问地址；失败返回null
     */
    public String putObjectToBucket(String objectPath, String filePath,String xObsAcl) {

        // The file stream is declared outside the try so the finally block can close it even when
        // the request fails.
        InputStream inputStream = null;
        // 实例化一个httpclient
        CloseableHttpClient httpClient = HttpClients.createDefault();

        CloseableHttpResponse httpResponse = null;

        // 文件上传时间
        String requestTime = DateUtils.formatDate(System.currentTimeMillis());

        //拼接uri：{endpoint}/{object}
        String uri=obsConfig.getEndpoint()+"/"+objectPath;
        // One slash is inserted between endpoint and objectPath, so a leading slash in objectPath
        // would give a doubled slash in both the URI and the signed resource.
        Ulog.info("obs上传uri--->"+uri);
        HttpPut httpPut = new HttpPut(uri);

        // 填入必要的头域，必须有Date域
        httpPut.addHeader("Date", requestTime);

        //host:{bucket}.{endpointUrl}
        String bucketName = obsConfig.getBucketName();
        // The Host header uses the form bucket.endpointUrl, while the signed resource names the
        // bucket as its first path segment. For example, bucket b1 and objectPath img/x.png give
        // the resource /b1/img/x.png.
        String host=bucketName+"."+obsConfig.getEndpointUrl();
        Ulog.info("obs上传host--->"+host);
        httpPut.addHeader("Host", host);

        //若要对桶的对象权限进行设置，则需在请求头消息中添加“x-obs-acl”字段
        if(!StrUtils.isNull(xObsAcl)){
            httpPut.addHeader("x-obs-acl",xObsAcl);
        }

        // Content-MD5 is left empty, so its line in the string to sign is blank and no such header
        // is sent.
        String contentMD5 = "";
        //后缀在FILE_TYPE_LIST中的文件以text/plain上传
        String suffix = objectPath.substring(objectPath.lastIndexOf(".")+1);
        // The suffix is the text after the last dot: a.tar.gz gives gz, and a path with no dot
        // yields the whole path, because lastIndexOf returns -1 and substring starts at 0.
        String contentType = "";

        // Content-Type must appear both as a header and in the string to sign. For suffixes
        // outside FILE_TYPE_LIST neither is set, leaving that signed line empty.
        if(BaseEnum.FILE_TYPE_LIST.contains(suffix)){
            contentType="text/plain";
            httpPut.addHeader("content-type", "text/plain");
        }

        String canonicalizedHeaders = "";//obs特殊自定义消息头（x-obs)
        String canonicalizedResource = "/" + bucketName + "/" + objectPath;

        // With an ACL, the line x-obs-acl:value plus a newline is signed between the date and the
        // resource, and it must carry the same value as the header. For public-read the lines are
        // PUT, empty MD5, content type, date, x-obs-acl:public-read, then /bucket/objectPath.
        String canonicalString ="";
        if(!StrUtils.isNull(xObsAcl)){
            canonicalString = "PUT\n" + contentMD5 + "\n" + contentType + "\n" + requestTime + "\n" + "x-obs-acl:"+xObsAcl+"\n"
                    + canonicalizedHeaders + canonicalizedResource;
        }else{
            canonicalString = "PUT\n" + contentMD5 + "\n" + contentType + "\n" + requestTime + "\n"
                    + canonicalizedHeaders + canonicalizedResource;
        }

        Ulog.info("obs上传StringToSign:[" + canonicalString + "]");

        String signature = null;
        try {
            signature = Signature.signWithHmacSha1(obsConfig.getSecretKey(), canonicalString);

            // The file is opened only after signing; a missing or unreadable path raises an
            // IOException that ends in a null return.
            inputStream = new FileInputStream(filePath);

            // The entity is built without a length, so HttpClient sends the file with chunked
            // transfer encoding.
            InputStreamEntity reqEntity = new InputStreamEntity(inputStream);

            httpPut.setEntity(reqEntity);

            httpPut.addHeader("Authorization", "OBS " + obsConfig.getAccessKey() + ":" + signature);

            // 发送 http Put 请求，并获得应答
            httpResponse = httpClient.execute(httpPut);

            Ulog.info("Request Message:" + httpPut.getRequestLine());
            // 打印请求头域
            for (Header header : httpPut.getAllHeaders()) {
                // 不在日志中输出签名
                if ("Authorization".equalsIgnoreCase(header.getName())) {
                    continue;
                }
                Ulog.info(header.getName() + ":" + header.getValue());
            }

            // 打印应答行
            StatusLine statusLine = httpResponse.getStatusLine();
            Ulog.info("Response Message:" + statusLine);
            // The status is kept so the body can still be read and logged before the result is
            // decided.
            int code = statusLine.getStatusCode();
            // 打印应答头域
            for (Header header : httpResponse.getAllHeaders()) {
                Ulog.info(header.getName() + ":" + header.getValue());
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            StringBuffer response = new StringBuffer();
            String inputLine;

            while ((inputLine = reader.readLine()) != null) {
                response.append(inputLine);
            }
            reader.close();
            Ulog.info(response.toString());
            if( code == HttpStatus.SC_OK){
                return "http://"+host+"/"+objectPath;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The file stream is closed after the client, whether or not the upload succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 下载文件
     */
    public InputStream getObject(String objectPath) {

        // 实例化一个httpclient
        CloseableHttpClient httpClient = HttpClients.createDefault();
        // Downloads an object. On HTTP 200 it returns the live response stream, which the caller
        // must read and close. On any other status, or after an IOException, it closes the client
        // and returns null.
        CloseableHttpResponse httpResponse = null;
        // 请求时间
        String requestTime = DateUtils.formatDate(System.currentTimeMillis());

        //拼接uri：{endpoint}/{object}
        String uri=obsConfig.getEndpoint()+"/"+objectPath;
        Ulog.info("obs下载uri--->"+uri);
        HttpGet  httpGet  = new HttpGet(uri);

        // 填入必要的头域，必须有Date域
        httpGet.addHeader("Date", requestTime);

        //host:{bucket}.{endpointUrl}
        String bucketName = obsConfig.getBucketName();
        // The Host header and signed resource are built as in the upload, but with no ACL line and
        // an empty content type.
        String host=bucketName+"."+obsConfig.getEndpointUrl();
        Ulog.info("obs下载host--->"+host);
        httpGet.addHeader("Host", host);

        String contentMD5 = "";
        String contentType = "";
        String canonicalizedHeaders = "";//obs特殊自定义消息头（x-obs)
        String canonicalizedResource = "/" + bucketName + "/" + objectPath;

        // 生成待签名字符串
        String canonicalString = "GET\n" + contentMD5 + "\n" + contentType + "\n" + requestTime + "\n"
                + canonicalizedHeaders + canonicalizedResource;

        Ulog.info("obs下载StringToSign:[" + canonicalString + "]");

        String signature = null;
        try {
            signature = Signature.signWithHmacSha1(obsConfig.getSecretKey(), canonicalString);

            httpGet.addHeader("Authorization", "OBS " + obsConfig.getAccessKey() + ":" + signature);

            // 发送 http Get 请求，并获得应答
            httpResponse = httpClient.execute(httpGet);

            Ulog.info("Request Message:" + httpGet.getRequestLine());
            // 打印请求头域
            for (Header header : httpGet.getAllHeaders()) {
                // 不在日志中输出签名
                if ("Authorization".equalsIgnoreCase(header.getName())) {
                    continue;
                }
                Ulog.info(header.getName() + ":" + header.getValue());
            }

            // 打印应答行
            StatusLine statusLine = httpResponse.getStatusLine();
            Ulog.info("Response Message:" + statusLine);
            int code = statusLine.getStatusCode();
            // A non-200 response is closed together with its client before returning null, since
            // no stream will be handed out.
            if( code != HttpStatus.SC_OK){
                httpResponse.close();
                httpClient.close();
                return null;
            }

            // 打印应答头域
            for (Header header : httpResponse.getAllHeaders()) {
                Ulog.info(header.getName() + ":" + header.getValue());
            }

            // 返回的流由调用方读取，此处不关闭httpclient
            return httpResponse.getEntity().getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception, because both the success and the non-200 paths return
        // earlier. The client is closed here rather than in a finally block, which would also
        // close the stream handed to the caller.
        try {
            httpClient.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
