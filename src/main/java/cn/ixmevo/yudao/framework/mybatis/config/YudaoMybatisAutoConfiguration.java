/*
 * Registers the MyBatis-Plus interceptor chain and the field-fill handler. The chain first adds
 * the department data-permission condition through DataPermissionRuleHandler, then applies MySQL
 * pagination; inner interceptors run in the order they are added. DefaultDBFieldHandler becomes
 * the MetaObjectHandler that fills the audit columns declared on BaseDO entities.
 */
package cn.ixmevo.yudao.framework.mybatis.config;

import cn.ixmevo.yudao.framework.datapermission.core.db.DataPermissionRuleHandler;
import cn.ixmevo.yudao.framework.datapermission.core.rule.dept.DeptDataPermissionRule;
import cn.ixmevo.yudao.framework.mybatis.core.handler.DefaultDBFieldHandler;
import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.DataPermissionInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * MyBatis-Plus：数据权限、MySQL 分页，以及创建、更新字段的自动填充
 */
@Configuration(proxyBeanMethods = false)
public class YudaoMybatisAutoConfiguration {

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor(DeptDataPermissionRule deptDataPermissionRule) {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // 数据权限条件要在分页之前加上，COUNT 与分页才一致
        interceptor.addInnerInterceptor(new DataPermissionInterceptor(new DataPermissionRuleHandler(deptDataPermissionRule)) {

            // This anonymous subclass guards both hooks. When
            // DataPermissionRuleHandler.activeUser() returns null, the SQL passes through
            // untouched and the parsing work is skipped.
            @Override
            public void beforeQuery(Executor executor, MappedStatement ms, Object parameter, RowBounds rowBounds,
                                    ResultHandler resultHandler, BoundSql boundSql) throws SQLException {
                // 不加条件时不解析 SQL
                if (DataPermissionRuleHandler.activeUser() != null) {
                    super.beforeQuery(executor, ms, parameter, rowBounds, resultHandler, boundSql);
                }
            }

            @Override
            public void beforePrepare(StatementHandler sh, Connection connection, Integer transactionTimeout) {
                // The same guard applies at the prepare stage, so statements seen here are also
                // left unparsed when there is no active user.
                if (DataPermissionRuleHandler.activeUser() != null) {
                    super.beforePrepare(sh, connection, transactionTimeout);
                }
            }

        });
        // Pagination is added second, so it builds the page and its COUNT from SQL that already
        // carries the permission condition. MYSQL selects the LIMIT dialect.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }

    @Bean
    public MetaObjectHandler defaultMetaObjectHandler() {
        return new DefaultDBFieldHandler();
    }

}
