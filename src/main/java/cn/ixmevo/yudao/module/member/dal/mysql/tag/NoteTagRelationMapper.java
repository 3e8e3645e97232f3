/*
 * Looks up and deletes note–tag link rows by note id or tag id. Each method uses one of
 * BaseMapperX's single-field equality helpers.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.tag;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.tag.NoteTagRelationDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 笔记标签关联 Mapper
 */
@Mapper
public interface NoteTagRelationMapper extends BaseMapperX<NoteTagRelationDO> {

    /**
     * 根据笔记ID获取标签关联
     */
    default List<NoteTagRelationDO> selectByNoteId(Long noteId) {
        return selectList(NoteTagRelationDO::getNoteId, noteId);
    }

    /**
     * 根据标签ID获取笔记关联
     */
    default List<NoteTagRelationDO> selectByTagId(Long tagId) {
        return selectList(NoteTagRelationDO::getTagId, tagId);
    }

    /**
     * 删除笔记的所有标签关联
     */
    default int deleteByNoteId(Long noteId) {
        // Removes every link of the note and returns how many rows were deleted, 0 if it had none.
        return delete(NoteTagRelationDO::getNoteId, noteId);
    }
}
