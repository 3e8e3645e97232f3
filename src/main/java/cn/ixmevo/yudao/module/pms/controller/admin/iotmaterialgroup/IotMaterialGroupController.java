/*
 * Serves admin HTTP endpoints under /rq/iot-material-group that create, update, delete, fetch,
 * page, list and export material-group records. Each handler passes its input to
 * IotMaterialGroupService and wraps the outcome with CommonResult.success. Read handlers first
 * turn IotMaterialGroupDO entities into response VOs with BeanUtils.toBean. The controller keeps
 * no state beyond the service reference, so the endpoints can be called in any order. Most
 * handlers are gated by an rq:iot-material-group permission expression, and request bodies and
 * page queries are checked with @Valid before the service is reached.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.MaterialGroupSimpleRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialgroup.IotMaterialGroupDO;
import cn.ixmevo.yudao.module.pms.service.iotmaterialgroup.IotMaterialGroupService;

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

@Tag(name = "管理后台 - PMS 功能优化 物料组")
@RestController
@RequestMapping("/rq/iot-material-group")
@Validated
public class IotMaterialGroupController {

    /**
     * Every endpoint below goes through this one service reference, which the container injects.
     */
    @Resource
    private IotMaterialGroupService iotMaterialGroupService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 功能优化 物料组")
    @PreAuthorize("@ss.hasPermission('rq:iot-material-group:create')")
    public CommonResult<Long> createIotMaterialGroup(@Valid @RequestBody IotMaterialGroupSaveReqVO createReqVO) {
        // The service returns the new record's id, which becomes the response data.
        return success(iotMaterialGroupService.createIotMaterialGroup(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 功能优化 物料组")
    @PreAuthorize("@ss.hasPermission('rq:iot-material-group:update')")
    public CommonResult<Boolean> updateIotMaterialGroup(@Valid @RequestBody IotMaterialGroupSaveReqVO updateReqVO) {
        // The service returns nothing here, so the response is true whenever the call returns
        // without throwing.
        iotMaterialGroupService.updateIotMaterialGroup(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 功能优化 物料组")
	@Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-material-group:delete')")
    public CommonResult<Boolean> deleteIotMaterialGroup(@RequestParam("id") Long id) {
        // The id comes from a required query parameter, not a body, and as with update, true only
        // means the service call returned normally.
        iotMaterialGroupService.deleteIotMaterialGroup(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 功能优化 物料组")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-material-group:query')")
    public CommonResult<IotMaterialGroupRespVO> getIotMaterialGroup(@RequestParam("id") Long id) {
        IotMaterialGroupDO iotMaterialGroup = iotMaterialGroupService.getIotMaterialGroup(id);
        // The client sees only the fields that IotMaterialGroupRespVO declares, not the raw
        // entity.
        return success(BeanUtils.toBean(iotMaterialGroup, IotMaterialGroupRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 功能优化 物料组分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-material-group:query')")
    public CommonResult<PageResult<IotMaterialGroupRespVO>> getIotMaterialGroupPage(@Valid IotMaterialGroupPageReqVO pageReqVO) {
        // The page query binds from query parameters because there is no @RequestBody, and it is
        // still validated. The whole PageResult is converted with the matching toBean overload, so
        // the response keeps the paged wrapper type.
        PageResult<IotMaterialGroupDO> pageResult = iotMaterialGroupService.getIotMaterialGroupPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotMaterialGroupRespVO.class));
    }

    @GetMapping("/list")
    @Operation(summary = "获取物料组列表")
    @PreAuthorize("@ss.hasPermission('rq:iot-material-group:query')")
    public CommonResult<List<IotMaterialGroupRespVO>> getMaterialGroupList(IotMaterialGroupListReqVO reqVO) {
        // Unlike the page endpoint, reqVO has no @Valid here, so no bean validation runs on these
        // filters.
        List<IotMaterialGroupDO> list = iotMaterialGroupService.getMaterialGroupList(reqVO);
        return success(BeanUtils.toBean(list, IotMaterialGroupRespVO.class));
    }

    @GetMapping({"/list-all-simple", "/simple-list"})
    @Operation(summary = "获取物料组精简信息列表", description = "只包含被开启的物料组，主要用于前端的下拉选项")
    public CommonResult<List<MaterialGroupSimpleRespVO>> getSimpleMaterialGroupList() {
        // A fresh filter is built with only status set to the enabled value. The chained setter
        // returns the request object itself, which goes straight to the service.
        List<IotMaterialGroupDO> list = iotMaterialGroupService.getMaterialGroupList(new IotMaterialGroupListReqVO()
                .setStatus(CommonStatusEnum.ENABLE.getStatus()));
        // The result is converted to the slimmer MaterialGroupSimpleRespVO rather than the full
        // response VO used by /list.
        return success(BeanUtils.toBean(list, MaterialGroupSimpleRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 功能优化 物料组 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-material-group:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMaterialGroupExcel(@Valid IotMaterialGroupPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // This overwrites the page size the client sent with PageParam.PAGE_SIZE_NONE on the bound
        // request object, so the page query below runs with that size instead of the client's.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the record list of the PageResult is used, and the total count is discarded.
        List<IotMaterialGroupDO> list = iotMaterialGroupService.getIotMaterialGroupPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 功能优化 物料组.xls", "数据", IotMaterialGroupRespVO.class,
                        BeanUtils.toBean(list, IotMaterialGroupRespVO.class));
    }

}
