/*
 * Registers one named thread pool bean for the module's background tasks.
 */
package cn.ixmevo.yudao.module.pms.framework.config;

import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration(proxyBeanMethods = false)
public class MultiThreadConfiguration {

    public static final String PMS_THREAD_POOL_TASK_EXECUTOR = "PMS_THREAD_POOL_TASK_EXECUTOR";

    @Bean(value = PMS_THREAD_POOL_TASK_EXECUTOR)
    public ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor() {

        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        // Tasks go to 8 core threads, then wait in the 100-slot queue; only a full queue grows the
        // pool toward 16, and the extra threads end after 60 idle seconds.
        taskExecutor.setCorePoolSize(8);
        taskExecutor.setMaxPoolSize(16);
        taskExecutor.setKeepAliveSeconds(60);
        taskExecutor.setQueueCapacity(100);
        taskExecutor.setThreadNamePrefix("pms-task-");
        // 设置拒绝策略
        taskExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        taskExecutor.initialize();
        return taskExecutor;
    }
}
