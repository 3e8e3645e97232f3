package cn.ixmevo.yudao.module.pms.dal.dataobject.maintain;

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
 * 飞企接口推送 - 维保记录 DO
 */
@TableName(value = "rq_iot_maintain")
@KeySequence("rq_iot_maintain_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@Builder
@AllArgsConstructor
public class IotMaintainDO extends BaseDO {

    /** 主键 ID（维保记录ID） */
    @TableId
    private Long id;

    /** 故障 ID */
    private Long failureId;

    /** 故障代码 */
    private String failureCode;

    /** 故障名称 */
    private String failureName;

    /** 设备 ID（IotDeviceDO ID） */
    private Long deviceId;

    /** 状态 */
    private String status;

    /** 类型 */
    private String type;

    /** 是否停机 */
    private Boolean ifStop;

    /** 故障开始时间 */
    private LocalDateTime failureTime;

    /** 故障产生影响 */
    private String failureInfluence;

    /** 故障所属系统 */
    private String failureSystem;

    /** 描述 */
    private String description;

    /** 责任项目 */
    private String pic;

    /** 故障解决方案 */
    private String solution;

    /** 开始时间 */
    private LocalDateTime maintainStartTime;

    /** 结束时间 */
    private LocalDateTime maintainEndTime;

    /** 备注 */
    private String remark;

    /** 设备名称 */
    private String deviceName;

    /** 审批流程 ID */
    private String processInstanceId;

    /** 审核状态 */
    private Integer auditStatus;

    /** 创建人所属部门 ID */
    private Long deptId;

    /** 维保描述 */
    private String maintainDescription;

    /** 维保人（系统用户 ID） */
    private Long maintainPerson;

    /** 维保费用 */
    private BigDecimal maintainFee;

    /** 供应商名称 */
    private String supplier;

    /** 检验/验收文件 URL */
    private String outFile;

    /** 维保类型 */
    private String maintainType;

    /** 设备编码 */
    private String deviceCode;

    /** 维保人姓名（字符串，飞企原始数据） */
    private String maintainPersonName;

    /** 执行日期 */
    private LocalDateTime executeDate;

    /** 申请人账号（飞企 key） */
    private String applyPersonId;

    /** 申请人部门 ID（飞企 key） */
    private String applyDeptId;

    /** 型号规格 */
    private String model;

    /** 启用日期 */
    private String enableDate;

    /** 维保项目分类 */
    private String maintainClassify;

    /** 公里/小时 */
    private String kmHour;

    /** 所在地点 */
    private String address;

    /** 项目经理 */
    private String projectManager;

    /** OA 流程编号 */
    private String oaFlowNo;

    /** 维保项目（保养项） */
    private String maintainItem;

    /** 飞企主流程编号 */
    private String requestId;

    /** 智能化建议（JSON 数组） */
    private String suggestionJson;

    /** 报修方式 */
    private String maintainMethod;

    /** 报修方式具体描述 */
    private String methodDescription;

}
