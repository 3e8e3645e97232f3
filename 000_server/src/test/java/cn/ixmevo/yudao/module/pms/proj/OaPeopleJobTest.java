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
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
        oaPeopleJob.execute(null);
        List<IotOaCompanyDO> companies = companyMapper.selectList();
        List<IotOaDepartDO> departs = departMapper.selectList();
        List<IotOaPersonDO> persons = personMapper.selectList();
        assertFalse(companies.isEmpty());
        assertFalse(departs.isEmpty());
        assertFalse(persons.isEmpty());
        assertTrue(persons.stream().allMatch(p -> p.getOaId() != null && !"null".equals(p.getOaId())));
        assertTrue(departs.stream().allMatch(d -> d.getOaId() != null && !"null".equals(d.getOaId())));

        oaPeopleJob.execute(null);
        List<IotOaPersonDO> again = personMapper.selectList();
        assertEquals(persons.size(), again.size());
        assertEquals((long) companies.size(), companyMapper.selectCount());
        assertEquals(persons.stream().map(IotOaPersonDO::getOaId).sorted().toList(),
                again.stream().map(IotOaPersonDO::getOaId).sorted().toList());
        assertNotEquals(persons.get(0).getId(), again.get(0).getId());
    }

}
