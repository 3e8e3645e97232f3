/*
 * RedisCacheManager that takes a per-cache TTL from the text after the last "#" in the cache name
 * and strips that suffix from the name the cache is created under.
 */
package cn.ixmevo.yudao.framework.redis.core;

import cn.hutool.core.util.StrUtil;
import org.springframework.boot.convert.DurationStyle;
import org.springframework.data.redis.cache.RedisCache;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.cache.RedisCacheWriter;

/**
 * 缓存名可带过期时间，例如 "user#10m"：名为 user，10 分钟过期
 */
public class TimeoutRedisCacheManager extends RedisCacheManager {

    private static final String SPLIT = "#";

    public TimeoutRedisCacheManager(RedisCacheWriter cacheWriter, RedisCacheConfiguration defaultCacheConfiguration) {
        super(cacheWriter, defaultCacheConfiguration);
    }

    @Override
    protected RedisCache createRedisCache(String name, RedisCacheConfiguration cacheConfig) {
        // Empty names, names without "#" and a null config use the default settings unchanged.
        if (StrUtil.isEmpty(name) || !name.contains(SPLIT) || cacheConfig == null) {
            return super.createRedisCache(name, cacheConfig);
        }
        // The last "#" splits the name: "a#b#30s" gives cache "a#b" with a 30-second TTL. The
        // suffix also accepts ISO form such as PT30S, and an unparsable suffix throws
        // IllegalArgumentException.
        String ttl = StrUtil.subAfter(name, SPLIT, true);
        return super.createRedisCache(StrUtil.subBefore(name, SPLIT, true),
                cacheConfig.entryTtl(DurationStyle.detectAndParse(ttl)));
    }

}
