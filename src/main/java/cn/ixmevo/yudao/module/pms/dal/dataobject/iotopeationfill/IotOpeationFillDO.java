package cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 运行记录填报 DO
 */
@TableName(value = "rq_iot_opeation_fill")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IotOpeationFillDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;

    /**
     * 工单id
     */
    private Long orderId;

    /**
     * 运行记录模板属性id
     */
    private Long modelId;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 设备类别id
     */
    private Long deviceCategoryId;

    /**
     * 设备编码
     */
    private String deviceCode;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备类别
     */
    private String deviceType;

    /**
     * 设备部件
     */
    private String deviceComponent;

    /**
     * 填写内容
     */
    private String fillContent;

    /**
     * 部门id
     */
    private Long deptId;

    /**
     * 所属组织
     */
    private String orgName;

    /**
     * 项目部id
     */
    private Long proId;

    /**
     * 所属项目部
     */
    private String proName;

    /**
     * 小队id
     */
    private Long teamId;

    /**
     * 所属小队
     */
    private String teamName;

    /**
     * 设备负责人
     */
    private String dutyName;

    /**
     * 填写日期
     */
    private LocalDate creDate;

    /**
     * 填写状态
     */
    private Integer isFill;

    /**
     * 是否生产日报
     */
    private Integer isReport;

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
     * 工单名称
     */
    private String orderName;

    /**
     * 工单状态
     */
    private Integer orderStatus;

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
