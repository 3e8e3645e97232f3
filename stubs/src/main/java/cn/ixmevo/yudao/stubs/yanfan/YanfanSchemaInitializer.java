package cn.ixmevo.yudao.stubs.yanfan;

import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.stereotype.Component;

import javax.annotation.Resource;
import javax.sql.DataSource;

/**
 * STAND-IN for the database of the yanfan IoT data-collection platform, an outside system here.
 * The "yanfan" and "slave" datasources point at a local MariaDB database (application.yaml); at start
 * this bean creates the platform tables that the yanfan mappers read (sql/yanfan-schema.sql,
 * CREATE TABLE IF NOT EXISTS) in that database. Rows are whatever a person or a test puts there.
 */
@Component
public class YanfanSchemaInitializer implements InitializingBean {

    private static final String DATASOURCE = "yanfan";
    private static final String SCRIPT = "sql/yanfan-schema.sql";

    @Resource
    private DataSource dataSource;

    @Override
    public void afterPropertiesSet() {
        DataSource yanfan = ((DynamicRoutingDataSource) dataSource).getDataSource(DATASOURCE);
        ResourceDatabasePopulator populator = new ResourceDatabasePopulator(new ClassPathResource(SCRIPT));
        populator.setSqlScriptEncoding("UTF-8");
        populator.execute(yanfan);
    }

}
