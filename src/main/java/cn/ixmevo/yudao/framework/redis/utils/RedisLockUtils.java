/*
 * Implements a Redis lock whose stored value is the lock's expiry time in milliseconds, not a
 * Redis TTL. A lock call first tries SET-if-absent. If the key exists and its stored time has
 * passed, the call takes the lock over with GETSET, and it succeeds only if the returned value
 * equals the one it read, so one racing caller wins. Each successful lock records its written
 * value in a per-thread map. unlock removes that value and runs a Lua script that deletes the key
 * only if Redis still holds it, so unlock must run on the thread that locked.
 */
package cn.ixmevo.yudao.framework.redis.utils;

import cn.ixmevo.yudao.framework.redis.properties.RedisLockProperties;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * redis工具类
 *
 */
@Component
@EnableConfigurationProperties(RedisLockProperties.class)
public class RedisLockUtils {
    private static Logger log = LoggerFactory.getLogger(RedisLockUtils.class);

    @Setter
    @Getter
    private StringRedisTemplate stringRedisTemplate;

    @Setter
    @Getter
    private RedisLockProperties redisLockProperties;

    /**
     * 只删除仍是 ARGV[1] 的锁
     */
    private static final DefaultRedisScript<Long> UNLOCK_SCRIPT = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);

    /**
     * 当前线程加锁成功时写入的值：lockKey → value
     */
    private final ThreadLocal<Map<String, String>> heldValues = ThreadLocal.withInitial(HashMap::new);
    
    private RedisLockUtils() {}
    
    @Autowired
    public RedisLockUtils(StringRedisTemplate stringRedisTemplate, RedisLockProperties redisLockProperties) {
        this.stringRedisTemplate = stringRedisTemplate;
        this.redisLockProperties = redisLockProperties;
    }

    /**
     * This constructor leaves redisLockProperties null, so it must be set through its setter
     * before lock or unlock is called.
     */
    public RedisLockUtils(StringRedisTemplate stringRedisTemplate) {
        this.stringRedisTemplate = stringRedisTemplate;
    }

    /**
     * 加锁
     *
     * @param key      锁的 key
     * @param lockTime 锁的过期时间戳（毫秒）
     * @return
     */
    public boolean lock(String key, long lockTime) {
        // lockTime is an absolute expiry time and must lie in the future, for example now + 5000.
        Preconditions.checkArgument(lockTime > System.currentTimeMillis(), "加锁时长必须大于当前时间");
        return lock(key, String.valueOf(lockTime));
    }

    /**
     * 加锁，使用配置的超时时间
     *
     * @param key 锁的 key
     * @return
     */
    public boolean lock(String key) {
        // An empty value makes the private lock method write the current time plus the configured
        // timeout.
        return lock(key, "");
    }

    /**
     * 解锁
     *
     * @param key 锁的 key
     */
    public void unlock(String key) {
        // checkNotNull sits outside the try, so a null key throws to the caller instead of being
        // caught and logged.
        Preconditions.checkNotNull(key, String.format("%s must be have value!", "key"));
        try {
            String lockKey = getLockKey(key);
            log.info("unlock key: {}", lockKey);
            // 锁过期后可能已被别人抢占：只删除仍是本线程加锁时写入的值的锁
            stringRedisTemplate.execute(UNLOCK_SCRIPT, Collections.singletonList(lockKey),
                    String.valueOf(heldValues.get().remove(lockKey)));
        } catch (Exception e) {
            // Redis failures are only logged, and the caller is not told that the key may still be
            // locked.
            log.error("redis 解锁异常:", e);
        }
    }

    /**
     * 加锁
     *
     * @param key   锁的 key
     * @param value 锁的过期时间戳，为空时使用当前时间加配置的超时时间
     * @return
     */
    private boolean lock(String key, String value) {
        Preconditions.checkNotNull(key, String.format("%s must be have value!", "key"));
        String lockKey = getLockKey(key);

        log.info("lock key: {}", lockKey);

        // For example, with now = 10000 and a timeout of 3000, the value stored is "13000".
        if (StringUtils.isEmpty(value)) {
            // 当前时间 + 数据配置的超时时间
            value = String.valueOf(System.currentTimeMillis() + redisLockProperties.getTimeout());
        }

        // Recording the value lets a later unlock on this thread delete only its own lock.
        if (stringRedisTemplate.opsForValue().setIfAbsent(lockKey, value)) {
            heldValues.get().put(lockKey, value);
            return true;
        }

        // This read value is compared below with what GETSET returns, to find out whether another
        // caller took over first.
        String currentValue = stringRedisTemplate.opsForValue().get(lockKey);
        // 锁已过期时尝试抢占
        if (!StringUtils.isEmpty(currentValue) && Long.parseLong(currentValue) < System.currentTimeMillis()) {
            // 重新加锁，获取上一个锁的值进行比较
            String andSet = stringRedisTemplate.opsForValue().getAndSet(lockKey, value);
            // If another caller ran GETSET between the read and this call, andSet holds that
            // caller's value instead of currentValue, and this attempt fails.
            if (!StringUtils.isEmpty(andSet) && andSet.equals(currentValue)) {
                // 非并发状态，加锁成功
                heldValues.get().put(lockKey, value);
                return true;
            }
        }
        // Reached when the lock is held and not yet expired, or when a takeover race was lost.
        return false;
    }

    /**
     * @param key
     * @return 根据key生成锁的名称
     */
    private String getLockKey(String key) {
        // The prefix and key are joined directly, with no separator added.
        return redisLockProperties.getPrefix() + key;
    }

}
