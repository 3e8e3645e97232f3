/*
 * Registers a customizer for the framework's department data-permission rule. The customizer maps
 * each listed entity to the column that holds its department id, and maps the user entity to the
 * column that holds its user id. The rule reads these mappings when it narrows queries on those
 * entities. An entity left out here gets no department column from this bean, and a wrong column
 * name points the filter at the wrong column.
 */
package cn.ixmevo.yudao.module.pms.config;

import cn.ixmevo.yudao.framework.datapermission.core.rule.dept.DeptDataPermissionRuleCustomizer;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.information.IotInformationDbDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectItemDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectRouteDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreport.IotRdDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrhdailyreport.IotRhDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenancePlanDO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bean methods are not proxied; nothing here calls the bean method from another bean method, so
 * the proxy is not needed.
 */
@Configuration(proxyBeanMethods = false)
public class PmsDataPermissionConfiguration {
    /**
     * The explicit name, not the method name, becomes the bean name, so the method can be renamed
     * without changing how the bean is looked up by name.
     */
    @Bean(name = "pmsDeptDataPermissionRuleCustomizer")
    public DeptDataPermissionRuleCustomizer sysDeptDataPermissionRuleCustomizer(){
        // The lambda is the customizer's single method: it receives the rule and changes it in
        // place, returning nothing.
        return rule -> {
            rule.addDeptColumn(SupplierDO.class);
            // For the department table, the row's own primary key is the department column, so
            // each department row is matched by its id.
            rule.addDeptColumn(DeptDO.class, "id");
            rule.addDeptColumn(SupplierDO.class, "dept_id");
            rule.addDeptColumn(IotTreeDO.class, "dept_id");
            rule.addDeptColumn(IotDeviceDO.class, "dept_id");
            rule.addDeptColumn(IotFailureReportDO.class, "dept_id");
            rule.addDeptColumn(IotInfoDO.class, "dept_id");
            rule.addDeptColumn(IotMaintainDO.class, "dept_id");
            rule.addDeptColumn(IotInformationDbDO.class, "dept_id");
            rule.addDeptColumn(IotMainWorkOrderDO.class, "dept_id");
            rule.addDeptColumn(IotInspectItemDO.class, "dept_id");
            rule.addDeptColumn(IotInspectRouteDO.class, "dept_id");
            rule.addDeptColumn(IotInspectPlanDO.class, "dept_id");
            rule.addDeptColumn(IotInspectOrderDO.class, "dept_id");
            rule.addDeptColumn(IotLockStockDO.class, "dept_id");
            rule.addDeptColumn(IotMainWorkOrderDO.class, "dept_id");
            rule.addDeptColumn(IotMaintenancePlanDO.class, "dept_id");
            rule.addDeptColumn(IotSapStockDO.class, "dept_id");
            rule.addDeptColumn(IotRhDailyReportDO.class, "dept_id");
            rule.addDeptColumn(IotRdDailyReportDO.class, "dept_id");
            // User rows are matched through the user column instead, with the user table's primary
            // key serving as that column.
            rule.addUserColumn(AdminUserDO.class, "id");
        };
    }
}
