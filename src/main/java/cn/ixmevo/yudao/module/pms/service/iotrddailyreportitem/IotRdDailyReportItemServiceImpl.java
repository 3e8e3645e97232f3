/*
 * Daily report items are created, updated, deleted, fetched and paged by turning save requests
 * into data objects with BeanUtils and handing storage to the mapper. Update and delete first
 * check that the row exists and throw the item-not-exists error if it does not. The single get
 * returns whatever the mapper gives, so a missing id reaches the caller as null.
 */
package cn.ixmevo.yudao.module.pms.service.iotrddailyreportitem;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem.vo.IotRdDailyReportItemPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem.vo.IotRdDailyReportItemSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreportitem.IotRdDailyReportItemDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrddailyreportitem.IotRdDailyReportItemMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * Rd 日报条目 Service 实现类
 *
 */
@Service
@Validated
public class IotRdDailyReportItemServiceImpl implements IotRdDailyReportItemService {

    @Resource
    private IotRdDailyReportItemMapper iotRdDailyReportItemMapper;

    @Override
    public Long createIotRdDailyReportItem(IotRdDailyReportItemSaveReqVO createReqVO) {
        IotRdDailyReportItemDO iotRdDailyReportItem = BeanUtils.toBean(createReqVO, IotRdDailyReportItemDO.class);
        iotRdDailyReportItemMapper.insert(iotRdDailyReportItem);
        // The id is read from the same object that was passed to insert, so it is the key the
        // insert stored on it.
        return iotRdDailyReportItem.getId();
    }

    @Override
    public void updateIotRdDailyReportItem(IotRdDailyReportItemSaveReqVO updateReqVO) {
        // 校验存在
        validateIotRdDailyReportItemExists(updateReqVO.getId());
        // 更新
        IotRdDailyReportItemDO updateObj = BeanUtils.toBean(updateReqVO, IotRdDailyReportItemDO.class);
        // The update is keyed by the request's id, which the check above has already confirmed
        // exists.
        iotRdDailyReportItemMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotRdDailyReportItem(Long id) {
        // 校验存在
        validateIotRdDailyReportItemExists(id);
        // 删除
        iotRdDailyReportItemMapper.deleteById(id);
    }

    /**
     * Update and delete share this check, so a missing id raises the same error in both.
     */
    private void validateIotRdDailyReportItemExists(Long id) {
        if (iotRdDailyReportItemMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_RD_DAILY_REPORT_ITEM_NOT_EXISTS);
        }
    }

    @Override
    public IotRdDailyReportItemDO getIotRdDailyReportItem(Long id) {
        return iotRdDailyReportItemMapper.selectById(id);
    }

    @Override
    public PageResult<IotRdDailyReportItemDO> getIotRdDailyReportItemPage(IotRdDailyReportItemPageReqVO pageReqVO) {
        // The request is passed to the mapper unchanged; paging and filter rules live in its
        // selectPage.
        return iotRdDailyReportItemMapper.selectPage(pageReqVO);
    }

}
