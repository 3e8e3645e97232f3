/*
 * Serves the admin endpoints under /pms/iot-outbound for outbound records: create, update, delete,
 * fetch by id, paged query and Excel export, each a thin pass-through to the injected service with
 * BeanUtils mapping IotOutboundDO to IotOutboundRespVO. A separate materials/top endpoint reuses
 * the same page query with a creation-time window and no page limit, then counts records per
 * material name in memory and returns the five most frequent names. All requests funnel into the
 * same service page query, so a change to its filtering affects the list, the export and the
 * top-materials ranking alike.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo.IotOutboundPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo.IotOutboundRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo.IotOutboundSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoutbound.IotOutboundDO;
import cn.ixmevo.yudao.module.pms.service.iotoutbound.IotOutboundService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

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

/**
 * Permission keys here use the pms:iot-outbound prefix. The top-materials endpoint reuses the
 * query key rather than having one of its own.
 */
@Tag(name = "管理后台 - PMS 出库")
@RestController
@RequestMapping("/pms/iot-outbound")
@Validated
public class IotOutboundController {

    /**
     * The single collaborator. All persistence and business rules sit behind it.
     */
    @Resource
    private IotOutboundService iotOutboundService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 出库")
    @PreAuthorize("@ss.hasPermission('pms:iot-outbound:create')")
    public CommonResult<Long> createIotOutbound(@Valid @RequestBody IotOutboundSaveReqVO createReqVO) {
        // Returns the service's Long unchanged as the result's data.
        return success(iotOutboundService.createIotOutbound(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 出库")
    @PreAuthorize("@ss.hasPermission('pms:iot-outbound:update')")
    public CommonResult<Boolean> updateIotOutbound(@Valid @RequestBody IotOutboundSaveReqVO updateReqVO) {
        iotOutboundService.updateIotOutbound(updateReqVO);
        // Update and delete always answer true once the service returns, so a failure shows up
        // only as an exception.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 出库")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-outbound:delete')")
    public CommonResult<Boolean> deleteIotOutbound(@RequestParam("id") Long id) {
        iotOutboundService.deleteIotOutbound(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 出库")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-outbound:query')")
    public CommonResult<IotOutboundRespVO> getIotOutbound(@RequestParam("id") Long id) {
        IotOutboundDO iotOutbound = iotOutboundService.getIotOutbound(id);
        // Properties are copied by name, so only fields declared on IotOutboundRespVO are exposed.
        return success(BeanUtils.toBean(iotOutbound, IotOutboundRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 出库分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-outbound:query')")
    public CommonResult<PageResult<IotOutboundRespVO>> getIotOutboundPage(@Valid IotOutboundPageReqVO pageReqVO) {
        PageResult<IotOutboundDO> pageResult = iotOutboundService.getIotOutboundPage(pageReqVO);
        // The PageResult overload of toBean keeps the paging wrapper and maps each row.
        return success(BeanUtils.toBean(pageResult, IotOutboundRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 出库 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-outbound:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotOutboundExcel(@Valid IotOutboundPageReqVO pageReqVO,
                                       HttpServletResponse response) throws IOException {
        // Replaces the caller's page size so the export covers every record matching the filter,
        // not one page. The same constant drives the top-materials query below.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotOutboundDO> list = iotOutboundService.getIotOutboundPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 出库.xls", "数据", IotOutboundRespVO.class,
                BeanUtils.toBean(list, IotOutboundRespVO.class));
    }

    /**
     * Ranks material names by how many outbound records mention them in the recent window. It
     * takes no parameters, so the window is always computed from the server's current date and
     * default time zone.
     */
    @GetMapping("/materials/top")
    @Operation(summary = "出库处理")
    @PreAuthorize("@ss.hasPermission('pms:iot-outbound:query')")
    public CommonResult<List<Map<String, Object>>> getIotOutboundMaterialTop() {
        // 计算过去7天的时间范围
        LocalDate today = LocalDate.now();
        // The window spans eight calendar days, not seven. If today is day D, it runs from 00:00
        // on D-7 through the last instant of D, so today's records are included.
        LocalDate sevenDaysAgo = today.minusDays(7);
        // 转换为 LocalDateTime，并设定时间部分
        LocalDateTime startDateTime = sevenDaysAgo.atStartOfDay();
        // LocalTime.MAX is 23:59:59.999999999, so a record created at any moment today still falls
        // before the upper bound.
        LocalDateTime endDateTime = today.atTime(LocalTime.MAX);
        IotOutboundPageReqVO iotOutboundPageReqVO = new IotOutboundPageReqVO();
        // The two-element array is the start and end of the creation-time filter that the page
        // query receives. Every other filter field stays unset.
        iotOutboundPageReqVO.setCreateTime(new LocalDateTime[]{startDateTime, endDateTime});
        iotOutboundPageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        PageResult<IotOutboundDO> pageResult = iotOutboundService.getIotOutboundPage(iotOutboundPageReqVO);
        List<IotOutboundDO> list = pageResult.getList();
        //获取name分组条数
        List<IotOutboundDO> collect = list.stream().filter(e -> Objects.nonNull(e.getMaterialName())).collect(Collectors.toList());
        // Records without a material name were dropped just before this because groupingBy throws
        // NullPointerException on a null key. Each remaining record adds one to its name's count,
        // so three records named A and two named B give A=3, B=2.
        Map<String, Long> countByName = collect.stream()
                .collect(Collectors.groupingBy(IotOutboundDO::getMaterialName, Collectors.counting()));
        // 排序并获取前5个
        List<Map.Entry<String, Long>> sortedEntries = new ArrayList<>(countByName.entrySet());
        // Sorts by count, highest first. List.sort is stable, but the incoming entry order from
        // groupingBy's map is unspecified, so names with equal counts may come out in any order
        // and a tie at fifth place can change which name makes the cut.
        sortedEntries.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        // limit(5) keeps at most five entries. With fewer distinct names all of them are returned,
        // and with no records in the window the result is an empty list.
        List<Map.Entry<String, Long>> topFive = sortedEntries.stream().limit(5).collect(Collectors.toList());
        // 转换为所需的 List<Map<String, Object>> 格式
        List<Map<String, Object>> result = new ArrayList<>();
        // Each entry becomes a map with "name" holding the material name and "value" holding the
        // count as a Long. A new HashMap per entry keeps the rows independent.
        for (Map.Entry<String, Long> stringLongEntry : topFive) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", stringLongEntry.getKey());
            map.put("value", stringLongEntry.getValue());
            result.add(map);
        }
        // The outer list keeps the descending count order from the sort.
        return success(result);
    }

}
