package cn.ixmevo.yudao.framework.quartz.core.handler;

/**
 * 定时任务处理器：Bean 名为任务名，按设置 yudao.job.{beanName} 的 cron 执行
 */
public interface JobHandler {

    /**
     * @param param 参数
     * @return 结果
     */
    String execute(String param) throws Exception;

}
