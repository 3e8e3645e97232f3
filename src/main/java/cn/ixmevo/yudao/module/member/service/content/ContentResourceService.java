package cn.ixmevo.yudao.module.member.service.content;

import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentResourceCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentResourceUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.ContentResourceVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentResourceDO;

import javax.validation.Valid;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 笔记资源 Service 接口
 */
public interface ContentResourceService {

    /**
     * 上传资源（图片或视频），并返回访问URL
     *
     * @param file     上传的文件
     * @param type     资源类型
     * @param accountId 账号ID
     * @return 访问URL
     */
    String uploadResource(MultipartFile file, Integer type, Long accountId);

    /**
     * 创建资源
     *
     * @param reqVO 创建请求
     * @return 资源ID
     */
    Long createResource(@Valid ContentResourceCreateReqVO reqVO);

    /**
     * 批量创建资源
     *
     * @param noteId    笔记ID
     * @param accountId 账号ID
     * @param urls      URL列表（按顺序）
     * @param type      资源类型
     * @return 资源ID列表
     */
    List<Long> batchCreateResources(Long noteId, Long accountId, List<String> urls, Integer type);

    /**
     * 更新资源
     *
     * @param reqVO 更新请求
     */
    void updateResource(@Valid ContentResourceUpdateReqVO reqVO);

    /**
     * 删除资源
     *
     * @param id        资源ID
     * @param accountId 当前登录账号ID
     */
    void deleteResource(Long id, Long accountId);

    /**
     * 根据笔记ID删除资源
     *
     * @param noteId 笔记ID
     */
    void deleteResourcesByNoteId(Long noteId);

    /**
     * 获取资源详情
     *
     * @param id 资源ID
     * @return 资源信息
     */
    ContentResourceDO getResource(Long id);

    /**
     * 获取资源详情（VO）
     *
     * @param id 资源ID
     * @return 资源信息VO
     */
    ContentResourceVO getResourceVO(Long id);

    /**
     * 获取笔记的资源列表
     *
     * @param noteId 笔记ID
     * @return 资源列表VO
     */
    List<ContentResourceVO> getResourcesByNoteId(Long noteId);

    /**
     * 获取笔记的资源列表（原始DO）
     *
     * @param noteId 笔记ID
     * @return 资源列表
     */
    List<ContentResourceDO> getResourceListByNoteId(Long noteId);

    /**
     * 批量更新资源排序
     *
     * @param noteId     笔记ID
     * @param resourceIds 按新顺序排列的资源ID列表
     * @param accountId   当前登录账号ID
     */
    void updateResourceSort(Long noteId, List<Long> resourceIds, Long accountId);

    /**
     * 设置封面图
     *
     * @param noteId     笔记ID
     * @param resourceId 要设为封面的资源ID
     * @param accountId  当前登录账号ID
     */
    void setCoverImage(Long noteId, Long resourceId, Long accountId);

}
