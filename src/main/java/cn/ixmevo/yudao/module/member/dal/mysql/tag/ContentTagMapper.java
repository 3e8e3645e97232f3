/*
 * Reads and updates content_tag rows. Name lookups build string-column QueryWrappers, while the
 * hot, recommended and category listings use raw SQL limited to status = 1 and sorted by heat.
 * Counter methods change heat or note_count by one inside a single UPDATE and stamp update_time
 * with the database NOW(). They return the affected row count, which is 0 when the id does not
 * exist.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.tag;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.tag.ContentTagDO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 内容标签 Mapper
 */
@Mapper
public interface ContentTagMapper extends BaseMapperX<ContentTagDO> {

    /**
     * Uses a raw QueryWrapper on the literal column "name", which is why selectOne's result is
     * cast. The lookup relies on at most one tag having this name.
     */
    default ContentTagDO selectByName(String name) {
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("name", name);
        return (ContentTagDO) selectOne(queryWrapper);
    }

    default List<ContentTagDO> selectByNames(List<String> names) {
        // For null or empty input, returns an immutable empty list instead of building an IN
        // clause with no values.
        if (names == null || names.isEmpty()) {
            return List.of();
        }
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.in("name", names);
        return selectList(queryWrapper);
    }

    /**
     * 获取热门标签
     */
    @Select("SELECT * FROM content_tag WHERE status = 1 ORDER BY heat DESC, note_count DESC LIMIT #{limit}")
    List<ContentTagDO> selectHotTags(@Param("limit") Integer limit);

    /**
     * 获取推荐标签
     */
    @Select("SELECT * FROM content_tag WHERE is_recommend = 1 AND status = 1 ORDER BY heat DESC LIMIT #{limit}")
    List<ContentTagDO> selectRecommendTags(@Param("limit") Integer limit);

    /**
     * 根据分类ID获取标签
     */
    @Select("SELECT * FROM content_tag WHERE category_id = #{categoryId} AND status = 1 ORDER BY heat DESC, note_count DESC")
    List<ContentTagDO> selectByCategoryId(@Param("categoryId") Long categoryId);

    /**
     * 获取所有分类ID
     */
    @Select("SELECT DISTINCT category_id FROM content_tag WHERE status = 1 AND category_id IS NOT NULL")
    List<Long> selectDistinctCategoryIds();

    /**
     * 更新标签热度
     */
    @Update("UPDATE content_tag SET heat = heat + 1, update_time = NOW() WHERE id = #{tagId}")
    int incrementHeat(@Param("tagId") Long tagId);

    /**
     * 更新标签笔记数量
     */
    @Update("UPDATE content_tag SET note_count = note_count + 1, update_time = NOW() WHERE id = #{tagId}")
    int incrementNoteCount(@Param("tagId") Long tagId);

    /**
     * The note_count > 0 guard keeps the count from going negative. When it is already 0, no row
     * matches and the method returns 0.
     */
    @Update("UPDATE content_tag SET note_count = note_count - 1, update_time = NOW() WHERE id = #{tagId} AND note_count > 0")
    int decrementNoteCount(@Param("tagId") Long tagId);
}
