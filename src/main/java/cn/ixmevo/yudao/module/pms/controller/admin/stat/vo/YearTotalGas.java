/*
 * Pairs a month label with a gas total, both held as strings; setters chain.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.stat.vo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class YearTotalGas {
    private String month;
    private String totalGas;
}
