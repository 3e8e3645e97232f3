/*
 * Row of system_dict_data holding one labelled value within the dictionary type named by dictType.
 * DictDataMapper reads entries per type ordered by sort, or a single entry by type plus value.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.dict;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典数据
 */
@TableName("system_dict_data")
@Data
@EqualsAndHashCode(callSuper = true)
public class DictDataDO extends BaseDO {

    @TableId
    private Long id;

    private Integer sort;

    private String label;

    private String value;

    private String dictType;

    /**
     * 状态，参见 CommonStatusEnum
     */
    private Integer status;

    private String remark;

}
