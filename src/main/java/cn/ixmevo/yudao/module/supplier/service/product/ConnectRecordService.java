package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ConnectRecordPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ConnectRecordSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ConnectRecordDO;

import javax.validation.Valid;

/**
 * 联系人操作记录 Service 接口
 *
 */
public interface ConnectRecordService {

    /**
     * 创建联系人操作记录
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createConnectRecord(@Valid ConnectRecordSaveReqVO createReqVO);

    /**
     * 更新联系人操作记录
     *
     * @param updateReqVO 更新信息
     */
    void updateConnectRecord(@Valid ConnectRecordSaveReqVO updateReqVO);

    /**
     * 删除联系人操作记录
     *
     * @param id 编号
     */
    void deleteConnectRecord(Long id);

    /**
     * 获得联系人操作记录
     *
     * @param id 编号
     * @return 联系人操作记录
     */
    ConnectRecordDO getConnectRecord(Long id);

    /**
     * 获得联系人操作记录分页
     *
     * @param pageReqVO 分页查询
     * @return 联系人操作记录分页
     */
    PageResult<ConnectRecordDO> getConnectRecordPage(ConnectRecordPageReqVO pageReqVO);

}
