/*
 * Exposes admin REST endpoints for operation record plans under /rq/iot-operation-plan, and each
 * one is checked against a permission string through the ss bean before it runs. Create, update,
 * status change, delete and get pass straight to IotOperationPlanService and wrap its result in
 * CommonResult. The page endpoint also widens a department filter to that department's
 * descendants. After paging, it fills in each row's creator nickname and department name with one
 * lookup per row against the user and department APIs.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo.IotOperationPlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo.IotOperationPlanRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo.IotOperationPlanSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplan.IotOperationPlanDO;
import cn.ixmevo.yudao.module.pms.service.iotoperationplan.IotOperationPlanService;
import cn.ixmevo.yudao.module.pms.service.iotoperationplandev.IotOperationPlanDevService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.controller.admin.user.vo.user.UserUpdateStatusReqVO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.xingyuv.captcha.util.StringUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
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

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 运行记录计划")
@RestController
@RequestMapping("/rq/iot-operation-plan")
@Validated
public class IotOperationPlanController {

    /**
     * Injected collaborators: deptService supplies cached child department ids for the page
     * filter, adminUserApi resolves creator nicknames and deptApi resolves department names.
     */
    @Resource
    private IotOperationPlanService iotOperationPlanService;
    @Resource
    private IotOperationPlanDevService planDevService;
    @Resource
    private DeptService deptService;
    @Resource
    private AdminUserApi adminUserApi;
    @Autowired
    private DeptApi deptApi;


    /**
     * Reuses the user status request body.
     */
    @PutMapping("/update-status")
    @Operation(summary = "修改运行记录计划状态")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan:update')")
    public CommonResult<Boolean> updateUserStatus(@Valid @RequestBody UserUpdateStatusReqVO reqVO) {
        // Only the id and status of the request body are read and handed to the service.
        iotOperationPlanService.updateInspectPlanStatus(reqVO.getId(), reqVO.getStatus());
        return success(true);
    }

    @PostMapping("/create")
    @Operation(summary = "创建运行记录计划")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan:create')")
    public CommonResult<Long> createIotOperationPlan(@Valid @RequestBody IotOperationPlanSaveReqVO createReqVO) {
        // Responds with the id the service returns for the new plan.
        return success(iotOperationPlanService.createIotOperationPlan(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新运行记录计划")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan:update')")
    public CommonResult<Boolean> updateIotOperationPlan(@Valid @RequestBody IotOperationPlanSaveReqVO updateReqVO) {
        iotOperationPlanService.updateIotOperationPlan(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除运行记录计划")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan:delete')")
    public CommonResult<Boolean> deleteIotOperationPlan(@RequestParam("id") Long id) {
        iotOperationPlanService.deleteIotOperationPlan(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得运行记录计划")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan:query')")
    public CommonResult<IotOperationPlanRespVO> getIotOperationPlan(@RequestParam("id") Long id) {
        IotOperationPlanDO iotOperationPlan = iotOperationPlanService.getIotOperationPlan(id);
        // Converts the stored data object into the response view by copying matching properties.
        return success(BeanUtils.toBean(iotOperationPlan, IotOperationPlanRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得运行记录计划分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-operation-plan:query')")
    public CommonResult<PageResult<IotOperationPlanRespVO>> getIotOperationPlanPage(@Valid IotOperationPlanPageReqVO pageReqVO) {
        Set<Long> idList = new HashSet<>();
        // With no deptId the set stays empty and is passed to the service as is; with one, it
        // becomes the department's descendants.
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            idList = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            // The requested department itself is added, so plans directly under it match as well
            // as those under its children.
            idList.add(pageReqVO.getDeptId());
        }
        PageResult<IotOperationPlanDO> pageResult = iotOperationPlanService.getIotOperationPlanPage(pageReqVO, idList);
        // Each row costs one user lookup and possibly one department lookup, so a page of 10 rows
        // can make up to 20 calls.
        List<IotOperationPlanRespVO> collect = pageResult.getList().stream().map(e -> {
            IotOperationPlanRespVO planRespVO = new IotOperationPlanRespVO();
            BeanUtils.copyProperties(e, planRespVO);
            if (StringUtils.isNotBlank(e.getCreator())) {
                // The creator column must hold a numeric user id as text, or Long.valueOf throws
                // NumberFormatException and the whole request fails.
                AdminUserRespDTO user = adminUserApi.getUser(Long.valueOf(e.getCreator()));
                if (Objects.nonNull(user)) {
                    planRespVO.setCreateName(user.getNickname());
                    // The department name is looked up only inside the resolved-user branch, so a
                    // row with a blank or unknown creator gets neither name set.
                    if (Objects.nonNull(e.getDeptId())) {
                        DeptRespDTO dept = deptApi.getDept(e.getDeptId());
                        // A department id that resolves to nothing yields an empty string rather
                        // than null.
                        planRespVO.setDeptName(Objects.nonNull(dept) ? dept.getName() : "");
                    }
                }
            }

            return planRespVO;
        }).collect(Collectors.toList());
        // The total comes from the original query, so it counts every matching plan and not just
        // the rows on this page.
        return success(new PageResult<>(collect, pageResult.getTotal()));
    }

}
