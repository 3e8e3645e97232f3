/*
 * Exposes admin REST endpoints to create, update, delete, fetch, page and export production daily
 * report attribute templates. Each endpoint is guarded by a Spring Security permission expression
 * and hands the work to the injected service. Results go back to the client wrapped in
 * CommonResult. Entities returned by the service are copied into IotDailyReportTemplateRespVO with
 * BeanUtils.toBean, so clients only see the response VO's fields. The Excel export reuses the page
 * query with the same filters but lifts the page limit.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo.IotDailyReportTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo.IotDailyReportTemplateRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo.IotDailyReportTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreporttemplate.IotDailyReportTemplateDO;
import cn.ixmevo.yudao.module.pms.service.iotdailyreporttemplate.IotDailyReportTemplateService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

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

/**
 * 生产日报属性模板 Controller
 *
 */
@Tag(name = "管理后台 - 生产日报属性模板")
@RestController
@RequestMapping("/rq/iot-daily-report-template")
@Validated
public class IotDailyReportTemplateController {


    @Resource
    private IotDailyReportTemplateService iotDailyReportTemplateService;

    @PostMapping("/create")
    @Operation(summary = "创建生产日报属性模板")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-template:create')")
    public CommonResult<Long> createIotDailyReportTemplate(@Valid @RequestBody IotDailyReportTemplateSaveReqVO createReqVO) {
        return CommonResult.success(iotDailyReportTemplateService.createIotDailyReportTemplate(createReqVO));
    }

    /**
     * This reuses the same save VO as create. The response carries a fixed true once the service
     * call returns, rather than any value derived from the service.
     */
    @PutMapping("/update")
    @Operation(summary = "更新生产日报属性模板")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-template:update')")
    public CommonResult<Boolean> updateIotDailyReportTemplate(@Valid @RequestBody IotDailyReportTemplateSaveReqVO updateReqVO) {
        iotDailyReportTemplateService.updateIotDailyReportTemplate(updateReqVO);
        return CommonResult.success(true);
    }

    /**
     * The id arrives as a required query parameter, not as a body. The reply is a fixed true once
     * the service call returns.
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除生产日报属性模板")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-template:delete')")
    public CommonResult<Boolean> deleteIotDailyReportTemplate(@RequestParam("id") Long id) {
        iotDailyReportTemplateService.deleteIotDailyReportTemplate(id);
        return CommonResult.success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得生产日报属性模板")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-template:query')")
    public CommonResult<IotDailyReportTemplateRespVO> getIotDailyReportTemplate(@RequestParam("id") Long id) {
        // The entity is copied into the response VO, so the JSON shape is set by the VO's fields
        // rather than the entity's.
        IotDailyReportTemplateDO iotDailyReportTemplate = iotDailyReportTemplateService.getIotDailyReportTemplate(id);
        return CommonResult.success(BeanUtils.toBean(iotDailyReportTemplate, IotDailyReportTemplateRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得生产日报属性模板分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-template:query')")
    public CommonResult<PageResult<IotDailyReportTemplateRespVO>> getIotDailyReportTemplatePage(@Valid IotDailyReportTemplatePageReqVO pageReqVO) {
        // With no @RequestBody, the filters and paging fields bind from query parameters and are
        // then validated. The page of entities is converted to a page of response VOs before
        // wrapping.
        PageResult<IotDailyReportTemplateDO> pageResult = iotDailyReportTemplateService.getIotDailyReportTemplatePage(pageReqVO);
        return CommonResult.success(BeanUtils.toBean(pageResult, IotDailyReportTemplateRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出生产日报属性模板 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-daily-report-template:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotDailyReportTemplateExcel(@Valid IotDailyReportTemplatePageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Setting PAGE_SIZE_NONE here asks the page query for every row matching the filters
        // instead of a single page. This overwrites any pageSize the client sent.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotDailyReportTemplateDO> list = iotDailyReportTemplateService.getIotDailyReportTemplatePage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "生产日报属性模板.xls", "数据", IotDailyReportTemplateRespVO.class,
                        BeanUtils.toBean(list, IotDailyReportTemplateRespVO.class));
    }

}
