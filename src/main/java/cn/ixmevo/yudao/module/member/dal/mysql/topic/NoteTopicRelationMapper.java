/*
 * Looks up and deletes links between notes and topics through the base mapper's field-equality
 * helpers. Unlike the task-topic links, these queries apply no status filter, so every stored link
 * is returned or deleted.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.topic;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.NoteTopicRelationDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 笔记话题关联 Mapper
 */
@Mapper
public interface NoteTopicRelationMapper extends BaseMapperX<NoteTopicRelationDO> {

    default List<NoteTopicRelationDO> selectByNoteId(Long noteId) {
        return selectList(NoteTopicRelationDO::getNoteId, noteId);
    }

    default List<NoteTopicRelationDO> selectByTopicId(Long topicId) {
        return selectList(NoteTopicRelationDO::getTopicId, topicId);
    }

    default int deleteByNoteId(Long noteId) {
        return delete(NoteTopicRelationDO::getNoteId, noteId);
    }

    /**
     * Matches is_main_topic = true and returns a single row, so a note is expected to have at most
     * one main topic.
     */
    default NoteTopicRelationDO selectMainTopicByNoteId(Long noteId) {
        return selectOne(NoteTopicRelationDO::getNoteId, noteId,
                NoteTopicRelationDO::getIsMainTopic, true);
    }

}
