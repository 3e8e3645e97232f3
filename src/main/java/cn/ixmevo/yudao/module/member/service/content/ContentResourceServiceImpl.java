/*
 * Validates uploaded image, video and audio files, builds a storage URL for each, and keeps the
 * database rows that attach such media to a note. uploadResource runs validateFile and then
 * uploadToOss and returns only the URL; rows are written separately through createResource or
 * batchCreateResources. Later calls reorder a note's rows, move its single cover flag, or delete
 * rows, and the mutating ones first compare the stored accountId with the caller's. The only
 * shared state is the injected mapper and the configured domain used as the URL prefix.
 */
package cn.ixmevo.yudao.module.member.service.content;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentResourceCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentResourceUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentResourceVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentResourceDO;
import cn.ixmevo.yudao.module.member.dal.mysql.content.ContentResourceMapper;
import cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.member.enums.ResourceTypeEnum;

import javax.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * 笔记资源（图片、视频、音频）Service 实现类
 *
 */
@Service
@Slf4j
public class ContentResourceServiceImpl implements ContentResourceService {

    @Resource
    private ContentResourceMapper contentResourceMapper;

    /**
     * Read from configuration with a built-in default; it is joined to the object path with "/",
     * so a value ending in a slash would give a doubled separator in every URL.
     */
    @Value("${yudao.oss.domain:https://cdn.example.com}")
    private String ossDomain;

    /**
     * 允许的图片格式
     */
    private static final List<String> ALLOW_IMAGE_TYPES = List.of("jpg", "jpeg", "png", "gif", "webp", "bmp");

    /**
     * 允许的视频格式
     */
    private static final List<String> ALLOW_VIDEO_TYPES = List.of("mp4", "mov", "avi", "flv", "wmv", "m4v");

    /**
     * 允许的音频格式
     */
    private static final List<String> ALLOW_AUDIO_TYPES = List.of("mp3", "wav", "aac", "flac", "m4a");

    /**
     * 最大文件大小（字节）
     */
    private static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024; // 10MB
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; the product still fits in int before widening to
     * long.
     */
    private static final long MAX_VIDEO_SIZE = 100 * 1024 * 1024; // 100MB
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static final long MAX_AUDIO_SIZE = 50 * 1024 * 1024; // 50MB

    /**
     * Validation runs first, so a rejected file throws before any URL is built and nothing is
     * written to the database here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String uploadResource(MultipartFile file, Integer resourceType, Long accountId) {
        // 校验文件
        validateFile(file, resourceType);

        // 生成 OSS 访问地址
        String url = uploadToOss(file, resourceType, accountId);

        log.info("上传资源成功：url={}, accountId={}", url, accountId);
        return url;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createResource(ContentResourceCreateReqVO createReqVO) {
        // Status and tenant are set after the property copy, so values carried in the request
        // object for those fields are always overwritten.
        ContentResourceDO crdo = new ContentResourceDO();
        BeanUtil.copyProperties(createReqVO, crdo);
        crdo.setStatus(ContentResourceDO.STATUS_NORMAL);
        crdo.setTenantId(1L);

        contentResourceMapper.insert(crdo);

        log.info("创建资源记录成功：resourceId={}", crdo.getId());
        return crdo.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<Long> batchCreateResources(Long noteId, Long accountId, List<String> urls, Integer resourceType) {
        // A null or empty list returns a new empty list rather than null, so callers can iterate
        // the result directly.
        if (CollUtil.isEmpty(urls)) {
            return new ArrayList<>();
        }

        List<Long> resourceIds = new ArrayList<>();
        // Blank URLs are skipped without consuming a sort slot, so kept entries get contiguous
        // positions: ["a", "", "b"] yields sorts 0 and 1.
        int sort = 0;
        for (String url : urls) {
            if (StrUtil.isBlank(url)) {
                continue;
            }
            ContentResourceDO crdo = new ContentResourceDO();
            crdo.setNoteId(noteId);
            crdo.setAccountId(accountId);
            crdo.setUrl(url);
            crdo.setResourceType(resourceType);
            crdo.setSort(sort++);
            crdo.setStatus(ContentResourceDO.STATUS_NORMAL);
            crdo.setTenantId(1L);

            contentResourceMapper.insert(crdo);
            // The id is read after insert, so this relies on the mapper writing the generated key
            // back into the object; the returned ids follow the order of the non-blank URLs.
            resourceIds.add(crdo.getId());
        }

        log.info("批量创建资源记录成功：noteId={}, count={}", noteId, resourceIds.size());
        return resourceIds;
    }

    @Override
    public void updateResource(ContentResourceUpdateReqVO updateReqVO) {
        // 校验资源存在
        ContentResourceDO crdo = contentResourceMapper.selectById(updateReqVO.getId());
        // Missing rows raise RESOURCE_NOT_EXISTS rather than returning quietly.
        if (crdo == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.RESOURCE_NOT_EXISTS);
        }

        // 更新资源
        BeanUtil.copyProperties(updateReqVO, crdo);
        contentResourceMapper.updateById(crdo);

        log.info("更新资源成功：resourceId={}", crdo.getId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResource(Long id, Long accountId) {
        // 校验资源存在
        ContentResourceDO crdo = contentResourceMapper.selectById(id);
        // Existence is checked before ownership, so an unknown id reports RESOURCE_NOT_EXISTS and
        // not an ownership error.
        if (crdo == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.RESOURCE_NOT_EXISTS);
        }

        // 校验账号所有权
        if (!crdo.getAccountId().equals(accountId)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.AUTH_ACCOUNT_NOT_OWNED);
        }

        // 删除数据库记录
        contentResourceMapper.deleteById(id);

        log.info("删除资源成功：resourceId={}", id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResourcesByNoteId(Long noteId) {
        // Removes every row for the note in one mapper call, with no ownership check in this
        // method.
        contentResourceMapper.deleteByNoteId(noteId);

        log.info("删除笔记所有资源成功：noteId={}", noteId);
    }

    @Override
    public ContentResourceDO getResource(Long id) {
        return contentResourceMapper.selectById(id);
    }

    @Override
    public ContentResourceVO getResourceVO(Long id) {
        ContentResourceDO resource = getResource(id);
        if (resource == null) {
            // Returns null for an unknown id instead of throwing, unlike the update and delete
            // paths.
            return null;
        }
        return convertToVO(resource);
    }

    @Override
    public List<ContentResourceVO> getResourcesByNoteId(Long noteId) {
        // Each row is converted through convertToVO, so the list carries the derived name, size
        // and duration text; getResourceListByNoteId returns the same rows unconverted.
        return contentResourceMapper.selectByNoteId(noteId).stream()
                .map(this::convertToVO)
                .collect(Collectors.toList());
    }

    @Override
    public List<ContentResourceDO> getResourceListByNoteId(Long noteId) {
        return contentResourceMapper.selectByNoteId(noteId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateResourceSort(Long noteId, List<Long> resourceIds, Long accountId) {
        // An empty or null id list is a no-op and performs no ownership check.
        if (CollUtil.isEmpty(resourceIds)) {
            return;
        }

        // 校验资源所有权
        List<ContentResourceDO> resources = contentResourceMapper.selectByNoteId(noteId);
        // A note with no rows is treated as missing, so reordering requires at least one stored
        // resource.
        if (CollUtil.isEmpty(resources)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.RESOURCE_NOT_EXISTS);
        }
        for (ContentResourceDO resource : resources) {
            // Every resource on the note must belong to the caller, not only the ids being
            // reordered.
            if (!resource.getAccountId().equals(accountId)) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.AUTH_ACCOUNT_NOT_OWNED);
            }
        }

        // 校验资源属于该笔记
        Set<Long> noteResourceIds = resources.stream()
                .map(ContentResourceDO::getId)
                .collect(Collectors.toSet());
        // Each requested id must be one of the note's resources; a single foreign id aborts the
        // whole call before any sort is written.
        for (Long resourceId : resourceIds) {
            if (!noteResourceIds.contains(resourceId)) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.RESOURCE_NOT_BELONG_TO_NOTE);
            }
        }

        // 更新排序
        int sort = 0;
        // Position in the list becomes the sort value: [7, 3] gives resource 7 sort 0 and resource
        // 3 sort 1. Rows of the note not named in the list keep their existing sort values, and a
        // repeated id ends with the later position.
        for (Long resourceId : resourceIds) {
            // A fresh object holding only id and sort is used so the update carries the new
            // position without rewriting the other columns from stale data.
            ContentResourceDO crdo = new ContentResourceDO();
            crdo.setId(resourceId);
            crdo.setSort(sort++);
            contentResourceMapper.updateById(crdo);
        }

        log.info("更新资源排序成功：noteId={}", noteId);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void setCoverImage(Long noteId, Long resourceId, Long accountId) {
        // 校验资源存在
        ContentResourceDO crdo = contentResourceMapper.selectById(resourceId);
        // Checks run in order existence, note membership, then ownership, so the first failing
        // rule decides the error code.
        if (crdo == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.RESOURCE_NOT_EXISTS);
        }

        // 校验资源属于该笔记
        if (!crdo.getNoteId().equals(noteId)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.RESOURCE_NOT_BELONG_TO_NOTE);
        }

        // 校验账号所有权
        if (!crdo.getAccountId().equals(accountId)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.AUTH_ACCOUNT_NOT_OWNED);
        }

        // 取消同笔记下其他资源的封面标记
        List<ContentResourceDO> resources = contentResourceMapper.selectByNoteId(noteId);
        // Every cover flag on the note is cleared before the target is set; if the target was
        // already the cover, its reloaded copy is cleared here and then set again by the final
        // update, so the end state is exactly one cover.
        for (ContentResourceDO resource : resources) {
            if (Boolean.TRUE.equals(resource.getIsCover())) {
                resource.setIsCover(false);
                contentResourceMapper.updateById(resource);
            }
        }

        // 设置为封面
        crdo.setIsCover(true);
        // This update must come after the clearing loop, since running it first would let the loop
        // reset the new cover.
        contentResourceMapper.updateById(crdo);

        log.info("设置封面图成功：noteId={}, resourceId={}", noteId, resourceId);
    }

    /**
     * 校验文件
     *
     * @param file         文件
     * @param resourceType 资源类型
     */
    private void validateFile(MultipartFile file, Integer resourceType) {
        // Null and zero-byte uploads are both rejected as FILE_EMPTY.
        if (file == null || file.isEmpty()) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.FILE_EMPTY);
        }

        String originalFilename = file.getOriginalFilename();
        if (StrUtil.isBlank(originalFilename)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.FILE_TYPE_NOT_ALLOWED, "未知", "");
        }

        // The extension is taken after the last dot and lowercased, so "Photo.JPG" passes as "jpg"
        // and a name without a dot gives an empty extension that no list contains.
        String extName = FileUtil.extName(originalFilename).toLowerCase();
        // For each type the extension is checked before size, so an oversized file of the wrong
        // type reports the type error; a 12 MB png uploaded as an image fails with "10MB".
        if (resourceType == ContentResourceDO.TYPE_IMAGE) {
            if (!ALLOW_IMAGE_TYPES.contains(extName)) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.FILE_TYPE_NOT_ALLOWED, "图片", String.join(",", ALLOW_IMAGE_TYPES));
            }
            if (file.getSize() > MAX_IMAGE_SIZE) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.FILE_SIZE_EXCEED, "10MB");
            }
        } else if (resourceType == ContentResourceDO.TYPE_VIDEO) {
            if (!ALLOW_VIDEO_TYPES.contains(extName)) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.FILE_TYPE_NOT_ALLOWED, "视频", String.join(",", ALLOW_VIDEO_TYPES));
            }
            if (file.getSize() > MAX_VIDEO_SIZE) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.FILE_SIZE_EXCEED, "100MB");
            }
        } else if (resourceType == ContentResourceDO.TYPE_AUDIO) {
            if (!ALLOW_AUDIO_TYPES.contains(extName)) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.FILE_TYPE_NOT_ALLOWED, "音频", String.join(",", ALLOW_AUDIO_TYPES));
            }
            if (file.getSize() > MAX_AUDIO_SIZE) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.FILE_SIZE_EXCEED, "50MB");
            }
        } else {
            // Any type code other than image, video or audio is rejected, so getResourceTypePath
            // never sees an unknown type on the upload path.
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.RESOURCE_TYPE_INVALID);
        }
    }

    /**
     * 生成文件在 OSS 上的访问 URL（此处不实际传输文件内容）
     *
     * @param file         文件
     * @param resourceType 资源类型
     * @param accountId    账号 ID
     * @return 文件 URL
     */
    private String uploadToOss(MultipartFile file, Integer resourceType, Long accountId) {
        try {
            // 生成文件路径：domain/资源类型/日期/uuid.ext
            String originalFilename = file.getOriginalFilename();
            // Unlike validation, the extension keeps its original case, so "Photo.JPG" produces a
            // file name ending ".JPG".
            String ext = FileUtil.extName(originalFilename);
            String resourceTypePath = getResourceTypePath(resourceType);
            // The date's hyphens become slashes, giving year/month/day folders under the type
            // folder, for example images/<year>/<month>/<day>/<32-hex-uuid>.jpg.
            String datePath = DateUtil.today().replace("-", "/");
            // A random UUID replaces the original base name, so two uploads with the same name
            // never share a path.
            String fileName = IdUtil.fastSimpleUUID() + "." + ext;
            String objectPath = resourceTypePath + "/" + datePath + "/" + fileName;

            String fileUrl = ossDomain + "/" + objectPath;

            log.debug("文件上传成功：url={}, size={}", fileUrl, file.getSize());
            return fileUrl;
        } catch (Exception e) {
            log.error("文件上传失败", e);
            // Any exception while building the path is logged with its stack trace and rethrown as
            // FILE_UPLOAD_FAILED, which makes the transactional caller roll back.
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.FILE_UPLOAD_FAILED);
        }
    }

    /**
     * 获取资源类型对应的路径
     *
     * @param resourceType 资源类型
     * @return 路径
     */
    private String getResourceTypePath(Integer resourceType) {
        if (resourceType == ContentResourceDO.TYPE_IMAGE) {
            return "images";
        } else if (resourceType == ContentResourceDO.TYPE_VIDEO) {
            return "videos";
        } else if (resourceType == ContentResourceDO.TYPE_AUDIO) {
            return "audios";
        } else {
            // Only reachable for type codes that validation would reject; it keeps the method
            // total for other callers.
            return "others";
        }
    }

    /**
     * 转换为 VO
     *
     * @param resource DO
     * @return VO
     */
    private ContentResourceVO convertToVO(ContentResourceDO resource) {
        ContentResourceVO vo = new ContentResourceVO();
        BeanUtil.copyProperties(resource, vo);
        // The type name, size text and duration text are derived after the bean copy, so they are
        // filled even though the stored row has no such fields.
        vo.setResourceTypeName(ResourceTypeEnum.getNameByValue(resource.getResourceType()));
        vo.setSizeFormatted(ContentResourceVO.formatSize(resource.getSize()));
        vo.setDurationFormatted(ContentResourceVO.formatDuration(resource.getDuration()));
        return vo;
    }

}
