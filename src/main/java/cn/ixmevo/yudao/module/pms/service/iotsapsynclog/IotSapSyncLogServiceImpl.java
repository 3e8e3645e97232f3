/*
 * Stores SAP sync log records through one mapper. Create copies the request into an entity and
 * inserts it. Update and delete first confirm that the row exists, while the single read and the
 * page query go straight to the mapper. Because the class is @Validated and the interface marks
 * the save requests @Valid, Spring checks those requests before create or update runs.
 */
package cn.ixmevo.yudao.module.pms.service.iotsapsynclog;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo.IotSapSyncLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo.IotSapSyncLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapsynclog.IotSapSyncLogDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsapsynclog.IotSapSyncLogMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * SAP 同步日志 Service 实现类
 *
 */
@Service
@Validated
public class IotSapSyncLogServiceImpl implements IotSapSyncLogService {

    @Resource
    private IotSapSyncLogMapper iotSapSyncLogMapper;

    @Override
    public Long createIotSapSyncLog(IotSapSyncLogSaveReqVO createReqVO) {
        // 插入
        IotSapSyncLogDO iotSapSyncLog = BeanUtils.toBean(createReqVO, IotSapSyncLogDO.class);
        // The id is read back from the entity after the insert, so this relies on the mapper
        // writing the generated key into the object it was given.
        iotSapSyncLogMapper.insert(iotSapSyncLog);
        // 返回
        return iotSapSyncLog.getId();
    }

    @Override
    public void updateIotSapSyncLog(IotSapSyncLogSaveReqVO updateReqVO) {
        // 校验存在
        validateIotSapSyncLogExists(updateReqVO.getId());
        // 更新
        IotSapSyncLogDO updateObj = BeanUtils.toBean(updateReqVO, IotSapSyncLogDO.class);
        iotSapSyncLogMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotSapSyncLog(Long id) {
        // 校验存在
        validateIotSapSyncLogExists(id);
        // 删除
        iotSapSyncLogMapper.deleteById(id);
    }

    private void validateIotSapSyncLogExists(Long id) {
        // A null lookup means no row has this id. Update and delete both call this first, so a
        // missing id raises the not-exists error before any write is attempted.
        if (iotSapSyncLogMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_SAP_SYNC_LOG_NOT_EXISTS);
        }
    }

    @Override
    public IotSapSyncLogDO getIotSapSyncLog(Long id) {
        // Returns null when no row matches, because this read does no existence check.
        return iotSapSyncLogMapper.selectById(id);
    }

    @Override
    public PageResult<IotSapSyncLogDO> getIotSapSyncLogPage(IotSapSyncLogPageReqVO pageReqVO) {
        return iotSapSyncLogMapper.selectPage(pageReqVO);
    }

}
