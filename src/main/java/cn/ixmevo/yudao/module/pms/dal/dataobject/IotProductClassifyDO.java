/*
 * Maps a row of rq_iot_product_classify: a device category that forms a tree through parentId and
 * carries a code, a display order and a status. BaseDO supplies the shared audit columns, which
 * are included in equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.pms.dal.dataobject;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 设备分类 DO
 */
@TableName("rq_iot_product_classify")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotProductClassifyDO extends BaseDO {

    /**
     * A parentId equal to 0 marks a root category. Because parentId is a boxed Long, compare it
     * with equals.
     */
    public static final Long PARENT_ID_ROOT = 0L;

    /**
     * 主键id
     */
    @TableId
    private Long id;
    /**
     * 分类名称
     */
    private String name;
    /**
     * 分类编码
     */
    private String code;
    /**
     * 父分类id
     */
    private Long parentId;
    /**
     * 显示顺序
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
