/*
 * Maps one row of the supplier table through MyBatis-Plus. It holds the descriptive columns that
 * SupplierSaveReqVO can write, plus code, approval, audit, SAP and department columns that the
 * save body leaves out.
 */
package cn.ixmevo.yudao.module.supplier.dal.dataobject.product;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 供应商 DO
 */
@TableName("supplier")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SupplierDO extends BaseDO {

    @TableId
    private Long id;
    /** 供应商编码 */
    private String code;
    /** 供应商名称 */
    private String name;
    /** 供应商分类 */
    private String classification;
    /** 类型 */
    private String type;
    /** 性质 */
    private String nature;
    /** 统一社会信用代码 */
    private String creditCode;
    /** 纳税人识别号 */
    private String tin;
    /** 法人 */
    private String corporation;
    /** 成立日期 */
    private LocalDateTime incorporationDate;
    /** 地址 */
    private String address;
    /** 经营范围 */
    private String bizScope;
    /** 注册资本 */
    private String registeredCapital;
    /** 年营业额 */
    private String annualTurnove;
    /** 规模 */
    private String size;
    /** 状态 */
    private Integer status;
    /** 备注 */
    private String remark;
    /** 审批流程实例编号 */
    private String processInstanceId;
    /** 审核状态，见 SupplierAuditStatusEnum */
    private Integer auditStatus;
    /** 客商性质 */
    private String customerNature;
    /** SAP 编码 */
    private String sapCode;
    /** SAP 同步时间 */
    private LocalDateTime sapSyncTime;
    /** 所属部门编号 */
    private Long deptId;

}
