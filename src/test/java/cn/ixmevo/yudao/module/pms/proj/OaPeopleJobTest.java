/*
 * Loads one company, one department and two persons into the OA stub endpoints, runs OaPeopleJob
 * twice, and reads the three mirror tables back through their mappers. After each run every table
 * holds only the loaded OA rows, with the OA id kept in oa_id. The second run yields the same OA
 * ids under new primary keys, so rows are replaced rather than updated in place.
 */
package cn.ixmevo.yudao.module.pms.proj;

import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaCompanyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaDepartDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaPersonDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaCompanyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaDepartMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaPersonMapper;
import cn.ixmevo.yudao.module.pms.job.oa.OaPeopleJob;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/**
 * OA 人员同步：公司、部门、人员三张表整表换成 OA（替身）给出的数据，OA 的 id 记在 oa_id
 */
class OaPeopleJobTest extends BaseApiTest {

    @Autowired
    private OaPeopleJob oaPeopleJob;
    @Autowired
    private IotOaCompanyMapper companyMapper;
    @Autowired
    private IotOaDepartMapper departMapper;
    @Autowired
    private IotOaPersonMapper personMapper;

    @Test
    void eachRunReplacesTheOaCompaniesDepartmentsAndPersons() throws Exception {
        // OA ids n to n+3 come from one unique number; the department refers to its company and
        // the persons to their department through these ids as strings.
        long n = uidNumber();
        String company = String.valueOf(n), depart = String.valueOf(n + 1);
        postJson("/stub/oa/load/companies", List.of(json("id", n, "subcompanyname", "瑞都" + n, "subcompanycode", "5020")), null);
        postJson("/stub/oa/load/departments", List.of(json("id", n + 1, "departmentname", "设备部" + n, "subcompanyid1", company)), null);
        // The second person has no workcode and status "5", yet is still synced, as the two-id
        // check shows.
        postJson("/stub/oa/load/users", List.of(json("id", n + 2, "lastname", "张" + n, "workcode", "W" + n, "departmentid", depart,
                "subcompanyid1", company, "status", "1"), json("id", n + 3, "lastname", "李" + n, "departmentid", depart, "status", "5")), null);

        oaPeopleJob.execute(null);
        // selectList with no filter returns the whole table, so equality with a one-element list
        // shows any earlier rows were removed.
        assertEquals(List.of(company), companyMapper.selectList().stream().map(IotOaCompanyDO::getOaId).toList());
        assertEquals("瑞都" + n, companyMapper.selectList().get(0).getSubcompanyname());
        assertEquals(List.of(depart), departMapper.selectList().stream().map(IotOaDepartDO::getOaId).toList());
        List<IotOaPersonDO> persons = personMapper.selectList();
        assertEquals(List.of(String.valueOf(n + 2), String.valueOf(n + 3)), persons.stream().map(IotOaPersonDO::getOaId).sorted().toList());
        assertEquals("张" + n, persons.stream().filter(p -> p.getOaId().equals(String.valueOf(n + 2))).findFirst().orElseThrow().getLastname());

        // 再同步一次：整表换新行，OA 的 id 不变
        oaPeopleJob.execute(null);
        List<IotOaPersonDO> again = personMapper.selectList();
        assertEquals(persons.stream().map(IotOaPersonDO::getOaId).sorted().toList(), again.stream().map(IotOaPersonDO::getOaId).sorted().toList());
        // Any row from the second run carries a new primary key even though the OA ids match.
        assertNotEquals(persons.get(0).getId(), again.get(0).getId());
    }

}
