/*
 * Creates, updates, deletes and reads master-plan BOM material rows through one mapper. Update and
 * delete first check that the row exists and raise a not-exists service error otherwise.
 */
package cn.ixmevo.yudao.module.pms.service.iotmainplanbommaterial;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo.IotMainPlanBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo.IotMainPlanBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainplanbommaterial.IotMainPlanBomMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainplanbommaterial.IotMainPlanBomMaterialMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 主计划BOM物料 Service 实现类
 *
 */
@Service
@Validated
public class IotMainPlanBomMaterialServiceImpl implements IotMainPlanBomMaterialService {

    /**
     * Every read and write of BOM material rows in this class goes through this mapper.
     */
    @Resource
    private IotMainPlanBomMaterialMapper iotMainPlanBomMaterialMapper;

    @Override
    public Long createIotMainPlanBomMaterial(IotMainPlanBomMaterialSaveReqVO createReqVO) {
        // 插入
        IotMainPlanBomMaterialDO iotMainPlanBomMaterial = BeanUtils.toBean(createReqVO, IotMainPlanBomMaterialDO.class);
        // The mapper fills in the generated id during insert, so the id returned next is only set
        // after this call.
        iotMainPlanBomMaterialMapper.insert(iotMainPlanBomMaterial);
        // 返回
        return iotMainPlanBomMaterial.getId();
    }

    /**
     * Checks that the row exists before converting and writing it, so an unknown id fails before
     * any database change.
     */
    @Override
    public void updateIotMainPlanBomMaterial(IotMainPlanBomMaterialSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMainPlanBomMaterialExists(updateReqVO.getId());
        // 更新
        IotMainPlanBomMaterialDO updateObj = BeanUtils.toBean(updateReqVO, IotMainPlanBomMaterialDO.class);
        iotMainPlanBomMaterialMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMainPlanBomMaterial(Long id) {
        // 校验存在
        validateIotMainPlanBomMaterialExists(id);
        // 删除
        iotMainPlanBomMaterialMapper.deleteById(id);
    }

    /**
     * Update and delete share this guard and throw the BOM-material not-exists error when no row
     * has the id.
     */
    private void validateIotMainPlanBomMaterialExists(Long id) {
        if (iotMainPlanBomMaterialMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAIN_PLAN_BOM_MATERIAL_NOT_EXISTS);
        }
    }

    /**
     * Returns null when no row matches; unlike update and delete, no existence check is made.
     */
    @Override
    public IotMainPlanBomMaterialDO getIotMainPlanBomMaterial(Long id) {
        return iotMainPlanBomMaterialMapper.selectById(id);
    }

    /**
     * Filtering and paging follow the mapper's page query built from the request.
     */
    @Override
    public PageResult<IotMainPlanBomMaterialDO> getIotMainPlanBomMaterialPage(IotMainPlanBomMaterialPageReqVO pageReqVO) {
        return iotMainPlanBomMaterialMapper.selectPage(pageReqVO);
    }

}
