package cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreportitem;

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
 * 星岚日报 (工作量)明细 DO
 */
@TableName(value = "rq_iot_rd_daily_report_item")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotRdDailyReportItemDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;

    /**
     * 日报id
     */
    private Long reportId;

    /**
     * 部门id
     */
    private Long deptId;

    /**
     * 项目id
     */
    private Long projectId;

    /**
     * 任务id
     */
    private Long taskId;

    /**
     * 项目类别
     */
    private String projectClassification;

    /**
     * 施工工艺
     */
    private String technique;

    /**
     * 日报属性标识符
     */
    private String reportAttrIdentifier;

    /**
     * 日报属性名称
     */
    private String reportAttrName;

    /**
     * 日报属性值
     */
    private String reportAttrValue;

    /**
     * 排序值
     */
    private Integer sort;

    /**
     * 备注
     */
    private String remark;

    /**
     * 状态
     */
    private Integer status;
}
