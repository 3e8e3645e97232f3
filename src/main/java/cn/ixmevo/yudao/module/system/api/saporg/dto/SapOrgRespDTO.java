/*
 * Carries one SAP organization record across modules. SapOrgApiImpl fills it with
 * BeanUtils.toBean. It has no sort, remark or createTime.
 */
package cn.ixmevo.yudao.module.system.api.saporg.dto;

import lombok.Data;

/**
 * SAP 组织 Response DTO
 */
@Data
public class SapOrgRespDTO {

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

    private String responsiblePerson;

    private Integer status;

}
