/*
 * Registers cron tasks at startup for the JobHandler beans in the application context, reading
 * each schedule from the environment. Each trigger calls run. run checks the handler's execute
 * method for @TenantJob and, if the annotation is found, wraps the call in TenantUtils.execute
 * with the configured tenant id. run catches every exception, so a failure never propagates to the
 * scheduler.
 */
package cn.ixmevo.yudao.framework.quartz.core.scheduler;

import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.job.TenantJob;
import cn.ixmevo.yudao.framework.tenant.core.util.TenantUtils;
import lombok.extern.slf4j.Slf4j;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.util.ReflectionUtils;

import javax.annotation.Resource;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 每个 JobHandler Bean 按设置 yudao.job.{beanName} 的 cron 执行；值为 "-" 时不执行。
 * execute 标有 @TenantJob 时在租户 yudao.tenant-id 中执行
 */
@Slf4j
@Configuration(proxyBeanMethods = false)
@EnableScheduling
public class JobHandlerScheduler implements SchedulingConfigurer {

    public static final String CRON_PREFIX = "yudao.job.";

    @Resource
    private ApplicationContext applicationContext;

    @Resource
    private Environment environment;

    @Value("${yudao.tenant-id:1}")
    private Long tenantId;

    @Override
    public void configureTasks(ScheduledTaskRegistrar registrar) {
        for (Map.Entry<String, JobHandler> entry : applicationContext.getBeansOfType(JobHandler.class).entrySet()) {
            // An absent property defaults to CRON_DISABLED, so a handler without a
            // yudao.job.<beanName> entry is never scheduled. For example, yudao.job.demoJob=0 0/5
            // * * * ? runs bean demoJob every five minutes.
            String cron = environment.getProperty(CRON_PREFIX + entry.getKey(), ScheduledTaskRegistrar.CRON_DISABLED);
            if (ScheduledTaskRegistrar.CRON_DISABLED.equals(cron.trim())) {
                continue;
            }
            log.info("[configureTasks][任务 {} 的 cron 为 {}]", entry.getKey(), cron);
            registrar.addCronTask(() -> run(entry.getKey(), entry.getValue()), cron);
        }
    }

    /**
     * 执行一次任务，返回结果
     */
    public String run(String name, JobHandler handler) {
        // AopUtils.getTargetClass unwraps proxies, so the annotation is looked up on the handler
        // class's own execute(String) and not on a generated proxy class.
        Method execute = ReflectionUtils.findMethod(AopUtils.getTargetClass(handler), "execute", String.class);
        boolean tenantJob = execute != null && AnnotationUtils.findAnnotation(execute, TenantJob.class) != null;
        try {
            // execute always receives null as its parameter.
            String result = tenantJob ? TenantUtils.execute(tenantId, () -> handler.execute(null)) : handler.execute(null);
            log.info("[run][任务 {} 执行完成：{}]", name, result);
            return result;
        } catch (Exception e) {
            log.error("[run][任务 {} 执行失败]", name, e);
            return null;
        }
    }

}
