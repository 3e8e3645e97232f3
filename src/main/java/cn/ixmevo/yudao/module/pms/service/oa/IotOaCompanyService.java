package cn.ixmevo.yudao.module.pms.service.oa;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaCompanyPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaCompanySaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaCompanyDO;

import javax.validation.Valid;

/**
 * oa公司信息 Service 接口
 */
public interface IotOaCompanyService {

    /**
     * 创建oa公司信息
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotOaCompany(@Valid IotOaCompanySaveReqVO createReqVO);

    /**
     * 更新oa公司信息
     *
     * @param updateReqVO 更新信息
     */
    void updateIotOaCompany(@Valid IotOaCompanySaveReqVO updateReqVO);

    /**
     * 删除oa公司信息
     *
     * @param id 编号
     */
    void deleteIotOaCompany(Long id);

    /**
     * 获得oa公司信息
     *
     * @param id 编号
     * @return oa公司信息
     */
    IotOaCompanyDO getIotOaCompany(Long id);

    /**
     * 获得oa公司信息分页
     *
     * @param pageReqVO 分页查询
     * @return oa公司信息分页
     */
    PageResult<IotOaCompanyDO> getIotOaCompanyPage(IotOaCompanyPageReqVO pageReqVO);

}
