package cn.ixmevo.yudao.framework.redis.constants;

/**
 * redis模块常量类
 */
public abstract class RedisConstants {

    /**
     * 应用项目的上下文
     */
    public static final String APP_BASE_CONTEXT = "/redis";

    /**
     * redis 前缀
     */
    public static final String REDIS_PREFIX = "redis";
}
