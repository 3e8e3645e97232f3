/*
 * Exposes create, update, delete, single read, paged read, list and Excel export for project
 * records under /rq/iot-project-info, each guarded by a per-action permission check through
 * @PreAuthorize on the ss bean. Writes unwrap the project payload from a save wrapper and hand it
 * to IotProjectInfoService, while reads fetch data objects from that service and map them into
 * IotProjectInfoRespVO with BeanUtils.toBean. The paged view and the export both take
 * IotProjectInfoPageReqVO, but they call different service paging methods.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectSaveVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;
import cn.ixmevo.yudao.module.pms.service.iotprojectinfo.IotProjectInfoService;
import cn.ixmevo.yudao.module.pms.service.iotprojecttask.IotProjectTaskService;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 项目信息")
@RestController
@RequestMapping("/rq/iot-project-info")
@Validated
public class IotProjectInfoController {

    @Resource
    private IotProjectInfoService iotProjectInfoService;

    @Resource
    private IotProjectTaskService iotProjectTaskService;

    @Resource
    private DeptService deptService;

    @PostMapping("/create")
    @Operation(summary = "创建项目信息")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-info:create')")
    public CommonResult<Long> createIotProjectInfo(@RequestBody IotProjectSaveVO createReqVO) {
        // Only the object from getProjectData() reaches the service, and the id the service
        // returns is sent back to the caller inside the success wrapper.
        Long id = iotProjectInfoService.createIotProjectInfo(createReqVO.getProjectData());
        return success(id);
    }

    @PutMapping("/update")
    @Operation(summary = "更新项目信息")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-info:update')")
    public CommonResult<Boolean> updateIotProjectInfo(@RequestBody IotProjectSaveVO updateReqVO) {
        // The response is true once the service call returns normally; any exception from the
        // service propagates instead of producing a false result.
        iotProjectInfoService.updateIotProjectInfo(updateReqVO.getProjectData());
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除项目信息")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-project-info:delete')")
    public CommonResult<Boolean> deleteIotProjectInfo(@RequestParam("id") Long id) {
        // The id comes from the query string, not a body, so a request such as /delete?id=5 passes
        // 5 straight to the service.
        iotProjectInfoService.deleteIotProjectInfo(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得项目信息")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-info:query')")
    public CommonResult<IotProjectInfoRespVO> getIotProjectInfo(@RequestParam("id") Long id) {
        IotProjectInfoDO iotProjectInfo = iotProjectInfoService.getIotProjectInfo(id);
        // toBean maps the fetched data object into the response view, so only matching properties
        // reach the client.
        return success(BeanUtils.toBean(iotProjectInfo, IotProjectInfoRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得项目信息分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-info:query')")
    public CommonResult<PageResult<IotProjectInfoRespVO>> getIotProjectInfoPage(@Valid IotProjectInfoPageReqVO pageReqVO) {
        // A new empty set is built on every request and passed as the second argument, so no ids
        // carry over from one page request to the next.
        Set<Long> idList = new HashSet<>();
        PageResult<IotProjectInfoDO> pageResult = iotProjectInfoService.getIotProjectInfoPage1(pageReqVO, idList);
        // The page result from the service is mapped into response views in one call before
        // wrapping it in success.
        return success(BeanUtils.toBean(pageResult, IotProjectInfoRespVO.class));
    }
    @GetMapping("/projectList")
    @Operation(summary = "根据用户获得项目信息")
    @Parameter(name = "deptId", description = "登录人组织ID", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-info:query')")
    public CommonResult<List<IotProjectInfoRespVO>> getProjectList(@RequestParam("deptId") Long deptId) {
        // The list comes from projectList(), which takes no arguments, and each element is
        // converted to a response view.
        List<IotProjectInfoDO> pageResult = iotProjectInfoService.projectList();
        return success(BeanUtils.toBean(pageResult, IotProjectInfoRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出项目信息 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-info:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotProjectInfoExcel(@Valid IotProjectInfoPageReqVO pageReqVO,
                                          HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE turns off paging, so the export contains every row that matches the
        // request's filters rather than a single page of them.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);

        // 获得要导出的数据列表
        List<IotProjectInfoDO> list = iotProjectInfoService.getIotProjectInfoPage(pageReqVO).getList();

        // 导出 Excel
        ExcelUtils.write(response, "项目信息.xls", "数据", IotProjectInfoRespVO.class,
                BeanUtils.toBean(list, IotProjectInfoRespVO.class));
    }
}
