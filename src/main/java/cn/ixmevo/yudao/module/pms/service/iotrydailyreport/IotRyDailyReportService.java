package cn.ixmevo.yudao.module.pms.service.iotrydailyreport;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportTaskCountVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrydailyreport.IotRyDailyReportDO;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

/**
 * 日报 Service 接口
 *
 */
public interface IotRyDailyReportService {

    /**
     * 创建日报
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotRyDailyReport(@Valid IotRyDailyReportSaveReqVO createReqVO);

    /**
     * 更新日报
     *
     * @param updateReqVO 更新信息
     */
    void updateIotRyDailyReport(@Valid IotRyDailyReportSaveReqVO updateReqVO);

    /**
     * 删除日报
     *
     * @param id 编号
     */
    void deleteIotRyDailyReport(Long id);

    /**
     * 获得日报
     *
     * @param id 编号
     * @return 日报
     */
    IotRyDailyReportDO getIotRyDailyReport(Long id);

    /**
     * 获得日报分页
     *
     * @param pageReqVO 分页查询
     * @return 日报分页
     */
    PageResult<IotRyDailyReportDO> getIotRyDailyReportPage(IotRyDailyReportPageReqVO pageReqVO);

    /**
     * 查询机型型号列表
     *
     * @param deptIds 部门ID集合
     * @return 机型型号列表
     */
    Map<Long, String> queryEquipmentType(List<Long> deptIds);

    /**
     * @param reqVO 查询条件
     * @return 日报列表
     */
    List<IotRyDailyReportDO> latestWellDoneTimes(IotRyDailyReportPageReqVO reqVO);

    /**
     * Each count method returns the mapper's per-department task counts as they are, with no
     * filtering or merging done here.
     */
    List<IotRyDailyReportTaskCountVO> countTasksByDept();

    List<IotRyDailyReportTaskCountVO> countRepairTasksByDept();

    /**
     * The "Date" variants return the mapper's date-based counts; this layer does not choose or
     * pass the date.
     */
    List<IotRyDailyReportTaskCountVO> countDateRepairTasksByDept();

    List<IotRyDailyReportTaskCountVO> countDateRigTasksByDept();

    List<IotRyDailyReportTaskCountVO> countDateDrillTasksByDept();

    /**
     * Named separately from countDateRigTasksByDept and backed by its own mapper query, so the two
     * may group rows differently.
     */
    List<IotRyDailyReportTaskCountVO> countDateRigTasksByDepartment();

}
