package cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 保养计划 DO
 */
@TableName("rq_iot_maintenance_plan")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaintenancePlanDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 计划编号
     */
    private String serialNumber;

    /**
     * 计划名称
     */
    private String name;

    /**
     * 责任人(用户id)
     */
    private String responsiblePerson;

    /**
     * 责任人名称
     */
    private String responsiblePersonName;

    /**
     * 状态 0启用 1停用
     */
    private Integer status;

    /**
     * 部门id
     */
    private Long deptId;

    /**
     * 备注
     */
    private String remark;

}
