/*
 * Implements create, update, delete and the lookups for device line items of main repair work
 * orders as direct calls to one MyBatis-Plus mapper. Update and delete first confirm the id exists
 * through a shared check that throws the details-not-exists error, while the single lookup returns
 * null for an unknown id. Method validation from @Validated runs against the @Valid save request
 * before create and update.
 */
package cn.ixmevo.yudao.module.pms.service.iotmainworkorderdetails;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails.vo.IotMainWorkOrderDetailsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails.vo.IotMainWorkOrderDetailsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderdetails.IotMainWorkOrderDetailsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderdetails.IotMainWorkOrderDetailsMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 维修工单主维修-设备项次 Service 实现类
 *
 */
@Service
@Validated
public class IotMainWorkOrderDetailsServiceImpl implements IotMainWorkOrderDetailsService {

    @Resource
    private IotMainWorkOrderDetailsMapper iotMainWorkOrderDetailsMapper;

    @Override
    public Long createIotMainWorkOrderDetails(IotMainWorkOrderDetailsSaveReqVO createReqVO) {
        // 插入
        IotMainWorkOrderDetailsDO iotMainWorkOrderDetails = BeanUtils.toBean(createReqVO, IotMainWorkOrderDetailsDO.class);
        // The insert fills the generated id onto the DO, which is then returned.
        iotMainWorkOrderDetailsMapper.insert(iotMainWorkOrderDetails);
        // 返回
        return iotMainWorkOrderDetails.getId();
    }

    /**
     * Existence is verified before the request is copied, so an unknown id fails with an error
     * instead of updating nothing.
     */
    @Override
    public void updateIotMainWorkOrderDetails(IotMainWorkOrderDetailsSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMainWorkOrderDetailsExists(updateReqVO.getId());
        // 更新
        IotMainWorkOrderDetailsDO updateObj = BeanUtils.toBean(updateReqVO, IotMainWorkOrderDetailsDO.class);
        iotMainWorkOrderDetailsMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMainWorkOrderDetails(Long id) {
        // 校验存在
        validateIotMainWorkOrderDetailsExists(id);
        // 删除
        iotMainWorkOrderDetailsMapper.deleteById(id);
    }

    /**
     * Reads the whole row only to test it for null; used by both update and delete.
     */
    private void validateIotMainWorkOrderDetailsExists(Long id) {
        if (iotMainWorkOrderDetailsMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAIN_WORK_ORDER_DETAILS_NOT_EXISTS);
        }
    }

    @Override
    public IotMainWorkOrderDetailsDO getIotMainWorkOrderDetails(Long id) {
        return iotMainWorkOrderDetailsMapper.selectById(id);
    }

    @Override
    public PageResult<IotMainWorkOrderDetailsDO> getIotMainWorkOrderDetailsPage(IotMainWorkOrderDetailsPageReqVO pageReqVO) {
        // Filtering and paging are delegated entirely to the mapper's selectPage.
        return iotMainWorkOrderDetailsMapper.selectPage(pageReqVO);
    }

}
