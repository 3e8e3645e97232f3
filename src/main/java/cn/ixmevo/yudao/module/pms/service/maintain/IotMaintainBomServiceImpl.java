/*
 * Manages the material rows attached to a maintenance order, with IotMaintainBomMapper as the only
 * state it holds. Each write turns a save request into an IotMaintainBomDO before handing it to
 * the mapper. Update and delete first look the row up by id and throw IOT_MAINTAIN_BOM_NOT_EXISTS
 * when it is absent. The single-row read does no such check, so an unknown id yields null there
 * rather than an error.
 */
package cn.ixmevo.yudao.module.pms.service.maintain;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo.IotMaintainBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo.IotMaintainBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainBomDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainBomMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 维修单的物料订单 Service 实现类
 *
 */
@Service
@Validated
public class IotMaintainBomServiceImpl implements IotMaintainBomService {

    @Resource
    private IotMaintainBomMapper iotMaintainBomMapper;

    /**
     * Filters on the maintain_id column and returns every matching row in one list with no paging,
     * so an order with no materials gives an empty list.
     */
    @Override
    public List<IotMaintainBomDO> getListByMaintainId(Long maintainId){
        // 根据维修单id获取所有的物料信息
        return iotMaintainBomMapper.selectList("maintain_id", maintainId);
    }

    @Override
    public Long createIotMaintainBom(IotMaintainBomSaveReqVO createReqVO) {
        // 插入
        IotMaintainBomDO iotMaintainBom = BeanUtils.toBean(createReqVO, IotMaintainBomDO.class);
        // The returned id is read from this same object after insert, so it relies on the mapper
        // writing the generated key back into it.
        iotMaintainBomMapper.insert(iotMaintainBom);
        // 返回
        return iotMaintainBom.getId();
    }

    @Override
    public void updateIotMaintainBom(IotMaintainBomSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaintainBomExists(updateReqVO.getId());
        // 更新
        IotMaintainBomDO updateObj = BeanUtils.toBean(updateReqVO, IotMaintainBomDO.class);
        iotMaintainBomMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMaintainBom(Long id) {
        // 校验存在
        validateIotMaintainBomExists(id);
        // 删除
        iotMaintainBomMapper.deleteById(id);
    }

    /**
     * Called by both update and delete before they touch the table, so either one on an unknown id
     * throws instead of quietly affecting zero rows.
     */
    private void validateIotMaintainBomExists(Long id) {
        if (iotMaintainBomMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAINTAIN_BOM_NOT_EXISTS);
        }
    }

    @Override
    public IotMaintainBomDO getIotMaintainBom(Long id) {
        return iotMaintainBomMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaintainBomDO> getIotMaintainBomPage(IotMaintainBomPageReqVO pageReqVO) {
        return iotMaintainBomMapper.selectPage(pageReqVO);
    }

}
