/*
 * Maps a row of note_report, which holds a report against a note along with its handling and
 * appeal fields, to a MyBatis-Plus entity. Lombok builds the accessors, an equals and hashCode
 * over these fields only, and setters that return this for chaining.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.log;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@TableName("note_report")
@KeySequence("note_report_seq")
@Accessors(chain = true)
public class NoteReportDO {

    /**
     * On insert, the value comes from the note_report_seq sequence named on the class when the
     * database is sequence-based.
     */
    @TableId
    private Long id;

    private Long noteId;

    private Long reporterAccountId;

    private Long reporterMemberUserId;

    private Integer reportType;

    private String reportReason;

    private String evidenceImages;

    private Integer status;

    private String handleResult;

    private Long handlerSystemUserId;

    private LocalDateTime handleTime;

    private Integer appealStatus;

    private String appealReason;

    private Long tenantId;

    private LocalDateTime createTime;

    private LocalDateTime updateTime;
}
