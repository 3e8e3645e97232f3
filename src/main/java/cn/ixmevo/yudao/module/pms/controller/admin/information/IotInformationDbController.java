/*
 * Serves the fault knowledge base over HTTP under /rq/iot-information-db with create, update,
 * delete, fetch by id, paged query and Excel export. Each endpoint is guarded by its own
 * rq:iot-information-db permission checked through the @ss bean. Each then hands the work to
 * IotInformationDbService. Reads convert IotInformationDbDO records to IotInformationDbRespVO with
 * BeanUtils before wrapping them in CommonResult. The page and export endpoints share one service
 * query, and the export only lifts the page size first; no state beyond the injected service is
 * kept, so calls need no order.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.information;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.information.vo.IotInformationDbPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.information.vo.IotInformationDbRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.information.vo.IotInformationDbSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.information.IotInformationDbDO;
import cn.ixmevo.yudao.module.pms.service.information.IotInformationDbService;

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

@Tag(name = "管理后台 - 故障知识库")
@RestController
@RequestMapping("/rq/iot-information-db")
@Validated
public class IotInformationDbController {

    /**
     * Single collaborator; this controller does no persistence of its own, it only maps requests
     * to service calls and results to response objects.
     */
    @Resource
    private IotInformationDbService iotInformationDbService;

    @PostMapping("/create")
    @Operation(summary = "创建故障知识库")
    @PreAuthorize("@ss.hasPermission('rq:iot-information-db:create')")
    public CommonResult<Long> createIotInformationDb(@Valid @RequestBody IotInformationDbSaveReqVO createReqVO) {
        // @Valid rejects a malformed body before this line runs; the Long sent back is whatever id
        // the service returns for the new record.
        return CommonResult.success(iotInformationDbService.createIotInformationDb(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新故障知识库")
    @PreAuthorize("@ss.hasPermission('rq:iot-information-db:update')")
    public CommonResult<Boolean> updateIotInformationDb(@Valid @RequestBody IotInformationDbSaveReqVO updateReqVO) {
        // Nothing is returned by the service, so the true below only means the call did not throw;
        // any failure reaches the client as an exception instead.
        iotInformationDbService.updateIotInformationDb(updateReqVO);
        return CommonResult.success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除故障知识库")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-information-db:delete')")
    public CommonResult<Boolean> deleteIotInformationDb(@RequestParam("id") Long id) {
        // As with update, success is reported purely because no exception was raised by the
        // service.
        iotInformationDbService.deleteIotInformationDb(id);
        return CommonResult.success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得故障知识库")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-information-db:query')")
    public CommonResult<IotInformationDbRespVO> getIotInformationDb(@RequestParam("id") Long id) {
        // There is no existence check in the controller, so the service result goes straight into
        // the bean copy whatever it is.
        IotInformationDbDO iotInformationDb = iotInformationDbService.getIotInformationDb(id);
        return CommonResult.success(BeanUtils.toBean(iotInformationDb, IotInformationDbRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得故障知识库分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-information-db:query')")
    public CommonResult<PageResult<IotInformationDbRespVO>> getIotInformationDbPage(@Valid IotInformationDbPageReqVO pageReqVO) {
        PageResult<IotInformationDbDO> pageResult = iotInformationDbService.getIotInformationDbPage(pageReqVO);
        // The page is converted as a whole so the total count travels with the mapped list of
        // response objects.
        return CommonResult.success(BeanUtils.toBean(pageResult, IotInformationDbRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出故障知识库 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-information-db:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotInformationDbExcel(@Valid IotInformationDbPageReqVO pageReqVO,
                                          HttpServletResponse response) throws IOException {
        // Mutates the caller's request object so the shared page query is not cut to one page and
        // the export holds every row matching the filters.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the list is kept; the total is irrelevant to a file export.
        List<IotInformationDbDO> list = iotInformationDbService.getIotInformationDbPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "故障知识库.xls", "数据", IotInformationDbRespVO.class,
                        BeanUtils.toBean(list, IotInformationDbRespVO.class));
    }

}
