package cn.ixmevo.yudao.module.pms.service.iotcommonbommaterial;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcommonbommaterial.IotCommonBomMaterialDO;

import java.util.List;

import javax.validation.Valid;

/**
 * 物料清单-物料 Service 接口
 *
 */
public interface IotCommonBomMaterialService {

    /**
     * 创建物料清单-物料
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotCommonBomMaterial(@Valid IotCommonBomMaterialSaveReqVO createReqVO);

    /**
     * 更新物料清单-物料
     *
     * @param updateReqVO 更新信息
     */
    void updateIotCommonBomMaterial(@Valid IotCommonBomMaterialSaveReqVO updateReqVO);

    /**
     * 删除物料清单-物料
     *
     * @param id 编号
     */
    void deleteIotCommonBomMaterial(Long id);

    /**
     * 获得物料清单-物料
     *
     * @param id 编号
     * @return 物料清单-物料
     */
    IotCommonBomMaterialDO getIotCommonBomMaterial(Long id);

    /**
     * 获得物料清单-物料分页
     *
     * @param pageReqVO 分页查询
     * @return 物料清单-物料分页
     */
    PageResult<IotCommonBomMaterialDO> getIotCommonBomMaterialPage(IotCommonBomMaterialPageReqVO pageReqVO);

    /**
     * Lists materials matching the request fields through a separate mapper query from the one
     * used for the duplicate checks.
     */
    List<IotCommonBomMaterialDO> getIotCommonBomMaterials(IotCommonBomMaterialSaveReqVO reqVO);

    /**
     * Deletes every material row with this BOM node id and code. Both arguments are required.
     */
    void deleteBomMaterial(Long bomNodeId, String code);

    /**
     * Batch adds materials to one BOM node, skipping codes already on it. Returns how many rows
     * were inserted.
     */
    Long addMaterials(List<IotCommonBomMaterialSaveReqVO> materials);
}
