/*
 * Writes bytes under the local upload directory and turns the stored location into a download URL
 * that FileController serves. Both sides go through resolve, which keeps reads and writes inside
 * the root.
 */
package cn.ixmevo.yudao.module.infra.service.file;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * 文件 Service 实现类：文件存在本机 file.upload-path 下，由 /admin-api/infra/file/get/ 下载
 */
@Service
public class FileServiceImpl implements FileService {

    public static final String DOWNLOAD_PATH = "/admin-api/infra/file/get/";

    @Value("${file.upload-path}")
    private String uploadPath;

    @Value("${file.domain}")
    private String domain;

    @Override
    public String createFile(String name, String path, byte[] content) {
        if (StrUtil.isEmpty(path)) {
            // An empty path stores the file under its bare name at the root.
            path = name;
        }
        Path target = resolve(path);
        FileUtil.writeBytes(content, target.toFile());
        // Joining the parts with "/" gives the same URL on Windows. With path "a/b.png" the result
        // is domain (trailing slash dropped) + /admin-api/infra/file/get/a/b.png.
        String relative = StreamSupport.stream(root().relativize(target).spliterator(), false)
                .map(Path::toString).collect(Collectors.joining("/"));
        return StrUtil.removeSuffix(domain, "/") + DOWNLOAD_PATH + relative;
    }

    /**
     * 存储根目录下的文件；跳出根目录的路径不允许
     */
    public Path resolve(String path) {
        // Backslashes become slashes first, so ..\x normalizes like ../x. Path.startsWith compares
        // whole components, so a sibling such as /data2 does not pass for a root of /data.
        Path target = root().resolve(path.replace('\\', '/')).normalize();
        if (!target.startsWith(root())) {
            throw new IllegalArgumentException("非法的文件路径：" + path);
        }
        return target;
    }

    private Path root() {
        return Paths.get(uploadPath).toAbsolutePath().normalize();
    }

}
