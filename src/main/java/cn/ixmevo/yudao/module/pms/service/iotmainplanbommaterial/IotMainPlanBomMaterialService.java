package cn.ixmevo.yudao.module.pms.service.iotmainplanbommaterial;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo.IotMainPlanBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo.IotMainPlanBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainplanbommaterial.IotMainPlanBomMaterialDO;

import javax.validation.Valid;

/**
 * 主计划BOM物料 Service 接口
 *
 */
public interface IotMainPlanBomMaterialService {

    /**
     * 创建主计划BOM物料
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMainPlanBomMaterial(@Valid IotMainPlanBomMaterialSaveReqVO createReqVO);

    /**
     * 更新主计划BOM物料
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMainPlanBomMaterial(@Valid IotMainPlanBomMaterialSaveReqVO updateReqVO);

    /**
     * 删除主计划BOM物料
     *
     * @param id 编号
     */
    void deleteIotMainPlanBomMaterial(Long id);

    /**
     * 获得主计划BOM物料
     *
     * @param id 编号
     * @return 主计划BOM物料
     */
    IotMainPlanBomMaterialDO getIotMainPlanBomMaterial(Long id);

    /**
     * 获得主计划BOM物料分页
     *
     * @param pageReqVO 分页查询
     * @return 主计划BOM物料分页
     */
    PageResult<IotMainPlanBomMaterialDO> getIotMainPlanBomMaterialPage(IotMainPlanBomMaterialPageReqVO pageReqVO);

}
