/*
 * Static lookups over dictionary data from DictDataService: value to label, label to value, and
 * all labels of a type. Spring injects the service into a static field through an instance setter,
 * so the static methods work only once this bean has been created.
 */
package cn.ixmevo.yudao.framework.dict.core;

import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;
import org.springframework.stereotype.Component;

import javax.annotation.Resource;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 字典工具类，读 system_dict_data
 */
@Component
public class DictFrameworkUtils {

    private static DictDataService dictDataService;

    /**
     * The instance setter copies the injected bean into the static field; any call made before
     * injection reaches a null service.
     */
    @Resource
    public void setDictDataService(DictDataService dictDataService) {
        DictFrameworkUtils.dictDataService = dictDataService;
    }

    public static String getDictDataLabel(String dictType, String value) {
        DictDataDO data = dictDataService.getDictData(dictType, value);
        return data == null ? null : data.getLabel();
    }

    /**
     * Scans the type's entries in list order and returns the value of the first whose label equals
     * label. With duplicate labels the earliest wins; with no match the result is null.
     */
    public static String parseDictDataValue(String dictType, String label) {
        return dictDataService.getDictDataListByDictType(dictType).stream()
                .filter(data -> Objects.equals(data.getLabel(), label))
                .map(DictDataDO::getValue).findFirst().orElse(null);
    }

    public static List<String> getDictDataLabelList(String dictType) {
        return dictDataService.getDictDataListByDictType(dictType).stream()
                .map(DictDataDO::getLabel).collect(Collectors.toList());
    }

}
