/*
 * Holder for statistics types; deptStat pairs a department's id and name with its user count.
 */
package cn.ixmevo.yudao.framework.common.pojo;

import lombok.Data;

/**
 * PMS 统计用的通用结构
 */
public class Pms {

    /**
     * 部门的用户数
     */
    @Data
    public static class deptStat {

        private Long deptId;

        private String deptName;

        private Long count;

    }

}
