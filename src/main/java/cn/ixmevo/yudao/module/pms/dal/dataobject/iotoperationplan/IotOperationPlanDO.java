package cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplan;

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
 * 设备 运行计划 DO
 *
 */
@TableName("rq_iot_operation_plan")
@KeySequence("rq_iot_operation_plan_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增。如果是 MySQL 等数据库，可不写。
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class IotOperationPlanDO extends BaseDO {

    /**
     * 计划id
     */
    @TableId
    private Long id;
    /**
     * 计划标题
     */
    private String planTitle;
    /**
     * 计划编码
     */
    private String planCode;
    /**
     * 计划周期
     */
    private BigDecimal planCycle;
    /**
     * 计划单位
     */
    private String planUnit;
    /**
     * 负责人
     */
    private String charge;
    /**
     * 设备ids（多选）
     */
    private String deviceIds;
    /**
     * 备注
     */
    private String remark;
    /**
     * 所属车间部门id
     */
    private Long deptId;
    /**
     * 状态
     */
    private Integer status;

    /**
     * 设备负责人
     */
    private String chargeName;

    /**
     * 上次生成时间
     */
    private LocalDateTime lastCreateTime;

    /**
     * 下次生成时间
     */
    private LocalDateTime beginCreateTime;
    /**
     * 是否需要填写报告
     */
    private int isReport;

}
