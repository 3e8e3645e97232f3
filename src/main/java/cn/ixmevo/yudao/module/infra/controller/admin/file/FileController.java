/*
 * Serves stored files without login. The part of the URL after /get/ is decoded into a path,
 * resolved under the upload root by FileServiceImpl, and returned whole with a content type
 * guessed from the file name.
 */
package cn.ixmevo.yudao.module.infra.controller.admin.file;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.net.URLDecoder;
import cn.ixmevo.yudao.module.infra.service.file.FileServiceImpl;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.HandlerMapping;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.servlet.http.HttpServletRequest;
import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * 管理后台 - 文件下载：FileService 保存的文件由它的地址取回
 */
@RestController
@RequestMapping("/infra/file")
public class FileController {

    @Resource
    private FileServiceImpl fileService;

    @GetMapping("/get/**")
    @PermitAll
    public ResponseEntity<byte[]> getFileContent(HttpServletRequest request) {
        String pattern = (String) request.getAttribute(HandlerMapping.BEST_MATCHING_PATTERN_ATTRIBUTE);
        String uri = (String) request.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
        // Extraction keeps only what ** matched: for …/get/a/b%20c.png it yields a/b%20c.png,
        // which decodes to a/b c.png.
        String path = URLDecoder.decodeForPath(new AntPathMatcher().extractPathWithinPattern(pattern, uri), StandardCharsets.UTF_8);
        File file;
        try {
            file = fileService.resolve(path).toFile();
        } catch (IllegalArgumentException e) {
            // resolve throws for paths that leave the upload root, and those get a 400.
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
        }
        if (!file.isFile()) {
            // Directories and missing files both get a 404.
            return ResponseEntity.notFound().build();
        }
        MediaType type = MediaTypeFactory.getMediaType(file.getName()).orElse(MediaType.APPLICATION_OCTET_STREAM);
        // The whole file is read into memory before it is sent.
        return ResponseEntity.ok().contentType(type).body(FileUtil.readBytes(file));
    }

}
