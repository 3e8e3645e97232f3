/*
 * Manages material records through the material mapper. Writes copy the save request into a data
 * object, and update, status change and delete first check that the id exists. The page query can
 * widen a group filter to the whole subtree of groups, which it gets from the group service. The
 * other reads hand the request straight to the mapper, and theMaxId turns an empty result into 0.
 */
package cn.ixmevo.yudao.module.pms.service.iotmaterial;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterial.IotMaterialMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.iotmaterialgroup.IotMaterialGroupService;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 物料 Service 实现类
 *
 */
@Service
@Validated
public class IotMaterialServiceImpl implements IotMaterialService {

    @Resource
    private IotMaterialMapper iotMaterialMapper;
    /**
     * Used only by the page query, to expand one group id into the ids of all groups below it.
     */
    @Resource
    private IotMaterialGroupService iotMaterialGroupService;

    @Override
    public Long createIotMaterial(IotMaterialSaveReqVO createReqVO) {
        // 插入
        IotMaterialDO iotMaterial = BeanUtils.toBean(createReqVO, IotMaterialDO.class);
        // The returned id is read from this object after the insert, so it relies on insert
        // writing the generated key back into it.
        iotMaterialMapper.insert(iotMaterial);
        // 返回
        return iotMaterial.getId();
    }

    @Override
    public void updateIotMaterial(IotMaterialSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaterialExists(updateReqVO.getId());
        // 更新
        IotMaterialDO updateObj = BeanUtils.toBean(updateReqVO, IotMaterialDO.class);
        iotMaterialMapper.updateById(updateObj);
    }

    @Override
    public void updateMaterialStatus(Long id, Integer status){
        // 校验存在
        validateIotMaterialExists(id);
        // 更新
        IotMaterialDO updateObj = new IotMaterialDO();
        // Only id and status are set on the new object, so no other field is copied from a
        // request.
        updateObj.setId(id);
        updateObj.setStatus(status);
        iotMaterialMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMaterial(Long id) {
        // 校验存在
        validateIotMaterialExists(id);
        // 删除
        iotMaterialMapper.deleteById(id);
    }

    /**
     * Shared by update, status change and delete: a missing id raises IOT_MATERIAL_NOT_EXISTS
     * before any write is attempted.
     */
    private void validateIotMaterialExists(Long id) {
        if (iotMaterialMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MATERIAL_NOT_EXISTS);
        }
    }

    @Override
    public IotMaterialDO getIotMaterial(Long id) {
        return iotMaterialMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaterialDO> getIotMaterialPage(IotMaterialPageReqVO pageReqVO) {
        // Stays empty when no group filter is given, and is still passed to selectPage.
        Set<Long> ids = new HashSet<>();
        if(Objects.nonNull(pageReqVO.getMaterialGroupId())){
            // The child lookup returns only descendants, so the requested group itself is added
            // next. For example, group 5 with children 6 and 7 gives {5, 6, 7}.
            ids = iotMaterialGroupService.getChildMaterialGroupList(pageReqVO.getMaterialGroupId());
            ids.add(pageReqVO.getMaterialGroupId());
        }

        return iotMaterialMapper.selectPage(pageReqVO,ids);
    }

    @Override
    public List<IotMaterialDO> getIotMaterials(IotMaterialPageReqVO pageVO) {
        // Unlike the page query, no group subtree is resolved here, and null is passed as the
        // second argument.
        return iotMaterialMapper.selectList(pageVO,null);
    }

    @Override
    public List<IotMaterialDO> getMaterialListByStatus(Integer status){
        return iotMaterialMapper.selectListByStatus(status);
    }

    @Override
    public PageResult<IotMaterialDO> getMaterialsByBomId(IotMaterialPageReqVO pageVO) {
        return iotMaterialMapper.getMaterialsByBomId(pageVO);
    }

    @Override
    public PageResult<IotMaterialDO> getMaterialsByDeviceBomId(IotMaterialPageReqVO pageVO) {
        return iotMaterialMapper.getMaterialsByDeviceBomId(pageVO);
    }

    @Override
    public Long theMaxId() {
        final List<IotMaterialDO> iotMaterialDOS = iotMaterialMapper.theMaxOne();
        // CollUtil.isNotEmpty is false for both null and empty lists, so no rows gives 0.
        // Otherwise the result is the id of whichever row theMaxOne puts first.
        return CollUtil.isNotEmpty(iotMaterialDOS) ? iotMaterialDOS.get(0).getId() : 0L;
    }
}
