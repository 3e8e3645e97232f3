/*
 * Serves inspection items over HTTP under /rq/iot-inspect-item, each endpoint guarded by an
 * rq:iot-inspect-item permission and delegating to IotInspectItemService. Two paths enrich records
 * before they leave. The paged query fills each row's creator nickname from AdminUserApi before
 * mapping to IotInspectItemRespVO. The /init/item endpoint reads every item, copies the device
 * code from IotDeviceService onto items that carry a device id, and writes each one back through
 * the normal update path. The export reuses the paged query but skips the nickname lookup.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.item;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectItemDO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectItemService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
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

@Tag(name = "管理后台 - 巡检项")
@RestController
@RequestMapping("/rq/iot-inspect-item")
@Validated
public class IotInspectItemController {

    /**
     * Owns storage of inspection items; every endpoint here reads or writes through it.
     */
    @Resource
    private IotInspectItemService iotInspectItemService;
    /**
     * Used only by initCode to look up the device whose code is copied onto an item.
     */
    @Autowired
    private IotDeviceService iotDeviceService;
    /**
     * Used only by the page endpoint to turn a creator id into a nickname.
     */
    @Autowired
    private AdminUserApi adminUserApi;

    @PostMapping("/create")
    @Operation(summary = "创建巡检项")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-item:create')")
    public CommonResult<Long> createIotInspectItem(@Valid @RequestBody IotInspectItemSaveReqVO createReqVO) {
        // The @Valid body is checked before the service creates the item and returns its id.
        return CommonResult.success(iotInspectItemService.createIotInspectItem(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新巡检项")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-item:update')")
    public CommonResult<Boolean> updateIotInspectItem(@Valid @RequestBody IotInspectItemSaveReqVO updateReqVO) {
        // True is returned once the service call completes without throwing.
        iotInspectItemService.updateIotInspectItem(updateReqVO);
        return CommonResult.success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除巡检项")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-item:delete')")
    public CommonResult<Boolean> deleteIotInspectItem(@RequestParam("id") Long id) {
        // Deletion result is inferred the same way: no exception means success.
        iotInspectItemService.deleteIotInspectItem(id);
        return CommonResult.success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得巡检项")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-item:query')")
    public CommonResult<IotInspectItemRespVO> getIotInspectItem(@RequestParam("id") Long id) {
        IotInspectItemDO iotInspectItem = iotInspectItemService.getIotInspectItem(id);
        return CommonResult.success(BeanUtils.toBean(iotInspectItem, IotInspectItemRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得巡检项分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-item:query')")
    public CommonResult<PageResult<IotInspectItemRespVO>> getIotInspectItemPage(@Valid IotInspectItemPageReqVO pageReqVO) {
        // Nickname enrichment happens after paging, so it costs one user lookup per row on the
        // current page only.
        PageResult<IotInspectItemDO> pageResult = iotInspectItemService.getIotInspectItemPage(pageReqVO);
        pageResult.getList().forEach(item -> {
            // The creator is stored as a string and parsed with Long.valueOf, so a non-numeric
            // value would throw NumberFormatException and fail the whole request; a null creator
            // is skipped.
            if(Objects.nonNull(item.getCreator())){
                AdminUserRespDTO user = adminUserApi.getUser(Long.valueOf(item.getCreator()));
                // An unknown user leaves createName unset rather than failing the page.
                if (Objects.nonNull(user)) {
                    // The name is written onto the data object, not the response, so the bean copy
                    // below carries it into IotInspectItemRespVO.
                    item.setCreateName(user.getNickname());
                }
            }
        });
        // Mapping happens last so the enriched fields are included in the converted page.
        return CommonResult.success(BeanUtils.toBean(pageResult, IotInspectItemRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出巡检项 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-item:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotInspectItemExcel(@Valid IotInspectItemPageReqVO pageReqVO,
                                          HttpServletResponse response) throws IOException {
        // Same widening as the page query but without the creator lookup, so exported rows carry
        // no createName.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // The list is taken from the same service query the page endpoint uses.
        List<IotInspectItemDO> list = iotInspectItemService.getIotInspectItemPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "巡检项.xls", "数据", IotInspectItemRespVO.class,
                        BeanUtils.toBean(list, IotInspectItemRespVO.class));
    }

    /**
     * Backfill routine: a GET that writes data, guarded by the update permission rather than a
     * dedicated one.
     */
    @GetMapping("/init/item")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-item:update')")
    public void initCode(){
        // A fresh request with no filters and page 1 with PAGE_SIZE_NONE selects all items.
        IotInspectItemPageReqVO iotInspectItemPageReqVO = new IotInspectItemPageReqVO();
        iotInspectItemPageReqVO.setPageNo(1);
        iotInspectItemPageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        PageResult<IotInspectItemDO> iotInspectItemPage = iotInspectItemService.getIotInspectItemPage(iotInspectItemPageReqVO);
        List<IotInspectItemDO> list = iotInspectItemPage.getList();
        // Items without a device id are skipped; the rest each trigger one device lookup.
        list.stream().filter(e->Objects.nonNull(e.getDeviceId())).forEach(f->{
            IotDeviceDO iotDevice = iotDeviceService.getIotDevice(f.getDeviceId());
            // If the device no longer exists the item is left untouched rather than having its
            // code cleared.
            if(Objects.nonNull(iotDevice)) {
                f.setDeviceCode(iotDevice.getDeviceCode());
                // The whole item is copied into a save request so the update goes through the same
                // service path as the update endpoint, one call per item with no shared
                // transaction shown here.
                IotInspectItemSaveReqVO bean = BeanUtils.toBean(f, IotInspectItemSaveReqVO.class);
                iotInspectItemService.updateIotInspectItem(bean);
            }
        });

    }

}
