/*
 * Accepts a batch of multipart files for one device and screens each client-supplied name against
 * path escapes. Accepted files are stored through FileService under a device-id prefix, and the
 * response holds a flat file list plus a nested folder map. uploadFiles drives the loop and calls
 * buildFolderStructure once per stored file, growing one shared map in place, so the map reflects
 * only files that passed every check. An IOException ends the whole request with an error result.
 */
package cn.ixmevo.yudao.module.pms.controller.admin;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.infra.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.error;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Slf4j
@RestController
@RequestMapping("/rq/file")
public class FileUploadController {
    /**
     * Local root taken from the file.upload-path property; names are resolved against it to test
     * for escapes and to create parent folders.
     */
    @Value("${file.upload-path}")
    private String uploadPath;

    @Resource
    private FileService fileService;
    /**
     * 上传文件（支持文件夹结构）
     */
    @PostMapping("/upload")
    @TenantIgnore
    public CommonResult<Map<String, Object>> uploadFiles(@RequestParam("files") MultipartFile[] files,
                                                         @RequestParam(value = "isFolder", defaultValue = "false") boolean isFolder,
                                                         @RequestHeader(value = "device-id")String deviceId,
                                                         HttpServletRequest request) {

        File rootDir = new File(uploadPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        // 文件列表
        List<Map<String, Object>> fileList = new ArrayList<>();
        // 文件夹结构
        Map<String, Object> folderStructure = new HashMap<>();

        try {
            for (MultipartFile file : files) {
                // Empty parts and blank names are skipped silently, so they appear in neither the
                // file list nor the folder map.
                if (file.isEmpty()) continue;

                String originalFilename = file.getOriginalFilename();
                if(StrUtil.isBlank(originalFilename)) continue;
                // normalize folds away '..' segments, so a name like '../../x' resolves outside
                // uploadPath and the startsWith test on the next line drops it.
                Path filePath = Paths.get(uploadPath, originalFilename).normalize();
                // 跳过试图跳出上传目录的路径
                if (!filePath.startsWith(Paths.get(uploadPath).normalize())) continue;
                // 跳过设备目录跳出存储根目录的路径
                Path storagePath = Paths.get(deviceId, originalFilename).normalize();
                // This second check uses the device-relative path. With deviceId 'd1' and the name
                // '../x', the normalized path is 'x'; it does not start with 'd1', so the file is
                // skipped. Absolute results and results with a leading '..' are rejected too.
                if (storagePath.isAbsolute() || storagePath.startsWith("..")
                        || !storagePath.startsWith(Paths.get(deviceId).normalize())) continue;

                // 如果是文件夹结构，需要确保父目录存在
                File parentDir = filePath.getParent().toFile();
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                // 创建文件信息
                Map<String, Object> fileInfo = new HashMap<>();
                fileInfo.put("name", FileUtil.getName(originalFilename));
                // Reads the whole upload into memory and stores it under deviceId plus the
                // original relative name; the string FileService returns is sent back as filePath.
                // A file stored here before a later IOException is not undone.
                String filePaths = fileService.createFile(FileUtil.getName(originalFilename), deviceId + File.separator + originalFilename, IoUtil.readBytes(file.getInputStream()));
                // path echoes the client's relative name; entries in this list always have
                // isFolder false, since folders appear only in folderStructure.
                fileInfo.put("path", originalFilename);
                fileInfo.put("filePath", filePaths);
                fileInfo.put("size", file.getSize());
                fileInfo.put("isFolder", false);

                fileList.add(fileInfo);

                // 更新文件夹结构
                buildFolderStructure(folderStructure, originalFilename);
            }

            // 构建返回结果
            Map<String, Object> result = new HashMap<>();
            result.put("files", fileList);
            result.put("folderStructure", folderStructure);
            result.put("message", "上传成功");

            return success(result);
        } catch (IOException e) {
            log.error("文件上传失败", e);
            // The IOException comes from reading a part's stream; the error carries code 122 and
            // the exception message, and no file list is returned.
            return error(new ErrorCode(122, e.getMessage()));
        }
    }

    /**
     * 构建文件夹结构（类似树形结构）
     */
    private void buildFolderStructure(Map<String, Object> structure, String filePath) {
        // Splits on '/' only. For 'a/b/c.txt' treated as a file, the parts are [a, b, c.txt] and
        // depth is 2. Nodes a and b are created or reused, and c.txt is appended to b's files
        // list.
        String[] pathParts = filePath.split("/");
        // isFile asks FileUtil whether the path string names an existing regular file; when it
        // does not, the last segment is walked as one more folder.
        boolean isFile = pathParts.length > 0 && FileUtil.isFile(filePath);
        // A single-segment file name gives depth 0, so a top-level file adds nothing to the map.
        int depth = isFile ? pathParts.length - 1 : pathParts.length;

        for (int i = 0; i < depth; i++) {
            String part = pathParts[i];
            boolean isLastFolder = (i == depth - 1);

            // A new name gets a node with isFolder set and an empty children map, and the descent
            // at the end of the loop reads that map.
            if (!structure.containsKey(part)) {
                Map<String, Object> newLevel = new HashMap<>();
                newLevel.put("isFolder", true);
                newLevel.put("children", new HashMap<String, Object>());

                // 如果是最后的文件夹且当前处理的是文件，记录文件名
                if (isLastFolder && isFile) {
                    @SuppressWarnings("unchecked")
                    List<String> files = (List<String>) newLevel.getOrDefault("files", new ArrayList<String>());
                    files.add(pathParts[pathParts.length - 1]);
                    newLevel.put("files", files);
                }

                structure.put(part, newLevel);
            } else if (isLastFolder && isFile) {
                // 在已存在的文件夹中添加文件
                @SuppressWarnings("unchecked")
                Map<String, Object> existingLevel = (Map<String, Object>) structure.get(part);
                // An existing last folder keeps its earlier files and the new name is appended, so
                // the same name uploaded twice is listed twice.
                @SuppressWarnings("unchecked")
                List<String> files = (List<String>) existingLevel.getOrDefault("files", new ArrayList<String>());
                files.add(pathParts[pathParts.length - 1]);
                existingLevel.put("files", files);
            }

            // 获取下一级结构
            @SuppressWarnings("unchecked")
            Map<String, Object> currentFolder = (Map<String, Object>) structure.get(part);
            structure = (Map<String, Object>) currentFolder.get("children");
        }
    }
}
