/*
 * MyBatis-Plus data-permission hook: for each table in a statement it returns an extra condition
 * from the department rule, or null to leave the SQL unchanged.
 */
package cn.ixmevo.yudao.framework.datapermission.core.db;

import cn.ixmevo.yudao.framework.datapermission.core.aop.DataPermissionContextHolder;
import cn.ixmevo.yudao.framework.datapermission.core.rule.dept.DeptDataPermissionRule;
import cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils;
import cn.ixmevo.yudao.framework.security.core.LoginUser;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import com.baomidou.mybatisplus.extension.plugins.handler.MultiDataPermissionHandler;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.schema.Table;

/**
 * 把部门数据权限条件加到管理员的查询上；无登录（定时任务）、会员、被忽略时不加
 */
public class DataPermissionRuleHandler implements MultiDataPermissionHandler {

    private final DeptDataPermissionRule rule;

    public DataPermissionRuleHandler(DeptDataPermissionRule rule) {
        this.rule = rule;
    }

    /**
     * 当前调用是否要加数据权限条件
     */
    public static LoginUser activeUser() {
        // Checked first, so disabled sections skip the security lookup entirely.
        if (!DataPermissionContextHolder.isEnabled()) {
            return null;
        }
        LoginUser loginUser = SecurityFrameworkUtils.getLoginUser();
        // Only users of the admin type are restricted.
        return loginUser != null && LoginUser.USER_TYPE_ADMIN.equals(loginUser.getUserType()) ? loginUser : null;
    }

    @Override
    public Expression getSqlSegment(Table table, Expression where, String mappedStatementId) {
        LoginUser loginUser = activeUser();
        // Backticks are stripped so that quoted table names match the registered ones; a table
        // without a department column gets no condition.
        if (loginUser == null || !rule.hasRule(table.getName().replace("`", ""))) {
            return null;
        }
        // 计算数据范围时的查询不再加数据权限条件
        return DataPermissionUtils.executeIgnore(() -> rule.getExpression(loginUser, table));
    }

}
