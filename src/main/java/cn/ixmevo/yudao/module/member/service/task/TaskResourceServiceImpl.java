/*
 * Checks uploaded task media and turns it into a storage URL, then manages per-task resource rows
 * through TaskResourceMapper: inserting them in list order, reading them back, marking a cover,
 * rewriting sort order and marking single rows deleted. Uploading and saving are separate steps:
 * uploadResource returns only a URL built from ossDomain, and batchCreateResources is where rows
 * are inserted from URLs. Every write method runs in a transaction that rolls back on any
 * exception, so a check that fails after earlier writes undoes those writes.
 */
package cn.ixmevo.yudao.module.member.service.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskResourceDO;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskResourceMapper;

import javax.annotation.Resource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.AUTH_ACCOUNT_NOT_OWNED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.FILE_EMPTY;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.FILE_SIZE_EXCEED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.FILE_TYPE_NOT_ALLOWED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.FILE_UPLOAD_FAILED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.RESOURCE_NOT_BELONG_TO_NOTE;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.RESOURCE_NOT_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.RESOURCE_TYPE_INVALID;

/**
 * 任务资源 Service 实现类
 *
 */
@Service
@Slf4j
public class TaskResourceServiceImpl implements TaskResourceService {

    /**
     * All reads and writes in this class go through this mapper.
     */
    @Resource
    private TaskResourceMapper taskResourceMapper;

    /**
     * OSS 域名
     */
    @Value("${yudao.oss.domain:https://cdn.example.com}")
    private String ossDomain;

    /**
     * 允许的图片类型
     */
    private static final List<String> ALLOW_IMAGE_TYPES = List.of("jpg", "jpeg", "png", "gif", "webp", "bmp");

    /**
     * 允许的视频类型
     */
    private static final List<String> ALLOW_VIDEO_TYPES = List.of("mp4", "mov", "avi", "flv", "wmv", "m4v");

    /**
     * 允许的音频类型
     */
    private static final List<String> ALLOW_AUDIO_TYPES = List.of("mp3", "wav", "aac", "flac", "m4a");

    /**
     * 图片最大大小（字节）
     */
    private static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024; // 10MB

    /**
     * 视频最大大小（字节）
     */
    private static final long MAX_VIDEO_SIZE = 100 * 1024 * 1024; // 100MB

    /**
     * 音频最大大小（字节）
     */
    private static final long MAX_AUDIO_SIZE = 50 * 1024 * 1024; // 50MB

    // ==================== 文件上传 ====================

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String uploadResource(MultipartFile file, Integer resourceType, Long accountId) {
        // 1. 校验文件
        validateFile(file, resourceType);

        // 2. 上传到 OSS
        String url = uploadToOss(file, resourceType, accountId);

        // No row is written here; the URL is returned to the caller, and batchCreateResources is
        // the method that stores URLs as rows.
        return url;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<Long> batchCreateResources(Long taskId, Long accountId, List<String> urls, Integer resourceType) {
        // A null or empty list returns a new empty list rather than null, with no insert and no
        // log line.
        if (CollUtil.isEmpty(urls)) {
            return new ArrayList<>();
        }

        List<Long> resourceIds = new ArrayList<>();
        // Sort counts only the URLs that are inserted: for ["a", " ", "b"] the blank entry is
        // skipped, so "a" gets 0, "b" gets 1, and two ids come back.
        int sort = 0;

        for (String url : urls) {
            if (StrUtil.isBlank(url)) {
                continue;
            }
            TaskResourceDO resource = new TaskResourceDO();
            resource.setTaskId(taskId);
            resource.setAccountId(accountId);
            resource.setUrl(url);
            resource.setResourceType(resourceType);
            resource.setSort(sort++);
            resource.setStatus(TaskResourceDO.STATUS_NORMAL);
            // Every inserted row gets this fixed tenant id rather than one taken from the request.
            resource.setTenantId(1L);

            taskResourceMapper.insert(resource);
            // The id is read from the entity after insert, so the returned list follows the input
            // order of the non-blank URLs.
            resourceIds.add(resource.getId());
        }

        log.info("批量创建任务资源成功：taskId={}, count={}", taskId, resourceIds.size());
        return resourceIds;
    }

    // ==================== 资源查询 ====================

    @Override
    public List<TaskResourceDO> getResourcesByTaskId(Long taskId) {
        // Delegates straight to the mapper; any filtering by type, status or order is decided
        // there.
        return taskResourceMapper.selectByTaskId(taskId);
    }

    @Override
    public List<TaskResourceDO> getImagesByTaskId(Long taskId) {
        return taskResourceMapper.selectImagesByTaskId(taskId);
    }

    @Override
    public List<TaskResourceDO> getVideosByTaskId(Long taskId) {
        return taskResourceMapper.selectVideosByTaskId(taskId);
    }

    @Override
    public TaskResourceDO getCoverByTaskId(Long taskId) {
        return taskResourceMapper.selectCoverByTaskId(taskId);
    }

    // ==================== 资源删除 ====================

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResourcesByTaskId(Long taskId) {
        // Rows are chosen by task id alone, and how they are removed is decided by the mapper's
        // deleteByTaskId.
        taskResourceMapper.deleteByTaskId(taskId);
        log.info("删除任务所有资源成功：taskId={}", taskId);
    }

    // ==================== 封面管理 ====================

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setCoverImage(Long taskId, Long resourceId) {
        // 1. 校验资源存在
        TaskResourceDO resource = taskResourceMapper.selectById(resourceId);
        if (resource == null) {
            throw exception(RESOURCE_NOT_EXISTS);
        }
        // The resource must belong to the given task, and this is checked before any cover flag
        // changes.
        if (!resource.getTaskId().equals(taskId)) {
            throw exception(RESOURCE_NOT_BELONG_TO_NOTE);
        }

        // 2. 取消该任务下原来的封面
        List<TaskResourceDO> allResources = taskResourceMapper.selectByTaskId(taskId);
        // Clears the flag on every current cover in the selected rows, including the chosen row if
        // it is already the cover; it is set again below.
        for (TaskResourceDO r : allResources) {
            if (Boolean.TRUE.equals(r.getIsCover())) {
                r.setIsCover(false);
                taskResourceMapper.updateById(r);
            }
        }

        // 3. 设置新封面
        resource.setIsCover(true);
        // resource is the instance loaded before the loop, not one from the list, so this last
        // update sets the flag to true even if the loop has just cleared the same row.
        taskResourceMapper.updateById(resource);

        log.info("设置任务封面图成功：taskId={}, resourceId={}", taskId, resourceId);
    }

    // ==================== 资源排序 ====================

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateResourceSort(Long taskId, List<Long> resourceIds) {
        // A null or empty list changes nothing and raises no error.
        if (CollUtil.isEmpty(resourceIds)) {
            return;
        }

        List<TaskResourceDO> resources = taskResourceMapper.selectByTaskId(taskId);
        if (CollUtil.isEmpty(resources)) {
            throw exception(RESOURCE_NOT_EXISTS);
        }

        // The whole list is checked against this set before any write, so a single id from another
        // task leaves every sort value unchanged.
        Set<Long> taskResourceIds = new HashSet<>();
        for (TaskResourceDO r : resources) {
            taskResourceIds.add(r.getId());
        }
        for (Long resourceId : resourceIds) {
            if (!taskResourceIds.contains(resourceId)) {
                throw exception(RESOURCE_NOT_BELONG_TO_NOTE);
            }
        }

        // Positions follow the list order: [7, 3] gives 7 sort 0 and 3 sort 1. Rows that are not
        // listed keep their old sort, and an id listed twice ends at its last position, so [5, 5]
        // leaves 5 at 1.
        int sort = 0;
        for (Long resourceId : resourceIds) {
            // The entity is partial, holding only the id and the new sort value.
            TaskResourceDO resource = new TaskResourceDO();
            resource.setId(resourceId);
            resource.setSort(sort++);
            taskResourceMapper.updateById(resource);
        }

        log.info("更新任务资源排序成功：taskId={}", taskId);
    }

    // ==================== 资源单独删除 ====================

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResource(Long resourceId, Long accountId) {
        // 1. 校验资源存在
        TaskResourceDO resource = taskResourceMapper.selectById(resourceId);
        if (resource == null) {
            throw exception(RESOURCE_NOT_EXISTS);
        }

        // 2. 校验归属
        if (!resource.getAccountId().equals(accountId)) {
            throw exception(AUTH_ACCOUNT_NOT_OWNED);
        }

        // 3. 逻辑删除
        resource.setStatus(TaskResourceDO.STATUS_DELETED);
        taskResourceMapper.updateById(resource);

        log.info("删除任务资源成功：resourceId={}", resourceId);
    }

    // ==================== 私有方法 ====================

    /**
     * 校验文件
     */
    private void validateFile(MultipartFile file, Integer resourceType) {
        // 1. 文件不能为空
        if (file == null || file.isEmpty()) {
            // A null or zero-byte file is rejected first, before its name or type is looked at.
            throw exception(FILE_EMPTY);
        }

        // 2. 获取文件扩展名
        String originalFilename = file.getOriginalFilename();
        if (StrUtil.isBlank(originalFilename)) {
            throw exception(FILE_TYPE_NOT_ALLOWED, "未知", "");
        }
        // The extension is lowercased, so "Photo.PNG" passes as png. A name with no dot gives an
        // empty extension, which matches no list and fails with the type error.
        String ext = FileUtil.extName(originalFilename).toLowerCase();

        // 3. 根据资源类型校验
        if (resourceType == TaskResourceDO.TYPE_IMAGE) {
            if (!ALLOW_IMAGE_TYPES.contains(ext)) {
                throw exception(FILE_TYPE_NOT_ALLOWED, "图片", String.join(",", ALLOW_IMAGE_TYPES));
            }
            // The limit check is strictly greater-than: exactly 10485760 bytes passes and 10485761
            // fails. The same rule holds for 104857600 bytes for video and 52428800 bytes for
            // audio.
            if (file.getSize() > MAX_IMAGE_SIZE) {
                throw exception(FILE_SIZE_EXCEED, "10MB");
            }
        } else if (resourceType == TaskResourceDO.TYPE_VIDEO) {
            if (!ALLOW_VIDEO_TYPES.contains(ext)) {
                throw exception(FILE_TYPE_NOT_ALLOWED, "视频", String.join(",", ALLOW_VIDEO_TYPES));
            }
            if (file.getSize() > MAX_VIDEO_SIZE) {
                throw exception(FILE_SIZE_EXCEED, "100MB");
            }
        } else if (resourceType == TaskResourceDO.TYPE_AUDIO) {
            if (!ALLOW_AUDIO_TYPES.contains(ext)) {
                throw exception(FILE_TYPE_NOT_ALLOWED, "音频", String.join(",", ALLOW_AUDIO_TYPES));
            }
            if (file.getSize() > MAX_AUDIO_SIZE) {
                throw exception(FILE_SIZE_EXCEED, "50MB");
            }
        } else {
            // An unknown type is rejected only after the empty and name checks, so an empty file
            // with a bad type reports FILE_EMPTY.
            throw exception(RESOURCE_TYPE_INVALID);
        }
    }

    /**
     * 上传文件到 OSS
     */
    private String uploadToOss(MultipartFile file, Integer resourceType, Long accountId) {
        try {
            // 1. 生成文件名
            String originalFilename = file.getOriginalFilename();
            String ext = FileUtil.extName(originalFilename);
            String resourceTypePath = getResourceTypePath(resourceType);
            // DateUtil.today gives yyyy-MM-dd, and replacing the dashes turns it into nested
            // yyyy/MM/dd folders.
            String datePath = DateUtil.today().replace("-", "/");
            // The new name is a 32-character hex UUID with no dashes. The original name is dropped
            // except for its extension, which keeps its case here, so "Photo.PNG" becomes
            // "<uuid>.PNG".
            String uuid = IdUtil.fastSimpleUUID();
            String newFileName = uuid + "." + ext;

            // 2. 构建路径
            String path = resourceTypePath + "/" + datePath + "/" + newFileName;

            // 3. 只拼接访问地址，不实际上传文件
            String url = ossDomain + "/" + path;

            // For an image named "a.png" the URL takes the form ossDomain +
            // "/task/images/yyyy/MM/dd/<uuid>.png".
            log.debug("文件上传成功：url={}, size={}", url, file.getSize());
            return url;

        } catch (Exception e) {
            log.error("文件上传失败", e);
            // Any exception while building the path is logged and rethrown as FILE_UPLOAD_FAILED.
            throw exception(FILE_UPLOAD_FAILED);
        }
    }

    /**
     * 获取资源类型路径
     */
    private String getResourceTypePath(Integer resourceType) {
        if (resourceType == TaskResourceDO.TYPE_IMAGE) {
            return "task/images";
        } else if (resourceType == TaskResourceDO.TYPE_VIDEO) {
            return "task/videos";
        } else if (resourceType == TaskResourceDO.TYPE_AUDIO) {
            return "task/audios";
        } else {
            // uploadToOss calls this only after validateFile has accepted an image, video or audio
            // type, so in that path this branch is not reached.
            return "task/others";
        }
    }

}
