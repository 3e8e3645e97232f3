/*
 * Implements the BOM material service on top of a MyBatis-Plus mapper: create, update, delete and
 * the lookups pass straight to the mapper, and update and delete first check that the row exists.
 * The material search starts from the request's device and widens its department to include child
 * departments. It gathers the factory, cost centre and stock location ids mapped to those
 * departments, and collects the material codes of the device's BOM under the requested node. These
 * sets feed one paged mapper query, and rows whose code is in the BOM are flagged "Y" before the
 * page is returned.
 */
package cn.ixmevo.yudao.module.pms.service.iotmainworkorderbommaterial;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial.IotDeviceMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbommaterial.IotMainWorkOrderBomMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicematerial.IotDeviceMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderbommaterial.IotMainWorkOrderBomMaterialMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotcommonbommaterial.IotCommonBomMaterialService;
import cn.ixmevo.yudao.module.pms.service.iotdevicematerial.IotDeviceMaterialService;
import cn.ixmevo.yudao.module.system.api.dept.DeptSapOrgApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptSapOrgRespDTO;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 维修工单委外维修-已维修BOM物料 Service 实现类
 *
 */
@Service
@Validated
public class IotMainWorkOrderBomMaterialServiceImpl implements IotMainWorkOrderBomMaterialService {

    @Resource
    private IotMainWorkOrderBomMaterialMapper iotMainWorkOrderBomMaterialMapper;

    @Autowired
    private DeptService deptService;

    @Autowired
    private IotCommonBomMaterialService iotCommonBomMaterialService;

    @Autowired
    private IotDeviceMaterialService iotDeviceMaterialService;

    @Autowired
    private IotDeviceService iotDeviceService;

    @Autowired
    private SapOrgApi sapOrgApi;

    @Autowired
    private DeptSapOrgApi deptSapOrgApi;

    @Autowired
    private IotDeviceMaterialMapper iotDeviceMaterialMapper;

    @Override
    public Long createIotMainWorkOrderBomMaterial(IotMainWorkOrderBomMaterialSaveReqVO createReqVO) {
        // 插入
        IotMainWorkOrderBomMaterialDO iotMainWorkOrderBomMaterial = BeanUtils.toBean(createReqVO, IotMainWorkOrderBomMaterialDO.class);
        // The insert writes the generated key back onto the DO, which is why the id is read from
        // it afterwards.
        iotMainWorkOrderBomMaterialMapper.insert(iotMainWorkOrderBomMaterial);
        // 返回
        return iotMainWorkOrderBomMaterial.getId();
    }

    /**
     * Existence is checked before the request is mapped, so an unknown id raises the not-exists
     * error rather than updating nothing.
     */
    @Override
    public void updateIotMainWorkOrderBomMaterial(IotMainWorkOrderBomMaterialSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMainWorkOrderBomMaterialExists(updateReqVO.getId());
        // 更新
        IotMainWorkOrderBomMaterialDO updateObj = BeanUtils.toBean(updateReqVO, IotMainWorkOrderBomMaterialDO.class);
        iotMainWorkOrderBomMaterialMapper.updateById(updateObj);
    }

    /**
     * The same check guards delete, so a missing id throws instead of deleting zero rows.
     */
    @Override
    public void deleteIotMainWorkOrderBomMaterial(Long id) {
        // 校验存在
        validateIotMainWorkOrderBomMaterialExists(id);
        // 删除
        iotMainWorkOrderBomMaterialMapper.deleteById(id);
    }

    /**
     * Shared by update and delete; it reads the whole row only to test it for null.
     */
    private void validateIotMainWorkOrderBomMaterialExists(Long id) {
        if (iotMainWorkOrderBomMaterialMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAIN_WORK_ORDER_BOM_MATERIAL_NOT_EXISTS);
        }
    }

    @Override
    public IotMainWorkOrderBomMaterialDO getIotMainWorkOrderBomMaterial(Long id) {
        // Returns null when no row has the id; unlike update and delete, no not-exists error is
        // raised here.
        return iotMainWorkOrderBomMaterialMapper.selectById(id);
    }

    @Override
    public PageResult<IotMainWorkOrderBomMaterialDO> getIotMainWorkOrderBomMaterialPage(IotMainWorkOrderBomMaterialPageReqVO pageReqVO) {
        // Filtering and paging are left entirely to the mapper's selectPage for this request.
        return iotMainWorkOrderBomMaterialMapper.selectPage(pageReqVO);
    }

    @Override
    public PageResult<IotMainWorkOrderBomMaterialRespVO> selectMaterialsByDept(IotMainWorkOrderBomMaterialPageReqVO pageReqVO) {
        // A missing device and a device without a department end in the same not-exists error code
        // below, so a caller cannot tell the two cases apart.
        IotDeviceDO device = iotDeviceService.getIotDevice(pageReqVO.getDeviceId());
        if (ObjUtil.isEmpty(device)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAIN_WORK_ORDER_BOM_MATERIAL_NOT_EXISTS);
        }

        if (Objects.isNull(device.getDeptId())) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAIN_WORK_ORDER_BOM_MATERIAL_NOT_EXISTS);
        }

        // 设备所属部门ID 以及子部门ID
        Set<Long> ids = new HashSet<>();
        // For example, a device in department 10 whose children are 11 and 12 gives ids {10, 11,
        // 12}; adding the device's own department to a set is harmless if the lookup already
        // returned it.
        ids = deptService.getChildDeptIdListFromCache(device.getDeptId());
        ids.add(device.getDeptId());

        List<DeptSapOrgRespDTO> sapOrgS = deptSapOrgApi.getSapOrgListByDeptIds(ids);
        Set<Long> factoryIds = new HashSet<>();
        Set<Long> costCenterIds = new HashSet<>();
        Set<Long> stockLocationIds = new HashSet<>();
        if(CollUtil.isEmpty(sapOrgS)){
            // 无 SAP 组织时暂未处理
        }
        // Each SAP mapping may fill any subset of the three ids; empty ones are skipped and the
        // sets drop repeats, so mappings (factory 5, cost centre 7) and (factory 5, no cost
        // centre) give factoryIds {5} and costCenterIds {7}.
        sapOrgS.forEach(sapOrg -> {
            if(ObjUtil.isNotEmpty(sapOrg.getFactoryId())){
                factoryIds.add(sapOrg.getFactoryId());
            }
            if(ObjUtil.isNotEmpty(sapOrg.getCostCenterId())){
                costCenterIds.add(sapOrg.getCostCenterId());
            }
            if(ObjUtil.isNotEmpty(sapOrg.getStockLocationId())){
                stockLocationIds.add(sapOrg.getStockLocationId());
            }
        });

        // BOM materials are selected by the device's id and the BOM node id from the request.
        IotDeviceMaterialPageReqVO materialReqVO = new IotDeviceMaterialPageReqVO();
        materialReqVO.setDeviceId(device.getId());
        materialReqVO.setBomNodeId(pageReqVO.getBomNodeId());
        List<IotDeviceMaterialDO> bomMaterials = iotDeviceMaterialMapper.selectList(materialReqVO);

        List<String> materialCodes = new ArrayList<>();
        Map<String,IotDeviceMaterialDO> bomNodePair = new HashMap<>();
        // With no BOM rows, both the code list and the lookup map stay empty, so no result row is
        // flagged later.
        if(CollUtil.isNotEmpty(bomMaterials)){
            materialCodes = bomMaterials.stream().map(IotDeviceMaterialDO::getCode).collect(Collectors.toList());
            bomNodePair = CollectionUtils.convertMap(bomMaterials, IotDeviceMaterialDO::getCode);
        }


        // Page number and size are unboxed here, so both must be present in the request; the name
        // and code filters pass straight through.
        IPage<IotMainWorkOrderBomMaterialRespVO> iotMaintainMaterialDOIPage = iotMainWorkOrderBomMaterialMapper.selectMaterialsBySapOrg(
                Page.of(pageReqVO.getPageNo().intValue(), pageReqVO.getPageSize().intValue()),
                null, materialCodes, factoryIds, costCenterIds, stockLocationIds, pageReqVO.getMaterialName(), pageReqVO.getMaterialCode());
        List<IotMainWorkOrderBomMaterialRespVO> materials = iotMaintainMaterialDOIPage.getRecords();

        if(CollUtil.isNotEmpty(materials)){
            for (IotMainWorkOrderBomMaterialRespVO material : materials) {
                // Example: BOM codes A and B and page rows with codes A and C flag only row A with
                // "Y"; row C keeps whatever flag the query returned.
                if(bomNodePair.containsKey(material.getMaterialCode())){
                    material.setBomMaterialFlag("Y");
                }
            }
        }

        // The flagged rows are the same objects as the page's records, so returning getRecords
        // carries the flags; the total comes from the mapper's paged query.
        return new PageResult<>(iotMaintainMaterialDOIPage.getRecords(), iotMaintainMaterialDOIPage.getTotal());
    }

    @Override
    public List<IotMainWorkOrderBomMaterialDO> getIotMainWorkOrderBomMaterialList(IotMainWorkOrderBomMaterialPageReqVO pageReqVO) {
        // Takes the same filter object as the paged query, but returns every match.
        List<IotMainWorkOrderBomMaterialDO> workOrderMaterials = iotMainWorkOrderBomMaterialMapper.selectList(pageReqVO);
        return workOrderMaterials;
    }

}
