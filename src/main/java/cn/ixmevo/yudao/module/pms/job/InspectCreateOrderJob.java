/*
 * Scheduled job that creates inspection orders from plans whose cycle has elapsed. Under tenant 1
 * it loads every plan and keeps those with status 0. For each one it picks a base time: the last
 * creation time, or, for a plan never run, a begin time that is already past. deal adds the plan
 * cycle, in the plan's unit, to that base and calls the order service's createPlan once the
 * current time is past the result.
 */
package cn.ixmevo.yudao.module.pms.job;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.framework.tenant.core.util.TenantUtils;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectPlanMapper;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectOrderService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 按巡检计划周期生成巡检工单的 JobHandler
 *
 */
@Component
@Slf4j
public class InspectCreateOrderJob implements JobHandler {

    @Resource
    private IotInspectPlanMapper iotInspectPlanMapper;
    @Resource
    private IotInspectOrderService iotInspectOrderService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    @DataPermission(enable = false) // 禁用数据权限
    @TenantIgnore
    public String execute(String param) throws Exception {
        try {
            // Tenant filtering is off on the method, so the work runs explicitly under tenant id
            // 1; any exception inside is rethrown as a RuntimeException with the same message,
            // which marks the transaction for rollback.
            TenantUtils.execute(1l, () -> {
                List<IotInspectPlanDO> plans = iotInspectPlanMapper.selectList();
                plans.stream().filter(e -> e.getStatus() == 0)
                        .forEach(plan -> {
                            // Plans with neither a last creation time nor a begin time are
                            // skipped, as are never-run plans whose begin time is still in the
                            // future.
                            if (plan.getLastCreateTime() == null && Objects.nonNull(plan.getBeginCreateTime())) {
                                if (plan.getBeginCreateTime().isBefore(LocalDateTime.now())) {
                                    Date date = Date.from(plan.getBeginCreateTime().atZone(ZoneId.systemDefault()).toInstant());
                                    deal(plan, date);
                                }
                            } else if (plan.getLastCreateTime() != null) {
                                Date lastdate = Date.from(plan.getLastCreateTime().atZone(ZoneId.systemDefault()).toInstant());
                                deal(plan, lastdate);
                            }
                        });
            });
            return "\u521b\u5efa\u6210\u529f";
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private void deal(IotInspectPlanDO plan, Date date) {
        Date date1 = new Date();
        // Units other than hour, day and month create nothing; the comparison is strict, so an
        // order is made only after the due time has passed.
        if ("hour".equals(plan.getPlanUnit())) {
            // planCycle is read as a number of hours, fractions included, and applied in seconds,
            // so 1.5 becomes 5400 seconds.
            DateTime dateTime = DateUtil.offsetSecond(date, (int) Math.round(Double.parseDouble(String.valueOf(plan.getPlanCycle())) * 3600));
            if (date1.compareTo(dateTime) > 0) {
                iotInspectOrderService.createPlan(plan);
            }
        } else if ("day".equals(plan.getPlanUnit())) {
            // Day and month cycles drop everything after the last dot, so 2.5 becomes 2 and 3
            // stays 3; with base time T and cycle 3.0, an order is created once now is past T plus
            // 3 days.
            DateTime dateTime = DateUtil.offsetDay(date, Integer.parseInt(StringUtils.substringBeforeLast(String.valueOf(plan.getPlanCycle()), ".")));
            if (date1.compareTo(dateTime) > 0) {
                iotInspectOrderService.createPlan(plan);
            }
        } else if ("month".equals(plan.getPlanUnit())) {
            DateTime dateTime = DateUtil.offsetMonth(date, Integer.parseInt(StringUtils.substringBeforeLast(String.valueOf(plan.getPlanCycle()), ".")));
            if (date1.compareTo(dateTime) > 0) {
                iotInspectOrderService.createPlan(plan);
            }
        }

    }

}
