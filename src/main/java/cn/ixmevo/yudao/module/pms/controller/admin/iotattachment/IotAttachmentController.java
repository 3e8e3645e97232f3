/*
 * Admin REST endpoints under /rq/iot-attachment for creating, updating, deleting, reading, paging
 * and exporting attachment records. Each endpoint is guarded by a @PreAuthorize permission
 * expression and forwards its work to the injected IotAttachmentService. Results are wrapped in
 * CommonResult through success. Read endpoints turn IotAttachmentDO entities into
 * IotAttachmentRespVO with BeanUtils.toBean. The Excel export reuses the page query and keeps only
 * its list.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotattachment;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotattachment.IotAttachmentDO;
import cn.ixmevo.yudao.module.pms.service.iotattachment.IotAttachmentService;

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

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 附件")
@RestController
@RequestMapping("/rq/iot-attachment")
@Validated
public class IotAttachmentController {

    @Resource
    private IotAttachmentService iotAttachmentService;

    @PostMapping("/create")
    @Operation(summary = "创建附件")
    @PreAuthorize("@ss.hasPermission('rq:iot-attachment:create')")
    public CommonResult<Long> createIotAttachment(@Valid @RequestBody IotAttachmentSaveReqVO createReqVO) {
        // The @Valid body is validated before this call. The Long the service returns is passed to
        // the client as the result.
        return success(iotAttachmentService.createIotAttachment(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新附件")
    @PreAuthorize("@ss.hasPermission('rq:iot-attachment:update')")
    public CommonResult<Boolean> updateIotAttachment(@Valid @RequestBody IotAttachmentSaveReqVO updateReqVO) {
        // The service call returns nothing, so success(true) only means it completed without
        // throwing. Exceptions propagate out of the method.
        iotAttachmentService.updateIotAttachment(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除附件")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-attachment:delete')")
    public CommonResult<Boolean> deleteIotAttachment(@RequestParam("id") Long id) {
        // id is a required query parameter, so a request without it fails during binding and never
        // reaches the service.
        iotAttachmentService.deleteIotAttachment(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得附件")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-attachment:query')")
    public CommonResult<IotAttachmentRespVO> getIotAttachment(@RequestParam("id") Long id) {
        // The entity is copied into the response VO, so only fields that IotAttachmentRespVO
        // declares reach the client.
        IotAttachmentDO iotAttachment = iotAttachmentService.getIotAttachment(id);
        return success(BeanUtils.toBean(iotAttachment, IotAttachmentRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得附件分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-attachment:query')")
    public CommonResult<PageResult<IotAttachmentRespVO>> getIotAttachmentPage(@Valid IotAttachmentPageReqVO pageReqVO) {
        // Without @RequestBody, the paging and filter fields are bound from query parameters and
        // then validated by @Valid.
        PageResult<IotAttachmentDO> pageResult = iotAttachmentService.getIotAttachmentPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotAttachmentRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出附件 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-attachment:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotAttachmentExcel(@Valid IotAttachmentPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // The caller's pageSize is overwritten, so whatever page size the client sent is ignored
        // and the query runs with PAGE_SIZE_NONE.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // This is the same query as the page endpoint, but only the row list is kept and the total
        // is discarded.
        List<IotAttachmentDO> list = iotAttachmentService.getIotAttachmentPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "附件.xls", "数据", IotAttachmentRespVO.class,
                        BeanUtils.toBean(list, IotAttachmentRespVO.class));
    }

}
