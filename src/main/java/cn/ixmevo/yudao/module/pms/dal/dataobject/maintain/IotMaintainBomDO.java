package cn.ixmevo.yudao.module.pms.dal.dataobject.maintain;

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
 * 维修工单 BOM关联关系 DO
 */
@TableName("rq_iot_maintain_bom")
@KeySequence("rq_iot_maintain_bom_seq") // 用于 Oracle/PostgreSQL/Kingbase/DM 数据库的主键自增。如果是 MySQL 等数据库，可不写。
@Data
@Accessors(chain = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotMaintainBomDO extends BaseDO {

    /**
     * 编号
     */
    @TableId
    private Long id;
    /**
     * 关联维修工单ID
     */
    private Long maintainId;
    /**
     * 关联BOM节点ID
     */
    private Long bomNodeId;
    /**
     * 名称
     */
    private String name;
    /**
     * 备注
     */
    private String remark;

}
