/*
 * REST endpoints under /rq/iot-inspect-plan manage inspection plans. Each endpoint is gated by a
 * Spring Security permission expression evaluated on the ss bean, and each delegates storage and
 * business rules to IotInspectPlanService. The controller maps between request VOs, data objects
 * and response VOs. Only the page endpoint enriches rows with the creator's nickname and
 * department name, fetched through the user and department APIs. The export endpoint reuses the
 * page query with paging switched off and writes the rows to an Excel response.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo.IotInspectPlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo.IotInspectPlanRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo.IotInspectPlanSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectPlanService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.controller.admin.user.vo.user.UserUpdateStatusReqVO;

import com.xingyuv.captcha.util.StringUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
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

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 巡检计划")
@RestController
@RequestMapping("/rq/iot-inspect-plan")
@Validated
public class IotInspectPlanController {

    @Resource
    private IotInspectPlanService iotInspectPlanService;
    
    /**
     * Used only by the page endpoint, to resolve each row's creator into a nickname and department
     * id.
     */
    @Resource
    private AdminUserApi adminUserApi;

    /**
     * Used only by the page endpoint, to turn the creator's department id into a department name.
     */
    @Autowired
    private DeptApi deptApi;

    @PostMapping("/create")
    @Operation(summary = "创建巡检计划")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-plan:create')")
    public CommonResult<Long> createIotInspectPlan(@Valid @RequestBody IotInspectPlanSaveReqVO createReqVO) {
        // @Valid runs bean validation on the body before this line, and the response wraps the id
        // the service returns.
        return success(iotInspectPlanService.createIotInspectPlan(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新巡检计划")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-plan:update')")
    public CommonResult<Boolean> updateIotInspectPlan(@Valid @RequestBody IotInspectPlanSaveReqVO updateReqVO) {
        // The response is true whenever the service call returns; any exception it throws
        // propagates out of this method instead.
        iotInspectPlanService.updateIotInspectPlan(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除巡检计划")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-plan:delete')")
    public CommonResult<Boolean> deleteIotInspectPlan(@RequestParam("id") Long id) {
        iotInspectPlanService.deleteIotInspectPlan(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得巡检计划")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-plan:query')")
    public CommonResult<IotInspectPlanRespVO> getIotInspectPlan(@RequestParam("id") Long id) {
        IotInspectPlanDO iotInspectPlan = iotInspectPlanService.getIotInspectPlan(id);
        // Only same-named properties are copied, so the creator and department names that the page
        // endpoint fills in are not resolved here.
        IotInspectPlanRespVO bean = BeanUtils.toBean(iotInspectPlan, IotInspectPlanRespVO.class);
        return success(bean);
    }

    @GetMapping("/page")
    @Operation(summary = "获得巡检计划分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-plan:query')")
    public CommonResult<PageResult<IotInspectPlanRespVO>> getIotInspectPlanPage(@Valid IotInspectPlanPageReqVO pageReqVO) {
        PageResult<IotInspectPlanDO> pageResult = iotInspectPlanService.getIotInspectPlanPage(pageReqVO);
        // Each row costs up to two remote lookups, one for the user and one for the department, so
        // a page of 10 rows can make up to 20 calls.
        List<IotInspectPlanRespVO> collect = pageResult.getList().stream().map(e -> {
            IotInspectPlanRespVO iotInspectPlanRespVO = new IotInspectPlanRespVO();
            BeanUtils.copyProperties(e, iotInspectPlanRespVO);
            // The creator is held as a String; a non-blank value that is not a number makes
            // Long.valueOf throw NumberFormatException.
            if(StringUtils.isNotBlank(e.getCreator())){
                AdminUserRespDTO user = adminUserApi.getUser(Long.valueOf(e.getCreator()));
                // If no user is found, createName and deptName both stay unset.
                if(Objects.nonNull(user)){
                    iotInspectPlanRespVO.setCreateName(user.getNickname());
                    if(Objects.nonNull(user.getDeptId())){
                        DeptRespDTO dept = deptApi.getDept(user.getDeptId());
                        // A missing department yields "" here, but deptName stays null when the
                        // creator is blank, the user is missing or the user has no department.
                        iotInspectPlanRespVO.setDeptName(Objects.nonNull(dept)?dept.getName():"");
                    }
                }
            }
            return iotInspectPlanRespVO;
        }).collect(Collectors.toList());
        // The total comes from the service's page result, not from collect.size(), so the client
        // sees the count for the whole query.
        return success(new PageResult<>(collect, pageResult.getTotal()));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出巡检计划 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-plan:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotInspectPlanExcel(@Valid IotInspectPlanPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE switches the query to unpaged, so the export covers every matching row
        // rather than a single page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Rows are converted with toBean only, so the name lookups done by the page endpoint are
        // not applied to the export.
        List<IotInspectPlanDO> list = iotInspectPlanService.getIotInspectPlanPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "巡检计划.xls", "数据", IotInspectPlanRespVO.class,
                        BeanUtils.toBean(list, IotInspectPlanRespVO.class));
    }
    /**
     * The body reuses the system module's user status VO; only its id and status are read.
     */
    @PutMapping("/update-status")
    @Operation(summary = "修改巡检计划状态")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-plan:update')")
    public CommonResult<Boolean> updateUserStatus(@Valid @RequestBody UserUpdateStatusReqVO reqVO) {
        // The id and status are passed through unchanged, so checking that the plan exists and
        // that the status is valid is left to the service.
        iotInspectPlanService.updateInspectPlanStatus(reqVO.getId(), reqVO.getStatus());
        return success(true);
    }
}
