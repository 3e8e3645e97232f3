/*
 * One page of rows together with the total count of matches; the no-argument constructor and the
 * empty factories start from a fresh mutable ArrayList.
 */
package cn.ixmevo.yudao.framework.common.pojo;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果
 */
@Data
public final class PageResult<T> implements Serializable {

    private List<T> list;

    private Long total;

    public PageResult() {
        this(new ArrayList<>(), 0L);
    }

    public PageResult(Long total) {
        this(new ArrayList<>(), total);
    }

    public PageResult(List<T> list, Long total) {
        this.list = list;
        this.total = total;
    }

    public static <T> PageResult<T> empty() {
        return new PageResult<>(0L);
    }

    /**
     * Keeps the given total while returning no rows.
     */
    public static <T> PageResult<T> empty(Long total) {
        return new PageResult<>(total);
    }

}
