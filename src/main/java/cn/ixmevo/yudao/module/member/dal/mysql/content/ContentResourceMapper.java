package cn.ixmevo.yudao.module.member.dal.mysql.content;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentResourceDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 资源 Mapper
 */
@Mapper
public interface ContentResourceMapper extends BaseMapperX<ContentResourceDO> {

    /**
     * 根据笔记ID查询资源列表
     *
     * @param noteId 笔记ID
     * @return 资源列表
     */
    @Select("SELECT * FROM content_resource " +
            "WHERE note_id = #{noteId} " +
            "AND `status` = 1 " +
            "AND deleted = 0 " +
            "ORDER BY `sort` ASC")
    List<ContentResourceDO> selectByNoteId(@Param("noteId") Long noteId);

    /**
     * 根据笔记ID查询第一个资源
     *
     * @param noteId 笔记ID
     * @return 资源
     */
    @Select("SELECT * FROM content_resource " +
            "WHERE note_id = #{noteId} " +
            "AND `status` = 1 " +
            "AND deleted = 0 " +
            "ORDER BY `sort` ASC " +
            "LIMIT 1")
    ContentResourceDO selectFirstByNoteId(@Param("noteId") Long noteId);

    /**
     * 根据笔记ID查询图片资源列表
     *
     * @param noteId 笔记ID
     * @return 图片资源列表
     */
    @Select("SELECT * FROM content_resource " +
            "WHERE note_id = #{noteId} " +
            "AND resource_type = 1 " +
            "AND `status` = 1 " +
            "AND deleted = 0 " +
            "ORDER BY `sort` ASC")
    List<ContentResourceDO> selectImagesByNoteId(@Param("noteId") Long noteId);

    /**
     * 根据笔记ID查询视频资源
     *
     * @param noteId 笔记ID
     * @return 视频资源
     */
    @Select("SELECT * FROM content_resource " +
            "WHERE note_id = #{noteId} " +
            "AND resource_type = 2 " +
            "AND `status` = 1 " +
            "AND deleted = 0 " +
            "LIMIT 1")
    ContentResourceDO selectVideoByNoteId(@Param("noteId") Long noteId);

    /**
     * 根据笔记ID逻辑删除资源
     *
     * @param noteId 笔记ID
     * @return 影响行数
     */
    @Update("UPDATE content_resource SET deleted = 1, update_time = NOW() WHERE note_id = #{noteId}")
    int deleteByNoteId(@Param("noteId") Long noteId);

    /**
     * 重置笔记的所有封面标记
     *
     * @param noteId 笔记ID
     */
    @Update("UPDATE content_resource SET is_cover = 0 WHERE note_id = #{noteId}")
    void resetCoverByNoteId(@Param("noteId") Long noteId);

    /**
     * 设置资源为封面
     *
     * @param resourceId 资源ID
     */
    @Update("UPDATE content_resource SET is_cover = 1, update_time = NOW() WHERE id = #{resourceId}")
    void setCover(@Param("resourceId") Long resourceId);

}
