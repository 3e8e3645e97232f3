/*
 * Builds daily business numbers from a Redis counter that is kept per prefix per day. The atomic
 * increment lets concurrent callers each receive a distinct number.
 */
package cn.ixmevo.yudao.module.pms.dal.redis;

import cn.hutool.core.date.DatePattern;

import java.time.Duration;
import java.time.LocalDate;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Repository;

/**
 * 业务编号的 Redis DAO：每个前缀每天一个自增流水号
 */
@Repository
public class BizNoRedisDAO {

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    /**
     * 生成编号：前缀 + yyyyMMdd + 当日流水号（不足 4 位补 0），如 BYJH202501010001
     *
     * @param prefix 业务前缀，如 BYJH、BYGD、WLLY
     * @return 编号
     */
    public String generate(String prefix) {
        String noPrefix = prefix + LocalDate.now().format(DatePattern.PURE_DATE_FORMATTER);
        String key = RedisKeyConstants.NO + noPrefix;
        // INCR starts a missing key at 1. The third call of a day for BYJH returns 3.
        Long no = stringRedisTemplate.opsForValue().increment(key);
        // 键里带着日期，只在当天用得上，一天后过期
        stringRedisTemplate.expire(key, Duration.ofDays(1));
        // Pads to four digits. From 10000 onward the serial grows to five digits.
        return noPrefix + String.format("%04d", no);
    }

}
