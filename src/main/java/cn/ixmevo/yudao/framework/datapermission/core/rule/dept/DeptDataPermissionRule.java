/*
 * Holds the department and user column names that customizers register per entity, and turns them
 * into a JSqlParser condition for a table. The user's scope comes from the dataScope function and
 * is computed once, then cached on the LoginUser object, so later tables reuse it for that object.
 */
package cn.ixmevo.yudao.framework.datapermission.core.rule.dept;

import cn.ixmevo.yudao.framework.security.core.LoginUser;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.expression.Parenthesis;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 部门数据权限：表有部门列时限定为登录用户的部门及其子部门；
 * 表同时有用户列时，用户本人的行（如自己创建的）也可见
 */
public class DeptDataPermissionRule {

    static final String DEFAULT_DEPT_COLUMN = "dept_id";
    static final String DEFAULT_USER_COLUMN = "user_id";

    /**
     * Keyed by entity class; LinkedHashMap keeps registration order, which decides the match when
     * two entities resolve to the same table.
     */
    private final Map<Class<?>, String> deptColumns = new LinkedHashMap<>();
    private final Map<Class<?>, String> userColumns = new LinkedHashMap<>();

    /**
     * 登录用户的数据范围：部门及其子部门编号；null 表示不限（超级管理员）
     */
    private final Function<LoginUser, Set<Long>> dataScope;

    /**
     * dataScope returns null for unrestricted users and an empty set for users with no department.
     */
    public DeptDataPermissionRule(Function<LoginUser, Set<Long>> dataScope) {
        this.dataScope = dataScope;
    }

    public void addDeptColumn(Class<?> entityClass) {
        addDeptColumn(entityClass, DEFAULT_DEPT_COLUMN);
    }

    public void addDeptColumn(Class<?> entityClass, String columnName) {
        deptColumns.put(entityClass, columnName);
    }

    public void addUserColumn(Class<?> entityClass) {
        addUserColumn(entityClass, DEFAULT_USER_COLUMN);
    }

    public void addUserColumn(Class<?> entityClass, String columnName) {
        userColumns.put(entityClass, columnName);
    }

    /**
     * A linear scan comparing table names case-insensitively; an entity whose table name resolves
     * to null never matches.
     */
    private static String findColumn(Map<Class<?>, String> columns, String tableName) {
        for (Map.Entry<Class<?>, String> entry : columns.entrySet()) {
            if (tableName.equalsIgnoreCase(tableName(entry.getKey()))) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static String tableName(Class<?> entityClass) {
        // Prefers MyBatis-Plus table metadata and falls back to the @TableName annotation when no
        // metadata is registered.
        TableInfo tableInfo = TableInfoHelper.getTableInfo(entityClass);
        if (tableInfo != null) {
            return tableInfo.getTableName();
        }
        TableName tableName = entityClass.getAnnotation(TableName.class);
        return tableName != null ? tableName.value() : null;
    }

    /**
     * Only department columns decide; a table with just a user column gets no condition.
     */
    public boolean hasRule(String tableName) {
        return findColumn(deptColumns, tableName) != null;
    }

    /**
     * 该表的数据权限条件；不受限时返回 null
     */
    public Expression getExpression(LoginUser loginUser, Table table) {
        String tableName = table.getName().replace("`", "");
        String deptColumn = findColumn(deptColumns, tableName);
        if (deptColumn == null) {
            return null;
        }
        // The scope is computed at most once per LoginUser; a null result is cached as well,
        // keeping super admins unrestricted without recomputing it.
        if (!loginUser.isDataScopeLoaded()) {
            loginUser.setDataScopeDeptIds(dataScope.apply(loginUser));
            loginUser.setDataScopeLoaded(true);
        }
        Set<Long> deptIds = loginUser.getDataScopeDeptIds();
        if (deptIds == null) {
            return null;
        }
        Expression expression;
        if (deptIds.isEmpty()) {
            // An empty scope becomes 1 = 0 so no rows match, instead of an invalid empty IN ().
            expression = new EqualsTo(new LongValue(1), new LongValue(0));
        } else {
            // A scope of {3, 7} gives dept_id IN (3, 7), qualified by the table alias when there
            // is one.
            ExpressionList<LongValue> values = new ParenthesedExpressionList<>(deptIds.stream()
                    .map(LongValue::new).collect(Collectors.toList()));
            expression = new InExpression(column(table, deptColumn), values);
        }
        String userColumn = findColumn(userColumns, tableName);
        if (userColumn != null && loginUser.getId() != null) {
            // The user id is compared as a string literal, as in user_id = '42'.
            EqualsTo own = new EqualsTo(column(table, userColumn), new StringValue(String.valueOf(loginUser.getId())));
            // Wrapped in parentheses so the OR does not mix with the surrounding AND, as in
            // (dept_id IN (3) OR user_id = '42').
            expression = new Parenthesis(new OrExpression(expression, own));
        }
        return expression;
    }

    private static Column column(Table table, String column) {
        // Uses the alias when one is present, because SQL that aliases a table cannot refer to it
        // by its bare name.
        return new Column(table.getAlias() != null ? new Table(table.getAlias().getName()) : table, column);
    }

}
