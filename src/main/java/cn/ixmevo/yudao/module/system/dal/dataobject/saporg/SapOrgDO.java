/*
 * Row of system_sap_org holding factories, cost centers and storage locations in one table. Each
 * kind has its own code and name pair, and type tells the kinds apart. SapOrgApiImpl copies it to
 * SapOrgRespDTO, which drops sort and remark.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.saporg;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * SAP 组织主数据：工厂（type 1）、成本中心（type 2）、库存地点（type 3）
 */
@TableName("system_sap_org")
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class SapOrgDO extends BaseDO {

    @TableId
    private Long id;

    private String factoryCode;

    private String factoryName;

    private String costCenterCode;

    private String costCenterName;

    private String storageLocationCode;

    private String storageLocationName;

    /**
     * 类型(1工厂 2成本中心 3库位)
     */
    private Integer type;

    /**
     * 责任人id(多个逗号分隔)
     */
    private String responsiblePerson;

    /**
     * Kept here and in the admin VOs but absent from SapOrgRespDTO.
     */
    private Integer sort;

    /**
     * 状态，参见 CommonStatusEnum
     */
    private Integer status;

    private String remark;

}
