/*
 * Scheduled job that pulls OA company, department and person information by calling the OA flow's
 * three fetch methods in that fixed order, with tenant filtering ignored.
 */
package cn.ixmevo.yudao.module.pms.job.oa;

import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.oa.OaFlow;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * OA 公司、部门、人员信息 同步
 */
@Slf4j
@Component
public class OaPeopleJob implements JobHandler {

    @Autowired
    private OaFlow oaFlow;

    @Override
    @TenantIgnore
    public String execute(String param) throws Exception {

        // 公司
        oaFlow.getCompany();
        // 部门
        oaFlow.getDepart();
        // 用户
        oaFlow.getPerson();

        // An empty string is returned whatever the three calls did.
        return "";
    }

}
