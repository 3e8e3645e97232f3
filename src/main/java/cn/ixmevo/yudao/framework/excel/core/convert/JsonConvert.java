/*
 * Excel export converter that writes any field value as its JSON text through Hutool's JSONUtil,
 * e.g. a list of ids as [123,234]. Only the write direction is defined.
 */
package cn.ixmevo.yudao.framework.excel.core.convert;

import cn.hutool.json.JSONUtil;
import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

/**
 * 集合等以 JSON 导出，例如编号集合导出为 [123,234]
 */
public class JsonConvert implements Converter<Object> {

    @Override
    public Class<?> supportJavaTypeKey() {
        // The Object key and STRING cell type let this converter be attached to a field of any
        // type.
        return Object.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public WriteCellData<String> convertToExcelData(Object value, ExcelContentProperty contentProperty,
                                                    GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(JSONUtil.toJsonStr(value));
    }

}
