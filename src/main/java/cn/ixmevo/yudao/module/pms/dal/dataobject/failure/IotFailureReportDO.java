/*
 * Maps one row of table rq_iot_failure_report for MyBatis-Plus, with each field bound to a column
 * and the inherited BaseDO fields alongside. Lombok generates the accessors, chainable setters,
 * builder and constructors. Because equals, hashCode and toString call the superclass, two objects
 * with equal own fields but different BaseDO values are not equal.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.failure;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * With a null id, an insert fetches the key from the named database sequence.
 */
@TableName(value = "rq_iot_failure_report")
@KeySequence(value = "rq_iot_failure_report_seq")
@Data
@Accessors(chain = true)
@Builder
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@AllArgsConstructor
public class IotFailureReportDO extends BaseDO {

    /**
     * Primary key, filled from the sequence above when left null.
     */
    @TableId
    private Long id;

    private String failureCode;

    private String failureName;

    private Long deviceId;

    private String deviceName;

    private String status;

    private Integer auditStatus;

    private Boolean ifStop;

    private LocalDateTime failureTime;

    private LocalDateTime dealTime;

    private BigDecimal dealHour;

    private String failureInfluence;

    private String failureSystem;

    private String description;

    private String pic;

    private Boolean ifDeal;

    private Boolean needHelp;

    private String solution;

    private String remark;

    private String processInstanceId;

    private Long deptId;

    private Long assigneeUserId;

    private String type;

    private String deviceCode;

    /**
     * Held as a String, unlike the Long identifiers deptId and assigneeUserId.
     */
    private String approvalId;

    private String failureType;

}
