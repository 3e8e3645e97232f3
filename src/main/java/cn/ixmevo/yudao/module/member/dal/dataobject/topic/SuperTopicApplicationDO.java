package cn.ixmevo.yudao.module.member.dal.dataobject.topic;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 超级话题申请记录 DO
 */
@TableName("super_topic_application")
@KeySequence("super_topic_application_seq")
@Data
@Accessors(chain = true)
public class SuperTopicApplicationDO {

    /** 主键 */
    @TableId
    private Long id;

    /** 关联话题ID */
    private Long topicId;

    /** 申请账号ID */
    private Long accountId;

    /** 申请成员ID */
    private Long memberUserId;

    /** 申请类型 */
    private Integer applicationType;

    /** 话题名称 */
    private String topicName;

    /** 申请理由 */
    private String reason;

    /** 附件 */
    private String attachments;

    /** 审核状态 */
    private Integer auditStatus;

    /** 审核时间 */
    private LocalDateTime auditTime;

    /** 审核人ID */
    private Long auditUserId;

    /** 审核备注 */
    private String auditRemark;

    /** 租户编号 */
    private Long tenantId;

    /** 创建时间 */
    private LocalDateTime createTime;

    /** 更新时间 */
    private LocalDateTime updateTime;
}
