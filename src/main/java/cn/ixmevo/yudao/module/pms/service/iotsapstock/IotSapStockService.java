package cn.ixmevo.yudao.module.pms.service.iotsapstock;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;

import java.util.List;

import javax.validation.Valid;

/**
 * sap物料在库主 Service 接口
 *
 */
public interface IotSapStockService {

    /**
     * 创建sap物料在库主
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotSapStock(@Valid IotSapStockSaveReqVO createReqVO);

    /**
     * 更新sap物料在库主
     *
     * @param updateReqVO 更新信息
     */
    void updateIotSapStock(@Valid IotSapStockSaveReqVO updateReqVO);

    /**
     * 删除sap物料在库主
     *
     * @param id 编号
     */
    void deleteIotSapStock(Long id);

    /**
     * 获得sap物料在库主
     *
     * @param id 编号
     * @return sap物料在库主
     */
    IotSapStockDO getIotSapStock(Long id);

    /**
     * 获得sap物料在库主分页
     *
     * @param pageReqVO 分页查询
     * @return sap物料在库主分页
     */
    PageResult<IotSapStockDO> getIotSapStockPage(IotSapStockPageReqVO pageReqVO);

    /**
     * Same filters as the page query but returns every match without paging.
     */
    List<IotSapStockDO> getIotSapStockList(IotSapStockPageReqVO pageReqVO);

    /**
     * Applies all given rows in one batch call; the returned value is fixed and carries no count.
     */
    Long batchSetSafetyStock(List<IotSapStockSaveReqVO> sapStocks);


}
