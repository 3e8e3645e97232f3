package cn.ixmevo.yudao.module.pms.service.tdparams;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo.IotTdParamsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo.IotTdParamsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.tdparams.IotTdParamsDO;

import javax.validation.Valid;

/**
 * 设备模型参数 Service 接口
 */
public interface IotTdParamsService {

    /**
     * 创建设备模型参数
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotTdParams(@Valid IotTdParamsSaveReqVO createReqVO);

    /**
     * 更新设备模型参数
     *
     * @param updateReqVO 更新信息
     */
    void updateIotTdParams(@Valid IotTdParamsSaveReqVO updateReqVO);

    /**
     * 删除设备模型参数
     *
     * @param id 编号
     */
    void deleteIotTdParams(Long id);

    /**
     * 获得设备模型参数
     *
     * @param id 编号
     * @return 设备模型参数
     */
    IotTdParamsDO getIotTdParams(Long id);

    /**
     * 获得设备模型参数分页
     *
     * @param pageReqVO 分页查询
     * @return 设备模型参数分页
     */
    PageResult<IotTdParamsDO> getIotTdParamsPage(IotTdParamsPageReqVO pageReqVO);

}
