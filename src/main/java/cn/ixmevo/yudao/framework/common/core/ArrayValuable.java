package cn.ixmevo.yudao.framework.common.core;

/**
 * 可以生成对应值数组的枚举，供 InEnum 校验使用
 */
public interface ArrayValuable<T> {

    T[] array();

}
