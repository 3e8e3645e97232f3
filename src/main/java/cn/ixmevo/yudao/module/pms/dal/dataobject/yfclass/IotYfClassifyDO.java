package cn.ixmevo.yudao.module.pms.dal.dataobject.yfclass;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 编码分类 DO
 */
@TableName("rq_iot_yf_classify")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotYfClassifyDO extends BaseDO {

    /**
     * 主键
     */
    @TableId
    private Long id;

    /**
     * 父分类id，顶级为0
     */
    private Long parentId;

    /**
     * 分类名称
     */
    private String name;

    /**
     * 分类编码
     */
    private String code;

    /**
     * 所属公司编码（顶级分类的编码）
     */
    private String company;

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
