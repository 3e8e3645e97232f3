package cn.ixmevo.yudao.module.pms.service.iotsapsynclog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo.IotSapSyncLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo.IotSapSyncLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapsynclog.IotSapSyncLogDO;

import javax.validation.Valid;

/**
 * SAP 同步日志 Service 接口
 *
 */
public interface IotSapSyncLogService {

    /**
     * 创建SAP 同步日志
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotSapSyncLog(@Valid IotSapSyncLogSaveReqVO createReqVO);

    /**
     * 更新SAP 同步日志
     *
     * @param updateReqVO 更新信息
     */
    void updateIotSapSyncLog(@Valid IotSapSyncLogSaveReqVO updateReqVO);

    /**
     * 删除SAP 同步日志
     *
     * @param id 编号
     */
    void deleteIotSapSyncLog(Long id);

    /**
     * 获得SAP 同步日志
     *
     * @param id 编号
     * @return SAP 同步日志
     */
    IotSapSyncLogDO getIotSapSyncLog(Long id);

    /**
     * 获得SAP 同步日志分页
     *
     * @param pageReqVO 分页查询
     * @return SAP 同步日志分页
     */
    PageResult<IotSapSyncLogDO> getIotSapSyncLogPage(IotSapSyncLogPageReqVO pageReqVO);

}
