/*
 * Plain CRUD for maintenance record details over one mapper. Create copies the request into a data
 * object and inserts it, and get and page pass straight through to the mapper. Update and delete
 * first look the row up by id and fail with IOT_MAINTENANCE_DETAILS_NOT_EXISTS when it is missing.
 */
package cn.ixmevo.yudao.module.pms.service.maintenance;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceDetailsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceDetailsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenanceDetailsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintenance.IotMaintenanceDetailsMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 维保记录详情 Service 实现类
 *
 */
@Service
@Validated
public class IotMaintenanceDetailsServiceImpl implements IotMaintenanceDetailsService {

    @Resource
    private IotMaintenanceDetailsMapper iotMaintenanceDetailsMapper;

    @Override
    public Long createIotMaintenanceDetails(IotMaintenanceDetailsSaveReqVO createReqVO) {
        // 插入
        IotMaintenanceDetailsDO iotMaintenanceDetails = BeanUtils.toBean(createReqVO, IotMaintenanceDetailsDO.class);
        // Unlike the job record service, no deleted flag is set before inserting; the returned id
        // is read from this entity after the insert.
        iotMaintenanceDetailsMapper.insert(iotMaintenanceDetails);
        // 返回
        return iotMaintenanceDetails.getId();
    }

    @Override
    public void updateIotMaintenanceDetails(IotMaintenanceDetailsSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaintenanceDetailsExists(updateReqVO.getId());
        // 更新
        IotMaintenanceDetailsDO updateObj = BeanUtils.toBean(updateReqVO, IotMaintenanceDetailsDO.class);
        // Runs only after the existence check, so an unknown id fails instead of silently updating
        // nothing.
        iotMaintenanceDetailsMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMaintenanceDetails(Long id) {
        // 校验存在
        validateIotMaintenanceDetailsExists(id);
        // 删除
        iotMaintenanceDetailsMapper.deleteById(id);
    }

    /**
     * Shared by update and delete, and costs one extra select before each write.
     */
    private void validateIotMaintenanceDetailsExists(Long id) {
        if (iotMaintenanceDetailsMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAINTENANCE_DETAILS_NOT_EXISTS);
        }
    }

    @Override
    public IotMaintenanceDetailsDO getIotMaintenanceDetails(Long id) {
        // Gives back null when the id is missing, rather than throwing as update and delete do.
        return iotMaintenanceDetailsMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaintenanceDetailsDO> getIotMaintenanceDetailsPage(IotMaintenanceDetailsPageReqVO pageReqVO) {
        return iotMaintenanceDetailsMapper.selectPage(pageReqVO);
    }

}
