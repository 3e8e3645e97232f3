/*
 * Row of system_dict_type defining a dictionary. Its entries in DictDataDO refer to it through the
 * type string, since they hold no type id, and DictTypeMapper looks rows up by that string.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.dict;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典类型
 */
@TableName("system_dict_type")
@Data
@EqualsAndHashCode(callSuper = true)
public class DictTypeDO extends BaseDO {

    @TableId
    private Long id;

    private String name;

    private String type;

    /**
     * 状态，参见 CommonStatusEnum
     */
    private Integer status;

    private String remark;

}
