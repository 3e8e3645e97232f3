package cn.ixmevo.yudao.module.pms.service.information;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.information.vo.IotInformationDbPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.information.vo.IotInformationDbSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.information.IotInformationDbDO;

import javax.validation.Valid;

public interface IotInformationDbService {

    /**
     * 创建看板栏
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotInformationDb(@Valid IotInformationDbSaveReqVO createReqVO);

    /**
     * 更新看板栏
     *
     * @param updateReqVO 更新信息
     */
    void updateIotInformationDb(@Valid IotInformationDbSaveReqVO updateReqVO);

    /**
     * 删除看板栏
     *
     * @param id 编号
     */
    void deleteIotInformationDb(Long id);

    /**
     * 获得看板栏
     *
     * @param id 编号
     * @return 看板栏
     */
    IotInformationDbDO getIotInformationDb(Long id);

    /**
     * 获得看板栏分页
     *
     * @param pageReqVO 分页查询
     * @return 看板栏分页
     */
    PageResult<IotInformationDbDO> getIotInformationDbPage(IotInformationDbPageReqVO pageReqVO);

}
