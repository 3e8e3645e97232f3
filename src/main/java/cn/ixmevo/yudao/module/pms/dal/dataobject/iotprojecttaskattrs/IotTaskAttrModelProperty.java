package cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs;

import lombok.Data;

/**
 * 任务扩展属性值：任务、日报的 extProperty JSON 列表的元素
 */
@Data
public class IotTaskAttrModelProperty {

    /**
     * 属性名称
     */
    private String name;

    /**
     * 单位
     */
    private String unit;

    /**
     * 实际值
     */
    private String actualValue;

}
