package cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill;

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
 * 运行记录填报工单 DO
 */
@TableName(value = "rq_iot_opeation_fill_order")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotOpeationFillOrderDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;

    /**
     * 工单名称
     */
    private String orderName;

    /**
     * 工单类型
     */
    private Integer orderType;

    /**
     * 工单状态
     */
    private Integer orderStatus;

    /**
     * 部门id
     */
    private Long deptId;

    /**
     * 填报人id
     */
    private Integer userId;

    /**
     * 填报人
     */
    private String userName;

    /**
     * 填报人手机号
     */
    private String mobile;

    /**
     * 填写明细
     */
    private String fillList;

    /**
     * 设备总数
     */
    private Integer allDev;

    /**
     * 已填写设备数
     */
    private Integer fillDev;

    /**
     * 未填写设备数
     */
    private Integer unFillDev;
}
