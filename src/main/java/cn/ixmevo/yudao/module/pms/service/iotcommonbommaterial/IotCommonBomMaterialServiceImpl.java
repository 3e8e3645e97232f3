/*
 * Manages the material rows of a bill of materials. After each write, it asks the
 * bill-of-materials service to re-sync the device category the touched rows belong to. Single
 * create rejects a request whose filter already matches rows. The batch add skips codes already
 * present on the target node and reports how many rows it inserted. Delete by node and code
 * removes every matching row. Both single delete and delete by node and code read the affected row
 * or rows first, so that the category id is still known after they are gone.
 */
package cn.ixmevo.yudao.module.pms.service.iotcommonbommaterial;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcommonbommaterial.IotCommonBomMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotcommonbommaterial.IotCommonBomMaterialMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.iotbom.IotBomService;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 物料清单-物料 Service 实现类
 *
 */
@Service
@Validated
public class IotCommonBomMaterialServiceImpl implements IotCommonBomMaterialService {

    @Resource
    private IotCommonBomMaterialMapper iotCommonBomMaterialMapper;

    /**
     * Used here only to call the category re-sync after inserts, updates and deletes.
     */
    @Resource
    private IotBomService iotBomService;

    @Override
    public Long createIotCommonBomMaterial(IotCommonBomMaterialSaveReqVO createReqVO) {
        // 插入
        IotCommonBomMaterialDO iotCommonBomMaterial = BeanUtils.toBean(createReqVO, IotCommonBomMaterialDO.class);
        // The create request itself is the filter, so any row it matches counts as a duplicate and
        // stops the insert.
        List<IotCommonBomMaterialDO> commonBomMaterials = iotCommonBomMaterialMapper.selectList(createReqVO);
        if (CollUtil.isNotEmpty(commonBomMaterials)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_COMMON_BOM_MATERIAL_EXISTS);
        }
        iotCommonBomMaterialMapper.insert(iotCommonBomMaterial);
        // Takes the category from the converted object, so the re-sync runs for the category the
        // new row was saved under.
        iotBomService.syncDeviceBomAndMaterials(iotCommonBomMaterial.getDeviceCategoryId());
        // 返回
        return iotCommonBomMaterial.getId();
    }

    @Override
    public void updateIotCommonBomMaterial(IotCommonBomMaterialSaveReqVO updateReqVO) {
        // 校验存在
        validateIotCommonBomMaterialExists(updateReqVO.getId());
        // 更新
        IotCommonBomMaterialDO updateObj = BeanUtils.toBean(updateReqVO, IotCommonBomMaterialDO.class);
        iotCommonBomMaterialMapper.updateById(updateObj);
        // Re-syncs the category named in the request rather than one read from the stored row.
        iotBomService.syncDeviceBomAndMaterials(updateReqVO.getDeviceCategoryId());
    }

    @Override
    public void deleteIotCommonBomMaterial(Long id) {
        // 校验存在
        validateIotCommonBomMaterialExists(id);
        // Fetched before the delete because the row's category id is needed for the re-sync once
        // the row is gone.
        IotCommonBomMaterialDO bomMaterial = iotCommonBomMaterialMapper.selectById(id);
        // 删除
        iotCommonBomMaterialMapper.deleteById(id);
        iotBomService.syncDeviceBomAndMaterials(bomMaterial.getDeviceCategoryId());
    }

    private void validateIotCommonBomMaterialExists(Long id) {
        if (iotCommonBomMaterialMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_COMMON_BOM_MATERIAL_NOT_EXISTS);
        }
    }

    @Override
    public IotCommonBomMaterialDO getIotCommonBomMaterial(Long id) {
        return iotCommonBomMaterialMapper.selectById(id);
    }

    @Override
    public PageResult<IotCommonBomMaterialDO> getIotCommonBomMaterialPage(IotCommonBomMaterialPageReqVO pageReqVO) {
        return iotCommonBomMaterialMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotCommonBomMaterialDO> getIotCommonBomMaterials(IotCommonBomMaterialSaveReqVO reqVO) {
        // Uses selectList1, not the selectList that the other methods here use for lookups.
        return iotCommonBomMaterialMapper.selectList1(reqVO);
    }

    @Override
    public void deleteBomMaterial(Long bomNodeId, String code) {
        // A null node id or a blank code is reported with the same not-exists error as a missing
        // row.
        if (ObjUtil.isEmpty(bomNodeId) || StrUtil.isBlank(code)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_COMMON_BOM_MATERIAL_NOT_EXISTS);
        }
        IotCommonBomMaterialSaveReqVO reqVO = new IotCommonBomMaterialSaveReqVO();
        reqVO.setBomNodeId(bomNodeId);
        reqVO.setCode(code);
        // This lookup both proves that some row matches and supplies the category id for the
        // re-sync.
        List<IotCommonBomMaterialDO> bomMaterials = iotCommonBomMaterialMapper.selectList(reqVO);
        if (CollUtil.isEmpty(bomMaterials)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_COMMON_BOM_MATERIAL_NOT_EXISTS);
        }
        // The keys are column names, and every row with this node and code is deleted, not only
        // the first match.
        iotCommonBomMaterialMapper.deleteByMap(ImmutableMap.of(
                "bom_node_id", bomNodeId,
                "code", code
        ));
        // The category of the first matched row stands for all of them.
        iotBomService.syncDeviceBomAndMaterials(bomMaterials.get(0).getDeviceCategoryId());
    }

    @Override
    public Long addMaterials(List<IotCommonBomMaterialSaveReqVO> materials) {
        // Stays 0 when every input code already exists on the node.
        Long resultCount = 0L;
        if (CollUtil.isEmpty(materials)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_COMMON_BOM_MATERIAL_NOT_EXISTS);
        }
        // The node id is taken from the first element only, and every material is checked against
        // that node's existing codes.
        Long bomNodeId = materials.get(0).getBomNodeId();
        if (ObjUtil.isEmpty(bomNodeId)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_COMMON_BOM_MATERIAL_NOT_EXISTS);
        }
        IotCommonBomMaterialSaveReqVO reqVO = new IotCommonBomMaterialSaveReqVO();
        reqVO.setBomNodeId(bomNodeId);
        List<IotCommonBomMaterialDO> existMaterials = iotCommonBomMaterialMapper.selectList(reqVO);
        List<IotCommonBomMaterialSaveReqVO> newMaterials = new ArrayList<>();
        if (CollUtil.isNotEmpty(existMaterials)) {
            Set<String> existCodes = existMaterials.stream()
                    .map(IotCommonBomMaterialDO::getCode)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            // Drops materials with a null code or an already-present code. For example, existing
            // {A} and input [A, B, null] leave [B]. Repeats within the input itself are not
            // removed.
            newMaterials = materials.stream()
                    .filter(material -> material.getCode() != null)
                    .filter(material -> !existCodes.contains(material.getCode()))
                    .collect(Collectors.toList());
        } else {
            // When the node has no rows yet, the input is kept as it is, null codes included.
            newMaterials = materials;
        }
        List<IotCommonBomMaterialDO> tobeAddedMaterials = new ArrayList<>();
        if (CollUtil.isNotEmpty(newMaterials)) {
            newMaterials.forEach(material -> {
                IotCommonBomMaterialDO iotCommonBomMaterial = BeanUtils.toBean(material, IotCommonBomMaterialDO.class);
                tobeAddedMaterials.add(iotCommonBomMaterial);
            });
            iotCommonBomMaterialMapper.insertBatch(tobeAddedMaterials);
            resultCount = Long.valueOf(tobeAddedMaterials.size());
            // One re-sync, for the category of the first inserted row.
            iotBomService.syncDeviceBomAndMaterials(tobeAddedMaterials.get(0).getDeviceCategoryId());
        }
        return resultCount;
    }
}
