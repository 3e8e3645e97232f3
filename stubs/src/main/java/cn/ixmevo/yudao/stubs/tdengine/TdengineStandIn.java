/*
 * At startup, builds an H2 DataSource from the spring.datasource.dynamic.datasource.tdengine.*
 * settings, runs TdengineSqlTranslator.DDL on it, and then registers a TranslatingDataSource under
 * "tdengine" in the dynamic routing DataSource. Its connection proxies rewrite the SQL string
 * given to prepareStatement, prepareCall or nativeSQL before the H2 connection sees it. Statements
 * from createStatement get the same rewriting in execute, executeQuery, executeUpdate,
 * executeLargeUpdate and addBatch. putRows and rows skip that rewriting and query the H2 tables
 * directly. Both use the sub-table name device_ plus the lower-cased device code, so they only
 * work after afterPropertiesSet has set store.
 */
package cn.ixmevo.yudao.stubs.tdengine;

import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import javax.annotation.Resource;
import javax.sql.DataSource;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * STAND-IN for the TDengine time-series database behind the "tdengine" datasource (device data logs,
 * database iot_log, super table device_log with one sub-table device_&lt;code&gt; per device).
 * <p>
 * The rows live in the H2 database of the datasource settings {@code spring.datasource.dynamic.datasource.tdengine.*};
 * at start this bean puts a DataSource in place of "tdengine" that hands every statement to
 * {@link TdengineSqlTranslator} before H2 runs it. {@link #putRows} and {@link #rows} let a person load and read
 * the rows of a device (see TdengineStubController).
 */
@Component
public class TdengineStandIn implements InitializingBean {

    private static final String DATASOURCE = "tdengine";
    private static final Set<String> SQL_METHODS = Set.of("execute", "executeQuery", "executeUpdate",
            "executeLargeUpdate", "addBatch");

    @Resource
    private DataSource dataSource;
    @Resource
    private Environment environment;

    private DataSource store;

    @Override
    public void afterPropertiesSet() throws SQLException {
        String prefix = "spring.datasource.dynamic.datasource." + DATASOURCE + ".";
        store = DataSourceBuilder.create()
                .driverClassName(environment.getProperty(prefix + "driver-class-name"))
                .url(environment.getRequiredProperty(prefix + "url"))
                .username(environment.getProperty(prefix + "username"))
                .password(environment.getProperty(prefix + "password"))
                .build();
        try (Connection connection = store.getConnection(); Statement statement = connection.createStatement()) {
            for (String ddl : TdengineSqlTranslator.DDL) {
                statement.execute(ddl);
            }
        }
        ((DynamicRoutingDataSource) dataSource).addDataSource(DATASOURCE, new TranslatingDataSource(store));
    }

    /**
     * Writes rows (ts, identity, logValue) into the sub-table of a device, as the insert of the data platform would:
     * the table device_&lt;lower-case code&gt; is created with the code as its tag, a row with an existing ts replaces it
     */
    public int putRows(String deviceCode, List<Map<String, Object>> rows) throws SQLException {
        String table = "device_" + deviceCode.toLowerCase(Locale.ROOT);
        int count = 0;
        try (Connection connection = store.getConnection()) {
            if (!TdengineSqlTranslator.tableExists(connection, table)) {
                try (PreparedStatement ps = connection.prepareStatement("INSERT INTO " + TdengineSqlTranslator.TABLES
                        + " (table_name, db_name, stable_name, serial_number) VALUES (?, 'iot_log', 'device_log', ?)")) {
                    ps.setString(1, table);
                    ps.setString(2, deviceCode);
                    ps.executeUpdate();
                }
            }
            try (PreparedStatement ps = connection.prepareStatement("MERGE INTO " + TdengineSqlTranslator.STORE
                    + " (tbname, serial_number, ts, read_time, identity, log_value, is_monitor, log_type, mode, remark,"
                    + " batch_id) KEY (tbname, ts) VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0, '', 0)")) {
                for (Map<String, Object> row : rows) {
                    Timestamp ts = new Timestamp(cn.hutool.core.date.DateUtil.parse(String.valueOf(row.get("ts"))).getTime());
                    ps.setString(1, table);
                    ps.setString(2, deviceCode);
                    ps.setTimestamp(3, ts);
                    ps.setTimestamp(4, ts);
                    ps.setString(5, String.valueOf(row.get("identity")));
                    ps.setString(6, row.get("logValue") == null ? null : String.valueOf(row.get("logValue")));
                    count += ps.executeUpdate();
                }
            }
        }
        return count;
    }

    /**
     * The rows of a device's sub-table, oldest first (empty when the table does not exist)
     */
    public List<Map<String, Object>> rows(String deviceCode) throws SQLException {
        List<Map<String, Object>> result = new ArrayList<>();
        try (Connection connection = store.getConnection(); PreparedStatement ps = connection.prepareStatement(
                "SELECT " + TdengineSqlTranslator.COLUMNS + " FROM " + TdengineSqlTranslator.STORE
                        + " WHERE tbname = ? ORDER BY ts")) {
            ps.setString(1, "device_" + deviceCode.toLowerCase(Locale.ROOT));
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.put(meta.getColumnLabel(i).toLowerCase(Locale.ROOT), rs.getObject(i));
                    }
                    result.add(row);
                }
            }
        }
        return result;
    }

    /**
     * DataSource whose connections translate each TDengine statement before H2 runs it
     */
    public static final class TranslatingDataSource implements DataSource, AutoCloseable {

        private final DataSource target;

        TranslatingDataSource(DataSource target) {
            this.target = target;
        }

        @Override
        public Connection getConnection() throws SQLException {
            return wrap(target.getConnection());
        }

        @Override
        public Connection getConnection(String username, String password) throws SQLException {
            return wrap(target.getConnection(username, password));
        }

        private static Connection wrap(Connection connection) {
            InvocationHandler handler = (proxy, method, args) -> {
                String name = method.getName();
                if (args != null && args.length > 0 && args[0] instanceof String
                        && (name.equals("prepareStatement") || name.equals("prepareCall") || name.equals("nativeSQL"))) {
                    args[0] = TdengineSqlTranslator.translate((String) args[0], connection);
                }
                Object result = invoke(method, connection, args);
                if (result instanceof Statement && name.equals("createStatement")) {
                    return wrapStatement((Statement) result, connection);
                }
                return result;
            };
            return (Connection) Proxy.newProxyInstance(TdengineStandIn.class.getClassLoader(),
                    new Class<?>[]{Connection.class}, handler);
        }

        private static Statement wrapStatement(Statement statement, Connection connection) {
            InvocationHandler handler = (proxy, method, args) -> {
                if (args != null && args.length > 0 && args[0] instanceof String && SQL_METHODS.contains(method.getName())) {
                    args[0] = TdengineSqlTranslator.translate((String) args[0], connection);
                }
                return invoke(method, statement, args);
            };
            return (Statement) Proxy.newProxyInstance(TdengineStandIn.class.getClassLoader(),
                    new Class<?>[]{Statement.class}, handler);
        }

        private static Object invoke(java.lang.reflect.Method method, Object target, Object[] args) throws Throwable {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        @Override
        public void close() throws Exception {
            if (target instanceof AutoCloseable) {
                ((AutoCloseable) target).close();
            }
        }

        @Override
        public PrintWriter getLogWriter() throws SQLException {
            return target.getLogWriter();
        }

        @Override
        public void setLogWriter(PrintWriter out) throws SQLException {
            target.setLogWriter(out);
        }

        @Override
        public void setLoginTimeout(int seconds) throws SQLException {
            target.setLoginTimeout(seconds);
        }

        @Override
        public int getLoginTimeout() throws SQLException {
            return target.getLoginTimeout();
        }

        @Override
        public Logger getParentLogger() throws SQLFeatureNotSupportedException {
            return target.getParentLogger();
        }

        @Override
        public <T> T unwrap(Class<T> iface) throws SQLException {
            return target.unwrap(iface);
        }

        @Override
        public boolean isWrapperFor(Class<?> iface) throws SQLException {
            return target.isWrapperFor(iface);
        }

    }

}
