package cn.ixmevo.yudao.module.pms.service.iotmaterial;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 物料 Service 接口
 *
 */
public interface IotMaterialService {

    /**
     * 创建物料
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotMaterial(@Valid IotMaterialSaveReqVO createReqVO);

    /**
     * 更新物料
     *
     * @param updateReqVO 更新信息
     */
    void updateIotMaterial(@Valid IotMaterialSaveReqVO updateReqVO);

    /**
     * Overwrites only the status of an existing material; throws IOT_MATERIAL_NOT_EXISTS when the
     * id has no row.
     */
    void updateMaterialStatus(Long id, Integer status);

    /**
     * 删除物料
     *
     * @param id 编号
     */
    void deleteIotMaterial(Long id);

    /**
     * 获得物料
     *
     * @param id 编号
     * @return 物料
     */
    IotMaterialDO getIotMaterial(Long id);

    /**
     * 获得物料分页
     *
     * @param pageReqVO 分页查询
     * @return 物料分页
     */
    PageResult<IotMaterialDO> getIotMaterialPage(IotMaterialPageReqVO pageReqVO);

    /**
     * Unpaged list using the same filter object as the page query, without any material group
     * narrowing.
     */
    List<IotMaterialDO> getIotMaterials(IotMaterialPageReqVO pageReqVO);

    List<IotMaterialDO> getMaterialListByStatus(Integer status);

    PageResult<IotMaterialDO> getMaterialsByBomId(IotMaterialPageReqVO pageVO);

    PageResult<IotMaterialDO> getMaterialsByDeviceBomId(IotMaterialPageReqVO pageVO);

    /**
     * Largest material id, or 0 when the table holds no material.
     */
    Long theMaxId();
}
