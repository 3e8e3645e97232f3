/*
 * Binds the redis.lock.* settings: an on/off switch that defaults to true, the key prefix "lock:",
 * and a default lock time of 30000 ms (30 s).
 */
package cn.ixmevo.yudao.framework.redis.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Redis 锁设置：redis.lock.prefix 为锁 key 前缀，redis.lock.timeout 为默认锁时长（毫秒）
 */
@Data
@ConfigurationProperties("redis.lock")
public class RedisLockProperties {

    private boolean enabled = true;

    private String prefix = "lock:";

    private long timeout = 30000;

}
