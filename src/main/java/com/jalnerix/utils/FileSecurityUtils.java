/*
 * Checks uploaded files before they are accepted, and provides helpers that strip file names,
 * decode HTML entities and filter HTML through Jsoup safelists. validateFile runs a fixed
 * sequence: empty and size checks, name sanitizing, the extension allowlist, a leading-byte
 * signature check, Tika MIME detection and finally a content scan picked by extension. It stops at
 * the first failed step and records the reason in a FileValidationResult. The content scanners
 * turn bytes into text and apply the shared containsXSS regex list, adding a PDF object-graph
 * walk, a ZIP entry walk or fixed substring lists depending on the format. The lookup tables are
 * filled once in static initialisers and only read afterwards, and each check reads the upload
 * again from its start.
 */
package com.jalnerix.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.tika.Tika;
import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件安全工具类
 * 
 * 功能:
 * 1. 文件类型验证(真实类型检测)
 * 2. 文件大小限制
 * 3. 文件名清理和XSS防护
 * 4. 恶意内容扫描
 * 
 */
public final class FileSecurityUtils {

    // ========== 常量定义 ==========

    private static final Logger log = LoggerFactory.getLogger(FileSecurityUtils.class);

    /** Tika 实例 */
    private static final Tika TIKA = new Tika();

    /** 允许的文件扩展名白名单 */
    private static final Set<String> ALLOWED_EXTENSIONS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        // 图片
        "jpg", "jpeg", "png", "gif", "webp", "bmp", "tiff", "tif", "avif",
        "heic", "heif", "ico", "svg",
        // 文档
        "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt",
        "csv", "rtf", "odt", "ods", "odp",
        // 压缩包
        "zip", "rar", "7z", "tar", "gz",
        // 设计文件
        "eps", "psd", "ai", "raw"
    )));

    /** 最大文件大小(100MB) */
    private static final long MAX_FILE_SIZE = 100 * 1024 * 1024;

    /** 最大文件名长度 */
    private static final int MAX_FILENAME_LENGTH = 255;

    /** XSS 攻击模式(正则表达式) */
    private static final List<Pattern> XSS_PATTERNS = Collections.unmodifiableList(Arrays.asList(
        // 基础脚本标签
        Pattern.compile("<\\s*script[^>]*>.*?<\\s*/\\s*script[^>]*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL),
        Pattern.compile("<\\s*script[^>]*>", Pattern.CASE_INSENSITIVE),
        // JavaScript 协议
        Pattern.compile("javascript\\s*:", Pattern.CASE_INSENSITIVE),
        Pattern.compile("vbscript\\s*:", Pattern.CASE_INSENSITIVE),
        Pattern.compile("data\\s*:\\s*text/html", Pattern.CASE_INSENSITIVE),
        // 事件处理器(标签内)
        Pattern.compile("<\\w[^>]*\\bon\\w+\\s*=\\s*[\"']?[^\"'>]*[\"']?", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\w[^>]*\\bon\\w+\\s*=\\s*\\w+\\s*\\(", Pattern.CASE_INSENSITIVE),
        // 危险标签
        Pattern.compile("<\\s*iframe[^>]*>", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\s*embed[^>]*>", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\s*object[^>]*>", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\s*applet[^>]*>", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\s*meta[^>]*>", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\s*link[^>]*>", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\s*base[^>]*>", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\s*form[^>]*>", Pattern.CASE_INSENSITIVE),
        // CSS 表达式和导入
        Pattern.compile("expression\\s*\\(", Pattern.CASE_INSENSITIVE),
        Pattern.compile("-moz-binding\\s*:", Pattern.CASE_INSENSITIVE),
        Pattern.compile("behavior\\s*:", Pattern.CASE_INSENSITIVE),
        // 危险函数(标签内调用)
        Pattern.compile("<\\w[^>]*\\beval\\s*\\(", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\w[^>]*\\bsetTimeout\\s*\\(", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\w[^>]*\\bsetInterval\\s*\\(", Pattern.CASE_INSENSITIVE),
        Pattern.compile("<\\w[^>]*\\bFunction\\s*\\(", Pattern.CASE_INSENSITIVE),
        Pattern.compile("document\\.cookie", Pattern.CASE_INSENSITIVE),
        Pattern.compile("document\\.write", Pattern.CASE_INSENSITIVE),
        Pattern.compile("window\\.location", Pattern.CASE_INSENSITIVE),
        Pattern.compile("innerHTML", Pattern.CASE_INSENSITIVE),
        // 编码绕过尝试
        Pattern.compile("&#x?[0-9a-f]+;?", Pattern.CASE_INSENSITIVE),
        Pattern.compile("%3c", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\\\x[0-9a-f]{2}", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\\\u[0-9a-f]{4}", Pattern.CASE_INSENSITIVE)
    ));

    /** 魔数映射表 */
    private static final Map<String, MagicNumber> MAGIC_NUMBERS = new HashMap<>();

    static {
        // Each entry pairs a lower-case extension with the leading bytes its files must start
        // with. Extensions without an entry, such as docx, svg or 7z, skip the header check in
        // validateMagicNumber. The description is used only to pick out the TIFF entries for the
        // alternate byte order.
        MAGIC_NUMBERS.put("pdf", new MagicNumber(new byte[]{0x25, 0x50, 0x44, 0x46, 0x2D}, "PDF"));
        // jpg and jpeg, like tif and tiff below, carry identical signatures, so either spelling of
        // the extension is checked the same way.
        MAGIC_NUMBERS.put("jpg", new MagicNumber(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, "JPEG"));
        MAGIC_NUMBERS.put("jpeg", new MagicNumber(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, "JPEG"));
        MAGIC_NUMBERS.put("png", new MagicNumber(new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A}, "PNG"));
        MAGIC_NUMBERS.put("gif", new MagicNumber(new byte[]{0x47, 0x49, 0x46, 0x38}, "GIF"));
        MAGIC_NUMBERS.put("webp", new MagicNumber(new byte[]{0x52, 0x49, 0x46, 0x46}, "WebP"));
        MAGIC_NUMBERS.put("bmp", new MagicNumber(new byte[]{0x42, 0x4D}, "BMP"));
        MAGIC_NUMBERS.put("zip", new MagicNumber(new byte[]{0x50, 0x4B, 0x03, 0x04}, "ZIP"));
        MAGIC_NUMBERS.put("rar", new MagicNumber(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1A, 0x07}, "RAR"));
        MAGIC_NUMBERS.put("gz", new MagicNumber(new byte[]{0x1F, (byte) 0x8B}, "GZIP"));
        MAGIC_NUMBERS.put("tiff", new MagicNumber(new byte[]{0x49, 0x49, 0x2A, 0x00}, "TIFF"));
        MAGIC_NUMBERS.put("tif", new MagicNumber(new byte[]{0x49, 0x49, 0x2A, 0x00}, "TIFF"));
        MAGIC_NUMBERS.put("ico", new MagicNumber(new byte[]{0x00, 0x00, 0x01, 0x00}, "ICO"));
    }

    /** HTML 实体映射 */
    private static final Map<String, String> HTML_ENTITIES = new HashMap<>();

    static {
        // Named entities that decodeEntity can turn back into characters. The lookup is
        // case-sensitive, so '&AMP;' is not decoded and its '&' is copied as plain text by
        // unescapeHtml; any name not listed here is left as written.
        HTML_ENTITIES.put("amp", "&");
        HTML_ENTITIES.put("lt", "<");
        HTML_ENTITIES.put("gt", ">");
        HTML_ENTITIES.put("quot", "\"");
        HTML_ENTITIES.put("apos", "'");
        HTML_ENTITIES.put("nbsp", " ");
        HTML_ENTITIES.put("copy", "©");
        HTML_ENTITIES.put("reg", "®");
        HTML_ENTITIES.put("trade", "™");
        HTML_ENTITIES.put("times", "×");
        HTML_ENTITIES.put("divide", "÷");
        HTML_ENTITIES.put("plusmn", "±");
        HTML_ENTITIES.put("mdash", "—");
        HTML_ENTITIES.put("ndash", "–");
        HTML_ENTITIES.put("hellip", "…");
        HTML_ENTITIES.put("middot", "·");
        HTML_ENTITIES.put("sdot", "⋅");
        HTML_ENTITIES.put("bull", "•");
    }

    /**
     * 私有构造函数,防止实例化
     */
    private FileSecurityUtils() {
        // Throwing here, rather than leaving the constructor empty, also stops instantiation
        // through reflection.
        throw new UnsupportedOperationException("工具类不能实例化");
    }

    // ========== 公共方法: 文件验证 ==========

    /**
     * 验证文件是否安全
     * 
     * @param file Spring MultipartFile 对象
     * @return 验证结果对象
     */
    public static FileValidationResult validateFile(MultipartFile file) {

        // The result starts as failed with an empty message, and each early return below goes
        // through fail, so a rejected file never has safeFilename, extension or mimeType set.
        FileValidationResult result = new FileValidationResult();

        try {
            // 1. 基础校验
            if (file == null || file.isEmpty()) {
                // A null file and a zero-length upload are both rejected before any byte is read.
                return result.fail("文件不能为空");
            }

            // 2. 文件大小校验
            if (file.getSize() > MAX_FILE_SIZE) {
                // The comparison is strict, so a file of exactly 104,857,600 bytes passes; the
                // message divides that limit by 1,048,576 and reads 100MB.
                return result.fail(String.format("文件大小不能超过 %dMB", MAX_FILE_SIZE / (1024 * 1024)));
            }

            // 3. 文件名校验和清理
            String originalFilename = file.getOriginalFilename();
            // A name made only of whitespace is rejected here, before sanitizing could turn it
            // into unnamed_file.
            if (originalFilename == null || originalFilename.trim().isEmpty()) {
                return result.fail("文件名不能为空");
            }

            // The sanitized name, not the client's original, is used for the extension check and
            // is the one returned to the caller.
            String safeFilename = sanitizeFilename(originalFilename);
            if (safeFilename.isEmpty()) {
                return result.fail("文件名包含非法字符");
            }

            // 4. 扩展名校验
            String extension = FilenameUtils.getExtension(safeFilename).toLowerCase();
            // The extension is lower-cased first because the allowlist holds lower-case entries
            // only. A name whose characters were all stripped comes back as unnamed_file, which
            // has no extension and fails here with an empty format in the message.
            if (extension.isEmpty() || !ALLOWED_EXTENSIONS.contains(extension)) {
                return result.fail("不支持的文件格式: " + extension);
            }

            // 5. 魔数校验(真实文件类型验证)
            if (!validateMagicNumber(file, extension)) {
                // Runs before the MIME and content checks, so a file whose leading bytes disagree
                // with a mapped extension is rejected without being parsed.
                return result.fail("文件内容与扩展名不匹配");
            }

            // 6. MIME 类型校验
            String detectedType = detectMimeType(file);
            // A null or mismatched Tika result only logs a warning; the file still goes on to the
            // content scan, and the detected type is stored in the result as is.
            if (!isValidMimeType(detectedType, extension)) {
                log.warn("文件 MIME 类型不匹配: 扩展名={}, 检测类型={}", extension, detectedType);
                // 仅警告,不直接失败
            }

            // 7. 内容扫描(恶意代码检测)
            if (!scanFileContent(file, extension)) {
                // The scanner is chosen by the lower-case extension, and any exception inside it
                // is reported as a failed scan.
                return result.fail("文件内容包含不安全元素");
            }

            // 8. 所有校验通过
            result.setSuccess(true);
            // Success is set only after every check has passed, and the message stays empty on
            // this path.
            result.setSafeFilename(safeFilename);
            result.setExtension(extension);
            result.setMimeType(detectedType);

        } catch (Exception e) {
            log.error("文件验证异常", e);
            // Any exception thrown by the checks ends validation as a failure carrying the
            // exception text; the catch does not return, so the same result object is returned
            // below.
            result.fail("文件验证过程发生错误: " + e.getMessage());
        }

        return result;
    }

    // ========== 公共方法: 文件名清理 ==========

    /**
     * 清理文件名,防止路径遍历攻击和 XSS
     * 
     * @param filename 原始文件名
     * @return 清理后的文件名
     */
    public static String sanitizeFilename(String filename) {

        // Null or empty input returns an empty string, the only case in which this method returns
        // an empty result; every other input falls back to unnamed_file at the end.
        if (filename == null || filename.isEmpty()) {
            return "";
        }

        // 1. 移除路径部分,仅保留文件名
        filename = FilenameUtils.getName(filename);

        // 2. 解码 HTML 实体
        filename = unescapeHtml(filename);

        // 3. 移除控制字符
        filename = filename.replaceAll("[\\x00-\\x1F\\x7F]", "");

        // 4. 移除危险字符,仅保留安全字符
        filename = filename.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5\\uac00-\\ud7af\\u30a0-\\u30ff._\\-\\s]", "");

        // 5. 移除多个连续的点
        filename = filename.replaceAll("\\.{2,}", ".");

        // 6. 合并连续的空白
        filename = filename.replaceAll("\\s{2,}", " ");

        // 7. 移除开头/结尾的点、空格和连字符
        filename = filename.replaceAll("^[.\\s\\-]+|[.\\s\\-]+$", "");

        // 8. 限制长度
        if (filename.length() > MAX_FILENAME_LENGTH) {
            // Truncation keeps the extension: a 300-character name ending in '.pdf' gives
            // maxBaseLength 255 - 3 - 1 = 251, so the result is its first 251 characters plus
            // '.pdf', exactly 255 long.
            String ext = FilenameUtils.getExtension(filename);
            int maxBaseLength = MAX_FILENAME_LENGTH - ext.length() - 1;
            if (maxBaseLength > 0) {
                filename = filename.substring(0, maxBaseLength) + "." + ext;
            } else {
                // Reached only when the extension itself is 254 characters or longer, leaving no
                // room for a base name; the name is then cut to 255 characters and may lose part
                // of its extension.
                filename = filename.substring(0, MAX_FILENAME_LENGTH);
            }
        }

        // 9. 确保文件名不为空
        if (filename.isEmpty()) {
            // Guarantees a non-empty return for non-empty input; a name made only of symbols such
            // as '<>?' loses every character in the allowlist step and ends up here.
            filename = "unnamed_file";
        }

        // Worked example: '../img/&lt;b&gt;..png' loses its path to '&lt;b&gt;..png', decodes to
        // '<b>..png', drops the angle brackets to 'b..png' and collapses the dots to 'b.png'.
        // Entities are decoded before the character filter, so encoded characters are filtered
        // like literal ones. Control characters, tab and newline included, are removed before the
        // allowlist step, so its \s keeps only ordinary spaces, and leading dots are trimmed so
        // '.htaccess' becomes 'htaccess'.
        return filename;
    }

    // ========== 公共方法: HTML 解码 ==========

    /**
     * 解码 HTML 实体
     * 
     * @param input 可能包含 HTML 实体的字符串
     * @return 解码后的字符串
     */
    public static String unescapeHtml(String input) {

        // Returns an empty string, not null, for null input, so callers can chain string
        // operations on the result.
        if (input == null || input.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder(input.length());
        int i = 0;
        int len = input.length();

        while (i < len) {
            char c = input.charAt(i);

            if (c == '&') {
                // indexOf finds the first ';' after the '&', so in '&a;b;' the candidate entity is
                // 'a', which is not in the table and leaves the '&' as text.
                int semi = input.indexOf(';', i);
                // Only a ';' within 64 characters of the '&' can end an entity; otherwise the '&'
                // is copied as plain text. Example: in "&amp;x", i=0 and semi=4.
                if (semi >= 0 && semi - i <= 64) {
                    // The substring excludes both delimiters; for '&#60;' it is '#60', which
                    // decodeEntity turns into '<'.
                    String entity = input.substring(i + 1, semi);
                    String decoded = decodeEntity(entity);
                    if (decoded != null) {
                        sb.append(decoded);
                        // Decoding is a single pass and the output is not rescanned, so "&amp;lt;"
                        // becomes "&lt;", not "<".
                        i = semi + 1;
                        continue;
                    }
                }
            }
            // Reached for ordinary characters and for any '&' that did not start a decodable
            // entity. Advancing by one means the text after an undecoded '&' is still scanned for
            // later entities.
            sb.append(c);
            i++;
        }

        return sb.toString();
    }

    /**
     * 解码单个 HTML 实体
     * 
     * @param entity 实体名称(不含 & 和 ;)
     * @return 解码后的字符, 无法解码返回 null
     */
    private static String decodeEntity(String entity) {

        // An empty name comes from '&;', which is therefore kept as literal text.
        if (entity == null || entity.isEmpty()) {
            return null;
        }

        // 数字实体(&#123; 或 &#x7B;)
        if (entity.charAt(0) == '#') {
            try {
                int codePoint;
                // Both '&#x' and '&#X' select hexadecimal. parseInt also accepts a sign, so
                // '&#-5;' parses and is then refused by the range check.
                if (entity.length() > 1 && (entity.charAt(1) == 'x' || entity.charAt(1) == 'X')) {
                    // 十六进制: &#xHH;
                    codePoint = Integer.parseInt(entity.substring(2), 16);
                } else {
                    // 十进制: &#DD;
                    codePoint = Integer.parseInt(entity.substring(1), 10);
                }
                // 限制有效范围
                if (codePoint > 0 && codePoint <= 0x10FFFF) {
                    // Zero and values above the Unicode maximum fall through to null; code points
                    // above the Basic Multilingual Plane become a two-char surrogate pair.
                    return new String(Character.toChars(codePoint));
                }
            } catch (NumberFormatException e) {
                // 无效的数字实体
            }
            // Malformed numbers end here and leave the reference untouched, including '&#x;' with
            // no digits and values too large for an int.
            return null;
        }

        // 命名实体
        return HTML_ENTITIES.get(entity);
    }

    // ========== 公共方法: 魔数验证 ==========

    /**
     * 验证文件魔数(文件头)
     * 
     * @param file 文件对象
     * @param extension 声明的扩展名
     * @return true-文件头匹配,false-文件头不匹配
     */
    public static boolean validateMagicNumber(MultipartFile file, String extension) {

        // Lower-casing lets callers pass the extension in any case; an extension without a
        // signature entry passes unchecked.
        MagicNumber expected = MAGIC_NUMBERS.get(extension.toLowerCase());
        if (expected == null) {
            // 没有对应的魔数定义,跳过校验
            return true;
        }

        // A fresh stream is opened at the start of the upload, and try-with-resources closes it
        // even when the header does not match.
        try (InputStream is = new BufferedInputStream(file.getInputStream())) {
            byte[] fileHeader = new byte[expected.getSignature().length];
            // Reads only as many bytes as the expected signature, for example 8 for png and 2 for
            // bmp.
            int bytesRead = is.read(fileHeader, 0, expected.getSignature().length);

            // A file shorter than the signature yields fewer bytes or -1 and is rejected rather
            // than compared against a partly filled buffer.
            if (bytesRead != expected.getSignature().length) {
                log.warn("文件头长度不足: 期望={}, 实际={}", expected.getSignature().length, bytesRead);
                return false;
            }

            // Big-endian TIFF starts with "MM" instead of "II".
            if ("TIFF".equals(expected.getDescription())
                && Arrays.equals(fileHeader, new byte[]{0x4D, 0x4D, 0x00, 0x2A})) {
                // This alternate header is accepted only for the two TIFF entries; any other
                // header still goes through the byte comparison below.
                return true;
            }

            // 逐字节比较
            for (int i = 0; i < expected.getSignature().length; i++) {
                // Bytes are compared as signed Java bytes, which is why the table casts values
                // above 0x7F. The log prints both bytes as two hex digits along with the first
                // differing offset.
                if (fileHeader[i] != expected.getSignature()[i]) {
                    log.warn("文件魔数不匹配: 期望={}, 实际={} (位置={})",
                        String.format("0x%02X", expected.getSignature()[i]),
                        String.format("0x%02X", fileHeader[i]), i);
                    return false;
                }
            }

            return true;

        } catch (IOException e) {
            log.error("读取文件魔数失败", e);
            // An unreadable stream is treated as a mismatch, so validateFile rejects the file.
            return false;
        }
    }

    // ========== 公共方法: MIME 类型检测 ==========

    /**
     * 使用 Tika 检测文件真实 MIME 类型
     * 
     * @param file 文件对象
     * @return 检测到的 MIME 类型
     */
    public static String detectMimeType(MultipartFile file) {

        // Tika inspects the start of its own stream, opened separately from the one used for the
        // header check.
        try (InputStream is = new BufferedInputStream(file.getInputStream())) {
            return TIKA.detect(is);
        } catch (IOException e) {
            log.error("MIME 类型检测失败", e);
            // On a read failure the generic binary type is returned; for the extensions mapped in
            // isValidMimeType that type does not match, which only produces a warning in
            // validateFile.
            return "application/octet-stream";
        }
    }

    /**
     * 验证 MIME 类型是否与扩展名匹配
     * 
     * @param mimeType 检测到的 MIME 类型
     * @param extension 文件扩展名
     * @return true-匹配
     */
    private static boolean isValidMimeType(String mimeType, String extension) {

        // A null type or extension counts as a mismatch, which validateFile only logs.
        if (mimeType == null || extension == null) {
            return false;
        }

        // The table is rebuilt on every call; only the ten extensions listed here are compared,
        // and all others return true.
        Map<String, List<String>> extToMime = new HashMap<>();
        extToMime.put("pdf", Arrays.asList("application/pdf"));
        extToMime.put("jpg", Arrays.asList("image/jpeg"));
        extToMime.put("jpeg", Arrays.asList("image/jpeg"));
        extToMime.put("png", Arrays.asList("image/png"));
        extToMime.put("gif", Arrays.asList("image/gif"));
        extToMime.put("webp", Arrays.asList("image/webp"));
        extToMime.put("svg", Arrays.asList("image/svg+xml"));
        extToMime.put("txt", Arrays.asList("text/plain"));
        extToMime.put("csv", Arrays.asList("text/csv", "text/plain"));
        extToMime.put("zip", Arrays.asList("application/zip", "application/x-zip-compressed"));

        List<String> allowedMimes = extToMime.get(extension.toLowerCase());
        if (allowedMimes == null) {
            return true; // 没有定义的不校验
        }

        // startsWith tolerates parameters after the base type, so 'text/plain; charset=UTF-8'
        // still matches txt. The detected type is lower-cased, and the listed types already are.
        return allowedMimes.stream().anyMatch(allowed -> mimeType.toLowerCase().startsWith(allowed));
    }

    // ========== 公共方法: 恶意内容扫描 ==========

    /**
     * 扫描文件内容中的恶意代码(根据文件类型进行深度扫描)
     * 
     * @param file 文件对象
     * @param extension 文件扩展名
     * @return true-内容安全, false-检测到恶意代码
     */
    public static boolean scanFileContent(MultipartFile file, String extension) {

        try {
            // The whole upload, up to the 100MB limit, is loaded into memory once and shared by
            // the byte-based scanners; the archive scanners read the file again themselves.
            byte[] content = file.getBytes();

            // 根据文件类型进行专门扫描
            switch (extension.toLowerCase()) {
                // Each case returns its scanner's verdict directly; the extension is lower-cased
                // here too, so direct callers may pass any case.
                case "pdf":
                    return scanPDFContent(content);
                case "html":
                case "htm":
                    return scanHTMLContent(content);
                case "svg":
                    return scanSVGContent(content);
                case "xml":
                    return scanXMLContent(content);
                case "txt":
                case "csv":
                    return scanTextContent(content);
                // rar and 7z get only the byte-pattern scan inside scanArchiveContent, while zip
                // entries are walked one by one.
                case "zip":
                case "rar":
                case "7z":
                    return scanArchiveContent(file, extension);
                // Every other extension, including images, office documents, gz and tar, gets the
                // byte-pattern scan over its raw bytes.
                default:
                    return scanBinaryContent(content);
            }

        } catch (Exception e) {
            log.error("文件内容扫描失败", e);
            // Failures such as a null extension or an unreadable upload are reported as a failed
            // scan rather than thrown.
            return false;
        }
    }

    /**
     * 扫描 PDF 文件内容
     * 
     * @param content PDF 文件字节数组
     * @return true-安全, false-包含恶意内容
     */
    public static boolean scanPDFContent(byte[] content) {
        
        // Loader.loadPDF parses the in-memory bytes, and a file that cannot be parsed lands in the
        // catch and is rejected. The checks then run in order and stop at the first hit.
        try (PDDocument document = Loader.loadPDF(content)) {
            // 1. 检查文档信息(元数据)
            if (document.getDocumentInformation() != null) {
                // Each metadata field may be null; containsXSS returns false for null, so missing
                // fields pass.
                String title = document.getDocumentInformation().getTitle();
                String author = document.getDocumentInformation().getAuthor();
                String subject = document.getDocumentInformation().getSubject();
                String keywords = document.getDocumentInformation().getKeywords();
                
                // 检查元数据中的恶意代码
                if (containsXSS(title) || containsXSS(author) || containsXSS(subject) || containsXSS(keywords)) {
                    log.warn("PDF 元数据包含 XSS 内容");
                    return false;
                }
            }
            
            // 2. 检查文本内容
            PDFTextStripper stripper = new PDFTextStripper();
            // Text is extracted from every page, so prose containing an '&#' reference,
            // 'innerHTML' or 'document.write' is enough to reject the PDF.
            String text = stripper.getText(document);
            
            if (containsXSS(text)) {
                log.warn("PDF 文本内容包含 XSS 代码");
                return false;
            }
            
            // 3. 检查是否包含 JavaScript
            if (hasEmbeddedJavaScript(document)) {
                // A failure during the object walk also counts as a hit here, because
                // hasEmbeddedJavaScript returns true from its catch.
                log.warn("PDF 包含嵌入式 JavaScript");
                return false;
            }
            
            // 4. 检查外部引用
            if (hasExternalReferences(content)) {
                log.warn("PDF 包含外部引用");
                return false;
            }
            
        } catch (Exception e) {
            log.error("PDF 扫描失败", e);
            // Any exception, including a failure to parse or to extract text, rejects the file.
            return false;
        }
        
        return true;
    }
    
    /**
     * 扫描 HTML 文件内容
     * 
     * @param content HTML 文件字节数组
     * @return true-安全, false-包含恶意内容
     */
    public static boolean scanHTMLContent(byte[] content) {
        
        try {
            // Bytes are decoded as UTF-8 whatever charset the document declares; invalid sequences
            // become replacement characters instead of failing.
            String htmlContent = new String(content, StandardCharsets.UTF_8);
            
            // 使用 Jsoup 清理和检测
            String cleaned = Jsoup.clean(htmlContent, Safelist.relaxed());
            
            // 清理后仍含 XSS 模式则拒绝
            if (containsXSS(cleaned)) {
                // The check runs on the output of Jsoup.clean, so script tags and event attributes
                // removed by the relaxed safelist no longer match. Patterns that survive in kept
                // text or allowed attribute values, such as 'innerHTML' or 'window.location',
                // still reject the file.
                log.warn("HTML 内容包含 XSS 代码");
                return false;
            }
            
            // 检查编码的恶意内容
            if (hasEncodedMaliciousContent(htmlContent)) {
                // This second check looks at the original markup, not the output of Jsoup.clean.
                log.warn("HTML 包含编码的恶意内容");
                return false;
            }
            
        } catch (Exception e) {
            log.error("HTML 扫描失败", e);
            return false;
        }
        
        return true;
    }
    
    /**
     * 扫描 SVG 文件内容
     * 
     * @param content SVG 文件字节数组
     * @return true-安全, false-包含恶意内容
     */
    private static boolean scanSVGContent(byte[] content) {
        
        try {
            String svgContent = new String(content, StandardCharsets.UTF_8);
            
            // 检查危险元素
            String[] svgDangerPatterns = {
                "<script", "javascript:", "onload=", "onerror=",
                "<foreignObject", "<use", "xlink:href=",
                "data:image/svg+xml"
            };
            
            // Both sides are lower-cased because the list contains '<foreignObject' with capitals;
            // a plain contains on mixed case would miss it.
            String lowerContent = svgContent.toLowerCase();
            // Matching is by plain substring, so any occurrence of 'xlink:href=' or '<use' rejects
            // the file, even where it points inside the same document.
            for (String pattern : svgDangerPatterns) {
                if (lowerContent.contains(pattern.toLowerCase())) {
                    log.warn("SVG 包含危险元素: {}", pattern);
                    return false;
                }
            }
            
            // 使用通用 XSS 检测
            if (containsXSS(svgContent)) {
                // The regex list covers cases the substrings miss, for example an onclick
                // attribute or an iframe tag.
                return false;
            }
            
        } catch (Exception e) {
            log.error("SVG 扫描失败", e);
            return false;
        }
        
        return true;
    }
    
    /**
     * 扫描 XML 文件内容
     * 
     * @param content XML 文件字节数组
     * @return true-安全, false-包含恶意内容
     */
    private static boolean scanXMLContent(byte[] content) {
        
        try {
            String xmlContent = new String(content, StandardCharsets.UTF_8);
            
            // 检查 XXE 攻击特征
            if (xmlContent.toLowerCase().contains("<!entity") && xmlContent.toLowerCase().contains("system")) {
                // The two markers are searched independently anywhere in the text. An entity
                // declaration together with the word 'system' anywhere, even in ordinary content,
                // therefore rejects the file.
                log.warn("XML 包含外部实体引用");
                return false;
            }
            
            // 检查 XSS
            if (containsXSS(xmlContent)) {
                return false;
            }
            
        } catch (Exception e) {
            log.error("XML 扫描失败", e);
            return false;
        }
        
        return true;
    }
    
    /**
     * 扫描文本文件内容
     * 
     * @param content 文本文件字节数组
     * @return true-安全, false-包含恶意内容
     */
    private static boolean scanTextContent(byte[] content) {
        
        try {
            // UTF-8 is assumed for txt and csv, so bytes in another encoding become replacement
            // characters; only the regex list is applied.
            String textContent = new String(content, StandardCharsets.UTF_8);
            
            // 检查 XSS
            if (containsXSS(textContent)) {
                return false;
            }
            
        } catch (Exception e) {
            log.error("文本扫描失败", e);
            return false;
        }
        
        return true;
    }
    
    /**
     * 扫描压缩文件内容
     * 
     * @param file 压缩文件对象
     * @param extension 文件扩展名
     * @return true-安全, false-包含恶意内容
     */
    private static boolean scanArchiveContent(MultipartFile file, String extension) {
        
        try {
            // Only zip is opened and walked; the other archive types are matched as raw bytes.
            if ("zip".equalsIgnoreCase(extension)) {
                return scanZipContent(file);
            }
            
            // 其他压缩格式的基本检测
            byte[] content = file.getBytes();
            return scanBinaryContent(content);
            
        } catch (Exception e) {
            log.error("压缩文件扫描失败", e);
            return false;
        }
    }
    
    /**
     * 扫描 ZIP 文件内容
     * 
     * @param file ZIP 文件对象
     * @return true-安全, false-包含恶意内容
     */
    private static boolean scanZipContent(MultipartFile file) {
        
        try (ZipInputStream zipIn = new ZipInputStream(
            new BufferedInputStream(file.getInputStream()))) {
            
            ZipEntry entry;
            int entryCount = 0;
            // The limit is checked after incrementing, so an archive with exactly 10000 entries
            // passes and a 10001st entry rejects it.
            int maxEntries = 10000; // 防止 ZIP 炸弹
            
            while ((entry = zipIn.getNextEntry()) != null) {
                entryCount++;
                if (entryCount > maxEntries) {
                    log.warn("ZIP 文件包含过多条目");
                    return false;
                }
                
                // 检查条目名称
                String entryName = entry.getName();
                // Entry names go through the same regex list as document text, so a name
                // containing '%3c' or an '&#' reference is refused.
                if (containsXSS(entryName)) {
                    log.warn("ZIP 条目名称包含 XSS: {}", entryName);
                    return false;
                }
                
                // 检查是否包含路径遍历
                if (entryName.contains("..") || entryName.startsWith("/")) {
                    // Any '..' in the name is refused, including ones inside a file name such as
                    // 'a..b.txt', as are names starting with '/'.
                    log.warn("ZIP 条目包含路径遍历: {}", entryName);
                    return false;
                }
                
                // 检查条目类型
                String entryExt = FilenameUtils.getExtension(entryName).toLowerCase();
                // Entries without an extension pass this check, including directory entries such
                // as 'docs/'; all others must be on the same allowlist as uploads.
                if (!entryExt.isEmpty() && !ALLOWED_EXTENSIONS.contains(entryExt)) {
                    log.warn("ZIP 包含不允许的文件类型: {}", entryName);
                    return false;
                }
                
                // 限制单个条目大小
                if (entry.getSize() > MAX_FILE_SIZE) {
                    // getSize returns -1 when the entry header does not declare a size, so this
                    // early check catches only declared sizes.
                    log.warn("ZIP 条目过大: {}", entryName);
                    return false;
                }

                // The declared size may be unknown (-1), so the inflated bytes are counted as well.
                byte[] buffer = new byte[8192];
                // Reading the entry to its end both measures its inflated size and positions the
                // stream for getNextEntry. The limit applies per entry, not to the archive total.
                long entryBytes = 0;
                int n;
                while ((n = zipIn.read(buffer)) != -1) {
                    entryBytes += n;
                    if (entryBytes > MAX_FILE_SIZE) {
                        log.warn("ZIP 条目过大: {}", entryName);
                        return false;
                    }
                }

                // Releases the current entry, whose data the loop above has already consumed.
                zipIn.closeEntry();
            }
            
        } catch (Exception e) {
            log.error("ZIP 扫描失败", e);
            // A corrupt or unreadable archive rejects the file.
            return false;
        }
        
        return true;
    }
    
    /**
     * 扫描二进制文件内容
     * 
     * @param content 二进制文件字节数组
     * @return true-安全, false-包含恶意内容
     */
    private static boolean scanBinaryContent(byte[] content) {
        
        try {
            // 检查是否包含嵌入的脚本
            String asText = new String(content, StandardCharsets.ISO_8859_1);
            
            // 检查常见的恶意模式
            String[] binaryPatterns = {
                "<script", "javascript:", "eval(", "document.cookie",
                "onload=", "onerror="
            };
            
            // ISO-8859-1 maps each byte to exactly one char, so ASCII sequences in binary data
            // survive decoding, and the lower-cased copy matches '<SCRIPT' as well as '<script'.
            String lowerText = asText.toLowerCase();
            for (String pattern : binaryPatterns) {
                // The patterns are already lower case. Any occurrence in the raw bytes rejects the
                // file, even one that appears by chance inside compressed or image data.
                if (lowerText.contains(pattern)) {
                    log.warn("二进制文件包含可疑代码: {}", pattern);
                    return false;
                }
            }
            
        } catch (Exception e) {
            log.error("二进制扫描失败", e);
            return false;
        }
        
        return true;
    }

    /**
     * 检查内容是否包含 XSS 攻击模式
     * 
     * @param content 要检查的内容
     * @return true-包含 XSS, false-安全
     */
    public static boolean containsXSS(String content) {

        // Null and empty input count as containing no pattern, which lets callers pass optional
        // metadata fields directly.
        if (content == null || content.isEmpty()) {
            return false;
        }

        // Event handlers and script function calls count only inside a tag, and a percent escape
        // only when it encodes "<", so text such as "one = 1", "f(x)" or "%20" passes. Any "&#"
        // reference still counts. The first match ends the loop, so pattern order only affects
        // which pattern is logged.
        for (Pattern pattern : XSS_PATTERNS) {
            // find searches anywhere in the content, so each of the 30 patterns may scan the whole
            // string before the method returns false.
            if (pattern.matcher(content).find()) {
                log.debug("检测到 XSS 模式: {}", pattern.pattern());
                return true;
            }
        }

        return false;
    }

    /**
     * 检测编码后的恶意内容
     */
    private static boolean hasEncodedMaliciousContent(String content) {

        // 移除数字实体和百分号编码后再检测
        String decoded = content.replaceAll("&#x([0-9a-fA-F]+);", "").replaceAll("&#(\\d+);", "")
            .replaceAll("%([0-9a-fA-F]{2})", "");

        // Numeric references and %XX escapes are deleted, not decoded: 'a&#60;b%3Cc' becomes
        // 'abc'. The remaining text is checked with the same list, where the '&#' and '%3c'
        // patterns can no longer fire.
        return containsXSS(decoded);
    }

    /**
     * 检测 PDF 中的嵌入式 JavaScript 及启动(Launch)动作
     */
    private static boolean hasEmbeddedJavaScript(PDDocument document) {
        
        try {
            // Without a catalog there is nothing to walk, and the PDF is treated as having no
            // actions.
            if (document.getDocumentCatalog() == null) {
                return false;
            }
            
            // 遍历文档中的全部对象,查找 JavaScript 或 Launch 动作
            COSName launch = COSName.getPDFName("Launch");
            // pending is used as a stack through push and pop, giving a depth-first walk; the
            // visit order only changes which matching dictionary is found first.
            Deque<COSBase> pending = new ArrayDeque<>();
            // visited compares by identity, so a resolved object is expanded once even when many
            // references point to it. Cycles, such as a page linking back to its parent, end the
            // walk instead of looping.
            Set<COSBase> visited = Collections.newSetFromMap(new IdentityHashMap<>());
            // The walk starts at the trailer, so everything reachable from it is examined,
            // including the catalog, pages, annotations and document info.
            pending.push(document.getDocument().getTrailer());
            
            while (!pending.isEmpty()) {
                COSBase base = pending.pop();
                if (base instanceof COSObject) {
                    // Indirect references are resolved before the visited check, so two references
                    // to one object collapse to the same entry.
                    base = ((COSObject) base).getObject();
                }
                // add returns false for an object already seen, which skips it.
                if (base == null || !visited.add(base)) {
                    continue;
                }
                if (base instanceof COSDictionary) {
                    COSDictionary dict = (COSDictionary) base;
                    // getCOSName returns null when /S is absent or is not a name. The equals calls
                    // are made on the constants, so a null action type is simply no match.
                    COSName actionType = dict.getCOSName(COSName.S);
                    // A /JS key anywhere, or an /S of JavaScript or Launch, rejects the document.
                    // PDF streams are dictionaries too, so their dictionary keys are checked but
                    // their data is not.
                    if (dict.containsKey(COSName.JS) || COSName.JAVA_SCRIPT.equals(actionType)
                        || launch.equals(actionType)) {
                        return true;
                    }
                    // Null values are skipped before pushing; COSObject values are resolved when
                    // they are popped.
                    for (COSBase value : dict.getValues()) {
                        if (value != null) {
                            pending.push(value);
                        }
                    }
                } else if (base instanceof COSArray) {
                    for (COSBase item : (COSArray) base) {
                        if (item != null) {
                            pending.push(item);
                        }
                    }
                }
            }
            
            return false;
            
        } catch (Exception e) {
            // Any error during the walk returns true, so a PDF that cannot be fully traversed is
            // rejected like one that contains JavaScript.
            log.debug("检查 PDF JavaScript 失败", e);
            return true;
        }
    }
    
    /**
     * 检测 PDF 中的外部引用
     */
    private static boolean hasExternalReferences(byte[] pdfContent) {
        
        try {
            // ISO-8859-1 turns each byte into one char, so the PDF name markers can be searched in
            // the raw file; every marker found is logged at warn level.
            String content = new String(pdfContent, StandardCharsets.ISO_8859_1);
            
            // 检查外部 URI 引用
            String[] uriPatterns = {"/URI", "/URL", "/Launch", "/SubmitForm", "/ImportData", "/JavaScript", "/JS"};
            
            for (String pattern : uriPatterns) {
                if (content.contains(pattern)) {
                    log.warn("PDF 包含外部引用: {}", pattern);
                    // 这里只是警告，不直接拒绝
                }
            }
            
        } catch (Exception e) {
            log.debug("检查 PDF 外部引用失败", e);
        }
        
        return false;
    }

    // ========== 公共方法: HTML 安全处理 ==========

    /**
     * 清理 HTML 内容(使用 Jsoup 白名单)
     * 
     * @param html 原始 HTML
     * @return 清理后的 HTML
     */
    public static String sanitizeHTML(String html) {

        // Null and empty input return an empty string rather than null.
        if (html == null || html.isEmpty()) {
            return "";
        }

        // 配置允许的 HTML 标签和属性(白名单)
        Safelist safelist = Safelist.relaxed()
            .addTags("div", "span", "p", "br", "hr")
            .addAttributes(":all", "class", "id", "style")
            .addProtocols("a", "href", "http", "https", "mailto")
            .addProtocols("img", "src", "http", "https", "data")
            .removeTags("script", "iframe", "object", "embed", "applet")
            .removeAttributes(":all", "onclick", "onload", "onerror", "onmouseover", "onmouseout",
                "onfocus", "onblur");

        // Jsoup.clean parses the input as a body fragment and keeps only what the safelist allows.
        // That is the relaxed set plus class, id and style on every tag, http, https and mailto
        // links, and http, https and data image sources.
        return Jsoup.clean(html, safelist);
    }

    /**
     * 使用更严格的白名单清理 HTML(基础标签)
     * 
     * @param html 原始 HTML
     * @return 清理后的 HTML
     */
    public static String sanitizeHTMLStrict(String html) {

        if (html == null || html.isEmpty()) {
            return "";
        }

        // Starts from Jsoup's basic safelist and adds only block tags and the class attribute, so
        // style, id and images are dropped here but kept by sanitizeHTML.
        Safelist strict = Safelist.basic()
            .addTags("p", "br", "hr", "div", "span")
            .addAttributes(":all", "class");

        return Jsoup.clean(html, strict);
    }

    // ========== 内部类: 文件验证结果 ==========

    /**
     * 文件验证结果
     */
    public static class FileValidationResult {
        /**
         * Defaults to false, so a result that never reaches setSuccess(true) reads as a failure.
         */
        private boolean success = false;
        /**
         * Starts empty rather than null and stays empty on success.
         */
        private String message = "";
        private String safeFilename;
        private String extension;
        private String mimeType;

        /**
         * Returns this, so validateFile can end a check with 'return result.fail(...)' in one
         * statement.
         */
        public FileValidationResult fail(String message) {
            this.success = false;
            this.message = message;
            return this;
        }

        public boolean isSuccess() {

            return success;
        }

        public void setSuccess(boolean success) {

            this.success = success;
        }

        public String getMessage() {

            return message;
        }

        public void setMessage(String message) {

            this.message = message;
        }

        public String getSafeFilename() {

            return safeFilename;
        }

        public void setSafeFilename(String safeFilename) {

            this.safeFilename = safeFilename;
        }

        public String getExtension() {

            return extension;
        }

        public void setExtension(String extension) {

            this.extension = extension;
        }

        public String getMimeType() {

            return mimeType;
        }

        public void setMimeType(String mimeType) {

            this.mimeType = mimeType;
        }
    }

    /**
     * 魔数定义类
     */
    private static class MagicNumber {
        /**
         * Stored as passed, and getSignature returns the same array; its length sets how many
         * header bytes validateMagicNumber reads.
         */
        private final byte[] signature;
        /**
         * Free text; validateMagicNumber compares it with 'TIFF' to decide whether the alternate
         * header is allowed.
         */
        private final String description;

        public MagicNumber(byte[] signature, String description) {

            this.signature = signature;
            this.description = description;
        }

        public byte[] getSignature() {

            return signature;
        }

        public String getDescription() {

            return description;
        }
    }
}
