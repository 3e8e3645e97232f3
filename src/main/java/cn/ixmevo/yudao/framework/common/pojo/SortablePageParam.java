/*
 * Paging request plus a list of sort fields that starts empty; equals and hashCode include the
 * inherited paging fields.
 */
package cn.ixmevo.yudao.framework.common.pojo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 可排序的分页参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SortablePageParam extends PageParam {

    private List<SortingField> sortingFields = new ArrayList<>();

}
