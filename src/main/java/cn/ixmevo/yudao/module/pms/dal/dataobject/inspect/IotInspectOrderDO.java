package cn.ixmevo.yudao.module.pms.dal.dataobject.inspect;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备巡检单 DO
 */
@TableName("rq_iot_inspect_order")
@KeySequence("rq_iot_inspect_order_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增。如果是 MySQL 等数据库，可不写。
@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotInspectOrderDO extends BaseDO {

    /**
     * 巡检ID
     */
    @TableId
    private Long id;
    /**
     * 巡检单标题
     */
    private String inspectOrderTitle;
    /**
     * 巡检单编号
     */
    private String inspectOrderCode;
    /**
     * 状态
     */
    private String status;
    /**
     * 备注
     */
    private String remark;
    /**
     * 部门id
     */
    private Long deptId;
    /**
     * 设备ID
     */
    private String deviceIds;
    /**
     * 巡检类型
     */
    private String type;
    /**
     * 负责人
     */
    private Long charge;

    /**
     * 巡检计划编码
     */
    private String planCode;
    /**
     * 负责人名称
     */
    private String chargeName;
    /**
     * 执行日期
     */
    private LocalDateTime executeDate;
    /**
     * 原因
     */
    private String reason;
}
