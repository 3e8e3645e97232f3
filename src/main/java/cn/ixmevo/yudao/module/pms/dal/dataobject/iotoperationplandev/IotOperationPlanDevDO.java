package cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplandev;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备关联运行计划 DO
 *
 * @TableName rq_iot_operation_plan_dev
 */
@TableName(value ="rq_iot_operation_plan_dev")
@KeySequence("rq_iot_operation_plan_dev_seq") // 主键序列
@Data
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotOperationPlanDevDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;

    /**
     * 设备编码
     */
    private String deviceCode;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 部门id
     */
    private Long deptId;

    /**
     * 计划id
     */
    private Long planId;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 设备id
     */
    private Long deviceId;

}
