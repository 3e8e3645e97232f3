/*
 * One shared instance is built, and its constructor registers the four functions: their import
 * names, their table field types (a ":N" suffix means number, ":D" means date, otherwise text) and
 * a filter. addRows first checks every field name and that every date and number value parses, so
 * one bad row rejects the whole batch; it then stores copies of the rows. newFunction builds a
 * call whose imports start as empty strings. execute copies the imports, runs the filter while
 * holding the INSTANCE lock (the same lock addRows and clearRows take), and appends copies of the
 * selected rows to the call's tables. ZPMS_006 returns only the items whose plant and slip number
 * belong to a selected head. A table starts with no current row, so setRow must come before any
 * read. getString gives numbers in plain form ("0" for null) and dates as yyyy-MM-dd.
 */
package cn.ixmevo.yudao.stubs.sap;

import cn.hutool.core.util.StrUtil;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoTable;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * STAND-IN for the SAP system that the PMS calls over RFC (JCo). It knows the four RFC functions
 * the code calls and answers them from rows kept in memory (put there through SapStubController),
 * filtered by the import parameters of the call:
 * ZPMS_002 stock (ET_STOCK by IV_WERKS, IV_MATNR, IV_LGORT), ZPMS_006 picking lists (T_HEAD by
 * I_WERKS and DATUM within I_DATUM_F..I_DATUM_T, T_ITEM of those heads), ZPMS_005 material master
 * (OT_ITAB by LAEDA from IV_LAEDA on, IV_MATNR, MAKTX containing IV_MAKTX) and ZPMS_001 key/value
 * master data (TEXPORT by CODE = KV_CODE, e.g. LFA1 suppliers). A blank import parameter does not
 * filter. Also holds the function, parameter list and table objects of a call.
 */
public final class SapStubSystem {

    public static final SapStubSystem INSTANCE = new SapStubSystem();

    enum Type { CHAR, NUM, DATE }

    /** One RFC function: its import parameters, its tables with their fields, and how it fills them. */
    private static final class Definition {
        final List<String> imports;
        final Map<String, Map<String, Type>> tables;
        final BiFunction<Map<String, String>, SapStubSystem, Map<String, List<Map<String, Object>>>> run;

        Definition(List<String> imports, Map<String, Map<String, Type>> tables,
                   BiFunction<Map<String, String>, SapStubSystem, Map<String, List<Map<String, Object>>>> run) {
            this.imports = imports;
            this.tables = tables;
            this.run = run;
        }
    }

    private final Map<String, Definition> functions = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> data = new ConcurrentHashMap<>();

    private SapStubSystem() {
        functions.put("ZPMS_002", new Definition(Arrays.asList("IV_WERKS", "IV_MATNR", "IV_LGORT"),
                Collections.singletonMap("ET_STOCK", fields("WERKS", "MATNR", "MAKTX", "LABST:N", "LGORT", "CHARG", "SOBKZ",
                        "PSPNR", "POSID", "MEINS", "INSME:N", "SPEME:N", "JIAGE:N")),
                (in, sap) -> Collections.singletonMap("ET_STOCK", sap.select("ZPMS_002", "ET_STOCK",
                        row -> matches(row, "WERKS", in.get("IV_WERKS")) && matches(row, "MATNR", in.get("IV_MATNR"))
                                && matches(row, "LGORT", in.get("IV_LGORT"))))));
        Map<String, Map<String, Type>> pickingTables = new LinkedHashMap<>();
        pickingTables.put("T_HEAD", fields("WERKS", "TXTMD", "ZLTNO", "ZLLLX", "DATUM:D", "PSPID", "POSID", "POST1", "ZSSXMB",
                "LGOBE", "KOSTL", "LTEXT"));
        pickingTables.put("T_ITEM", fields("WERKS", "ZLTNO", "MATNR", "MAKTX", "MENGE:N", "MEINS", "SOBKZ", "GRUND", "GRTXT",
                "LGORT", "LGOBE", "LGPBE", "CHARG", "WERKS_ZR", "BEIZHU", "MBLNR", "MJAHR", "ZEILE", "DMBTR:N", "WAERS", "LBKUM:N",
                "SALK3:N", "VPRSV", "VERPR:N"));
        functions.put("ZPMS_006", new Definition(Arrays.asList("I_WERKS", "I_DATUM_F", "I_DATUM_T"), pickingTables, (in, sap) -> {
            LocalDate from = date(in.get("I_DATUM_F"));
            LocalDate to = date(in.get("I_DATUM_T"));
            List<Map<String, Object>> heads = sap.select("ZPMS_006", "T_HEAD", row -> {
                LocalDate day = date(row.get("DATUM"));
                return matches(row, "WERKS", in.get("I_WERKS"))
                        && (from == null || (day != null && !day.isBefore(from)))
                        && (to == null || (day != null && !day.isAfter(to)));
            });
            Set<String> slips = heads.stream().map(head -> text(head.get("WERKS")) + "/" + text(head.get("ZLTNO")))
                    .collect(Collectors.toSet());
            Map<String, List<Map<String, Object>>> out = new LinkedHashMap<>();
            out.put("T_HEAD", heads);
            out.put("T_ITEM", sap.select("ZPMS_006", "T_ITEM",
                    row -> slips.contains(text(row.get("WERKS")) + "/" + text(row.get("ZLTNO")))));
            return out;
        }));
        functions.put("ZPMS_005", new Definition(Arrays.asList("IV_LAEDA", "IV_MATNR", "IV_MAKTX"),
                Collections.singletonMap("OT_ITAB", fields("MATNR", "MAKTX", "MTART", "MTBEZ", "MATKL", "WGBEZ", "LVORM", "MEINS",
                        "LAEDA:D")),
                (in, sap) -> {
                    LocalDate changedFrom = date(in.get("IV_LAEDA"));
                    return Collections.singletonMap("OT_ITAB", sap.select("ZPMS_005", "OT_ITAB", row -> {
                        LocalDate changed = date(row.get("LAEDA"));
                        return (changedFrom == null || (changed != null && !changed.isBefore(changedFrom)))
                                && matches(row, "MATNR", in.get("IV_MATNR"))
                                && (StrUtil.isBlank(in.get("IV_MAKTX")) || text(row.get("MAKTX")).contains(in.get("IV_MAKTX")));
                    }));
                }));
        Map<String, Map<String, Type>> masterTables = new LinkedHashMap<>();
        masterTables.put("TIMPORT", fields("KV_CODE", "KV_KEY"));
        masterTables.put("TEXPORT", fields("KV_CODE", "KV_NAME", "KV_KEY", "KV_VALUE"));
        masterTables.put("MATLIST", fields("MATNR"));
        functions.put("ZPMS_001", new Definition(Collections.singletonList("CODE"), masterTables,
                (in, sap) -> Collections.singletonMap("TEXPORT", sap.select("ZPMS_001", "TEXPORT",
                        row -> matches(row, "KV_CODE", in.get("CODE"))))));
    }

    private static Map<String, Type> fields(String... names) {
        Map<String, Type> fields = new LinkedHashMap<>();
        for (String name : names) {
            String[] parts = name.split(":");
            fields.put(parts[0], parts.length == 1 ? Type.CHAR : parts[1].equals("N") ? Type.NUM : Type.DATE);
        }
        return fields;
    }

    private static boolean matches(Map<String, Object> row, String field, String value) {
        return StrUtil.isBlank(value) || value.equals(text(row.get(field)));
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** Dates come as yyyy-MM-dd or as SAP's yyyyMMdd; blank gives null. */
    static LocalDate date(Object value) {
        String text = text(value).trim();
        if (text.isEmpty()) {
            return null;
        }
        return LocalDate.parse(text, text.length() == 8 ? DateTimeFormatter.BASIC_ISO_DATE : DateTimeFormatter.ISO_LOCAL_DATE);
    }

    private List<Map<String, Object>> select(String function, String table, Predicate<Map<String, Object>> filter) {
        return data.getOrDefault(function + "/" + table, Collections.emptyList()).stream()
                .filter(filter).map(LinkedHashMap::new).collect(Collectors.toList());
    }

    private Map<String, Type> tableFields(String function, String table) {
        Definition definition = functions.get(function);
        if (definition == null || !definition.tables.containsKey(table)) {
            throw new IllegalArgumentException("SAP stand-in has no table " + function + "/" + table);
        }
        return definition.tables.get(table);
    }

    // ---------- stand-in data, kept by SapStubController ----------

    /** Adds rows to a table of a function; every field must belong to the table. Gives the new row count. */
    public synchronized int addRows(String function, String table, List<Map<String, Object>> rows) {
        Map<String, Type> fields = tableFields(function, table);
        for (Map<String, Object> row : rows) {
            for (Map.Entry<String, Object> entry : row.entrySet()) {
                Type type = fields.get(entry.getKey());
                if (type == null) {
                    throw new IllegalArgumentException("table " + table + " has no field " + entry.getKey());
                }
                if (type == Type.DATE) {
                    date(entry.getValue());
                } else if (type == Type.NUM && entry.getValue() != null) {
                    new BigDecimal(text(entry.getValue()));
                }
            }
        }
        List<Map<String, Object>> kept = data.computeIfAbsent(function + "/" + table, key -> new ArrayList<>());
        rows.forEach(row -> kept.add(new LinkedHashMap<>(row)));
        return kept.size();
    }

    public synchronized void clearRows(String function, String table) {
        tableFields(function, table);
        data.remove(function + "/" + table);
    }

    // ---------- a call ----------

    /** A new call of the function, or null when this system has no function of that name. */
    public JCoFunction newFunction(String name) {
        Definition definition = functions.get(name);
        return definition == null ? null : new Function(name, definition);
    }

    private static final class Function implements JCoFunction {
        private final String name;
        private final Definition definition;
        private final ParameterList imports = new ParameterList();
        private final ParameterList tables = new ParameterList();

        Function(String name, Definition definition) {
            this.name = name;
            this.definition = definition;
            definition.imports.forEach(param -> imports.values.put(param, ""));
            definition.tables.forEach((table, fields) -> tables.values.put(table, new Table(fields)));
        }

        @Override
        public JCoParameterList getImportParameterList() {
            return imports;
        }

        @Override
        public JCoParameterList getTableParameterList() {
            return tables;
        }

        @Override
        public void execute(JCoDestination destination) throws JCoException {
            // In this stub a call runs only through a SapStubDestination whose host resolves to
            // this machine and that has a client and a user; real JCo instead opens an RFC
            // connection to whatever application server the destination names.
            if (!(destination instanceof SapStubDestination)) {
                throw new JCoException("JCO_ERROR_COMMUNICATION", "unknown destination");
            }
            ((SapStubDestination) destination).connect();
            Map<String, String> in = new LinkedHashMap<>();
            imports.values.forEach((param, value) -> in.put(param, (String) value));
            Map<String, List<Map<String, Object>>> result;
            synchronized (INSTANCE) {
                result = definition.run.apply(in, INSTANCE);
            }
            result.forEach((table, rows) -> ((Table) tables.values.get(table)).rows.addAll(rows));
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final class ParameterList implements JCoParameterList {
        private final Map<String, Object> values = new LinkedHashMap<>();

        @Override
        public void setValue(String name, String value) {
            if (!(values.get(name) instanceof String)) {
                throw new IllegalArgumentException("no parameter " + name);
            }
            values.put(name, value == null ? "" : value);
        }

        @Override
        public JCoTable getTable(String name) {
            if (!(values.get(name) instanceof Table)) {
                throw new IllegalArgumentException("no table parameter " + name);
            }
            return (Table) values.get(name);
        }

        @Override
        public String getString(String name) {
            if (!values.containsKey(name)) {
                throw new IllegalArgumentException("no parameter " + name);
            }
            return values.get(name).toString();
        }

        @Override
        public Iterator<JCoField> iterator() {
            List<JCoField> fields = new ArrayList<>();
            values.keySet().forEach(name -> fields.add(() -> name));
            return fields.iterator();
        }
    }

    private static final class Table implements JCoTable {
        private final Map<String, Type> fields;
        private final List<Map<String, Object>> rows = new ArrayList<>();
        private int row = -1;

        Table(Map<String, Type> fields) {
            this.fields = fields;
        }

        @Override
        public int getNumRows() {
            return rows.size();
        }

        @Override
        public void setRow(int row) {
            if (row < 0 || row >= rows.size()) {
                throw new IllegalArgumentException("row " + row + " out of 0.." + (rows.size() - 1));
            }
            this.row = row;
        }

        private Object value(String field, Type... types) {
            Type type = fields.get(field);
            if (type == null || (types.length > 0 && !Arrays.asList(types).contains(type))) {
                throw new IllegalArgumentException("field " + field + " cannot be read that way");
            }
            if (row < 0 || row >= rows.size()) {
                throw new IllegalStateException("no current row");
            }
            return rows.get(row).get(field);
        }

        @Override
        public String getString(String field) {
            Object value = value(field);
            Type type = fields.get(field);
            if (type == Type.NUM) {
                return value == null ? "0" : new BigDecimal(text(value)).toPlainString();
            }
            if (type == Type.DATE) {
                LocalDate day = date(value);
                return day == null ? "" : day.toString();
            }
            return text(value);
        }

        @Override
        public BigDecimal getBigDecimal(String field) {
            Object value = value(field, Type.NUM);
            return value == null ? BigDecimal.ZERO : new BigDecimal(text(value));
        }

        @Override
        public Date getDate(String field) {
            LocalDate day = date(value(field, Type.DATE));
            return day == null ? null : Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
        }

        @Override
        public void clear() {
            rows.clear();
            row = -1;
        }

        /** Header line of the field names, then one line a row, values split by "|". */
        @Override
        public String toString() {
            int current = row;
            StringBuilder text = new StringBuilder(String.join("|", fields.keySet()));
            for (int i = 0; i < rows.size(); i++) {
                row = i;
                text.append('\n').append(fields.keySet().stream().map(this::getString).collect(Collectors.joining("|")));
            }
            row = current;
            return text.toString();
        }
    }

}
