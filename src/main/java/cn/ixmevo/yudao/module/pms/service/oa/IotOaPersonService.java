package cn.ixmevo.yudao.module.pms.service.oa;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaPersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaPersonSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaPersonDO;

import javax.validation.Valid;

/**
 * oa人员信息 Service 接口
 */
public interface IotOaPersonService {

    /**
     * 创建oa人员信息
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotOaPerson(@Valid IotOaPersonSaveReqVO createReqVO);

    /**
     * 更新oa人员信息
     *
     * @param updateReqVO 更新信息
     */
    void updateIotOaPerson(@Valid IotOaPersonSaveReqVO updateReqVO);

    /**
     * 删除oa人员信息
     *
     * @param id 编号
     */
    void deleteIotOaPerson(Long id);

    /**
     * 获得oa人员信息
     *
     * @param id 编号
     * @return oa人员信息
     */
    IotOaPersonDO getIotOaPerson(Long id);

    /**
     * 获得oa人员信息分页
     *
     * @param pageReqVO 分页查询
     * @return oa人员信息分页
     */
    PageResult<IotOaPersonDO> getIotOaPersonPage(IotOaPersonPageReqVO pageReqVO);

}
