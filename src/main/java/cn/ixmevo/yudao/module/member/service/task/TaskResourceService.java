package cn.ixmevo.yudao.module.member.service.task;

import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskResourceDO;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 任务资源 Service 接口
 *
 * 职责：
 * 1. 文件上传到 OSS
 * 2. 资源记录入库
 * 3. 封面管理
 * 4. 资源排序
 * 5. 文件校验（类型、大小）
 *
 */
public interface TaskResourceService {

    // ==================== 文件上传 ====================

    /**
     * 上传文件到 OSS
     *
     * @param file        文件
     * @param resourceType 资源类型（图片、视频、音频）
     * @param accountId   用户 ID
     * @return 文件访问地址
     */
    String uploadResource(MultipartFile file, Integer resourceType, Long accountId);

    /**
     * 批量创建资源记录
     *
     * @param taskId 任务ID
     * @param accountId  用户 ID
     * @param urls       文件 URL 列表
     * @param resourceType   资源类型
     * @return 资源 ID 列表
     */
    List<Long> batchCreateResources(Long taskId, Long accountId, List<String> urls, Integer resourceType);

    // ==================== 资源查询 ====================

    /**
     * 根据任务 ID 查询资源列表
     */
    List<TaskResourceDO> getResourcesByTaskId(Long taskId);

    /**
     * 根据任务 ID 查询图片列表
     */
    List<TaskResourceDO> getImagesByTaskId(Long taskId);

    /**
     * 根据任务 ID 查询视频列表
     */
    List<TaskResourceDO> getVideosByTaskId(Long taskId);

    /**
     * 获取任务封面
     */
    TaskResourceDO getCoverByTaskId(Long taskId);

    // ==================== 资源删除 ====================

    /**
     * 根据任务 ID 删除资源
     */
    void deleteResourcesByTaskId(Long taskId);

    // ==================== 封面管理 ====================

    /**
     * 设置任务封面图
     *
     * @param taskId     任务 ID
     * @param resourceId 资源 ID
     */
    void setCoverImage(Long taskId, Long resourceId);

    // ==================== 资源排序 ====================

    /**
     * 更新资源排序
     *
     * @param taskId  任务 ID
     * @param resourceIds 资源 ID 列表（按新顺序排列）
     */
    void updateResourceSort(Long taskId, List<Long> resourceIds);

    // ==================== 资源单独删除 ====================

    /**
     * 删除单个资源（逻辑删除）
     *
     * @param resourceId 资源 ID
     * @param accountId  用户 ID
     */
    void deleteResource(Long resourceId, Long accountId);

}
