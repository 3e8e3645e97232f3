/*
 * Callback through which a module adds its tables' department and user columns to a
 * DeptDataPermissionRule.
 */
package cn.ixmevo.yudao.framework.datapermission.core.rule.dept;

/**
 * 各模块声明自己表的部门列、用户列
 */
@FunctionalInterface
public interface DeptDataPermissionRuleCustomizer {

    void customize(DeptDataPermissionRule rule);

}
