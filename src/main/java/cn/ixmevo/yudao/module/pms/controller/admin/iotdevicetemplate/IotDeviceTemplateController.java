/*
 * Exposes the admin REST endpoints under /rq/iot-device-template for creating, updating, changing
 * the status of, deleting, reading, paging and exporting device templates. Each handler is gated
 * by a @ss.hasPermission check, passes its validated request to IotDeviceTemplateService, and
 * wraps the outcome with success into a CommonResult. The paging handler also asks
 * IotProductClassifyService for the product classifications of the listed templates, and
 * IotDeviceTemplateConvert merges them into the response rows. The Excel export reuses the same
 * paging query, and the controller keeps no state beyond its two injected services.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.DeviceTemplateUpdateStatusReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.IotDeviceTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.IotDeviceTemplateRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.IotDeviceTemplateSaveReqVO;
import cn.ixmevo.yudao.module.pms.convert.iotdevicetemplate.IotDeviceTemplateConvert;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicetemplate.IotDeviceTemplateDO;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;
import cn.ixmevo.yudao.module.pms.service.iotdevicetemplate.IotDeviceTemplateService;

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

@Tag(name = "管理后台 - PMS 功能优化 设备模板")
@RestController
@RequestMapping("/rq/iot-device-template")
@Validated
public class IotDeviceTemplateController {

    /**
     * Source of every template read and write in this controller.
     */
    @Resource
    private IotDeviceTemplateService iotDeviceTemplateService;

    /**
     * Used only by the paging endpoint, to resolve each template's deviceCategoryId into its
     * classification record.
     */
    @Resource
    private IotProductClassifyService iotProductClassifyService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 功能优化 设备模板")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template:create')")
    public CommonResult<Long> createIotDeviceTemplate(@Valid @RequestBody IotDeviceTemplateSaveReqVO createReqVO) {
        // Returns the new template's id from the service as the result body.
        return success(iotDeviceTemplateService.createIotDeviceTemplate(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 功能优化 设备模板")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template:update')")
    public CommonResult<Boolean> updateIotDeviceTemplate(@Valid @RequestBody IotDeviceTemplateSaveReqVO updateReqVO) {
        // The service result is ignored and the client gets true once the call returns without
        // throwing.
        iotDeviceTemplateService.updateIotDeviceTemplate(updateReqVO);
        return success(true);
    }

    /**
     * Guarded by the same update permission as the full update, so a role that can edit templates
     * can also switch their status.
     */
    @PutMapping("/update-status")
    @Operation(summary = "修改 设备属性模板 状态")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template:update')")
    public CommonResult<Boolean> updateDeviceTemplateStatus(@Valid @RequestBody DeviceTemplateUpdateStatusReqVO reqVO) {
        // Only the id and status are taken from the request body, so the service changes nothing
        // else on the template.
        iotDeviceTemplateService.updateDeviceTemplateStatus(reqVO.getId(), reqVO.getStatus());
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 功能优化 设备模板")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template:delete')")
    public CommonResult<Boolean> deleteIotDeviceTemplate(@RequestParam("id") Long id) {
        // Deletion is by id alone, and success(true) is returned once the service call completes.
        iotDeviceTemplateService.deleteIotDeviceTemplate(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 功能优化 设备模板")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template:query')")
    public CommonResult<IotDeviceTemplateRespVO> getIotDeviceTemplate(@RequestParam("id") Long id) {
        IotDeviceTemplateDO iotDeviceTemplate = iotDeviceTemplateService.getIotDeviceTemplate(id);
        // The stored entity is copied field by field into the response VO with BeanUtils.toBean,
        // without any category lookup.
        return success(BeanUtils.toBean(iotDeviceTemplate, IotDeviceTemplateRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 功能优化 设备模板分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template:query')")
    public CommonResult<PageResult<IotDeviceTemplateRespVO>> getIotDeviceTemplatePage(@Valid IotDeviceTemplatePageReqVO pageReqVO) {
        PageResult<IotDeviceTemplateDO> pageResult = iotDeviceTemplateService.getIotDeviceTemplatePage(pageReqVO);
        // With an empty page the classification lookup is skipped, and the total is still reported
        // so the client can show the count.
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        // 获取产品分类
        Map<Long, IotProductClassifyDO> deviceCategoryMap = iotProductClassifyService
                .getIotProductClassifyMap(convertList(pageResult.getList(), IotDeviceTemplateDO::getDeviceCategoryId));
       // The converter receives the category map keyed by id, so a page of 10 templates sharing 3
       // categories needs just one batch lookup of those ids, not 10 single calls.
       return success(new PageResult<>(IotDeviceTemplateConvert.INSTANCE.convertList(pageResult.getList(), deviceCategoryMap), pageResult.getTotal()));
    }

    /**
     * Despite the path name, this returns a single template's VO for the category and not a list.
     */
    @GetMapping("/list-by-device-category-id")
    @Operation(summary = "根据设备分类id获取模板属性列表")
    @Parameter(name = "deviceCategoryId", description = "设备分类id", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template:query')")
    public CommonResult<IotDeviceTemplateRespVO> getAttrsByDeviceCategoryId( @RequestParam("deviceCategoryId") Long deviceCategoryId){
        // The service picks one template for the given category id, and that template's attributes
        // are what the client reads.
        IotDeviceTemplateDO deviceTemplate = iotDeviceTemplateService.getTemplateByDeviceCategoryId(deviceCategoryId);
        return success(BeanUtils.toBean(deviceTemplate, IotDeviceTemplateRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 功能优化 设备模板 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-device-template:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotDeviceTemplateExcel(@Valid IotDeviceTemplatePageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Replaces whatever page size the client sent with PageParam.PAGE_SIZE_NONE before reusing
        // the paging query, so the export is not limited to a single screen of rows.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the list part of the page result is kept; the total is not needed for the
        // spreadsheet.
        List<IotDeviceTemplateDO> list = iotDeviceTemplateService.getIotDeviceTemplatePage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 功能优化 设备模板.xls", "数据", IotDeviceTemplateRespVO.class,
                        BeanUtils.toBean(list, IotDeviceTemplateRespVO.class));
    }

}
