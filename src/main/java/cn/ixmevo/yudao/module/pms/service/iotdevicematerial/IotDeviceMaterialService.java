package cn.ixmevo.yudao.module.pms.service.iotdevicematerial;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial.IotDeviceMaterialDO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

/**
 * 设备bom详情 Service 接口
 *
 */
public interface IotDeviceMaterialService {

    /**
     * 创建设备bom详情
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceMaterial(@Valid IotDeviceMaterialSaveReqVO createReqVO);

    /**
     * 更新设备bom详情
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceMaterial(@Valid IotDeviceMaterialSaveReqVO updateReqVO);

    /**
     * 删除设备bom详情
     *
     * @param id 编号
     */
    void deleteIotDeviceMaterial(Long id);

    /**
     * 获得设备bom详情
     *
     * @param id 编号
     * @return 设备bom详情
     */
    IotDeviceMaterialDO getIotDeviceMaterial(Long id);

    /**
     * 获得设备bom详情分页
     *
     * @param pageReqVO 分页查询
     * @return 设备bom详情分页
     */
    PageResult<IotDeviceMaterialDO> getIotDeviceMaterialPage(IotDeviceMaterialPageReqVO pageReqVO);


    /**
     * 根据BOM ID获取物料分页列表
     *
     * @param reqVO 分页查询
     * @return 物料分页列表
     */
    PageResult<IotDeviceMaterialDO> getDeviceMaterialsByBomId(IotDeviceMaterialPageReqVO reqVO);

    /**
     * 获得设备的bom详情
     *
     * @param saveReqVO 查询条件
     * @return 设备bom详情列表
     */
    List<IotDeviceMaterialDO> getIotDeviceMaterials(IotDeviceMaterialSaveReqVO saveReqVO);

    /**
     * 根据BOM ID获取物料列表
     *
     * @param reqVO 查询条件
     * @return 物料列表
     */
    List<IotDeviceMaterialDO> deviceBomMaterials(IotDeviceMaterialPageReqVO reqVO);


    /**
     * 根据bom节点ID和编码删除设备bom详情
     *
     * @param bomNodeId bom节点ID
     * @param code      物料编码
     */
    void deleteDeviceMaterial(Long bomNodeId, String code);

    /**
     * 批量添加设备bom详情
     *
     * @param materials 物料列表
     * @return 添加的物料数量
     */
    Long addMaterials(List<IotDeviceMaterialSaveReqVO> materials);

    /**
     * 获取设备BOM详情的物料信息
     * @param deptIds    部门ID集合
     * @param deviceIds  设备ID集合
     * @param bomNodeIds BOM节点ID集合
     * @return 设备ID-BOM节点ID 与 物料列表的映射
     */
    Map<String, List<IotDeviceMaterialRespVO>> bomMaterials(Set<Long> deptIds, Set<Long> deviceIds, Set<Long> bomNodeIds);

}
