/*
 * Dictionary type CRUD that converts save requests to data objects and passes each operation
 * straight to DictTypeMapper. This class does no validation or existence checks.
 */
package cn.ixmevo.yudao.module.system.service.dict;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.system.controller.admin.dict.vo.type.DictTypePageReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.dict.vo.type.DictTypeSaveReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictTypeDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dict.DictTypeMapper;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.List;

/**
 * 字典类型 Service 实现类
 */
@Service
public class DictTypeServiceImpl implements DictTypeService {

    @Resource
    private DictTypeMapper dictTypeMapper;

    @Override
    public Long createDictType(DictTypeSaveReqVO createReqVO) {
        DictTypeDO dictType = BeanUtils.toBean(createReqVO, DictTypeDO.class);
        dictTypeMapper.insert(dictType);
        // The id is available here because the insert fills the generated key into the data
        // object.
        return dictType.getId();
    }

    @Override
    public void updateDictType(DictTypeSaveReqVO updateReqVO) {
        // The update request, including its id, is copied into a new data object and updated by
        // that id.
        dictTypeMapper.updateById(BeanUtils.toBean(updateReqVO, DictTypeDO.class));
    }

    @Override
    public void deleteDictType(Long id) {
        dictTypeMapper.deleteById(id);
    }

    @Override
    public PageResult<DictTypeDO> getDictTypePage(DictTypePageReqVO reqVO) {
        return dictTypeMapper.selectPage(reqVO);
    }

    @Override
    public DictTypeDO getDictType(Long id) {
        return dictTypeMapper.selectById(id);
    }

    @Override
    public DictTypeDO getDictType(String type) {
        // Looks up by the type string rather than by the numeric id.
        return dictTypeMapper.selectByType(type);
    }

    @Override
    public List<DictTypeDO> getDictTypeList() {
        // Uses the base mapper's no-argument list as the full list of types.
        return dictTypeMapper.selectList();
    }

}
