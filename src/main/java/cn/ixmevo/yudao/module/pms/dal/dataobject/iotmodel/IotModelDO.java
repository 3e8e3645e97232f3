package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodel;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备型号 DO
 */
@TableName("rq_iot_model")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotModelDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 型号名称
     */
    private String name;

    /**
     * 品牌(字典数据id)
     */
    private Long brand;

    /**
     * 品牌名称
     */
    private String brandName;

    /**
     * 规格
     */
    private String standard;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

}
