/*
 * Exposes HTTP endpoints for assignments that link a device to a responsible person. Every read
 * and write goes to IotDevicePersonService, and its data objects are turned into response VOs with
 * BeanUtils. Create, batch save, update and delete pass request bodies or ids straight through.
 * Get, page and export map the service results, and export lifts the page-size limit first. The
 * device-id lookup also asks AdminUserApi for the people involved so it can fill in display names,
 * and the duty check builds its own unpaged query by person id and answers 1 or -1.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonRelationSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 设备负责人分配")
@RestController
@RequestMapping("/pms/iot-device-person")
@Validated
public class IotDevicePersonController {

    /**
     * Sole data source for every endpoint; the controller holds no state of its own beyond its two
     * injected collaborators.
     */
    @Resource
    private IotDevicePersonService iotDevicePersonService;
    /**
     * Used only by buildDevicePersonList, to turn person ids into user nicknames.
     */
    @Resource
    private AdminUserApi adminUserApi;

    @PostMapping("/create")
    @Operation(summary = "创建设备负责人分配")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person:create')")
    public CommonResult<Long> createIotDevicePerson(@Valid @RequestBody IotDevicePersonSaveReqVO createReqVO) {
        // Responds with the Long the service returns for the new assignment.
        return success(iotDevicePersonService.createIotDevicePerson(createReqVO));
    }
    @PostMapping("/saveDevicePersons")
    @Operation(summary = "保存 设备与人员 的关联关系")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person:create')")
    public CommonResult<Long> saveDevicePersonRelation(@Valid @RequestBody List<IotDevicePersonRelationSaveReqVO> reqVOS) {
        // The whole list goes to the service in a single call, and the Long it returns is sent
        // back unchanged.
        return success(iotDevicePersonService.saveDevicePersons(reqVOS));
    }

    @PutMapping("/update")
    @Operation(summary = "更新设备负责人分配")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person:update')")
    public CommonResult<Boolean> updateIotDevicePerson(@Valid @RequestBody IotDevicePersonSaveReqVO updateReqVO) {
        iotDevicePersonService.updateIotDevicePerson(updateReqVO);
        // The response is true whenever the service call returns without throwing.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除设备负责人分配")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person:delete')")
    public CommonResult<Boolean> deleteIotDevicePerson(@RequestParam("id") Long id) {
        iotDevicePersonService.deleteIotDevicePerson(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得设备负责人分配")
	@Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person:query')")
    public CommonResult<IotDevicePersonRespVO> getIotDevicePerson(@RequestParam("id") Long id) {
        IotDevicePersonDO iotDevicePerson = iotDevicePersonService.getIotDevicePerson(id);
        // Copies the data object's matching properties into the response VO.
        return success(BeanUtils.toBean(iotDevicePerson, IotDevicePersonRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得设备负责人分配分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person:query')")
    public CommonResult<PageResult<IotDevicePersonRespVO>> getIotDevicePersonPage(@Valid IotDevicePersonPageReqVO pageReqVO) {
        PageResult<IotDevicePersonDO> pageResult = iotDevicePersonService.getIotDevicePersonPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotDevicePersonRespVO.class));
    }
    @GetMapping("/getPersonsByDeviceIds")
    @Operation(summary = "根据设备id集合查询设备的负责人列表")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person:query')")
    public CommonResult<List<IotDevicePersonRespVO>> getPersonsByDeviceIds(@Valid IotDevicePersonPageReqVO pageReqVO) {
        // Reuses the page request type to hold the filters, but the service hands back a plain
        // list, so no paging data reaches the client.
        List<IotDevicePersonDO> persons = iotDevicePersonService.getPersonsByDeviceIds(pageReqVO);
        // Wrapping in a new ArrayList gives the response a mutable list even when the helper
        // returns the immutable empty list.
        return success(new ArrayList<>(buildDevicePersonList(persons)));
    }
    /**
     * 构建人员列表
     */
    private List<IotDevicePersonRespVO> buildDevicePersonList(List<IotDevicePersonDO> persons) {
        // A null or empty result returns early, so no user lookup is made with an empty id list.
        if(CollUtil.isEmpty(persons)){
            return Collections.emptyList();
        }
        // Collects one personId per row, duplicates included, and loads the users in one batch
        // keyed by id. For rows with person ids 5, 5 and 9, the lookup gets [5, 5, 9] and the map
        // has entries for 5 and 9.
        Map<Long, AdminUserRespDTO> userMap = adminUserApi.getUserMap(CollectionUtils.convertListByFlatMap(persons, (person-> Stream.of(person.getPersonId()))));
        return BeanUtils.toBean(persons, IotDevicePersonRespVO.class, personVO -> {
            // Rows whose person id has no entry in the map keep personName unset instead of
            // failing.
            MapUtils.findAndThen(userMap, personVO.getPersonId(), user -> personVO.setPersonName(user.getNickname()));
        });
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出设备负责人分配 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotDevicePersonExcel(@Valid IotDevicePersonPageReqVO pageReqVO,
                                           HttpServletResponse response) throws IOException {
        // Setting PAGE_SIZE_NONE makes the query return every matching row, so the export is not
        // cut to one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotDevicePersonDO> list = iotDevicePersonService.getIotDevicePersonPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "设备负责人分配.xls", "数据", IotDevicePersonRespVO.class,
                        BeanUtils.toBean(list, IotDevicePersonRespVO.class));
    }

    @GetMapping("/if/duty/{id}")
    @Operation(summary = "是否责任人")
    public CommonResult<Long> ifDuty(@PathVariable("id") Long id){
        IotDevicePersonPageReqVO pageReqVO = new IotDevicePersonPageReqVO();
        // Unpaged so that any matching row counts; only personId is set, which leaves the other
        // filters empty.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        pageReqVO.setPersonId(id);
        PageResult<IotDevicePersonDO> iotDevicePersonPage = iotDevicePersonService.getIotDevicePersonPage(pageReqVO);
        // Answers 1 if the person has at least one assignment row and -1 if there are none; for
        // example, two rows for person 4801 give 1.
        if(CollUtil.isNotEmpty(iotDevicePersonPage.getList())){
            return CommonResult.success(1L);
        }
        return CommonResult.success(-1L);
    }
}
