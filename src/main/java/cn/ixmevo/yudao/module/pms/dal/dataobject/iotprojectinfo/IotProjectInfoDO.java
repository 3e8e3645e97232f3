package cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.JacksonTypeHandler;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 项目信息管理 DO
 *
 */
@TableName(value = "rq_iot_project_info",autoResultMap = true)
@KeySequence("rq_iot_project_info_seq") // 用于 Oracle、PostgreSQL、Kingbase、DB2、H2 数据库的主键自增。
// 如果是 MySQL 等数据库，可不写。
@Builder
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class IotProjectInfoDO extends BaseDO {

    /**
     * 项目ID
     */
    @TableId
    private Long id;
    /**
     * 所属部门ID
     */
    private Long deptId;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 是否海外
     */
    private Integer overseas;
    /**
     * 海外区域
     */
    private String overseasArea;
    /**
     * 合同名称
     */
    private String contractName;
    /**
     * 合同编码
     */
    private String contractCode;
    /**
     * 合同标的
     */
    private String contractSubject;
    /**
     * 合同金额
     */
    private BigDecimal contractAmount;
    /**
     * 合同币种
     */
    private String currency;
    /**
     * 责任人列表（多选）
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private Set<Long> responsiblePerson;
    /**
     * 工作量总量
     */
    private String workloadTotal;
    /**
     * 工作量完成量
     */
    private String workloadFinish;
    /**
     * 工作量单位
     */
    private String workloadUnit;
    /**
     * 开始时间
     */
    private LocalDateTime startTime;
    /**
     * 结束时间
     */
    private LocalDateTime endTime;
    /**
     * 项目地点
     */
    private String location;
    /**
     * 工艺
     */
    private String technique;
    /**
     * 付款条款
     */
    private String payment;
    /**
     * 审批状态
     */
    private Integer status;
    /**
     * 创建人名称
     */
    private String userName;
    /**
     * 创建人ID
     */
    private Long userId;
    /**
     * 备注
     */
    private String remark;
    /**
     * 厂商ID
     */
    private Long manufacturerId;
    /**
     * 厂商名称
     */
    private String manufactureName;


}
