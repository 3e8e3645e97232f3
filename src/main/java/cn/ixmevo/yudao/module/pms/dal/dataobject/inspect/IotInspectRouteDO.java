/*
 * Maps one inspection route row of table rq_iot_inspect_route for MyBatis-Plus, with the id drawn
 * from the rq_iot_inspect_route_seq sequence. Lombok generates accessors whose setters return this
 * for chaining, plus a builder and both constructors, and equals, hashCode and toString include
 * the BaseDO fields. Inspection items are kept as one JSON string in itemJson.
 */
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
 * 智慧点检 - 点检路线设置
 **/
@TableName(value = "rq_iot_inspect_route")
@KeySequence("rq_iot_inspect_route_seq")
@Data
@Accessors(chain = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotInspectRouteDO extends BaseDO {

    /**
     * id
     */
    @TableId
    private Long id;

    /**
     * 路线名称
     */
    private String routeName;

    /**
     * 设备分类
     */
    private Long deviceClassify;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 设备分类名称
     */
    private String deviceClassifyName;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 点检项目
     */
    private String itemJson;

    /**
     * 备注
     */
    private String remark;

    /**
     * 点检部门
     */
    private Long deptId;

    /**
     * 设备编码
     */
    private String deviceCode;

    /**
     * 路线说明
     */
    private String routeDesc;

    /**
     * 所属品牌
     */
    private Long brand;

    /**
     * Name stored beside the brand id, as deviceClassifyName sits beside deviceClassify; nothing
     * here derives it from brand, so callers set both.
     */
    private String brandName;
}
