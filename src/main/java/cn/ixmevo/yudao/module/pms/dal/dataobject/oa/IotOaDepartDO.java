package cn.ixmevo.yudao.module.pms.dal.dataobject.oa;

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
 * OA部门数据对象 rq_iot_oa_depart
 */
@Data
@Accessors(chain = true)
@TableName("rq_iot_oa_depart")
@KeySequence("rq_iot_oa_depart_seq")
@Builder
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class IotOaDepartDO extends BaseDO {

    /**
     * 主键ID
     */
    @TableId
    private Long id;

    /**
     * 上级部门ID
     */
    private String supdepid;

    /**
     * 部门标记
     */
    private String departmentmark;

    /**
     * 部门名称
     */
    private String departmentname;

    /**
     * 部门编号
     */
    private String departmentcode;

    /**
     * OA系统部门ID
     */
    private String oaId;

    /**
     * 分部ID
     */
    private String subcompanyid1;

    /**
     * 显示顺序
     */
    private String showorder;

}
