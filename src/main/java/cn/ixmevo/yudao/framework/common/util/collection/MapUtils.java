/*
 * Map lookup helper that runs a callback only when the key is present.
 */
package cn.ixmevo.yudao.framework.common.util.collection;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Map 工具类
 */
public class MapUtils {

    /**
     * key 存在时，把它的值交给 consumer
     */
    public static <K, V> void findAndThen(Map<K, V> map, K key, Consumer<V> consumer) {
        // Uses containsKey rather than a null check, so a key mapped to null still reaches the
        // consumer, with null.
        if (map == null || key == null || !map.containsKey(key)) {
            return;
        }
        consumer.accept(map.get(key));
    }

}
