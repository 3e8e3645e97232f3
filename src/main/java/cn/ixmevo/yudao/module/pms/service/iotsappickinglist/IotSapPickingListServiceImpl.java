/*
 * Manages SAP picking-list records as a thin service over IotSapPickingListMapper. Create converts
 * the save request into a data object and inserts it. Update and delete first confirm the id
 * exists through a shared check, then write. Reads pass straight to the mapper. The mapper is the
 * only state, and the methods need no particular call order.
 */
package cn.ixmevo.yudao.module.pms.service.iotsappickinglist;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo.IotSapPickingListPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo.IotSapPickingListSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsappickinglist.IotSapPickingListDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsappickinglist.IotSapPickingListMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * sap拣配单 Service 实现类
 *
 */
@Service
@Validated
public class IotSapPickingListServiceImpl implements IotSapPickingListService {

    @Resource
    private IotSapPickingListMapper iotSapPickingListMapper;

    @Override
    public Long createIotSapPickingList(IotSapPickingListSaveReqVO createReqVO) {
        // 插入
        IotSapPickingListDO iotSapPickingList = BeanUtils.toBean(createReqVO, IotSapPickingListDO.class);
        // The id returned below is read from this object after the insert, so it relies on the
        // insert having set the generated key on it.
        iotSapPickingListMapper.insert(iotSapPickingList);
        // 返回
        return iotSapPickingList.getId();
    }

    @Override
    public void updateIotSapPickingList(IotSapPickingListSaveReqVO updateReqVO) {
        // 校验存在
        validateIotSapPickingListExists(updateReqVO.getId());
        // 更新
        IotSapPickingListDO updateObj = BeanUtils.toBean(updateReqVO, IotSapPickingListDO.class);
        iotSapPickingListMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotSapPickingList(Long id) {
        // 校验存在
        validateIotSapPickingListExists(id);
        // 删除
        iotSapPickingListMapper.deleteById(id);
    }

    /**
     * Shared by update and delete. A null result from selectById becomes a service exception
     * carrying IOT_SAP_PICKING_LIST_NOT_EXISTS, so those callers stop before they write.
     */
    private void validateIotSapPickingListExists(Long id) {
        if (iotSapPickingListMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_SAP_PICKING_LIST_NOT_EXISTS);
        }
    }

    @Override
    public IotSapPickingListDO getIotSapPickingList(Long id) {
        return iotSapPickingListMapper.selectById(id);
    }

    @Override
    public PageResult<IotSapPickingListDO> getIotSapPickingListPage(IotSapPickingListPageReqVO pageReqVO) {
        // Filtering and paging are left entirely to the mapper's selectPage.
        return iotSapPickingListMapper.selectPage(pageReqVO);
    }

}
