/*
 * Manages SAP material in/out log records through IotSapStockLogMapper. Create converts the
 * request and inserts it. Update and delete check that the id exists before writing. The get and
 * page queries pass through to the mapper.
 */
package cn.ixmevo.yudao.module.pms.service.iotsapstocklog;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog.vo.IotSapStockLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog.vo.IotSapStockLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstocklog.IotSapStockLogDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstocklog.IotSapStockLogMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * sap物料进出库 Service 实现类
 *
 */
@Service
@Validated
public class IotSapStockLogServiceImpl implements IotSapStockLogService {

    @Resource
    private IotSapStockLogMapper iotSapStockLogMapper;

    @Override
    public Long createIotSapStockLog(IotSapStockLogSaveReqVO createReqVO) {
        // 插入
        IotSapStockLogDO iotSapStockLog = BeanUtils.toBean(createReqVO, IotSapStockLogDO.class);
        // The returned id is read back from this object after the insert, relying on the insert
        // having filled in the generated key.
        iotSapStockLogMapper.insert(iotSapStockLog);
        // 返回
        return iotSapStockLog.getId();
    }

    @Override
    public void updateIotSapStockLog(IotSapStockLogSaveReqVO updateReqVO) {
        // 校验存在
        validateIotSapStockLogExists(updateReqVO.getId());
        // 更新
        IotSapStockLogDO updateObj = BeanUtils.toBean(updateReqVO, IotSapStockLogDO.class);
        // updateById is reached only after the existence check above, and the row is picked by the
        // id carried in the request.
        iotSapStockLogMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotSapStockLog(Long id) {
        // 校验存在
        validateIotSapStockLogExists(id);
        // 删除
        iotSapStockLogMapper.deleteById(id);
    }

    /**
     * Throws a service exception carrying IOT_SAP_STOCK_LOG_NOT_EXISTS when selectById finds
     * nothing, which stops update and delete before they write.
     */
    private void validateIotSapStockLogExists(Long id) {
        if (iotSapStockLogMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_SAP_STOCK_LOG_NOT_EXISTS);
        }
    }

    @Override
    public IotSapStockLogDO getIotSapStockLog(Long id) {
        // Unlike update and delete, this does not check for a missing id. The mapper's result,
        // possibly null, is returned as is.
        return iotSapStockLogMapper.selectById(id);
    }

    @Override
    public PageResult<IotSapStockLogDO> getIotSapStockLogPage(IotSapStockLogPageReqVO pageReqVO) {
        return iotSapStockLogMapper.selectPage(pageReqVO);
    }

}
