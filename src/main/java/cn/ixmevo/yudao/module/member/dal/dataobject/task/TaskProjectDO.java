/*
 * Maps one row of the task_project table to a Java object for MyBatis-Plus. Lombok generates
 * getters, setters that return this for chaining, and equals, hashCode and toString that also
 * include the BaseDO fields. Columns are unset while null. Fields marked ALWAYS are the exception:
 * updateById writes them even when null.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.task;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 任务项目 DO
 */
@TableName("task_project")
@KeySequence("task_project_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class TaskProjectDO extends BaseDO {

    /**
     * On sequence-based databases, MyBatis-Plus fills this id from task_project_seq before insert.
     */
    @TableId
    private Long id;
    /**
     * Every field is a wrapper type, so null means unset. By default, MyBatis-Plus updateById
     * skips null fields and leaves those columns unchanged.
     */
    private Long accountId;
    private String title;
    private String summary;
    private String description;
    private String coverImage;

    private Integer projectType;
    private Long categoryId;

    private Integer rewardType;
    /**
     * Compare amounts with compareTo, not equals. BigDecimal equals also checks scale, so 2.0 and
     * 2.00 are not equal.
     */
    private BigDecimal rewardAmount;
    private BigDecimal perRewardAmount;
    private BigDecimal profitSharingRate;
    private Long sampleProductId;
    private BigDecimal samplePrice;
    private Boolean priceDiffRefundable;
    /**
     * Boolean wrappers may be null, and unboxing a null in a condition throws
     * NullPointerException, so test with Boolean.TRUE.equals.
     */
    private Boolean isMultiStage;
    private Long currentStageId;
    private Integer currentStageNumber;

    /**
     * These Integer codes are objects, so compare them with equals. The == operator compares
     * references, which may differ for values outside the cached range of -128 to 127.
     */
    private Integer overallStatus;
    private Integer progressPercent;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private Integer maxParticipants;
    private Integer participantCount;
    private Integer status;
    private Integer reviewStatus;
    /**
     * With ALWAYS, updateById writes a null reviewTime and clears the column instead of keeping
     * the old value.
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private LocalDateTime reviewTime;
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String reviewRemark;
    private Integer viewCount;
    private Integer collectCount;
    private Integer shareCount;
    private Long tenantId;

    private Integer likesCount;
    private Integer commentsCount;
    /**
     * The topic fields also use ALWAYS, so an update that leaves them null clears the stored
     * topics.
     */
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private Long mainTopicId;
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String mainTopicName;
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String topicIds;
    @TableField(updateStrategy = FieldStrategy.ALWAYS)
    private String topicNames;
}
