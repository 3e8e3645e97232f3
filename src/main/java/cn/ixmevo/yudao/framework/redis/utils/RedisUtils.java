package cn.ixmevo.yudao.framework.redis.utils;

import lombok.Getter;
import lombok.Setter;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 持有 RedisTemplate 的 Redis 工具 Bean
 */
@Getter
@Setter
public class RedisUtils {

    private RedisTemplate redisTemplate;

}
