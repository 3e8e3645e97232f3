package cn.ixmevo.yudao.module.pms.dal.redis;

/**
 * Keys built from NO are shared across the pms module, so changing the prefix abandons any
 * counters already stored under the old one.
 */
public interface RedisKeyConstants {

  /**
   * 日期流水号的 Redis Key 前缀
   */
  String NO ="pms:seq_no:";

}
