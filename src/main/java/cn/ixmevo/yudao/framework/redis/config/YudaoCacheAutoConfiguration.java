/*
 * Registers the Redis cache configuration, the cache manager, a lock helper and a general Redis
 * helper as beans. The cache configuration builds key prefixes from the Spring Boot cache
 * properties, sets the value serializer, and then applies the configured TTL, null-value and
 * key-prefix settings. The cache manager combines that configuration with a non-locking writer
 * whose bulk deletes use SCAN with the batch size from YudaoCacheProperties. The lock helper is
 * built only while redis.lock.enabled is true or absent, and it receives the lock properties that
 * the constructor stored.
 */
package cn.ixmevo.yudao.framework.redis.config;

import cn.ixmevo.yudao.framework.redis.core.TimeoutRedisCacheManager;
import cn.ixmevo.yudao.framework.redis.properties.RedisLockProperties;
import cn.ixmevo.yudao.framework.redis.utils.RedisLockUtils;
import cn.ixmevo.yudao.framework.redis.utils.RedisUtils;

import java.util.Objects;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.cache.CacheProperties;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.data.redis.cache.BatchStrategies;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.cache.RedisCacheWriter;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializationContext;
import org.springframework.util.StringUtils;

/**
 * redis 缓存自动配置类
 *
 */
@AutoConfiguration
@EnableConfigurationProperties({ CacheProperties.class, YudaoCacheProperties.class,RedisLockProperties.class })
@EnableCaching // 允许使用 @Cacheable 等注解
public class YudaoCacheAutoConfiguration{
    // Injected through the constructor and passed on to RedisLockUtils when that bean is created.
    private RedisLockProperties redisLockProperties;

    public YudaoCacheAutoConfiguration(final RedisLockProperties redisLockProperties) {
        this.redisLockProperties = redisLockProperties;
    }

    @Bean
    @Primary // 引入自定义的 yudaoRedisCacheConfiguration，替代 Spring Boot 自带的 redisCacheConfiguration，用于后续创建 Cache 使用
    public RedisCacheConfiguration redisCacheConfiguration(CacheProperties cacheProperties) {
        // 设置 key 前缀规则及 value 序列化方式
        RedisCacheConfiguration config = RedisCacheConfiguration.defaultCacheConfig().computePrefixWith(cacheName -> {
            // The prefix is read inside the lambda, so it is looked up each time a cache name is
            // turned into a key prefix.
            String keyPrefix = cacheProperties.getRedis().getKeyPrefix();
            if (StringUtils.hasText(keyPrefix)) {
                // A prefix that does not already end with a colon gets ":" appended. For example,
                // "app" and cache "user" give "app:user:", and "a:b" gives "a:b:user:".
                keyPrefix = keyPrefix.endsWith(":") ? keyPrefix : keyPrefix + ":";
                return keyPrefix + cacheName + ":";
            }
            // With no prefix text configured, cache "user" gets the prefix "user:".
            return cacheName + ":";
        }).serializeValuesWith(RedisSerializationContext.SerializationPair.fromSerializer(YudaoRedisAutoConfiguration.buildRedisSerializer()));

        // 将配置文件中的所有配置都生效
        CacheProperties.Redis redisProperties = cacheProperties.getRedis();
        // When no TTL is configured, the default configuration's entry TTL is left unchanged.
        if (redisProperties.getTimeToLive() != null) {
            config = config.entryTtl(redisProperties.getTimeToLive());
        }
        if (!redisProperties.isCacheNullValues()) {
            config = config.disableCachingNullValues();
        }
        // Disabling the key prefix means the prefix function set above is not applied to keys.
        if (!redisProperties.isUseKeyPrefix()) {
            config = config.disableKeyPrefix();
        }
        return config;
    }

    @Bean
    public RedisCacheManager redisCacheManager(RedisTemplate<String, Object> redisTemplate, RedisCacheConfiguration redisCacheConfiguration, YudaoCacheProperties cacheProperties){
        // requireNonNull makes startup fail if the template has no connection factory.
        // BatchStrategies.scan makes bulk clears find keys with SCAN in batches of the configured
        // size, for example 30 keys per call.
        RedisCacheWriter redisCacheWriter = RedisCacheWriter.nonLockingRedisCacheWriter(Objects.requireNonNull(redisTemplate.getConnectionFactory()), BatchStrategies.scan(cacheProperties.getRedisScanBatchSize()));
        // The writer and the primary configuration from this class are handed to
        // TimeoutRedisCacheManager as its defaults.
        return new TimeoutRedisCacheManager(redisCacheWriter, redisCacheConfiguration);
    }

    // matchIfMissing means the lock bean exists unless redis.lock.enabled is set to a value other
    // than "true".
    @Bean
    @ConditionalOnProperty(prefix = "redis.lock",name = "enabled",havingValue = "true",matchIfMissing = true)
    public RedisLockUtils redisLockUtils(StringRedisTemplate stringRedisTemplate){
        return new RedisLockUtils(stringRedisTemplate,redisLockProperties);
    }

    @Bean
    public RedisUtils redisUtils(RedisTemplate redisTemplate){
        // The helper is given the raw template through its setter rather than a constructor.
        RedisUtils utils =new RedisUtils();
        utils.setRedisTemplate(redisTemplate);
        return utils;
    }

}
