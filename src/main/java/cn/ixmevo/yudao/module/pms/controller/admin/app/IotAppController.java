/*
 * Exposes admin REST endpoints under /rq/iot-app for app version records, each delegating to
 * IotAppService and wrapping its result in CommonResult via success. Request bodies and query
 * objects are validated with @Valid, and every endpoint except the latest-version lookup is
 * guarded by a permission check evaluated by the ss bean. Read endpoints convert stored IotAppDO
 * objects to IotAppRespVO with BeanUtils.toBean, and the export path reuses the paging query
 * before writing an Excel file to the response.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.app;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.app.vo.IotAppPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.app.vo.IotAppRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.app.vo.IotAppSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.app.IotAppDO;
import cn.ixmevo.yudao.module.pms.service.app.IotAppService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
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

@Tag(name = "管理后台 - app版本更新")
@RestController
@RequestMapping("/rq/iot-app")
@Validated
public class IotAppController {

    @Resource
    private IotAppService iotAppService;

    @PostMapping("/create")
    @Operation(summary = "创建app版本更新")
    @PreAuthorize("@ss.hasPermission('rq:iot-app:create')")
    public CommonResult<Long> createIotApp(@Valid @RequestBody IotAppSaveReqVO createReqVO) {
        // The same IotAppSaveReqVO type serves both create and update; the value returned is
        // whatever id the service produces for the new record.
        return success(iotAppService.createIotApp(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新app版本更新")
    @PreAuthorize("@ss.hasPermission('rq:iot-app:update')")
    public CommonResult<Boolean> updateIotApp(@Valid @RequestBody IotAppSaveReqVO updateReqVO) {
        iotAppService.updateIotApp(updateReqVO);
        // Returns true once the service call finishes without throwing; a failure surfaces as an
        // exception rather than as a false result.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除app版本更新")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-app:delete')")
    public CommonResult<Boolean> deleteIotApp(@RequestParam("id") Long id) {
        iotAppService.deleteIotApp(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得app版本更新")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-app:query')")
    public CommonResult<IotAppRespVO> getIotApp(@RequestParam("id") Long id) {
        IotAppDO iotApp = iotAppService.getIotApp(id);
        // Copies matching properties from the stored object into the response type, so fields that
        // IotAppRespVO lacks are not returned.
        return success(BeanUtils.toBean(iotApp, IotAppRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得app版本更新分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-app:query')")
    public CommonResult<PageResult<IotAppRespVO>> getIotAppPage(@Valid IotAppPageReqVO pageReqVO) {
        PageResult<IotAppDO> pageResult = iotAppService.getIotAppPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotAppRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出app版本更新 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-app:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotAppExcel(@Valid IotAppPageReqVO pageReqVO,
                                  HttpServletResponse response) throws IOException {
        // Overwrites any client page size with the framework's no-paging value so the export takes
        // the whole filtered list instead of one page; the request's filter fields still apply.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotAppDO> list = iotAppService.getIotAppPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "app版本更新.xls", "数据", IotAppRespVO.class,
                BeanUtils.toBean(list, IotAppRespVO.class));
    }

    /**
     * Open to unauthenticated callers through PermitAll and carries no permission check, so
     * clients can ask for the latest version without logging in.
     */
    @GetMapping("/new")
    @Operation(summary = "获取最新app版本信息")
    @PermitAll
    public CommonResult<IotAppRespVO> getNewIotAppRespVO(){
        IotAppDO aNew = iotAppService.getNew();
        // Returns the record the service picks as newest, converted to the response type.
        return success(BeanUtils.toBean(aNew, IotAppRespVO.class));
    }
}
