package cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 物料 DO, table rq_iot_material
 */
@TableName("rq_iot_material")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotMaterialDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 物料编码
     */
    private String code;

    /**
     * 物料名称
     */
    private String name;

    /**
     * 物料组id
     */
    private Long materialGroupId;

    /**
     * BOM节点id
     */
    private Long bomId;

    /**
     * 物料类型
     */
    private String type;

    /**
     * 规格型号
     */
    private String model;

    /**
     * 单位
     */
    private String unit;

    /**
     * SAP物料编码
     */
    private String sapCode;

    /**
     * 同步状态
     */
    private Integer syncStatus;

    /**
     * 同步时间
     */
    private LocalDateTime syncTime;

    /**
     * 同步错误信息
     */
    private String syncError;

    /**
     * 显示顺序
     */
    private Integer sort;

    /**
     * 状态 0启用 1停用
     */
    private Integer status;

    /**
     * 备注
     */
    private String remark;

}
