/*
 * Maps one row of table rq_iot_project_task as a MyBatis-Plus entity. Most fields are plain
 * columns, but five are each stored as JSON text in one column through JacksonTypeHandler:
 * deviceIds, responsiblePerson, submitter, deptIds and extProperty. autoResultMap = true builds a
 * result map so those handlers also run when rows are read back. Lombok supplies accessors,
 * chained setters that return this, a builder and both constructors; equals and hashCode include
 * BaseDO's fields. On databases that use sequences, the id comes from rq_iot_project_task_seq.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.JacksonTypeHandler;

import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 工单 DO
 */
@TableName(value = "rq_iot_project_task", autoResultMap = true)
@KeySequence("rq_iot_project_task_seq") // 用于 Oracle/postgreSQL/DM 数据库的主键序列。如果是 MySQL 等自增长数据库，不繁琐配置该项
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper=true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotProjectTaskDO extends BaseDO {

    /**
     * 物联网平台任务ID
     */
    @TableId
    private Long id;
    /**
     * 项目Id
     */
    private Long projectId;
    /**
     * 平台/井
     */
    private Integer platformWell;
    /**
     * 平台/区块
     */
    private String platformGroup;
    /**
     * 井名
     */
    private String wellName;
    /**
     * 井型
     */
    private String wellType;
    /**
     * 井别
     */
    private String wellCategory;
    /**
     * 井位
     */
    private String location;
    /**
     * 绑定设备
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private Set<Long> deviceIds;
    /**
     * 作业技术
     */
    private String technique;
    /**
     * 负责人员ID
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private Set<Long> responsiblePerson;
    /**
     * 项目负责人ID
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private Set<Long> submitter;
    /**
     * 工作量/设计
     */
    private String workloadDesign;
    /**
     * 工作量单位
     */
    private String workloadUnit;
    /**
     * 作业任务状态
     */
    private String status;
    /**
     * 施工状态
     */
    private String rdStatus;
    /**
     * 队伍调遣状态
     */
    private String rigStatus;
    /**
     * 施工设备维修状态
     */
    private String repairStatus;
    /**
     * 甲方作业负责人
     */
    private String userName;
    /**
     * 甲方作业负责人ID
     */
    private Long userId;

    /**
     * 备注
     */
    private String remark;

    /**
     * Holds a set of department ids written to one column as a JSON array, alongside the single
     * deptId column further down. Because it is a Set, a repeated id is kept once before it is
     * serialized.
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private Set<Long> deptIds;

    /**
     * Holds extra attributes as a JSON array of IotTaskAttrModelProperty objects in one column.
     * Being a List, it keeps element order and duplicates, unlike the Set fields.
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private List<IotTaskAttrModelProperty> extProperty;
    /**
     * 部门ID(多组织)
     */
    private Long deptId;
    /**
     * 厂商
     */
    private String manufactureName;
    /**
     * 合同名称
     */
    private String contractName;
    /**
     * 合同编码
     */
    private String contractCode;
}
