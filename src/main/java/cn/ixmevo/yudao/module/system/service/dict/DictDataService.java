/*
 * Creates and reads dictionary data entries, looked up by id, by type plus value, or as a whole
 * type.
 */
package cn.ixmevo.yudao.module.system.service.dict;

import cn.ixmevo.yudao.module.system.controller.admin.dict.vo.data.DictDataSaveReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;

import java.util.List;

/**
 * 字典数据 Service 接口
 */
public interface DictDataService {

    /**
     * Returns the generated id of the new entry.
     */
    Long createDictData(DictDataSaveReqVO createReqVO);

    DictDataDO getDictData(Long id);

    DictDataDO getDictData(String dictType, String value);

    /**
     * 该类型的字典数据，按 sort 升序
     */
    List<DictDataDO> getDictDataListByDictType(String dictType);

}
