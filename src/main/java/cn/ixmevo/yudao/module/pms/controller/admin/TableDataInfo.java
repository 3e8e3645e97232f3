package cn.ixmevo.yudao.module.pms.controller.admin;

import java.util.List;

import lombok.Data;

/**
 * 数采平台分页接口的应答
 */
@Data
public class TableDataInfo {

    /**
     * 当前页的记录
     */
    private List<?> rows;

}
