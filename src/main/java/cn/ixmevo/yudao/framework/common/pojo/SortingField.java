/*
 * A single sort instruction that stays ascending unless order is set; the all-args constructor
 * takes the field first and the order second.
 */
package cn.ixmevo.yudao.framework.common.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 排序字段：field 为 Java 属性名，order 为 asc 或 desc
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SortingField implements Serializable {

    public static final String ORDER_ASC = "asc";
    public static final String ORDER_DESC = "desc";

    private String field;

    private String order = ORDER_ASC;

}
