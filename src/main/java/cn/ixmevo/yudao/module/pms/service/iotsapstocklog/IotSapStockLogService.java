package cn.ixmevo.yudao.module.pms.service.iotsapstocklog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog.vo.IotSapStockLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog.vo.IotSapStockLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstocklog.IotSapStockLogDO;

import javax.validation.Valid;

/**
 * sap物料进出库 Service 接口
 *
 */
public interface IotSapStockLogService {

    /**
     * 创建sap物料进出库
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotSapStockLog(@Valid IotSapStockLogSaveReqVO createReqVO);

    /**
     * 更新sap物料进出库
     *
     * @param updateReqVO 更新信息
     */
    void updateIotSapStockLog(@Valid IotSapStockLogSaveReqVO updateReqVO);

    /**
     * 删除sap物料进出库
     *
     * @param id 编号
     */
    void deleteIotSapStockLog(Long id);

    /**
     * 获得sap物料进出库
     *
     * @param id 编号
     * @return sap物料进出库
     */
    IotSapStockLogDO getIotSapStockLog(Long id);

    /**
     * 获得sap物料进出库分页
     *
     * @param pageReqVO 分页查询
     * @return sap物料进出库分页
     */
    PageResult<IotSapStockLogDO> getIotSapStockLogPage(IotSapStockLogPageReqVO pageReqVO);

}
