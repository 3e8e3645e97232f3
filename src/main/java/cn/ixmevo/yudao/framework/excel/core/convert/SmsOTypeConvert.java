/*
 * Converts between integer codes and text labels for an EasyExcel column, using the same three
 * pairs in both directions: "联通" is 1, "移动" is 2 and "电信" is 3. Any other value logs a warning and
 * becomes 0 when read or "未知" when written.
 */
package cn.ixmevo.yudao.framework.excel.core.convert;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmsOTypeConvert implements Converter<Integer> {

    private static final Logger log = LoggerFactory.getLogger(SmsOTypeConvert.class);

    @Override
    public Class supportJavaTypeKey() {
        return Integer.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public Integer convertToJavaData(ReadCellData cellData, ExcelContentProperty contentProperty,
            GlobalConfiguration globalConfiguration) throws Exception {
        String value = cellData.getStringValue();
        // Matching is exact, so a label with extra spaces, such as " 移动", falls to the default
        // branch and reads as 0.
        switch (value) {
            case "联通":
                return 1;
            case "移动":
                return 2;
            case "电信":
                return 3;
            default:
                log.warn("[convertToJavaData][未知的运营商类型:{}]", value);
                return 0; // 未知
        }
    }

    @Override
    public WriteCellData convertToExcelData(Integer value, ExcelContentProperty contentProperty,
            GlobalConfiguration globalConfiguration) throws Exception {
        // A null code is written as "未知" without a warning, unlike unknown non-null codes, which
        // reach the default branch below.
        if (value == null) {
            return new WriteCellData("未知");
        }
        String operatorName;
        switch (value) {
            case 1:
                operatorName = "联通";
                break;
            case 2:
                operatorName = "移动";
                break;
            case 3:
                operatorName = "电信";
                break;
            // Codes such as 0 or 4 land here. Writing 0 gives "未知", and reading that text back
            // gives 0 again, so 0 round-trips, with a warning each way.
            default:
                log.warn("[convertToExcelData][未知的运营商类型:{}]", value);
                operatorName = "未知";
                break;
        }
        return new WriteCellData(operatorName);
    }
}
