/*
 * Declares the contract for failure reports: creating, updating, deleting, reading and paging
 * them, recording a processing result, submitting for approval and deciding it, listing admin
 * users, and syncing work order data. Admin and app callers each get their own paging method.
 */
package cn.ixmevo.yudao.module.pms.service.failure;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportProcessVO;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import java.util.List;

import javax.validation.Valid;

/**
 * The plan id is an Integer in approvalFailureReport but a Long in submitForApproval, so callers
 * using both convert between the two types.
 */
public interface IotFailureReportService {

    /**
     * 审批故障记录
     */
    void approvalFailureReport(Long reportStatus, Integer budgetPlanId);

    /**
     * 提交故障记录审批
     */
    String submitForApproval(Long budgetPlanID);

    /**
     * 创建故障维修计划
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotFailureReport(@Valid IotFailureReportSaveReqVO createReqVO);

    /**
     * 修改故障维修计划处理结果
     */
    Long updateIotFailureReportProcess(IotFailureReportProcessVO processVO);

    /**
     * 更新故障维修计划
     *
     * @param updateReqVO 更新信息
     */
    void updateIotFailureReport(@Valid IotFailureReportSaveReqVO updateReqVO);

    /**
     * 删除故障维修计划
     *
     * @param id 编号
     */
    void deleteIotFailureReport(Long id);

    /**
     * 获得故障维修计划
     *
     * @param id 编号
     * @return 故障维修计划
     */
    IotFailureReportDO getIotFailureReport(Long id);

    /**
     * Takes no report id or other argument, so the list cannot depend on any particular report.
     */
    List<AdminUserRespDTO> getApproval();

    /**
     * 获得故障维修计划分页
     *
     * @param pageReqVO 分页查询
     * @return 故障维修计划分页
     */
    PageResult<IotFailureReportDO> getIotFailureReportPage(IotFailureReportPageReqVO pageReqVO);

    /**
     * 获得故障维修计划分页(APP端)
     *
     * @param pageReqVO 分页查询
     * @return 故障维修计划分页
     */
    PageResult<IotFailureReportDO> getIotFailureReportPageApp(IotFailureReportPageReqVO pageReqVO);

    /**
     * 同步工单数据
     */
    void syncWordOrderData(List<Long> woTypeIds, Long id);
}
