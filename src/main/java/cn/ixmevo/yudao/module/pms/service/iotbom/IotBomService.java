package cn.ixmevo.yudao.module.pms.service.iotbom;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotbom.IotBomDO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * 物料清单 Service 接口
 *
 */
public interface IotBomService {

    /**
     * 创建物料清单
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotBom(@Valid IotBomSaveReqVO createReqVO);

    /**
     * 更新物料清单
     *
     * @param updateReqVO 更新信息
     */
    void updateIotBom(@Valid IotBomSaveReqVO updateReqVO);

    /**
     * 仅仅更新物料清单
     *
     * @param updateReqVO 更新信息
     */
    void updateIotBomAlone(@Valid IotBomSaveReqVO updateReqVO);

    /**
     * 删除物料清单
     *
     * @param id 编号
     */
    void deleteIotBom(Long id);

    /**
     * 获得物料清单
     *
     * @param id 编号
     * @return 物料清单
     */
    IotBomDO getIotBom(Long id);

    /**
     * 获得物料清单分页
     *
     * @param pageReqVO 分页查询
     * @return 物料清单分页
     */
    PageResult<IotBomDO> getIotBomPage(IotBomPageReqVO pageReqVO);

    /**
     * 通过设备分类获取物料清单列表
     *
     * @param reqVO 物料清单查询条件
     * @return 物料清单列表
     */
    List<IotBomDO> getBomList(IotBomListReqVO reqVO);

    /**
     * 物料清单-关联对象-分页
     *
     * @param pageReqVO 分页请求对象
     * @return 关联对象分页数据
     */
    PageResult<IotBomDO> deviceAssociateBomPage(IotBomPageReqVO pageReqVO);

    /**
     * 根据设备分类id列表获取物料清单列表
     *
     * @param deviceCategoryIds 设备分类id列表
     * @return 物料清单列表
     */
    List<IotBomDO> getBomList(Collection<Long> deviceCategoryIds);

    /**
     * 根据设备分类id列表获取物料清单并转换成map
     *
     * @param deviceCategoryIds 设备分类id列表
     * @return 设备分类id 到物料清单的映射
     */
    default Map<Long, IotBomDO> getBomMap(Collection<Long> deviceCategoryIds) {
        // An empty category list returns an empty map, since the result comes only from this
        // lookup.
        List<IotBomDO> list = getBomList(deviceCategoryIds);
        // The map is keyed by device category id, so if two BOMs share a category only one of them
        // stays in the result.
        return CollectionUtils.convertMap(list, IotBomDO::getDeviceCategoryId);
    }

    /**
     * Copies the BOM of the source device category to the target device category.
     */
    void copyBomByCategory(Long sourceCategoryId, Long targetCategoryId);

    /**
     * Brings the device BOM and its materials back in line for one device category. The material
     * service calls this after every create, update or batch add.
     */
    void syncDeviceBomAndMaterials(Long deviceCategoryId);

    /**
     * Copies a category BOM as described by the save request.
     */
    void copyCategoryBom(IotBomSaveReqVO copyReqVO);

}
