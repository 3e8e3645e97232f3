/*
 * Stream-based converters: each helper maps elements with the given function and collects them
 * into a fresh ArrayList, HashSet or LinkedHashMap.
 */
package cn.ixmevo.yudao.framework.common.util.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Collection 工具类：结果都是新的可修改集合，空输入给空集合
 */
public class CollectionUtils {

    public static <T, U> List<U> convertList(Collection<T> from, Function<T, U> func) {
        if (from == null || from.isEmpty()) {
            return new ArrayList<>();
        }
        // Null results of func are kept; unlike convertListByFlatMap, nothing is filtered here.
        return from.stream().map(func).collect(Collectors.toCollection(ArrayList::new));
    }

    public static <T, U> List<U> convertListByFlatMap(Collection<T> from, Function<T, ? extends Stream<? extends U>> func) {
        if (from == null || from.isEmpty()) {
            return new ArrayList<>();
        }
        // Null source elements are dropped before func runs, and null items in the produced
        // streams are dropped afterwards. For example, [a, null], where a maps to [1, null, 2],
        // gives [1, 2].
        return from.stream().filter(Objects::nonNull).flatMap(func).filter(Objects::nonNull)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static <T, U> Set<U> convertSet(Collection<T> from, Function<T, U> func) {
        if (from == null || from.isEmpty()) {
            return new HashSet<>();
        }
        // Equal mapped values collapse into one, and the set's iteration order is unspecified.
        return from.stream().map(func).collect(Collectors.toCollection(HashSet::new));
    }

    /**
     * 重复的 key 保留第一个
     */
    public static <T, K> Map<K, T> convertMap(Collection<T> from, Function<T, K> keyFunc) {
        // LinkedHashMap keeps source order; putIfAbsent ignores any later item with an equal key.
        // For example, keys [x, y, x] keep the first x item.
        Map<K, T> map = new LinkedHashMap<>();
        if (from != null) {
            from.forEach(item -> map.putIfAbsent(keyFunc.apply(item), item));
        }
        return map;
    }

}
