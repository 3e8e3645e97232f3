package cn.ixmevo.yudao.module.pms.service.iotsappickinglist;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo.IotSapPickingListPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo.IotSapPickingListSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsappickinglist.IotSapPickingListDO;

import javax.validation.Valid;

/**
 * sap拣配单 Service 接口
 *
 */
public interface IotSapPickingListService {

    /**
     * 创建sap拣配单
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotSapPickingList(@Valid IotSapPickingListSaveReqVO createReqVO);

    /**
     * 更新sap拣配单
     *
     * @param updateReqVO 更新信息
     */
    void updateIotSapPickingList(@Valid IotSapPickingListSaveReqVO updateReqVO);

    /**
     * 删除sap拣配单
     *
     * @param id 编号
     */
    void deleteIotSapPickingList(Long id);

    /**
     * 获得sap拣配单
     *
     * @param id 编号
     * @return sap拣配单
     */
    IotSapPickingListDO getIotSapPickingList(Long id);

    /**
     * 获得sap拣配单分页
     *
     * @param pageReqVO 分页查询
     * @return sap拣配单分页
     */
    PageResult<IotSapPickingListDO> getIotSapPickingListPage(IotSapPickingListPageReqVO pageReqVO);

}
