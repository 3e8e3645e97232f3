package cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreporttemplate;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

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
 * 日报模板 DO
 */
@TableName(value = "rq_iot_daily_report_template")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotDailyReportTemplateDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;

    /**
     * 部门id
     */
    private Long deptId;

    /**
     * 项目id
     */
    private Long projectId;

    /**
     * 项目类别
     */
    private String projectClassification;

    /**
     * 井型
     */
    private String wellType;

    /**
     * 井别
     */
    private String wellCategory;

    /**
     * 施工工艺
     */
    private String technique;

    /**
     * 名称
     */
    private String name;

    /**
     * 标识符
     */
    private String identifier;

    /**
     * 备注
     */
    private String remark;

    /**
     * 状态
     */
    private Integer status;
}
