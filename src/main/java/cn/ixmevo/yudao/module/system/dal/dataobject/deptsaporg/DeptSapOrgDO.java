/*
 * Row of system_dept_sap_org linking one department to SAP organization records through four
 * independent id columns. @Accessors(chain = true) makes the setters chainable, so a row can be
 * built in one expression. DeptSapOrgMapper queries it by department and by each id column.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.deptsaporg;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 部门与 SAP 工厂、成本中心、库存地点的对应关系
 */
@TableName("system_dept_sap_org")
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class DeptSapOrgDO extends BaseDO {

    @TableId
    private Long id;

    private Long deptId;

    private Long sapOrgId;

    private Long factoryId;

    private Long costCenterId;

    private Long stockLocationId;

}
