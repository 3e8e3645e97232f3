package cn.ixmevo.yudao.module.pms.service.app;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.app.vo.IotAppPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.app.vo.IotAppSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.app.IotAppDO;

import javax.validation.Valid;

/**
 * Iot App Service 接口
 *
 */
public interface IotAppService {

    /**
     * Returns the record the mapper's selectNew query picks; it may be null when the table is
     * empty.
     */
    IotAppDO getNew();

    /**
     * 创建Iot App
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotApp(@Valid IotAppSaveReqVO createReqVO);

    /**
     * 更新Iot App
     *
     * @param updateReqVO 更新信息
     */
    void updateIotApp(@Valid IotAppSaveReqVO updateReqVO);

    /**
     * 删除Iot App
     *
     * @param id 编号
     */
    void deleteIotApp(Long id);

    /**
     * 获得Iot App
     *
     * @param id 编号
     * @return Iot App
     */
    IotAppDO getIotApp(Long id);

    /**
     * 获得Iot App分页
     *
     * @param pageReqVO 分页查询
     * @return Iot App分页
     */
    PageResult<IotAppDO> getIotAppPage(IotAppPageReqVO pageReqVO);

}
