package cn.ixmevo.yudao.module.pms.dal.dataobject.information;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 故障知识库 DO
 */
@TableName("rq_iot_information_db")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotInformationDbDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 设备类别id
     */
    private Long deviceType;

    /**
     * 设备类别名称
     */
    private String className;

    /**
     * 故障影响
     */
    private String failureInfluence;

    /**
     * 故障系统
     */
    private String failureSystem;

    /**
     * 故障描述
     */
    private String description;

    /**
     * 解决方案
     */
    private String solutions;

    /**
     * 备注
     */
    private String remark;

    /**
     * 流程实例id
     */
    private String processInstanceId;

    /**
     * 审核状态
     */
    private Integer auditStatus;

    /**
     * 部门id
     */
    private Long deptId;

}
