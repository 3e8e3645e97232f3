package cn.ixmevo.yudao.module.pms.dal.dataobject.inspect;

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
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 巡检计划 DO
 */
@TableName("rq_iot_inspect_plan")
@KeySequence("rq_iot_inspect_plan_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增。如果是 MySQL 等数据库，可不写。
@Builder
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class IotInspectPlanDO extends BaseDO {
    /**
     * 计划id
     */
    @TableId
    private Long id;
    /**
     * 计划名称
     */
    private String planTitle;
    /**
     * 计划编号
     */
    private String planCode;
    /**
     * 计划周期
     */
    private BigDecimal planCycle;
    /**
     * 周期单位
     */
    private String planUnit;
    /**
     * 计划负责人
     */
    private String charge;
    /**
     * 计划负责人姓名
     */
    private String chargeName;
    /**
     * 设备ids
     */
    private String deviceIds;
    /**
     * 备注
     */
    private String remark;
    /**
     * 部门id
     */
    private Long deptId;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 上次生成时间
     */
    private LocalDateTime lastCreateTime;
    /**
     * 计划开始时间
     */
    private LocalDateTime beginCreateTime;
}
