package cn.ixmevo.yudao.module.pms.service.iotopeationmodel;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotOpeationModelPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotOpeationModelSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationmodel.IotOpeationModelDO;

import javax.validation.Valid;

/**
 * 运维模板 Service 接口
 */
public interface IotOpeationModelService {

    /**
     * 创建运维模板
     *
     * @param createReqVO 创建信息
     * @return 部门编号
     */
    Long createIotOpeationModel(@Valid IotOpeationModelSaveReqVO createReqVO);

    /**
     * 更新运维模板
     *
     * @param updateReqVO 更新信息
     */
    void updateIotOpeationModel(@Valid IotOpeationModelSaveReqVO updateReqVO);

    /**
     * 删除运维模板
     *
     * @param id 编号
     */
    void deleteIotOpeationModel(Long id);

    /**
     * 获得运维模板
     *
     * @param id 编号
     * @return 运维模板
     */
    IotOpeationModelDO getIotOpeationModel(Long id);

    /**
     * Returns the record chosen by the mapper's getNew query; which record that is depends on the
     * mapper, not on this service.
     */
    IotOpeationModelDO getNew();

    /**
     * Writes through the mapper's insertCom statement and returns the int it yields, normally the
     * count of rows affected.
     */
    int insertCom(IotOpeationModelDO modelDO);

    int updateCom(IotOpeationModelDO modelDO);

    /**
     * Writes through the mapper's insertFillInfo statement; the return value is passed on from the
     * mapper unchanged.
     */
    int insertFillInfo(IotOpeationModelDO modelDO);

    int updateFillInfo(IotOpeationModelDO modelDO);

    /**
     * 获得运维模板分页
     *
     * @param pageReqVO 分页查询
     * @return 运维模板分页
     */
    PageResult<IotOpeationModelDO> getIotOpeationModelPage(IotOpeationModelPageReqVO pageReqVO);

}
