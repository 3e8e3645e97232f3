/*
 * Exposes admin REST endpoints under /rq/iot-project-task-template for creating, updating,
 * deleting, reading, paging and exporting project task property templates. Each handler checks its
 * own permission string through the @ss bean before it runs; get and page share the query
 * permission. Create, update, delete and get hand straight to IotProjectTaskTemplateService. The
 * page endpoint adds a second step that looks up the related departments through DeptService and
 * merges them into the response rows. Export reuses the page query with paging turned off.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo.IotProjectTaskTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo.IotProjectTaskTemplateRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo.IotProjectTaskTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.convert.iotprojecttasktemplate.IotProjectTaskTemplateConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttasktemplate.IotProjectTaskTemplateDO;
import cn.ixmevo.yudao.module.pms.service.iotprojecttasktemplate.IotProjectTaskTemplateService;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;
import java.util.Map;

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

@Tag(name = "管理后台 - 项目任务属性模板")
@RestController
@RequestMapping("/rq/iot-project-task-template")
@Validated
public class IotProjectTaskTemplateController {

    /**
     * Owns persistence and validation of templates; every endpoint here delegates to it.
     */
    @Resource
    private IotProjectTaskTemplateService iotProjectTaskTemplateService;

    /**
     * Used only by the page endpoint, to resolve the dept IDs on a page of templates into
     * department records.
     */
    @Resource
    private DeptService deptService;

    @PostMapping("/create")
    @Operation(summary = "创建项目任务属性模板")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-template:create')")
    public CommonResult<Long> createIotProjectTaskTemplate(@Valid @RequestBody IotProjectTaskTemplateSaveReqVO createReqVO) {
        // Responds with the ID the service assigns to the new template.
        return CommonResult.success(iotProjectTaskTemplateService.createIotProjectTaskTemplate(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新项目任务属性模板")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-template:update')")
    public CommonResult<Boolean> updateIotProjectTaskTemplate(@Valid @RequestBody IotProjectTaskTemplateSaveReqVO updateReqVO) {
        // The body is validated by @Valid before this call, and the same VO type as create is
        // used, so the record to change is taken from the VO.
        iotProjectTaskTemplateService.updateIotProjectTaskTemplate(updateReqVO);
        // Reports true once the service returns without throwing.
        return CommonResult.success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除项目任务属性模板")
     @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-template:delete')")
    public CommonResult<Boolean> deleteIotProjectTaskTemplate(@RequestParam("id") Long id) {
        // Reports true once the service returns without throwing.
        iotProjectTaskTemplateService.deleteIotProjectTaskTemplate(id);
        return CommonResult.success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得项目任务属性模板")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")

    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-template:query')")
    public CommonResult<IotProjectTaskTemplateRespVO> getIotProjectTaskTemplate(@RequestParam("id") Long id) {
        // Fetched by ID.
        IotProjectTaskTemplateDO iotProjectTaskTemplate = iotProjectTaskTemplateService.getIotProjectTaskTemplate(id);
        // Copies fields by name into the response VO; no department data is added here, unlike the
        // page endpoint.
        return CommonResult.success(BeanUtils.toBean(iotProjectTaskTemplate, IotProjectTaskTemplateRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得项目任务属性模板分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-template:query')")
    public CommonResult<PageResult<IotProjectTaskTemplateRespVO>> getIotProjectTaskTemplatePage(@Valid IotProjectTaskTemplatePageReqVO pageReqVO) {
        // The service applies the filters and paging from the request VO.
        PageResult<IotProjectTaskTemplateDO> pageResult = iotProjectTaskTemplateService.getIotProjectTaskTemplatePage(pageReqVO);
        // Gathers every deptId on the page and resolves them in one batch call rather than one
        // lookup per row.
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(
                CollectionUtils.convertList(pageResult.getList(), IotProjectTaskTemplateDO::getDeptId));
        // The converter pairs each template with its department from deptMap to fill the response
        // rows.
        List<IotProjectTaskTemplateRespVO> taskTemplateRespVOS = IotProjectTaskTemplateConvert.INSTANCE.convertList(pageResult.getList(),
                deptMap);
        // Keeps the service's total count, not the size of this page, so the client can compute
        // the page count.
        return CommonResult.success(new PageResult<>(taskTemplateRespVOS, pageResult.getTotal()));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出项目任务属性模板 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-template:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotProjectTaskTemplateExcel(@Valid IotProjectTaskTemplatePageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Overrides any client-sent page size so that the same filtered query as /page returns
        // every matching row rather than one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is kept; the total is not needed for the file.
        List<IotProjectTaskTemplateDO> list = iotProjectTaskTemplateService.getIotProjectTaskTemplatePage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "项目任务属性模板.xls", "数据", IotProjectTaskTemplateRespVO.class,
                        BeanUtils.toBean(list, IotProjectTaskTemplateRespVO.class));
    }

}
