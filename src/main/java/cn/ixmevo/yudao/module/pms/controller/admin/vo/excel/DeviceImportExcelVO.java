/*
 * Maps one row of an EasyExcel import sheet, filling each String field from the column whose
 * header matches its @ExcelProperty text. Lombok adds accessors, a builder and both constructors.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo.excel;

import com.alibaba.excel.annotation.ExcelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DeviceImportExcelVO {


    @ExcelProperty("序号")
    private String xh;

    @ExcelProperty("资产编号")
    private String deviceCode;

    @ExcelProperty("设备编码")
    private String yfDeviceCode;


}
