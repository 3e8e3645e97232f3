/*
 * Export converter that writes Integer amounts held in cents as yuan text with two decimals.
 */
package cn.ixmevo.yudao.framework.excel.core.convert;

import cn.idev.excel.converters.Converter;
import cn.idev.excel.enums.CellDataTypeEnum;
import cn.idev.excel.metadata.GlobalConfiguration;
import cn.idev.excel.metadata.data.WriteCellData;
import cn.idev.excel.metadata.property.ExcelContentProperty;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额：分转为元导出
 */
public class MoneyConvert implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public WriteCellData<String> convertToExcelData(Integer value, ExcelContentProperty contentProperty,
                                                    GlobalConfiguration globalConfiguration) {
        // Null amounts give an empty cell.
        if (value == null) {
            return new WriteCellData<>("");
        }
        // Example: 12345 gives "123.45", 5 gives "0.05" and -150 gives "-1.50". An integer divided
        // by 100 needs at most two decimals, so HALF_UP never changes a digit, and toPlainString
        // avoids exponent notation.
        return new WriteCellData<>(BigDecimal.valueOf(value).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString());
    }

}
