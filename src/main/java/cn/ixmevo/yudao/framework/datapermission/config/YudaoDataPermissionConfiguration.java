/*
 * Builds the single department data-permission rule. Its data-scope function decides which
 * departments a logged-in user may see, and each customizer bean then registers entity tables and
 * columns on it. It also registers the advisor that applies @DataPermission on and off switches.
 */
package cn.ixmevo.yudao.framework.datapermission.config;

import cn.ixmevo.yudao.framework.datapermission.core.aop.DataPermissionAnnotationAdvisor;
import cn.ixmevo.yudao.framework.datapermission.core.rule.dept.DeptDataPermissionRule;
import cn.ixmevo.yudao.framework.datapermission.core.rule.dept.DeptDataPermissionRuleCustomizer;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.permission.PermissionService;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Role;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据权限：各模块的 DeptDataPermissionRuleCustomizer 汇成一条部门规则
 */
@Configuration(proxyBeanMethods = false)
public class YudaoDataPermissionConfiguration {

    @Bean
    public DeptDataPermissionRule deptDataPermissionRule(List<DeptDataPermissionRuleCustomizer> customizers,
                                                         @Lazy DeptService deptService,
                                                         @Lazy PermissionService permissionService) {
        DeptDataPermissionRule rule = new DeptDataPermissionRule(loginUser -> {
            // Super admins get null, which the rule reads as unrestricted.
            if (permissionService.isSuperAdmin(loginUser.getId())) {
                return null;
            }
            Set<Long> deptIds = new HashSet<>();
            // A user without a department gets an empty set, which the rule turns into a condition
            // matching no rows; otherwise the set is the user's own department plus its
            // descendants.
            if (loginUser.getDeptId() != null) {
                deptIds.addAll(deptService.getChildDeptIdListFromCache(loginUser.getDeptId()));
                deptIds.add(loginUser.getDeptId());
            }
            return deptIds;
        });
        // Customizers run in list order; a later one that registers the same entity class replaces
        // the earlier column.
        customizers.forEach(customizer -> customizer.customize(rule));
        return rule;
    }

    /**
     * Static and marked as infrastructure, so the advisor can be created early without
     * instantiating this configuration.
     */
    @Bean
    @Role(BeanDefinition.ROLE_INFRASTRUCTURE)
    public static DataPermissionAnnotationAdvisor dataPermissionAnnotationAdvisor() {
        return new DataPermissionAnnotationAdvisor();
    }

}
