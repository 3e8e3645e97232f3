/*
 * Maps an integer field to a two-valued text cell for EasyExcel. Reading yields 0 only for the
 * exact text "运营商" and 1 for anything else. Writing turns 0 back into that text and every other
 * number into "12321".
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

public class SmsComplaintConvert implements Converter<Integer> {

    private static final Logger log = LoggerFactory.getLogger(SmsComplaintConvert.class);
    @Override
    public Class supportJavaTypeKey() {
        return Integer.class;
    }


    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public Integer convertToJavaData(ReadCellData cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) throws Exception {
        // Comparing from the literal side means a cell with no string value gives 1 instead of
        // failing. "12321", a blank cell or any other text also gives 1.
        return "运营商".equals(cellData.getStringValue()) ? 0 : 1;
    }

    @Override
    public WriteCellData convertToExcelData(Integer value, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) throws Exception {
        // Any nonzero number, such as 2, is written as "12321", which reads back as 1, so only 0
        // and 1 survive a write-then-read round trip.
        return new WriteCellData(value.equals(0) ? "运营商" : "12321");
    }
}
