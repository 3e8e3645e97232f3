package cn.ixmevo.yudao.module.pms.service.iotlockstock;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * 物料锁定库存 Service 接口
 *
 */
public interface IotLockStockService {

    /**
     * 创建物料锁定库存
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotLockStock(@Valid IotLockStockSaveReqVO createReqVO);

    /**
     * 更新物料锁定库存
     *
     * @param updateReqVO 更新信息
     */
    void updateIotLockStock(@Valid IotLockStockSaveReqVO updateReqVO);

    /**
     * 删除物料锁定库存
     *
     * @param id 编号
     */
    void deleteIotLockStock(Long id);

    /**
     * 获得物料锁定库存
     *
     * @param id 编号
     * @return 物料锁定库存
     */
    IotLockStockDO getIotLockStock(Long id);

    /**
     * 获得物料锁定库存分页
     *
     * @param pageReqVO 分页查询
     * @return 物料锁定库存分页
     */
    PageResult<IotLockStockDO> getIotLockStockPage(IotLockStockPageReqVO pageReqVO);

    /**
     * Returns the raw matching rows without paging, using the same filter fields as the page
     * query.
     */
    List<IotLockStockDO> getIotLockStocks(IotLockStockPageReqVO reqVO);


    /**
     * 获取锁定库存
     */
    Map<String, BigDecimal> getIotLockStockList(IotLockStockPageReqVO reqVO);

    /**
     * 人工入库
     */
    Long manualWarehouse(List<IotLockStockSaveReqVO> createReqVO);

}
