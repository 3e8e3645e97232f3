/*
 * Thin dictionary data service that copies request objects into data objects and hands every query
 * to DictDataMapper.
 */
package cn.ixmevo.yudao.module.system.service.dict;

import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.system.controller.admin.dict.vo.data.DictDataSaveReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dict.DictDataMapper;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.List;

/**
 * 字典数据 Service 实现类
 */
@Service
public class DictDataServiceImpl implements DictDataService {

    @Resource
    private DictDataMapper dictDataMapper;

    @Override
    public Long createDictData(DictDataSaveReqVO createReqVO) {
        // Copies the matching properties from the request into a new data object before the
        // insert.
        DictDataDO dictData = BeanUtils.toBean(createReqVO, DictDataDO.class);
        dictDataMapper.insert(dictData);
        // Read after the insert because the insert writes the generated key back into the object.
        return dictData.getId();
    }

    @Override
    public DictDataDO getDictData(Long id) {
        return dictDataMapper.selectById(id);
    }

    @Override
    public DictDataDO getDictData(String dictType, String value) {
        // Type and value together select one entry; the matching itself happens in the mapper.
        return dictDataMapper.selectByDictTypeAndValue(dictType, value);
    }

    @Override
    public List<DictDataDO> getDictDataListByDictType(String dictType) {
        return dictDataMapper.selectListByDictType(dictType);
    }

}
