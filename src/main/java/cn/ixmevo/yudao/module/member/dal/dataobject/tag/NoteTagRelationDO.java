package cn.ixmevo.yudao.module.member.dal.dataobject.tag;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 笔记标签关联 DO
 */
@TableName("note_tag_relation")
@KeySequence("note_tag_relation_seq")
@Data
@Accessors(chain = true)
public class NoteTagRelationDO {

    /**
     * 关联ID
     */
    @TableId
    private Long id;

    /**
     * 笔记ID
     */
    private Long noteId;

    /**
     * 标签ID
     */
    private Long tagId;

    /**
     * 标签名称
     */
    private String tagName;

}
