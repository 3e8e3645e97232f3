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
 * OA分部数据对象 rq_iot_oa_company
 */
@Data
@Accessors(chain = true)
@TableName("rq_iot_oa_company")
@KeySequence("rq_iot_oa_company_seq")
@Builder
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class IotOaCompanyDO extends BaseDO {

    /**
     * 主键ID
     */
    @TableId
    private Long id;

    /**
     * 分部描述
     */
    private String subcompanydesc;

    /**
     * 分部编号
     */
    private String subcompanycode;

    /**
     * 上级分部ID
     */
    private String supsubcomid;

    /**
     * OA系统分部ID
     */
    private String oaId;

    /**
     * 分部名称
     */
    private String subcompanyname;

    /**
     * 显示顺序
     */
    private String showorder;

}
