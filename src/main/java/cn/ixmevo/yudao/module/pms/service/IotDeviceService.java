/*
 * Declares the operations on equipment devices: create, update, delete and single lookup, many
 * paged and list queries driven by IotDevicePageReqVO, Excel import, a templateChange step and
 * three argument-less update methods. Several queries return IotDeviceDO rows, while the BOM,
 * person, status and allot relation queries and getDeviceList return IotDeviceRespVO. The single
 * default method, getDeviceMap, depends on getDeviceList and keys its result by device id.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.pojo.SortablePageParam;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.pms.ThingsModelDTO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceProperty;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.excel.DeviceImportExcelVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * 装备设备 Service 接口
 *
 */
public interface IotDeviceService {

    String getDeviceCompany(Long templateId);

    String getMaxCode(String code);

    List<IotDeviceDO> getAllDevices(IotDevicePageReqVO pageReqVO);

    /**
     * Identifies the device by code and a property list, whereas getIotDevice and deleteIotDevice
     * identify it by id.
     */
    void templateChange(String code, List<IotDeviceProperty> properties);

    /**
     * Takes rows already parsed into DeviceImportExcelVO and returns nothing, so the outcome is
     * not reported through a return value.
     */
    void importDevice(List<DeviceImportExcelVO> devices);

    List<IotDeviceDO> getMapDevice(IotDevicePageReqVO pageReqVO);

    /**
     * Takes a whole IotDeviceDO rather than an id and returns ThingsModelDTO entries for it.
     */
    List<ThingsModelDTO> getTdParams(IotDeviceDO device);

    /**
     * 创建装备设备
     *
     * @param createReqVO 创建信息
     * @return 设备编号
     */
    Long createIotDevice(@Valid IotDeviceSaveReqVO createReqVO);

    /**
     * 更新装备设备
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDevice(@Valid IotDeviceSaveReqVO updateReqVO);

    /**
     * 删除装备设备
     *
     * @param id 设备编号
     */
    void deleteIotDevice(Long id);

    /**
     * 获得装备设备
     *
     * @param id 设备编号
     * @return 设备
     */
    IotDeviceDO getIotDevice(Long id);

    /**
     * 获得装备设备分页
     *
     * @param pageReqVO 分页查询
     * @return 设备分页
     */
    PageResult<IotDeviceDO> getIotDevicePage(IotDevicePageReqVO pageReqVO, SortablePageParam pageParam);

    /**
     * Same parameters and result type as getIotDevicePage, declared as a separate method so it can
     * be implemented differently.
     */
    PageResult<IotDeviceDO> getIotDevicePageApp(IotDevicePageReqVO pageReqVO, SortablePageParam pageParam);

    /**
     * updateSort, updateBrandName and updateCharge take no input, so the implementation chooses
     * which rows they touch.
     */
    void updateSort();

    void updateBrandName();

    void updateCharge();

    /**
     * 获得装备设备列表
     *
     * @param pageReqVO 查询条件
     * @return 设备列表
     */
    List<IotDeviceDO> getSimpleDeviceList(IotDevicePageReqVO pageReqVO);

    List<IotDeviceDO> getDevicesByDepts(IotDevicePageReqVO pageReqVO);

    /**
     * Unlike getIotDevicePage, this takes no SortablePageParam but an explicit list of sns.
     */
    PageResult<IotDeviceDO> getIotDeviceTdPage(IotDevicePageReqVO pageReqVO, List<String> sns);

    PageResult<IotDeviceDO> getIotDeviceTdPageApp(IotDevicePageReqVO pageReqVO, List<String> sns);

    /**
     * 获得BOM清单关联的设备分页
     * @param pageReqVO
     * @return
     */
    PageResult<IotDeviceRespVO> deviceAssociateBomPage(IotDevicePageReqVO pageReqVO);

    /**
     * 获得人员关联的设备分页
     * @param pageReqVO
     * @return
     */
    PageResult<IotDeviceRespVO> personRelationDevices(IotDevicePageReqVO pageReqVO);

    /**
     * 获得状态关联的设备分页
     * @param pageReqVO
     * @return
     */
    PageResult<IotDeviceRespVO> statusRelationDevices(IotDevicePageReqVO pageReqVO);

    /**
     * 获得模板、状态关联的设备分页
     * @param pageReqVO
     * @return
     */
    PageResult<IotDeviceRespVO> allotRelationDevices(IotDevicePageReqVO pageReqVO);

    /**
     * 获得BOM清单关联的设备下拉列表
     * @param pageReqVO
     * @return
     */
    List<IotDeviceRespVO> deviceAssociateBomList(IotDevicePageReqVO pageReqVO);

    /**
     * 获得BOM清单关联的设备下拉分页列表
     * @param pageReqVO
     * @return
     */
    PageResult<IotDeviceRespVO> deviceAssociateBomListPage(IotDevicePageReqVO pageReqVO);

    /**
     * Fetches through getDeviceList and keys each IotDeviceRespVO by getId. For example, ids [3,
     * 7] give entries for 3 and 7 when both are returned, so implementers only need to provide
     * getDeviceList.
     */
    default Map<Long, IotDeviceRespVO> getDeviceMap(List<Long> ids) {
        List<IotDeviceRespVO> list = getDeviceList(ids);
        return CollectionUtils.convertMap(list, IotDeviceRespVO::getId);
    }

    /**
     * Accepts any Collection, so getDeviceMap can pass its List straight through.
     */
    List<IotDeviceRespVO> getDeviceList(Collection<Long> ids);
}
