/*
 * Manages SAP material stock records over IotSapStockMapper. It offers single-record create,
 * update, delete and read, a paged and an unpaged query built from the same request type, and a
 * batch write of safety-stock settings. Update and delete go through an existence check before
 * touching the row. Create, the reads and the batch write do not.
 */
package cn.ixmevo.yudao.module.pms.service.iotsapstock;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstock.IotSapStockMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * sap物料在库主 Service 实现类
 *
 */
@Service
@Validated
public class IotSapStockServiceImpl implements IotSapStockService {

    @Resource
    private IotSapStockMapper iotSapStockMapper;

    @Override
    public Long createIotSapStock(IotSapStockSaveReqVO createReqVO) {
        // 插入
        IotSapStockDO iotSapStock = BeanUtils.toBean(createReqVO, IotSapStockDO.class);
        iotSapStockMapper.insert(iotSapStock);
        // 返回
        return iotSapStock.getId();
    }

    @Override
    public void updateIotSapStock(IotSapStockSaveReqVO updateReqVO) {
        // 校验存在
        validateIotSapStockExists(updateReqVO.getId());
        // 更新
        IotSapStockDO updateObj = BeanUtils.toBean(updateReqVO, IotSapStockDO.class);
        iotSapStockMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotSapStock(Long id) {
        // 校验存在
        validateIotSapStockExists(id);
        // 删除
        iotSapStockMapper.deleteById(id);
    }

    private void validateIotSapStockExists(Long id) {
        if (iotSapStockMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_SAP_STOCK_NOT_EXISTS);
        }
    }

    @Override
    public IotSapStockDO getIotSapStock(Long id) {
        return iotSapStockMapper.selectById(id);
    }

    @Override
    public PageResult<IotSapStockDO> getIotSapStockPage(IotSapStockPageReqVO pageReqVO) {
        return iotSapStockMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotSapStockDO> getIotSapStockList(IotSapStockPageReqVO pageReqVO) {
        // Takes the same request object as the paged query, but returns the mapper's list result
        // rather than a PageResult.
        return iotSapStockMapper.selectList(pageReqVO);
    }

    /**
     * Converts each request into a data object, then writes all of them in one updateBatch call.
     * For example, three requests give a three-element list and one mapper call. No existence
     * check is made here, and a null list throws at forEach. The return value is always 1,
     * whatever the list size.
     */
    @Override
    public Long batchSetSafetyStock(List<IotSapStockSaveReqVO> sapStocks) {
        List<IotSapStockDO> sapStockDOs = new ArrayList<>();
        sapStocks.forEach(
                stock -> {
                    IotSapStockDO tempBom = BeanUtils.toBean(stock, IotSapStockDO.class);
                    sapStockDOs.add(tempBom);
                }
        );
        iotSapStockMapper.updateBatch(sapStockDOs);
        return 1L;
    }

}
