/*
 * Extends the department data-permission rule with the supplier module's tables, naming which
 * entity columns hold a department key and which hold a user key, so the rule can scope queries on
 * those entities.
 */
package cn.ixmevo.yudao.module.supplier.config;

import cn.ixmevo.yudao.framework.datapermission.core.rule.dept.DeptDataPermissionRuleCustomizer;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Supplier 模块的数据权限 Configuration
 *
 */
@Configuration(proxyBeanMethods = false)
public class SupplierDataPermissionConfiguration {

    /**
     * An explicit bean name replaces the default taken from the method name, so a same-named
     * method in another configuration class cannot collide with it.
     */
    @Bean("supplierDeptDataPermissionRuleCustomizer")
    public DeptDataPermissionRuleCustomizer sysDeptDataPermissionRuleCustomizer() {
        return rule -> {
            rule.addDeptColumn(SupplierDO.class);
            rule.addDeptColumn(DeptDO.class, "id");
            rule.addDeptColumn(SupplierDO.class, "dept_id");
            rule.addUserColumn(SupplierDO.class);
            rule.addUserColumn(AdminUserDO.class, "id");
            rule.addUserColumn(SupplierDO.class, "creator");
        };
    }

}
