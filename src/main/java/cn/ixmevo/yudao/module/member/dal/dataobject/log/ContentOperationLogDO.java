/*
 * Maps one row of the content_operation_log table, tying an action on a note to its operator and
 * account, with before and after snapshots stored as strings. It extends no base class, so it
 * declares its own createTime.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.log;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@TableName("content_operation_log")
@KeySequence("content_operation_log_seq")
@Data
@Accessors(chain = true)
public class ContentOperationLogDO {

    @TableId
    private Long id;

    private Long noteId;

    private Long accountId;

    private Long operatorMemberUserId;

    private String operatorName;

    private Integer actionType;

    private String beforeData;

    private String afterData;

    private String remark;

    private String ipAddress;

    private Long tenantId;

    private LocalDateTime createTime;

}
