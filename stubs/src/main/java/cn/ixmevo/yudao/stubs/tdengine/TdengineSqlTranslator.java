package cn.ixmevo.yudao.stubs.tdengine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the SQL dialect of the TDengine time-series database (the "tdengine" datasource): turns the
 * TDengine statements the program sends into statements of the H2 database that keeps the stand-in's rows.
 * <p>
 * All sub-tables of the super table {@code iot_log.device_log} live in one H2 table {@link #STORE} with their
 * table name ({@code tbname}) and tag ({@code serial_number}); {@code iot_log.ins_tables} lists the sub-tables.
 * Handled: {@code INSERT INTO iot_log.device_x USING iot_log.device_log TAGS (..) VALUES (..),(..)} (creates the
 * sub-table; a row with the timestamp of an existing row replaces it, as in TDengine; {@code now} is the current
 * time, {@code now + 1a} is that time shifted by a duration), reads of {@code iot_log.device_x} (a sub-table that was
 * never written gives "Table does not exist"),
 * {@code LAST(..)}/{@code FIRST(..)} (value of the newest/oldest row that is not null), {@code _WSTART} with
 * {@code INTERVAL(n unit)} (windows aligned to the epoch, empty windows left out),
 * {@code information_schema.ins_tables} and {@code _c0} (the timestamp column).
 */
public final class TdengineSqlTranslator {

    /** H2 table that holds the rows of every sub-table */
    public static final String STORE = "iot_log.device_log";
    /** H2 table that lists the sub-tables, read in place of information_schema.ins_tables */
    public static final String TABLES = "iot_log.ins_tables";
    /** columns of the super table device_log, in TDengine's order */
    public static final String COLUMNS = "ts, log_value, is_monitor, log_type, identity, mode, read_time, remark, batch_id";

    public static final String[] DDL = {
            "CREATE SCHEMA IF NOT EXISTS iot_log",
            "CREATE TABLE IF NOT EXISTS " + TABLES + " (table_name VARCHAR(192) PRIMARY KEY, db_name VARCHAR(64), "
                    + "stable_name VARCHAR(192), serial_number VARCHAR(255))",
            "CREATE TABLE IF NOT EXISTS " + STORE + " (tbname VARCHAR(192) NOT NULL, ts TIMESTAMP(3) NOT NULL, "
                    + "log_value VARCHAR(4096), is_monitor INT, log_type INT, identity VARCHAR(255), mode INT, "
                    + "read_time TIMESTAMP(3), remark VARCHAR(1024), batch_id INT, serial_number VARCHAR(255), "
                    + "PRIMARY KEY (tbname, ts))"
    };

    private static final Pattern INSERT_USING = Pattern.compile(
            "(?is)^INSERT\\s+INTO\\s+iot_log\\.(\\w+)\\s+USING\\s+iot_log\\.device_log\\s+TAGS\\s*\\((.*?)\\)\\s*VALUES\\s*(.*)$");
    private static final Pattern SUB_TABLE = Pattern.compile("(?i)\\biot_log\\.(device_\\w+)");
    private static final Pattern INTERVAL = Pattern.compile("(?i)\\bINTERVAL\\s*\\(\\s*(\\d+)\\s*([a-z])\\s*\\)");
    private static final Pattern FIRST_LAST = Pattern.compile("(?i)(?<![\\w.])(FIRST|LAST)\\s*\\(");
    private static final Pattern NOW = Pattern.compile("(?i)(?<![\\w.])now(?![\\w(])(?:\\s*([+-])\\s*(\\d+)\\s*([a-z])\\b)?");

    private TdengineSqlTranslator() {
    }

    /**
     * The H2 statement for a TDengine statement; sub-tables that an insert names are created on the way
     */
    public static String translate(String sql, Connection h2) throws SQLException {
        String s = sql.trim();
        while (s.endsWith(";")) {
            s = s.substring(0, s.length() - 1).trim();
        }
        Matcher insert = INSERT_USING.matcher(s);
        if (insert.matches()) {
            return translateInsert(insert.group(1).toLowerCase(Locale.ROOT), insert.group(2).trim(), insert.group(3), h2);
        }
        s = replaceOutsideQuotes(s, Pattern.compile("(?i)\\binformation_schema\\.ins_tables\\b"), m -> TABLES);
        s = replaceOutsideQuotes(s, Pattern.compile("(?i)(?<![\\w.])_c0\\b"), m -> "ts");
        List<String> missing = new ArrayList<>();
        s = replaceOutsideQuotes(s, SUB_TABLE, m -> {
            String table = m.group(1).toLowerCase(Locale.ROOT);
            if ("device_log".equals(table)) {
                return STORE;
            }
            if (!tableExists(h2, table)) {
                missing.add(table);
            }
            return "(SELECT " + COLUMNS + " FROM " + STORE + " WHERE tbname = '" + table + "') " + table;
        });
        if (!missing.isEmpty()) {
            throw new SQLException("Table does not exist: " + missing.get(0), "42S02");
        }
        s = translateInterval(s);
        return translateFirstLast(s);
    }

    private static String translateInsert(String table, String tag, String values, Connection h2) throws SQLException {
        if (tag.contains("?")) {
            throw new SQLFeatureNotSupportedException("TDengine stand-in: TAGS must be literals");
        }
        if (!tableExists(h2, table)) {
            try (PreparedStatement ps = h2.prepareStatement("INSERT INTO " + TABLES
                    + " (table_name, db_name, stable_name, serial_number) VALUES (?, 'iot_log', 'device_log', ?)")) {
                ps.setString(1, table);
                ps.setString(2, unquote(tag));
                ps.executeUpdate();
            }
        }
        StringBuilder out = new StringBuilder("MERGE INTO ").append(STORE).append(" (").append(COLUMNS)
                .append(", tbname, serial_number) KEY (tbname, ts) VALUES ");
        List<String> tuples = tuples(values);
        for (int i = 0; i < tuples.size(); i++) {
            String tuple = replaceOutsideQuotes(tuples.get(i), NOW, m -> m.group(1) == null ? "LOCALTIMESTAMP(3)"
                    : "DATEADD(MILLISECOND, " + ("-".equals(m.group(1)) ? "-" : "") + Long.parseLong(m.group(2)) * unitMillis(m.group(3)) + ", LOCALTIMESTAMP(3))");
            out.append(i == 0 ? "" : ", ").append('(').append(tuple).append(", '").append(table).append("', ")
                    .append(tag).append(')');
        }
        return out.toString();
    }

    private static String translateInterval(String s) {
        Matcher m = INTERVAL.matcher(s);
        if (!m.find()) {
            return s;
        }
        long ms = Long.parseLong(m.group(1)) * unitMillis(m.group(2));
        String window = "DATEADD(MILLISECOND, FLOOR(DATEDIFF(MILLISECOND, TIMESTAMP '1970-01-01 00:00:00', ts) / " + ms
                + ") * " + ms + ", TIMESTAMP '1970-01-01 00:00:00')";
        String head = s.substring(0, m.start()).replaceAll("(?i)(?<![\\w.])_WSTART\\b", window);
        return head + " GROUP BY " + window + " ORDER BY " + window + s.substring(m.end());
    }

    /** milliseconds in one TDengine duration unit */
    private static long unitMillis(String unit) {
        switch (unit.toLowerCase(Locale.ROOT)) {
            case "a": return 1L;
            case "s": return 1000L;
            case "m": return 60_000L;
            case "h": return 3_600_000L;
            case "d": return 86_400_000L;
            case "w": return 7 * 86_400_000L;
            default: throw new IllegalArgumentException("TDengine stand-in: unknown duration unit " + unit);
        }
    }

    private static String translateFirstLast(String s) {
        while (true) {
            Matcher m = FIRST_LAST.matcher(s);
            int start = -1;
            while (m.find()) {
                if (!insideQuotes(s, m.start())) {
                    start = m.start();
                    break;
                }
            }
            if (start < 0) {
                return s;
            }
            int open = m.end() - 1;
            int close = matchingParen(s, open);
            String arg = s.substring(open + 1, close).trim();
            String order = "LAST".equalsIgnoreCase(m.group(1)) ? "DESC" : "ASC";
            String replacement = "(ARRAY_AGG(" + arg + " ORDER BY ts " + order + ") FILTER (WHERE " + arg
                    + " IS NOT NULL))[1]";
            s = s.substring(0, start) + replacement + s.substring(close + 1);
        }
    }

    static boolean tableExists(Connection h2, String table) throws SQLException {
        try (PreparedStatement ps = h2.prepareStatement("SELECT COUNT(*) FROM " + TABLES + " WHERE table_name = ?")) {
            ps.setString(1, table);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() && rs.getInt(1) > 0;
            }
        }
    }

    /** the contents of each top-level "( ... )" group */
    private static List<String> tuples(String values) {
        List<String> result = new ArrayList<>();
        int depth = 0;
        int start = -1;
        boolean quoted = false;
        for (int i = 0; i < values.length(); i++) {
            char c = values.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                if (depth++ == 0) {
                    start = i + 1;
                }
            } else if (!quoted && c == ')') {
                if (--depth == 0) {
                    result.add(values.substring(start, i));
                }
            }
        }
        return result;
    }

    private static int matchingParen(String s, int open) {
        int depth = 0;
        boolean quoted = false;
        for (int i = open; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')' && --depth == 0) {
                return i;
            }
        }
        throw new IllegalArgumentException("TDengine stand-in: unbalanced parentheses in " + s);
    }

    private static boolean insideQuotes(String s, int index) {
        boolean quoted = false;
        for (int i = 0; i < index; i++) {
            if (s.charAt(i) == '\'') {
                quoted = !quoted;
            }
        }
        return quoted;
    }

    private static String unquote(String literal) {
        String t = literal.trim();
        return t.length() >= 2 && (t.startsWith("'") || t.startsWith("\"")) ? t.substring(1, t.length() - 1) : t;
    }

    private interface Replacer {
        String replace(Matcher m) throws SQLException;
    }

    private static String replaceOutsideQuotes(String s, Pattern pattern, Replacer replacer) throws SQLException {
        Matcher m = pattern.matcher(s);
        StringBuilder out = new StringBuilder();
        int last = 0;
        while (m.find()) {
            if (insideQuotes(s, m.start())) {
                continue;
            }
            out.append(s, last, m.start()).append(replacer.replace(m));
            last = m.end();
        }
        return out.append(s.substring(last)).toString();
    }

}
