package cn.ixmevo.yudao.module.pms.service.oa;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaDepartPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaDepartSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaDepartDO;

import javax.validation.Valid;

/**
 * oa部门信息 Service 接口
 */
public interface IotOaDepartService {

    /**
     * 创建oa部门信息
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotOaDepart(@Valid IotOaDepartSaveReqVO createReqVO);

    /**
     * 更新oa部门信息
     *
     * @param updateReqVO 更新信息
     */
    void updateIotOaDepart(@Valid IotOaDepartSaveReqVO updateReqVO);

    /**
     * 删除oa部门信息
     *
     * @param id 编号
     */
    void deleteIotOaDepart(Long id);

    /**
     * 获得oa部门信息
     *
     * @param id 编号
     * @return oa部门信息
     */
    IotOaDepartDO getIotOaDepart(Long id);

    /**
     * 获得oa部门信息分页
     *
     * @param pageReqVO 分页查询
     * @return oa部门信息分页
     */
    PageResult<IotOaDepartDO> getIotOaDepartPage(IotOaDepartPageReqVO pageReqVO);

}
