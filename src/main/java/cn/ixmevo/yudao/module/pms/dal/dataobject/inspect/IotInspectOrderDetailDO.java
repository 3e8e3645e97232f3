package cn.ixmevo.yudao.module.pms.dal.dataobject.inspect;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 巡检工单明细 DO
 */
@TableName("rq_iot_inspect_order_detail")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotInspectOrderDetailDO extends BaseDO {

    /**
     * 主键id
     */
    @TableId
    private Long id;

    /**
     * 巡检工单id
     */
    private Long orderId;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 巡检路线id
     */
    private Long routeId;

    /**
     * 巡检项id
     */
    private Long itemId;

    /**
     * 巡检项在路线中的序号
     */
    private Long indexId;

    /**
     * 路线顺序
     */
    private Long routeIndex;

    /**
     * 巡检项
     */
    private String item;

    /**
     * 巡检标准
     */
    private String standard;

    /**
     * 巡检项图片链接
     */
    private String urls;

    /**
     * 是否正常，为空表示未填写
     */
    private Boolean ifNormal;

    /**
     * 是否已忽略
     */
    private Boolean ignoreReason;

    /**
     * 情况描述
     */
    private String description;

    /**
     * 现场图片
     */
    private String picUrl;

    /**
     * 备注
     */
    private String remark;

    /**
     * 部门id
     */
    private Long deptId;

}
