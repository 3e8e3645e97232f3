/*
 * Serves the admin HTTP endpoints for maintenance plans, passing every operation to
 * IotMaintenancePlanService behind a check for each action's permission. Creation and the combined
 * updatePlan take IotMaintenanceSaveVO, which the operation summary describes as main record plus
 * details. The plain update and the status change take IotMaintenancePlanSaveReqVO instead. The
 * page endpoint adds a step of its own: it collects the plans' responsible-person ids, fetches
 * those users in one AdminUserApi call and fills each response's responsible-person name from the
 * user's nickname. The Excel export reuses the page query with paging switched off and converts
 * rows without that name lookup.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintenance;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.number.NumberUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenancePlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenancePlanRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenancePlanSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceSaveVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenancePlanDO;
import cn.ixmevo.yudao.module.pms.service.maintenance.IotMaintenancePlanService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "管理后台 - 保养计划")
@RestController
@RequestMapping("/rq/iot-maintenance-plan")
@Validated
public class IotMaintenancePlanController {

    /**
     * Handles plan persistence, and the controller itself keeps no state.
     */
    @Resource
    private IotMaintenancePlanService iotMaintenancePlanService;
    /**
     * Used only by buildMaintenancePlanList, to turn stored responsible-person ids into display
     * names.
     */
    @Resource
    private AdminUserApi adminUserApi;

    /**
     * Takes the combined save VO rather than the plan-only one, so one request can carry
     * everything that VO holds. The service returns the new plan id.
     */
    @PostMapping("/create")
    @Operation(summary = "创建保养计划")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-plan:create')")
    public CommonResult<Long> createIotMaintenancePlan(@Valid @RequestBody IotMaintenanceSaveVO createReqVO) {
        return CommonResult.success(iotMaintenancePlanService.createIotMaintenancePlan(createReqVO));
    }

    /**
     * Plan-only update, unlike updatePlan below, which takes the combined VO and returns a Long
     * instead of true.
     */
    @PutMapping("/update")
    @Operation(summary = "更新保养计划")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-plan:update')")
    public CommonResult<Boolean> updateIotMaintenancePlan(@Valid @RequestBody IotMaintenancePlanSaveReqVO updateReqVO) {
        iotMaintenancePlanService.updateIotMaintenancePlan(updateReqVO);
        return CommonResult.success(true);
    }

    /**
     * Mapped as POST rather than PUT and guarded by the same update permission as /update. The
     * Long the service returns is passed through unchanged.
     */
    @PostMapping("/updatePlan")
    @Operation(summary = "修改保养计划 主表+明细")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-plan:update')")
    public CommonResult<Long> updatePlan(@Valid @RequestBody IotMaintenanceSaveVO updateReqVO) {
        return CommonResult.success(iotMaintenancePlanService.updatePlan(updateReqVO));
    }

    /**
     * The id is a required query parameter. The endpoint returns true once the service call
     * completes without an exception.
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除保养计划")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-plan:delete')")
    public CommonResult<Boolean> deleteIotMaintenancePlan(@RequestParam("id") Long id) {
        iotMaintenancePlanService.deleteIotMaintenancePlan(id);
        return CommonResult.success(true);
    }

    /**
     * Copies the data object straight into the response VO, so responsiblePersonName is not filled
     * here as it is in the page endpoint.
     */
    @GetMapping("/get")
    @Operation(summary = "获得保养计划")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-plan:query')")
    public CommonResult<IotMaintenancePlanRespVO> getIotMaintenancePlan(@RequestParam("id") Long id) {
        IotMaintenancePlanDO iotMaintenancePlan = iotMaintenancePlanService.getIotMaintenancePlan(id);
        return CommonResult.success(BeanUtils.toBean(iotMaintenancePlan, IotMaintenancePlanRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得保养计划分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-plan:query')")
    public CommonResult<PageResult<IotMaintenancePlanRespVO>> getIotMaintenancePlanPage(@Valid IotMaintenancePlanPageReqVO pageReqVO) {
        PageResult<IotMaintenancePlanDO> pageResult = iotMaintenancePlanService.getIotMaintenancePlanPage(pageReqVO);
        // Building a new PageResult keeps the original total count alongside the converted rows,
        // so paging still knows how many records exist beyond this page.
        return CommonResult.success(new PageResult<>(buildMaintenancePlanList(pageResult.getList()), pageResult.getTotal()));
    }

    /**
     * The full save VO is the body, but only its id and status are read and passed to the service.
     */
    @PutMapping("/update-status")
    @Operation(summary = "修改保养计划状态")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-plan:update')")
    public CommonResult<Boolean> updatePlanStatus(@Valid @RequestBody IotMaintenancePlanSaveReqVO reqVO) {
        iotMaintenancePlanService.updatePlanStatus(reqVO.getId(), reqVO.getStatus());
        return CommonResult.success(true);
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出保养计划 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-plan:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMaintenancePlanExcel(@Valid IotMaintenancePlanPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE asks the paged query for the whole filtered set. It changes the bound
        // request object before the service sees it.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotMaintenancePlanDO> list = iotMaintenancePlanService.getIotMaintenancePlanPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "保养计划.xls", "数据", IotMaintenancePlanRespVO.class,
                        BeanUtils.toBean(list, IotMaintenancePlanRespVO.class));
    }

    /**
     * Converts plan data objects to response VOs and resolves responsiblePerson, which is stored
     * as a string, to a user nickname. All users are fetched in one batch rather than one call per
     * row.
     */
    private List<IotMaintenancePlanRespVO> buildMaintenancePlanList(List<IotMaintenancePlanDO> plans) {
        // An empty or null list skips the user lookup and yields an empty list.
        if (CollUtil.isEmpty(plans)) {
            return Collections.emptyList();
        }
        // Each plan gives one id parsed from its responsiblePerson string. With plans holding "7"
        // and "9", the API is asked once for users 7 and 9, and the map it returns is keyed by
        // user id.
        Map<Long, AdminUserRespDTO> userMap = adminUserApi.getUserMap(CollectionUtils.convertListByFlatMap(plans,
                plan -> Stream.of(NumberUtils.parseLong(plan.getResponsiblePerson()))));
        // Each VO parses its own responsiblePerson again, and when userMap holds that id the
        // user's nickname is copied into responsiblePersonName. For "7" that is user 7's nickname.
        return BeanUtils.toBean(plans, IotMaintenancePlanRespVO.class, planVO ->
                MapUtils.findAndThen(userMap, NumberUtils.parseLong(planVO.getResponsiblePerson()), user -> planVO.setResponsiblePersonName(user.getNickname())));
    }

}
