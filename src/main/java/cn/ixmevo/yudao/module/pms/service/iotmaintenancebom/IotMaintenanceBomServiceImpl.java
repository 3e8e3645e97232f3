/*
 * Creates, updates, deletes and reads maintenance-plan BOM rows through one mapper. It also offers
 * a paged query of child materials linked to a device and an unpaged list. Update and delete first
 * check that the row exists and raise a not-exists service error otherwise.
 */
package cn.ixmevo.yudao.module.pms.service.iotmaintenancebom;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaintenancebom.IotMaintenanceBomMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 维修计划Bom Service 实现类
 *
 */
@Service
@Validated
public class IotMaintenanceBomServiceImpl implements IotMaintenanceBomService {

    /**
     * Every query in this class goes through this mapper, including the device-linked page.
     */
    @Resource
    private IotMaintenanceBomMapper iotMaintenanceBomMapper;

    @Override
    public Long createIotMaintenanceBom(IotMaintenanceBomSaveReqVO createReqVO) {
        // 插入
        IotMaintenanceBomDO iotMaintenanceBom = BeanUtils.toBean(createReqVO, IotMaintenanceBomDO.class);
        // The mapper fills in the generated id during insert, so the id read back next is set only
        // after this call.
        iotMaintenanceBomMapper.insert(iotMaintenanceBom);
        // 返回
        return iotMaintenanceBom.getId();
    }

    /**
     * Checks that the row exists before converting and writing it, so an unknown id fails before
     * any write.
     */
    @Override
    public void updateIotMaintenanceBom(IotMaintenanceBomSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaintenanceBomExists(updateReqVO.getId());
        // 更新
        IotMaintenanceBomDO updateObj = BeanUtils.toBean(updateReqVO, IotMaintenanceBomDO.class);
        iotMaintenanceBomMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMaintenanceBom(Long id) {
        // 校验存在
        validateIotMaintenanceBomExists(id);
        // 删除
        iotMaintenanceBomMapper.deleteById(id);
    }

    /**
     * Update and delete share this guard and throw the maintenance-BOM not-exists error when no
     * row has the id.
     */
    private void validateIotMaintenanceBomExists(Long id) {
        if (iotMaintenanceBomMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAINTENANCE_BOM_NOT_EXISTS);
        }
    }

    @Override
    public IotMaintenanceBomDO getIotMaintenanceBom(Long id) {
        // Returns null when no row matches; no existence check is made here.
        return iotMaintenanceBomMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaintenanceBomDO> getIotMaintenanceBomPage(IotMaintenanceBomPageReqVO pageReqVO) {
        return iotMaintenanceBomMapper.selectPage(pageReqVO);
    }

    /**
     * Hands the request to a separate mapper query for child materials linked to a device, not the
     * default page query.
     */
    @Override
    public PageResult<IotMaintenanceBomDO> deviceAssociateBomPage(IotMaintenanceBomPageReqVO pageReqVO) {
        return iotMaintenanceBomMapper.deviceAssociateBomPage(pageReqVO);
    }

    /**
     * Takes the same page request type but returns every matching row, with no paging applied.
     */
    @Override
    public List<IotMaintenanceBomDO> getIotMainPlanBomList(IotMaintenanceBomPageReqVO reqVO) {
        return iotMaintenanceBomMapper.selectList(reqVO);

    }

}
