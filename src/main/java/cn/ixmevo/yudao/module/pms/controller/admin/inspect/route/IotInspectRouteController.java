/*
 * Admin REST endpoints for inspection routes under /rq/iot-inspect-route, plus one endpoint that
 * pages inspection items for routes. Each endpoint first passes a Spring Security permission check
 * through the ss bean. It then hands the request VO to IotInspectRouteService or
 * IotInspectItemService and copies the returned data objects into response VOs with
 * BeanUtils.toBean. Only the device-plan page also fills in department names through DeptApi. Only
 * the export endpoint writes an Excel file to the servlet response instead of returning a
 * CommonResult.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.route;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo.IotInspectRoutePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo.IotInspectRouteRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo.IotInspectRouteSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectItemDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectRouteDO;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectItemService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectRouteService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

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

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 巡检路线")
@RestController
@RequestMapping("/rq/iot-inspect-route")
@Validated
public class IotInspectRouteController {

    @Resource
    private IotInspectRouteService iotInspectRouteService;

    @Resource
    private IotInspectItemService iotInspectItemService;

    /**
     * Used only by getDeviceIotInspectRoutePage to look up department names for its rows.
     */
    @Autowired
    private DeptApi deptApi;

    /**
     * Lives on the route path but checks the inspection-item query permission, not a route
     * permission, and queries through getRouteItem instead of a plain item page.
     */
    @GetMapping("/items")
    @Operation(summary = "获得巡检项分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-item:query')")
    public CommonResult<PageResult<IotInspectItemRespVO>> getIotInspectItemPage(@Valid IotInspectItemPageReqVO pageReqVO) {
        PageResult<IotInspectItemDO> pageResult = iotInspectItemService.getRouteItem(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotInspectItemRespVO.class));
    }

    @PostMapping("/create")
    @Operation(summary = "创建巡检路线")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-route:create')")
    public CommonResult<Long> createIotInspectRoute(@Valid @RequestBody IotInspectRouteSaveReqVO createReqVO) {
        // Responds with the id the service returns for the new route.
        return success(iotInspectRouteService.createIotInspectRoute(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新巡检路线")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-route:update')")
    public CommonResult<Boolean> updateIotInspectRoute(@Valid @RequestBody IotInspectRouteSaveReqVO updateReqVO) {
        // Responds true whenever the service call returns without throwing.
        iotInspectRouteService.updateIotInspectRoute(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除巡检路线")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-route:delete')")
    public CommonResult<Boolean> deleteIotInspectRoute(@RequestParam("id") Long id) {
        iotInspectRouteService.deleteIotInspectRoute(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得巡检路线")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-route:query')")
    public CommonResult<IotInspectRouteRespVO> getIotInspectRoute(@RequestParam("id") Long id) {
        IotInspectRouteDO iotInspectRoute = iotInspectRouteService.getIotInspectRoute(id);
        return success(BeanUtils.toBean(iotInspectRoute, IotInspectRouteRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得巡检路线分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-route:query')")
    public CommonResult<PageResult<IotInspectRouteRespVO>> getIotInspectRoutePage(@Valid IotInspectRoutePageReqVO pageReqVO) {
        PageResult<IotInspectRouteDO> pageResult = iotInspectRouteService.getIotInspectRoutePage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotInspectRouteRespVO.class));
    }

    @GetMapping("/plan/page")
    @Operation(summary = "获得设备巡检路线分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-route:query')")
    public CommonResult<PageResult<IotInspectRouteRespVO>> getDeviceIotInspectRoutePage(@Valid IotInspectRoutePageReqVO pageReqVO) {
        // Uses the service's getRoute query, not the getIotInspectRoutePage query that backs /page
        // and the export.
        PageResult<IotInspectRouteDO> pageResult = iotInspectRouteService.getRoute(pageReqVO);

        PageResult<IotInspectRouteRespVO> bean = BeanUtils.toBean(pageResult, IotInspectRouteRespVO.class);
        // Makes one DeptApi call per row, with no caching. A page of 10 routes means 10 getDept
        // calls, even when every route has the same deptId.
        for (IotInspectRouteRespVO iotInspectRouteRespVO : bean.getList()) {
            DeptRespDTO dept = deptApi.getDept(iotInspectRouteRespVO.getDeptId());
            // A row whose department lookup returns null keeps deptName unset instead of failing
            // the whole page.
            if (Objects.nonNull(dept)) {
                iotInspectRouteRespVO.setDeptName(dept.getName());
            }
        }
        return success(bean);
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出巡检路线 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-route:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotInspectRouteExcel(@Valid IotInspectRoutePageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Asks the page query for every matching row instead of a single page. It overwrites the
        // page size on the bound request object, so it has to run before the query.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Same query as /page, so exported rows carry no deptName; only /plan/page fills it in.
        List<IotInspectRouteDO> list = iotInspectRouteService.getIotInspectRoutePage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "巡检路线.xls", "数据", IotInspectRouteRespVO.class,
                        BeanUtils.toBean(list, IotInspectRouteRespVO.class));
    }

}
