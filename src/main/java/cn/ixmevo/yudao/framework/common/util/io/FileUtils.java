/*
 * File helpers for measuring a size, taking a file name from a URL, and encoding a path segment.
 * Size lookups swallow every I/O and runtime error and report 0.
 */
package cn.ixmevo.yudao.framework.common.util.io;

import cn.hutool.core.net.URLDecoder;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 文件大小（MB，两位小数）：本地路径读文件，http(s) 地址读 Content-Length；读不到为 0
     */
    public static BigDecimal getFileSizeMB(String pathOrUrl) {
        long bytes = 0;
        try {
            // A case-insensitive check for http or https; any other text, including other schemes,
            // is treated as a local path.
            if (pathOrUrl != null && pathOrUrl.matches("(?i)^https?://.*")) {
                URLConnection connection = new URL(pathOrUrl).openConnection();
                try {
                    // getContentLengthLong returns -1 when the header is missing, and max turns
                    // that into 0.
                    bytes = Math.max(connection.getContentLengthLong(), 0);
                } finally {
                    // disconnect releases the HTTP connection even when reading the length throws.
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            } else if (pathOrUrl != null) {
                Path path = Paths.get(pathOrUrl);
                // A missing file gives 0; a malformed path string throws InvalidPathException, a
                // RuntimeException, which is caught below.
                bytes = Files.exists(path) ? Files.size(path) : 0;
            }
        } catch (IOException | RuntimeException e) {
            bytes = 0;
        }
        // Bytes are divided by 1,048,576 and rounded HALF_UP to two places: 1,572,864 bytes gives
        // 1.50, and anything under 5,243 bytes gives 0.00.
        return BigDecimal.valueOf(bytes).divide(BigDecimal.valueOf(1024 * 1024), 2, RoundingMode.HALF_UP);
    }

    /**
     * 取地址最后一段作为文件名（已解码）
     */
    public static String getFileNameByUrlParse(String url) {
        String path;
        try {
            // The raw path keeps its percent-escapes, so decoding happens only once, below; a
            // string that URI.create rejects falls back to the whole input.
            path = URI.create(url).getRawPath();
        } catch (IllegalArgumentException e) {
            path = url;
        }
        // Opaque URIs have no path, so the whole string is used instead.
        if (path == null) {
            path = url;
        }
        // Takes the text after the last slash: /a/b%20c.txt gives b%20c.txt, which decodes to "b
        // c.txt". A trailing slash gives an empty name.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return URLDecoder.decodeForPath(name, StandardCharsets.UTF_8);
    }

    /**
     * 对路径中的一段做 URL 编码（空格为 %20）
     */
    public static String encodePathSegment(String segment) {
        // URLEncoder does form encoding, turning spaces into +, so + is replaced with %20 for
        // paths. A literal + has already become %2B and is unaffected.
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

}
