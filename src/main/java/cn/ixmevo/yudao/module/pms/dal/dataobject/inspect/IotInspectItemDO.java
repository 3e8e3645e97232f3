package cn.ixmevo.yudao.module.pms.dal.dataobject.inspect;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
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
 * 巡检项 DO
 *
 * @TableName rq_iot_inspect_item
 */
@TableName(value ="rq_iot_inspect_item")
@KeySequence("rq_iot_inspect_item_seq")
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString(callSuper = true)
public class IotInspectItemDO extends BaseDO {

    /**
     * id
     */
    @TableId
    private Long id;
    /**
     * 检查项
     */
    private String item;
    /**
     * 标准值
     */
    private String standard;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 备注
     */
    private String remark;
    /**
     * 部门id
     */
    private Long deptId;
    /**
     * 设备种类id
     */
    private Long deviceClassify;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 设备种类名称
     */
    private String deviceClassifyName;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 图片链接  多个以逗号隔开
     */
    private String urls;

    /**
     * 设备编码
     */
    private String deviceCode;
    /**
     * 创建人名称
     */
    private String createName;
    /**
     * 品牌id
     */
    private Long brand;
    /**
     * 品牌名称
     */
    private String brandName;


}
