package cn.ixmevo.yudao.stubs.oa;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN data of the OA system (see OaStubController): a small organisation of three
 * subcompanies, their departments and people, in the field names of OA's organisation lists.
 */
final class OaStubData {

    private OaStubData() {
    }

    static final List<Map<String, Object>> COMPANIES = Arrays.asList(
            row("id", 1, "subcompanyname", "瑞恒兴域", "subcompanydesc", "瑞恒兴域分部", "subcompanycode", "6000", "supsubcomid", "0", "showorder", "1"),
            row("id", 2, "subcompanyname", "四川瑞都", "subcompanydesc", "四川瑞都分部", "subcompanycode", "5020", "supsubcomid", "0", "showorder", "2"),
            row("id", 3, "subcompanyname", "瑞鹰国际", "subcompanydesc", "瑞鹰国际分部", "subcompanycode", "6010", "supsubcomid", "0", "showorder", "3"));

    static final List<Map<String, Object>> DEPARTMENTS = Arrays.asList(
            dept(11, "设备管理部", "RH-SB", 1), dept(12, "压裂项目一部", "RH-YL1", 1),
            dept(21, "工程技术部", "RD-GC", 2), dept(31, "钻井一队", "RY-ZJ1", 3));

    static final List<Map<String, Object>> USERS = Arrays.asList(
            user(101, "OA1001", "张设备", 11, "13900000101", "1"),
            user(102, "OA1002", "李项目", 12, "13900000102", "1"),
            user(103, "OA1003", "王试用", 12, "13900000103", "0"),
            user(104, "OA1004", "赵离职", 12, "13900000104", "5"),
            user(201, "OA2001", "钱工程", 21, "13900000201", "1"),
            user(301, "OA3001", "孙钻井", 31, "13900000301", "2"));

    private static Map<String, Object> dept(int id, String name, String code, int companyId) {
        return row("id", id, "departmentname", name, "departmentmark", name, "departmentcode", code,
                "supdepid", "0", "subcompanyid1", String.valueOf(companyId), "showorder", String.valueOf(id));
    }

    private static Map<String, Object> user(int id, String workcode, String name, int deptId, String mobile, String status) {
        Map<String, Object> dept = DEPARTMENTS.stream().filter(d -> d.get("id").equals(deptId)).findFirst().orElseThrow(IllegalStateException::new);
        String companyId = (String) dept.get("subcompanyid1");
        Map<String, Object> company = COMPANIES.stream().filter(c -> String.valueOf(c.get("id")).equals(companyId)).findFirst().orElseThrow(IllegalStateException::new);
        return row("id", id, "workcode", workcode, "lastname", name, "sex", "0", "mobile", mobile, "status", status,
                "departmentid", String.valueOf(deptId), "departmentname", dept.get("departmentname"),
                "departmentcode", dept.get("departmentcode"), "subcompanyid1", companyId,
                "subcompanyname", company.get("subcompanyname"), "subcompanycode", company.get("subcompanycode"),
                "jobtitlename", "员工", "jobgroupname", "技术", "belongtoid", "", "locationid", "1",
                "companystartdate", "2020-01-01", "enddate", "");
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

}
