package cn.ixmevo.yudao.module.member.service.task;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProfitSharingPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.task.vo.TaskProfitSharingVO;

import java.math.BigDecimal;
import java.util.List;

/**
 * 任务分润 Service 接口
 *
 */
public interface TaskProfitSharingService {

    /**
     * 创建分润记录
     *
     * @param taskId 任务ID
     * @param stageId 阶段ID
     * @param participationId 参与记录ID
     * @param accountId 用户账号ID
     * @param amount 分润金额
     * @param sourceType 分润来源类型
     * @param sourceId 来源ID
     */
    void createProfitSharing(Long taskId, Long stageId, Long participationId, Long accountId,
                             BigDecimal amount, Integer sourceType, String sourceId);

    /**
     * 结算分润
     *
     * @param id 分润ID
     */
    void settleProfitSharing(Long id);

    /**
     * 获取用户的分润记录
     *
     * @param accountId 用户账号ID
     * @return 分润记录列表
     */
    List<TaskProfitSharingVO> getMyProfitSharings(Long accountId);

    /**
     * 获取任务的分润记录
     *
     * @param taskId 任务ID
     * @return 分润记录列表
     */
    List<TaskProfitSharingVO> getTaskProfitSharings(Long taskId);

    /**
     * 获取分润记录分页列表
     *
     * @param pageReqVO 分页请求参数
     * @return 分页结果
     */
    PageResult<TaskProfitSharingVO> getProfitSharingPage(TaskProfitSharingPageReqVO pageReqVO);

    /**
     * 获取用户总分润金额
     *
     * @param accountId 用户账号ID
     * @return 总分润金额
     */
    BigDecimal getTotalProfit(Long accountId);
}
