/*
 * Declares the operations on device operation fill records (设备运行情况填报) and their related fill
 * orders, device run logs and count data. These cover create, update and delete by id, list and
 * paged lookups, batch inserts, assorted updates, and building report rows from orders. The
 * implementation passes most calls straight to mappers, adding existence checks, department
 * expansion and paging only where noted below.
 */
package cn.ixmevo.yudao.module.pms.service.iotopeationfill;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecountdata.IotDeviceCountData;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillOrderDO;

import java.util.Collection;
import java.util.List;

import javax.validation.Valid;

/**
 * 设备运行情况填报 Service 接口
 *
 */
public interface IotOpeationFillService {

    /**
     * 创建设备运行情况填报
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotOpeationFill(@Valid IotOpeationFillSaveReqVO createReqVO);

    /**
     * 更新设备运行情况填报
     *
     * @param updateReqVO 更新信息
     */
    void updateIotOpeationFill(@Valid IotOpeationFillSaveReqVO updateReqVO);

    /**
     * 删除设备运行情况填报
     *
     * @param id 编号
     */
    void deleteIotOpeationFill(Long id);

    /**
     * Runs the first fill update, then copies the request's id into its orderId and runs upFill2
     * with the same object, so the caller's request is changed; the returned count covers only the
     * first update.
     */
    int upFill1(IotOpeationFillSaveReqVO vo);

    /**
     * Passes the request to the mapper's upFill2 as given; unlike upFill1 it does not set orderId
     * first.
     */
    int upFill2(IotOpeationFillSaveReqVO vo);

    /**
     * 获得设备运行情况填报
     *
     * @param id 编号
     * @return 设备运行情况填报
     */
    IotOpeationFillDO getIotOpeationFill(Long id);

    /**
     * Looks up a single fill by the fields of the given record rather than by a bare id.
     */
    IotOpeationFillDO getFillById(IotOpeationFillDO fillDO);

    /**
     * 获得设备运行情况填报分页
     *
     * @param pageReqVO 分页查询
     * @return 设备运行情况填报分页
     */
    PageResult<IotOpeationFillDO> getIotOpeationFillPage(IotOpeationFillPageReqVO pageReqVO);

    List<IotOpeationFillDO> getFillDevices(List<Long> deviceIds);

    List<IotModelTemplateAttrsDO> getAttrsById(IotModelTemplateAttrsRespVO vo);

    /**
     * Batch insert of the given fill rows in one mapper call, returning the mapper's affected-row
     * count.
     */
    int insertFill(List<IotOpeationFillDO> vo);

    /**
     * 填报信息
     * @param vo
     * @return
     */
    List<IotOpeationFillDO> fillList(IotOpeationFillPageReqVO vo);
    /**
     * 查询班组管理员填报信息
     * @param vo
     * @return
     */
    List<IotOpeationFillDO> fillListByUserId(IotOpeationFillRespVO vo);

    /**
     * Calls the mapper's upFill with deptId and deviceIds, but only when the fills lookup for
     * those devices returns at least one row; with no match nothing is written.
     */
    void syncWordOrderData(List<Long> deviceIds, List<Long> oldDeptIds, Long deptId);

    List<IotOpeationFillDO> fillListByDeptId(IotOpeationFillRespVO vo);
    /**
     * 设备详情根据TB_FILL表orderId
     * @param vo
     * @return
     */
    IotOpeationFillDO devListByOrderId(IotOpeationFillRespVO vo);


    List<IotOpeationFillDO> deviceList(IotOpeationFillRespVO vo);
    /**
     * 查询运维工单分页
     * @param vo
     * @return
     */
    PageResult<IotOpeationFillOrderDO> fillList1(IotOpeationFillPageReqVO vo);
    
    List<IotOpeationFillDO> pdList1(IotOpeationFillDO vo);

    List<IotOpeationFillDO> flList(IotOpeationFillDO vo);

    /**
     * Pages orders limited to the given department ids and to the order ids found for the
     * request's order name and department.
     */
    PageResult<IotOpeationFillOrderDO> fillList2(IotOpeationFillPageReqVO vo, Collection<Long> deptId);


    int insertLog(List<IotDeviceRunLogDO> logDO);
    /**
     * Single-record counterpart of insertLog; both return the mapper's affected-row count.
     */
    int insertLog1(IotDeviceRunLogDO logDO);

    int updateLog(IotDeviceRunLogDO logDO);

    int updateSumLog(IotDeviceRunLogDO logDO);

    int updateFill(IotOpeationFillSaveReqVO vo);

    List<IotOpeationFillRespVO> getFillList(IotOpeationFillRespVO vo);

    List<IotDeviceRunLogDO> getDeivceFillInfo(IotDeviceRunLogDO vo);

    IotDeviceRunLogDO getLogInfo(IotDeviceRunLogDO vo);

    IotDeviceRunLogDO getMaxFillInfo(IotDeviceRunLogDO vo);
    int updateFillOrder(IotDeviceRunLogDO vo);
    int updateFillOrder1(IotDeviceRunLogDO vo);
    int updateFillOrder2(IotDeviceRunLogDO vo);

    List<IotOpeationFillDO> devList(IotOpeationFillDO fillDO);
    List<IotOpeationFillDO> orderList(IotOpeationFillDO fillDO);

    List<IotOpeationFillDO> delList(IotOpeationFillDO fillDO);

    int delRepeat(IotOpeationFillDO fillDO);

    int delRepeatOrder(IotOpeationFillDO fillDO);

    /**
     * Pages order records for one device, filtered by order name and status, using the request's
     * page number and size.
     */
    PageResult<IotOpeationFillOrderDO> fillRecords(IotOpeationFillPageReqVO vo);

    /**
     * Pages devices limited to the request's department and its child departments; with no
     * department the id set passed down is empty.
     */
    PageResult<IotDeviceRespVO> getFillDevices1(IotOpeationFillPageReqVO vo);

    PageResult<IotDeviceCountData> deviceCountList(IotOpeationFillPageReqVO vo);

    List<IotCountDataDO> countList(IotCountDataDO dataDO);

    List<IotCountDataDO> countDeviceList(IotCountDataDO dataDO);

    /**
     * Builds, without saving, one report row for each order that has no child orders, each with a
     * random eight-digit device id not found by the mapper's orderDO1 lookup.
     */
    List<IotOpeationFillDO> reportMethod(List<IotOpeationFillOrderDO> orderList);

    IotOpeationFillDO isReport(IotOpeationFillDO fillDO);

    IotOpeationFillDO orderDO(IotOpeationFillDO fillDO);

    List<IotOpeationFillDO> reportList(IotOpeationFillDO fillDO);
    List<IotOpeationFillDO> reportList1(IotOpeationFillDO fillDO);

    IotDeviceRunLogDO reportData(IotDeviceRunLogDO runLogDO);
    IotDeviceRunLogDO reportData1(IotDeviceRunLogDO runLogDO);

    IotDeviceRunLogDO getDesc(IotDeviceRunLogDO runLogDO);
}
