/*
 * Checks that a Redis lock whose expiry has passed can be taken over by another caller, and that a
 * later unlock by the old holder leaves the new lock in place.
 */
package cn.ixmevo.yudao.framework.redis;

import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.framework.redis.utils.RedisLockUtils;
import org.junit.jupiter.api.Test;

import javax.annotation.Resource;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Redis 锁：过期的持有者解锁时，不能放掉别人已抢占的锁
 */
class RedisLockUtilsTest extends BaseApiTest {

    @Resource
    private RedisLockUtils redisLockUtils;

    @Test
    void anExpiredHolderCannotReleaseTheLockAnotherTookOver() throws Exception {
        String key = "test:" + uid();
        assertTrue(redisLockUtils.lock(key, System.currentTimeMillis() + 200));
        Thread.sleep(300);
        // The 200 ms expiry passed 100 ms ago, so a second caller on a common-pool thread from
        // supplyAsync gets the key with a one-minute deadline.
        assertTrue(CompletableFuture.supplyAsync(() -> redisLockUtils.lock(key, System.currentTimeMillis() + 60000)).get());
        redisLockUtils.unlock(key);
        // If the stale unlock had removed the takeover, this attempt would succeed.
        assertFalse(redisLockUtils.lock(key, System.currentTimeMillis() + 60000));
    }

}
