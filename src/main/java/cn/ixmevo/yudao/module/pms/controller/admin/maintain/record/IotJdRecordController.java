/*
 * Exposes the HTTP endpoints under /rq/iot-jd-record for base repair records: create, update,
 * delete, single read, paging, Excel export, a list for one repair order, and the assisting staff
 * for an id. Each endpoint checks a permission before it runs. Requests are passed to
 * IotJdRecordService, and the returned data objects are converted into IotJdRecordRespVO. The page
 * and per-repair list also call AdminUserApi to add each row's creator nickname. The only shared
 * state is the two injected beans.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.record;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo.IotJdRecordPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo.IotJdRecordRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo.IotJdRecordSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.record.IotJdRecordDO;
import cn.ixmevo.yudao.module.pms.service.maintain.record.IotJdRecordService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import com.xingyuv.captcha.util.StringUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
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

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 基地维修记录")
@RestController
@RequestMapping("/rq/iot-jd-record")
@Validated
public class IotJdRecordController {

    @Resource
    private IotJdRecordService iotJdRecordService;

    /**
     * Only the page and per-repair endpoints use this, to turn a record's creator id into a
     * nickname.
     */
    @Autowired
    private AdminUserApi adminUserApi;

    @PostMapping("/create")
    @Operation(summary = "创建基地维修记录")
    @PreAuthorize("@ss.hasPermission('rq:iot-jd-record:create')")
    public CommonResult<Long> createIotJdRecord(@Valid @RequestBody IotJdRecordSaveReqVO createReqVO) {
        // The service's Long result is returned unchanged inside the success wrapper.
        return success(iotJdRecordService.createIotJdRecord(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新基地维修记录")
    @PreAuthorize("@ss.hasPermission('rq:iot-jd-record:update')")
    public CommonResult<Boolean> updateIotJdRecord(@Valid @RequestBody IotJdRecordSaveReqVO updateReqVO) {
        // The result is always true, because the service return value is not read; any failure can
        // only surface as an exception.
        iotJdRecordService.updateIotJdRecord(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除基地维修记录")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-jd-record:delete')")
    public CommonResult<Boolean> deleteIotJdRecord(@RequestParam("id") Long id) {
        iotJdRecordService.deleteIotJdRecord(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得基地维修记录")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-jd-record:query')")
    public CommonResult<IotJdRecordRespVO> getIotJdRecord(@RequestParam("id") Long id) {
        IotJdRecordDO iotJdRecord = iotJdRecordService.getIotJdRecord(id);
        // The stored entity is converted to the response VO, so createName stays unset here.
        return success(BeanUtils.toBean(iotJdRecord, IotJdRecordRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得基地维修记录分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-jd-record:query')")
    public CommonResult<PageResult<IotJdRecordRespVO>> getIotJdRecordPage(@Valid IotJdRecordPageReqVO pageReqVO) {
        PageResult<IotJdRecordDO> pageResult = iotJdRecordService.getIotJdRecordPage(pageReqVO);

        // Rows are copied one by one instead of with BeanUtils.toBean, so that createName can be
        // filled for each row.
        List<IotJdRecordRespVO> collect = pageResult.getList().stream().map(e -> {
            IotJdRecordRespVO iotJdRecordRespVO = new IotJdRecordRespVO();
            BeanUtils.copyProperties(e, iotJdRecordRespVO);

            // A blank or null creator leaves createName empty. A non-blank creator must be a
            // decimal number, or Long.valueOf throws NumberFormatException and the request fails.
            if (StringUtils.isNotBlank(e.getCreator())) {
                // This makes one user lookup per row, so a page of 20 records with creators makes
                // 20 calls.
                AdminUserRespDTO user = adminUserApi.getUser(Long.valueOf(e.getCreator()));
                if (Objects.nonNull(user)) {
                    iotJdRecordRespVO.setCreateName(user.getNickname());
                }
            }
            return iotJdRecordRespVO;
        }).collect(Collectors.toList());
        // The total comes from the service query, not from the converted list, so paging counts
        // are kept.
        return success(new PageResult<>(collect, pageResult.getTotal()));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出基地维修记录 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-jd-record:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotJdRecordExcel(@Valid IotJdRecordPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // The caller's page size is overwritten with PAGE_SIZE_NONE before querying, and only
        // getList() is read, so the export ignores the client's page settings.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Unlike the page endpoint, these rows are converted without a creator lookup, so the
        // exported createName column is not filled.
        List<IotJdRecordDO> list = iotJdRecordService.getIotJdRecordPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "基地维修记录.xls", "数据", IotJdRecordRespVO.class,
                        BeanUtils.toBean(list, IotJdRecordRespVO.class));
    }

    @GetMapping("/repair")
    @Operation(summary = "获取特定维修工单的维修记录")
    @PreAuthorize("@ss.hasPermission('rq:iot-jd-record:query')")
    public CommonResult<List<IotJdRecordRespVO>> getIotJdRecordPage(Long repairId) {
        IotJdRecordPageReqVO pageReqVO = new IotJdRecordPageReqVO();
        pageReqVO.setRepairId(repairId);
        // As with the export, PAGE_SIZE_NONE is set and only the list is used. The total is
        // dropped because the endpoint returns a bare list.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        PageResult<IotJdRecordDO> iotJdRecordPage = iotJdRecordService.getIotJdRecordPage(pageReqVO);
        List<IotJdRecordRespVO> collect = iotJdRecordPage.getList().stream().map(e -> {
            IotJdRecordRespVO iotJdRecordRespVO = new IotJdRecordRespVO();
            BeanUtils.copyProperties(e, iotJdRecordRespVO);

            if (StringUtils.isNotBlank(e.getCreator())) {
                AdminUserRespDTO user = adminUserApi.getUser(Long.valueOf(e.getCreator()));
                if (Objects.nonNull(user)) {
                    iotJdRecordRespVO.setCreateName(user.getNickname());
                }
            }
            return iotJdRecordRespVO;
        }).collect(Collectors.toList());
        // The rows are ordered by repairTime, ascending, so the earliest repair comes first.
        return success(collect.stream().sorted(Comparator.comparing(IotJdRecordRespVO::getRepairTime)).collect(Collectors.toList()));
    }

    @GetMapping("/assist/{id}")
    @Operation(summary = "获得配合维修的维修人员")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:query')")
    public CommonResult<List<AdminUserRespDTO>> getAssistPeople(@PathVariable Long id) {
        List<AdminUserRespDTO> assist = iotJdRecordService.getAssist(id);
        return success(assist);
    }

}
