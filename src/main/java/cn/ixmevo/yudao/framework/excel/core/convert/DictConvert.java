/*
 * Excel converter between stored dictionary values and their labels, with the dictionary type read
 * from the field's @DictFormat. On import a cell's label is mapped back to its value; on export
 * the value is looked up and its label is written. Both directions go through DictFrameworkUtils.
 */
package cn.ixmevo.yudao.framework.excel.core.convert;

import cn.idev.excel.converters.Converter;
import cn.idev.excel.enums.CellDataTypeEnum;
import cn.idev.excel.metadata.GlobalConfiguration;
import cn.idev.excel.metadata.data.ReadCellData;
import cn.idev.excel.metadata.data.WriteCellData;
import cn.idev.excel.metadata.property.ExcelContentProperty;
import cn.ixmevo.yudao.framework.dict.core.DictFrameworkUtils;
import cn.ixmevo.yudao.framework.excel.core.annotations.DictFormat;

/**
 * 字典值与标签的转换：导出写标签，导入由标签取值
 */
public class DictConvert implements Converter<Object> {

    @Override
    public Class<?> supportJavaTypeKey() {
        throw new UnsupportedOperationException("暂不支持，也不需要");
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        throw new UnsupportedOperationException("暂不支持，也不需要");
    }

    @Override
    public Object convertToJavaData(ReadCellData readCellData, ExcelContentProperty contentProperty,
                                    GlobalConfiguration globalConfiguration) {
        // Cell text is treated as a label; an unknown label yields null rather than an error.
        String value = DictFrameworkUtils.parseDictDataValue(dictType(contentProperty), readCellData.getStringValue());
        if (value == null) {
            return null;
        }
        Class<?> fieldType = contentProperty.getField().getType();
        // Only Integer fields are converted back from the string value, e.g. a label whose value
        // is "1" gives 1, and a non-numeric value then throws NumberFormatException. Every other
        // field type receives the string.
        return Integer.class.equals(fieldType) ? Integer.valueOf(value) : value;
    }

    @Override
    public WriteCellData<String> convertToExcelData(Object object, ExcelContentProperty contentProperty,
                                                    GlobalConfiguration globalConfiguration) {
        // Null field values export as an empty cell, not as "null".
        if (object == null) {
            return new WriteCellData<>("");
        }
        // String.valueOf builds the lookup key, so an Integer 1 is looked up as "1"; a value with
        // no dictionary entry also exports as an empty cell.
        String label = DictFrameworkUtils.getDictDataLabel(dictType(contentProperty), String.valueOf(object));
        return new WriteCellData<>(label == null ? "" : label);
    }

    private static String dictType(ExcelContentProperty contentProperty) {
        return contentProperty.getField().getAnnotation(DictFormat.class).value();
    }

}
