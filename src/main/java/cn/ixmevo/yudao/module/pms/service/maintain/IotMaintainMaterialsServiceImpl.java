/*
 * Keeps the spare-part rows of a maintenance order as IotMaintainMaterialsDO, with
 * IotMaintainMaterialsMapper as its only dependency and state. Create and update convert the save
 * request into a DO before writing. Update and delete first confirm that the id exists and
 * otherwise throw IOT_MAINTAIN_MATERIALS_NOT_EXISTS. Plain reads skip that check, so
 * getIotMaintainMaterials returns null for an unknown id.
 */
package cn.ixmevo.yudao.module.pms.service.maintain;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo.IotMaintainMaterialsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo.IotMaintainMaterialsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainMaterialsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMaterialsMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 维修单的零配件订单 Service 实现类
 *
 */
@Service
@Validated
public class IotMaintainMaterialsServiceImpl implements IotMaintainMaterialsService {

    @Resource
    private IotMaintainMaterialsMapper iotMaintainMaterialsMapper;

    @Override
    public Long createIotMaintainMaterials(IotMaintainMaterialsSaveReqVO createReqVO) {
        // 插入
        IotMaintainMaterialsDO iotMaintainMaterials = BeanUtils.toBean(createReqVO, IotMaintainMaterialsDO.class);
        // Insert must run before getId below, because the id is present only once the mapper has
        // written the generated key back into this object.
        iotMaintainMaterialsMapper.insert(iotMaintainMaterials);
        // 返回
        return iotMaintainMaterials.getId();
    }

    @Override
    public void updateIotMaintainMaterials(IotMaintainMaterialsSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaintainMaterialsExists(updateReqVO.getId());
        // 更新
        IotMaintainMaterialsDO updateObj = BeanUtils.toBean(updateReqVO, IotMaintainMaterialsDO.class);
        iotMaintainMaterialsMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMaintainMaterials(Long id) {
        // 校验存在
        validateIotMaintainMaterialsExists(id);
        // 删除
        iotMaintainMaterialsMapper.deleteById(id);
    }

    /**
     * A single lookup shared by update and delete; it costs one extra select per write, so that a
     * missing row ends in a business error with a known code.
     */
    private void validateIotMaintainMaterialsExists(Long id) {
        if (iotMaintainMaterialsMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAINTAIN_MATERIALS_NOT_EXISTS);
        }
    }

    @Override
    public IotMaintainMaterialsDO getIotMaintainMaterials(Long id) {
        return iotMaintainMaterialsMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaintainMaterialsDO> getIotMaintainMaterialsPage(IotMaintainMaterialsPageReqVO pageReqVO) {
        // Filters and page bounds come entirely from the request object and are passed as they are
        // to the mapper's selectPage.
        return iotMaintainMaterialsMapper.selectPage(pageReqVO);
    }

}
