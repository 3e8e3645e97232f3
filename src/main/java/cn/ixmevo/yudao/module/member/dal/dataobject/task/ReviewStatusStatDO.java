/*
 * Pairs a review status code with a count, using Lombok getters and chainable setters.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.task;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 审核状态统计 DO
 */
@Data
@Accessors(chain = true)
public class ReviewStatusStatDO {

    private Integer reviewStatus; // 审核状态
    private Integer count; // 数量

}
