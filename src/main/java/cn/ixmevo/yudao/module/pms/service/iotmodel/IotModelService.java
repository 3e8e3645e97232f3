package cn.ixmevo.yudao.module.pms.service.iotmodel;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo.IotModelPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo.IotModelSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodel.IotModelDO;

import javax.validation.Valid;

/**
 * 物模型 Service 接口
 *
 */
public interface IotModelService {

    /**
     * 创建物模型
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotModel(@Valid IotModelSaveReqVO createReqVO);

    /**
     * 更新物模型
     *
     * @param updateReqVO 更新信息
     */
    void updateIotModel(@Valid IotModelSaveReqVO updateReqVO);

    /**
     * 删除物模型
     *
     * @param id 编号
     */
    void deleteIotModel(Long id);

    /**
     * 获得物模型
     *
     * @param id 编号
     * @return 物模型
     */
    IotModelDO getIotModel(Long id);

    /**
     * 获得物模型分页
     *
     * @param pageReqVO 分页查询
     * @return 物模型分页
     */
    PageResult<IotModelDO> getIotModelPage(IotModelPageReqVO pageReqVO);

}
