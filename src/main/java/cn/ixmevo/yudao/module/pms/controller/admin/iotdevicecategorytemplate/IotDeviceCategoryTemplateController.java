/*
 * Exposes the admin HTTP endpoints for device category attribute templates: create, update, status
 * change, delete, single read, paged listing and Excel export. Each handler delegates to the
 * template service and wraps the outcome in CommonResult through success, and each is gated by its
 * own permission string checked through the ss bean. The page endpoint also batch-loads product
 * classify records for the templates' device category ids and passes both lists to a converter.
 * The single read and the export copy fields with BeanUtils and do no category lookup. Export
 * reuses the page query with paging switched off.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.DeviceCategoryTemplateUpdateStatusReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.IotDeviceCategoryTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.IotDeviceCategoryTemplateRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.IotDeviceCategoryTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.convert.iotdevicecategorytemplate.IotDeviceCategoryTemplateConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplate.IotDeviceCategoryTemplateDO;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;
import cn.ixmevo.yudao.module.pms.service.iotdevicecategorytemplate.IotDeviceCategoryTemplateService;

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

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertList;

@Tag(name = "管理后台 - 设备分类属性公用模板")
@RestController
@RequestMapping("/pms/iot-device-category-template")
@Validated
public class IotDeviceCategoryTemplateController {

    /**
     * Owns all template reads and writes; every endpoint in this controller goes through it.
     */
    @Resource
    private IotDeviceCategoryTemplateService iotDeviceCategoryTemplateService;

    /**
     * Used only by the page endpoint, to resolve the device category id held on each template.
     */
    @Resource
    private IotProductClassifyService iotProductClassifyService;

    @PostMapping("/create")
    @Operation(summary = "创建设备分类属性公用模板")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template:create')")
    public CommonResult<Long> createIotDeviceCategoryTemplate(@Valid @RequestBody IotDeviceCategoryTemplateSaveReqVO createReqVO) {
        // Returns the Long id handed back by the service. @Valid rejects a malformed body before
        // the service is reached.
        return success(iotDeviceCategoryTemplateService.createIotDeviceCategoryTemplate(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新设备分类属性公用模板")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template:update')")
    public CommonResult<Boolean> updateIotDeviceCategoryTemplate(@Valid @RequestBody IotDeviceCategoryTemplateSaveReqVO updateReqVO) {
        // The body is validated first, and true is returned whenever the service call completes
        // without throwing.
        iotDeviceCategoryTemplateService.updateIotDeviceCategoryTemplate(updateReqVO);
        return success(true);
    }

    @PutMapping("/update-status")
    @Operation(summary = "修改 设备分类属性模板 状态")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template:update')")
    public CommonResult<Boolean> updateDeviceCategoryTemplateStatus(@Valid @RequestBody DeviceCategoryTemplateUpdateStatusReqVO reqVO) {
        // Only the id and status are forwarded from the request, so any other field it carries has
        // no effect here.
        iotDeviceCategoryTemplateService.updateDeviceCategoryTemplateStatus(reqVO.getId(), reqVO.getStatus());
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除设备分类属性公用模板")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template:delete')")
    public CommonResult<Boolean> deleteIotDeviceCategoryTemplate(@RequestParam("id") Long id) {
        // Reports true whenever the delete returns normally; how an unknown id is handled is left
        // to the service.
        iotDeviceCategoryTemplateService.deleteIotDeviceCategoryTemplate(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得设备分类属性公用模板")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template:query')")
    public CommonResult<IotDeviceCategoryTemplateRespVO> getIotDeviceCategoryTemplate(@RequestParam("id") Long id) {
        IotDeviceCategoryTemplateDO iotDeviceCategoryTemplate = iotDeviceCategoryTemplateService.getIotDeviceCategoryTemplate(id);
        // Fields are copied by name into the response VO, and no device category lookup is done
        // here, unlike the page endpoint.
        return success(BeanUtils.toBean(iotDeviceCategoryTemplate, IotDeviceCategoryTemplateRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得设备分类属性公用模板分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template:query')")
    public CommonResult<PageResult<IotDeviceCategoryTemplateRespVO>> getIotDeviceCategoryTemplatePage(@Valid IotDeviceCategoryTemplatePageReqVO pageReqVO) {
        PageResult<IotDeviceCategoryTemplateDO> pageResult = iotDeviceCategoryTemplateService.getIotDeviceCategoryTemplatePage(pageReqVO);

        // An empty page returns early, so the classify service is never called with an empty id
        // list. The total is still kept, so a page past the end returns the real count with no
        // rows.
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        // Takes one device category id per template, so repeats are possible, and fetches the
        // matching classify records in a single call keyed by id instead of one lookup per row.
        Map<Long, IotProductClassifyDO> deviceCategoryMap = iotProductClassifyService.getIotProductClassifyMap(
                convertList(pageResult.getList(), IotDeviceCategoryTemplateDO::getDeviceCategoryId));
        // The converter joins each template with its entry from the category map. The total comes
        // from the original query, not from the size of the converted list.
        return success(new PageResult<>(IotDeviceCategoryTemplateConvert.INSTANCE.convertList(pageResult.getList(),deviceCategoryMap), pageResult.getTotal()));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出设备分类属性公用模板 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-category-template:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotDeviceCategoryTemplateExcel(@Valid IotDeviceCategoryTemplatePageReqVO pageReqVO,
                                                     HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE is the framework's marker for no paging, so the same filters as the list
        // view apply to every matching row in the export.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // These rows are only copied with BeanUtils below, so the exported file carries no
        // category data from the classify lookup.
        List<IotDeviceCategoryTemplateDO> list = iotDeviceCategoryTemplateService.getIotDeviceCategoryTemplatePage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "设备分类属性公用模板.xls", "数据", IotDeviceCategoryTemplateRespVO.class,
                        BeanUtils.toBean(list, IotDeviceCategoryTemplateRespVO.class));
    }

}
