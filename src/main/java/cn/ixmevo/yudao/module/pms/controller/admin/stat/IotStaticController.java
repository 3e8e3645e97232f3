/*
 * Serves dashboard statistics over REST. It covers counts and status breakdowns of failure
 * reports, repairs, inspection and maintenance work orders, devices and stock, plus seven-day and
 * twelve-month chart series and equipment utilization rates per project department and per team. A
 * typical endpoint builds a request VO, often with a createTime range from DateUtils, queries one
 * or more mappers or services, then groups, counts or sums the rows in memory and wraps the result
 * in CommonResult. Department-scoped endpoints first resolve a set of department ids, either
 * through getDeptIds from a short path code or from a fixed root department id and its cached
 * children. Chart endpoints return an xAxis list and a series list whose entries pair a bilingual
 * name with a data list aligned index by index with xAxis. Apart from the injected beans, no state
 * is kept between requests.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.stat;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.pojo.Pms;
import cn.ixmevo.yudao.framework.common.util.date.DateUtils;
import cn.ixmevo.yudao.framework.common.util.number.NumberUtils;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo.IotInspectPlanPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo.IotOutboundPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportTaskCountVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.stat.vo.OrderVo;
import cn.ixmevo.yudao.module.pms.controller.admin.stat.vo.ProjectUtilizationRateVo;
import cn.ixmevo.yudao.module.pms.controller.admin.stat.vo.TeamUtilizationRateVo;
import cn.ixmevo.yudao.module.pms.controller.admin.stat.vo.YearTotalGas;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.DeviceVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDetailDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoutbound.IotOutboundDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreport.IotRdDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrhdailyreport.IotRhDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrydailyreport.IotRyDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotProductClassifyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.TDDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.failure.IotFailureReportMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderDetailMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectPlanMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicerunlog.IotDeviceRunLogMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorder.IotMainWorkOrderMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoutbound.IotOutboundMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrddailyreport.IotRdDailyReportMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrhdailyreport.IotRhDailyReportMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrydailyreport.IotRyDailyReportMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstock.IotSapStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.DeviceServiceImpl;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectOrderService;
import cn.ixmevo.yudao.module.pms.service.iotrydailyreport.IotRyDailyReportService;
import cn.ixmevo.yudao.module.pms.service.maintain.IotMaintainService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.controller.admin.dept.vo.dept.DeptListReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.validation.Valid;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Every mapping below is relative to /rq/stat. Endpoints marked PermitAll are open to any caller
 * as far as method security goes. The others take no special annotation.
 */
@Tag(name = "统计接口")
@RestController
@RequestMapping("/rq/stat")
@Validated
public class IotStaticController {


    /**
     * Each injected mapper is queried directly from the endpoints, so the counting and grouping
     * rules live in this controller rather than in a service layer.
     */
    @Resource
    private IotFailureReportMapper iotFailureReportMapper;

    @Resource
    private IotMaintainMapper iotMaintainMapper;

    @Autowired
    private IotInspectOrderMapper iotInspectOrderMapper;

    @Autowired
    private IotInspectOrderService iotInspectOrderService;

    @Autowired
    private IotMainWorkOrderMapper iotMainWorkOrderMapper;

    @Autowired
    private DeviceServiceImpl deviceServiceImpl;

    @Autowired
    private IotDeviceMapper iotDeviceMapper;

    @Autowired
    private IotProductClassifyMapper iotProductClassifyMapper;

    /**
     * Finds departments by exact name inside getDeptIds and projectStat, and by id for the
     * logged-in user's own department.
     */
    @Autowired
    private DeptApi deptApi;

    @Autowired
    private AdminUserApi adminUserApi;

    @Autowired
    private IotSapStockMapper iotSapStockMapper;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private IotMaintainService iotMaintainService;

    /**
     * Bound from the yanfan.url configuration property when the bean is created. Startup fails if
     * the property is absent, because the placeholder has no default.
     */
    @Value("${yanfan.url}")
    private String yanfanUrl;

    @Autowired
    private IotInspectOrderDetailMapper iotInspectOrderDetailMapper;

    /**
     * Resolves cached child department ids, department lists and id-to-department maps. The
     * project and team grouping in the utilization endpoints is built from what it returns.
     */
    @Autowired
    private DeptService deptService;

    @Autowired
    private IotOpeationFillMapper iotOpeationFillMapper;

    @Autowired
    private IotDeviceRunLogMapper iotDeviceRunLogMapper;

    /**
     * Used by getTdChart only to check that the per-device table exists. tdDeviceMapper, of the
     * same type, reads the rows.
     */
    @Autowired
    private TDDeviceMapper deviceMapper;

    @Autowired
    private IotOutboundMapper iotOutboundMapper;

    @Autowired
    private IotInspectPlanMapper iotInspectPlanMapper;

    @Autowired
    private IotRhDailyReportMapper iotRhDailyReportMapper;

    @Autowired
    private IotRyDailyReportService iotRyDailyReportService;

    @Autowired
    private IotRyDailyReportMapper iotRyDailyReportMapper;

    @Autowired
    private IotRdDailyReportMapper iotRdDailyReportMapper;

    /**
     * Reads the time-series rows for one device table and identifier in getTdChart.
     */
    @Resource
    private TDDeviceMapper tdDeviceMapper;

    /**
     * Supplies the pms_device_status dictionary whose labels name the groups in
     * getDeviceStatusStat.
     */
    @Resource
    private DictDataService dictDataService;


    /**
     * 故障和维修-数量统计-日
     */
    @GetMapping("/main/day")
    public CommonResult<Map<String, Object>> getMaintainDay() {
        // The range comes from getBeginEndDay(1), read by its start and end keys. The today
        // endpoints further down pass 0 instead. Both queries below use the same range, so the two
        // counts cover the same period.
        ImmutableMap<String, LocalDateTime> beginEndDay = DateUtils.getBeginEndDay(1);
        IotFailureReportPageReqVO iotFailureReportPageReqVO = new IotFailureReportPageReqVO();
        iotFailureReportPageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        // Counting runs in the database through selectCountByTimeAndStatus. Only createTime is set
        // on this request.
        Long failure = iotFailureReportMapper.selectCountByTimeAndStatus(iotFailureReportPageReqVO);
        IotMaintainPageReqVO iotMaintainPageReqVO = new IotMaintainPageReqVO();
        iotMaintainPageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        Long maintain = iotMaintainMapper.selectCountByTimeAndStatus(iotMaintainPageReqVO);
        // ImmutableMap.of rejects null values, so a null count from either mapper throws here
        // rather than producing a partial map.
        return CommonResult.success(ImmutableMap.of("failureDay", failure, "maintainDay", maintain));
    }

    /**
     * 获客户预警信息
     */
    @GetMapping("/notice")
    @PermitAll
    public CommonResult<PageResult<OrderVo>> getNotice(@Valid OrderVo pageReqVO) {
        // Paging and filtering are delegated to IotMaintainService.getNotice. This method only
        // reshapes an empty page.
        PageResult<OrderVo> notice = iotMaintainService.getNotice(pageReqVO);
        if (CollUtil.isEmpty(notice.getList())) {
            // An empty page is rebuilt from its total alone, so the client still receives the
            // total.
            return CommonResult.success(new PageResult(notice.getTotal()));
        }
        return CommonResult.success(notice);
    }

    /**
     * 故障和维修-数量统计-周
     */
    @GetMapping("/main/week")
    public CommonResult<Map<String, Object>> getMaintainWeek() {
        // Same pattern as the day endpoint, with the range from getBeginEndWeek and the keys
        // failureWeek and maintainWeek.
        ImmutableMap<String, LocalDateTime> beginEndWeek = DateUtils.getBeginEndWeek();
        IotFailureReportPageReqVO iotFailureReportPageReqVO = new IotFailureReportPageReqVO();
        iotFailureReportPageReqVO.setCreateTime(new LocalDateTime[]{beginEndWeek.get("start"), beginEndWeek.get("end")});
        Long failure = iotFailureReportMapper.selectCountByTimeAndStatus(iotFailureReportPageReqVO);
        IotMaintainPageReqVO iotMaintainPageReqVO = new IotMaintainPageReqVO();
        iotMaintainPageReqVO.setCreateTime(new LocalDateTime[]{beginEndWeek.get("start"), beginEndWeek.get("end")});
        Long maintain = iotMaintainMapper.selectCountByTimeAndStatus(iotMaintainPageReqVO);
        // Response keys carry the Week suffix, so the front end can tell these figures apart from
        // the day and month variants.
        return CommonResult.success(ImmutableMap.of("failureWeek", failure, "maintainWeek", maintain));
    }


    /**
     * 故障和维修-数量统计-月
     */
    @GetMapping("/main/month")
    public CommonResult<Map<String, Object>> getMaintainMonth() {
        // The month range from getBeginEndMonth feeds both counts, so failures and repairs are
        // measured over the same month.
        ImmutableMap<String, LocalDateTime> beginEndMonth = DateUtils.getBeginEndMonth();
        IotFailureReportPageReqVO iotFailureReportPageReqVO = new IotFailureReportPageReqVO();
        iotFailureReportPageReqVO.setCreateTime(new LocalDateTime[]{beginEndMonth.get("start"), beginEndMonth.get("end")});
        Long failure = iotFailureReportMapper.selectCountByTimeAndStatus(iotFailureReportPageReqVO);
        IotMaintainPageReqVO iotMaintainPageReqVO = new IotMaintainPageReqVO();
        iotMaintainPageReqVO.setCreateTime(new LocalDateTime[]{beginEndMonth.get("start"), beginEndMonth.get("end")});
        Long maintain = iotMaintainMapper.selectCountByTimeAndStatus(iotMaintainPageReqVO);
        return CommonResult.success(ImmutableMap.of("failureMonth", failure, "maintainMonth", maintain));
    }


    /**
     * 故障和维修-数量统计-全部
     */
    @GetMapping("/main/total")
    public CommonResult<Map<String, Object>> getMaintainTotal() {
        // selectCount with no arguments counts every row, with no time or status bound.
        Long failure = iotFailureReportMapper.selectCount();
        Long maintain = iotMaintainMapper.selectCount();
        return CommonResult.success(ImmutableMap.of("failureTotal", failure, "maintainTotal", maintain));
    }

    /**
     * 故障和维修-状态统计-全部
     */
    @GetMapping("/main/status")
    public CommonResult<Map<String, Object>> getMaintainStatusInfo() {
        List<IotFailureReportDO> iotFailureReportDOS = iotFailureReportMapper.selectList();
        // groupingBy gives one entry per distinct status string. A null status would throw,
        // because groupingBy does not accept null keys.
        Map<String, Long> failure = iotFailureReportDOS.stream().collect(Collectors.groupingBy(IotFailureReportDO::getStatus, Collectors.counting()));
        List<IotMaintainDO> iotMaintainDOS = iotMaintainMapper.selectList();
        Map<String, Long> maintain = iotMaintainDOS.stream().collect(Collectors.groupingBy(IotMaintainDO::getStatus, Collectors.counting()));
        // Both maps are returned as produced by groupingBy, so a status with no rows has no key at
        // all rather than a zero.
        return CommonResult.success(ImmutableMap.of("failureStatus", failure, "maintainStatus", maintain));
    }

    /**
     * 故障统计
     */
    @GetMapping("/main/year")
    public CommonResult<List<DateUtils.MonthRange>> getMaintainYear() {
        // getLastYearMonthRanges supplies the month buckets. Each MonthRange is mutated in place
        // with its count, and those same objects are returned.
        List<DateUtils.MonthRange> lastYearMonths = DateUtils.getLastYearMonthRanges();
        List<DateUtils.MonthRange> collect = lastYearMonths.stream().map(e -> {
            IotFailureReportPageReqVO iotFailureReportPageReqVO = new IotFailureReportPageReqVO();
            iotFailureReportPageReqVO.setCreateTime(new LocalDateTime[]{e.getStart(), e.getEnd()});
            // Issues one count query per month bucket, each bounded by that month's start and end.
            Long l = iotFailureReportMapper.selectCountByTimeAndStatus(iotFailureReportPageReqVO);
            // The Long count is narrowed to Integer through its string form. A count above
            // Integer.MAX_VALUE would throw NumberFormatException.
            e.setCount(Integer.valueOf(String.valueOf(l)));
            return e;
        }).collect(Collectors.toList());
        return CommonResult.success(collect);
    }

    /**
     * 巡检-数量统计-日
     */
    @GetMapping("/inspect/day")
    public CommonResult<Map<String, Object>> getInspectDay() {
        // Uses getBeginEndDay(1), like the failure and repair day counts, so the inspection
        // figures share that same day range.
        ImmutableMap<String, LocalDateTime> beginEndDay = DateUtils.getBeginEndDay(1);
        IotInspectOrderPageReqVO iotInspectOrderPageReqVO = new IotInspectOrderPageReqVO();
        iotInspectOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        Long inspectDayTotal = iotInspectOrderMapper.selectCountByTimeAndStatus(iotInspectOrderPageReqVO);
        iotInspectOrderPageReqVO.setStatus("todo");
        Long inspectDayTodo = iotInspectOrderMapper.selectCountByTimeAndStatus(iotInspectOrderPageReqVO);
        return CommonResult.success(ImmutableMap.of("total", inspectDayTotal, "todo", inspectDayTodo));
    }

    /**
     * 巡检-数量统计-周
     */
    @GetMapping("/inspect/week")
    public CommonResult<Map<String, Object>> getInspectWeek() {
        IotInspectOrderPageReqVO iotInspectOrderPageReqVO = new IotInspectOrderPageReqVO();
        ImmutableMap<String, LocalDateTime> beginEndWeek = DateUtils.getBeginEndWeek();
        iotInspectOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndWeek.get("start"), beginEndWeek.get("end")});
        Long inspectWeekTotal = iotInspectOrderMapper.selectCountByTimeAndStatus(iotInspectOrderPageReqVO);
        // Setting status on the shared request narrows only the second query, because the first
        // has already run.
        iotInspectOrderPageReqVO.setStatus("todo");
        Long inspectWeekTodo = iotInspectOrderMapper.selectCountByTimeAndStatus(iotInspectOrderPageReqVO);
        return CommonResult.success(ImmutableMap.of("total", inspectWeekTotal, "todo", inspectWeekTodo));
    }

    /**
     * 巡检-数量统计-月
     */
    @GetMapping("/inspect/month")
    public CommonResult<Map<String, Object>> getInspectMonth() {
        // Month variant of the inspection counts, reusing one request object for both queries.
        IotInspectOrderPageReqVO iotInspectOrderPageReqVO = new IotInspectOrderPageReqVO();
        ImmutableMap<String, LocalDateTime> beginEndMonth = DateUtils.getBeginEndMonth();
        iotInspectOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndMonth.get("start"), beginEndMonth.get("end")});
        Long inspectWeekTotal = iotInspectOrderMapper.selectCountByTimeAndStatus(iotInspectOrderPageReqVO);
        // The variable names say week, but the range set above is the month range from
        // getBeginEndMonth.
        iotInspectOrderPageReqVO.setStatus("todo");
        Long inspectWeekTodo = iotInspectOrderMapper.selectCountByTimeAndStatus(iotInspectOrderPageReqVO);
        return CommonResult.success(ImmutableMap.of("total", inspectWeekTotal, "todo", inspectWeekTodo));
    }

    /**
     * 巡检-数量统计-全部
     */
    @GetMapping("/inspect/total")
    public CommonResult<Map<String, Object>> getInspectTotal() {
        Long total = iotInspectOrderMapper.selectCount();
        Long todo = iotInspectOrderMapper.selectCount("status", "todo");
        return CommonResult.success(ImmutableMap.of("total", total, "todo", todo));
    }

    /**
     * 巡检-状态统计-全部
     */
    @GetMapping("/inspect/status")
    public CommonResult<Map<String, Long>> getInspectStatusInfo(IotCountDataDO vo) {
        // Without a deptId the set stays empty and is passed to selectListStat as it is. With a
        // deptId, the department's cached child ids form the scope.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(vo.getDeptId())) {
            // The chosen department itself is added to its child ids, so its own orders are
            // counted too.
            ids = deptService.getChildDeptIdListFromCache(vo.getDeptId());
            ids.add(vo.getDeptId());
        }
        // The other filter fields of vo go to selectListStat unchanged. Only the department scope
        // is computed here.
        List<IotInspectOrderDO> iotInspectOrderDOS = iotInspectOrderMapper.selectListStat(vo, ids);
        // Returns one count per status string present. Statuses with no orders are absent rather
        // than zero.
        Map<String, Long> order = iotInspectOrderDOS.stream().collect(Collectors.groupingBy(IotInspectOrderDO::getStatus, Collectors.counting()));
        return CommonResult.success(order);
    }

    /**
     * 巡检-状态统计-全部
     */
    @GetMapping("/inspect/statuss/{dept}")
    public CommonResult<Map<String, Long>> getInspectStatusInfos(@PathVariable("dept") String dept) {
        // The scope comes from the dept path code through getDeptIds. The empty IotCountDataDO
        // carries no other filters.
        Set<Long> ids = getDeptIds(dept);
        // A fresh IotCountDataDO is passed, so any filter selectListStat reads from it is unset.
        IotCountDataDO vo = new IotCountDataDO();
        List<IotInspectOrderDO> iotInspectOrderDOS = iotInspectOrderMapper.selectListStat(vo, ids);
        Map<String, Long> order = iotInspectOrderDOS.stream().collect(Collectors.groupingBy(IotInspectOrderDO::getStatus, Collectors.counting()));
        return CommonResult.success(order);
    }

    /**
     * 今日巡检-状态统计
     */
    @GetMapping("/inspect/today/status")
    public CommonResult<Map<String, Long>> getInspectTodayStatusInfo() {
        // getBeginEndDay(0) is the argument every "today" endpoint in this class uses.
        ImmutableMap<String, LocalDateTime> beginEndDay = DateUtils.getBeginEndDay(0);
        IotInspectOrderPageReqVO iotInspectOrderPageReqVO = new IotInspectOrderPageReqVO();
        iotInspectOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        // An empty department set is passed, so only the createTime range narrows the list.
        List<IotInspectOrderDO> iotInspectOrderDOS = iotInspectOrderMapper.selectListByCreateTime(iotInspectOrderPageReqVO, new HashSet<>());
        Map<String, Long> order = iotInspectOrderDOS.stream().collect(Collectors.groupingBy(IotInspectOrderDO::getStatus, Collectors.counting()));
        return CommonResult.success(order);
    }

    /**
     * 巡检统计
     */
    @GetMapping("/inspect/year")
    public CommonResult<List<DateUtils.MonthRange>> getInspectYear() {
        // Same per-month loop as getMaintainYear, counting inspection orders instead of failure
        // reports.
        List<DateUtils.MonthRange> lastYearMonths = DateUtils.getLastYearMonthRanges();
        List<DateUtils.MonthRange> collect = lastYearMonths.stream().map(e -> {
            IotInspectOrderPageReqVO iotInspectOrderPageReqVO = new IotInspectOrderPageReqVO();
            iotInspectOrderPageReqVO.setCreateTime(new LocalDateTime[]{e.getStart(), e.getEnd()});
            Long l = iotInspectOrderMapper.selectCountByTimeAndStatus(iotInspectOrderPageReqVO);
            // Overwrites the count on the shared MonthRange objects. The returned list is the same
            // instances with their counts filled.
            e.setCount(Integer.valueOf(String.valueOf(l)));
            return e;
        }).collect(Collectors.toList());
        return CommonResult.success(collect);
    }

    /**
     * 维保-数量统计-日
     */
    @GetMapping("/maintenance/day")
    public CommonResult<Map<String, Object>> getMaintenanceDay() {
        // Counts maintenance work orders over the getBeginEndDay(1) range, first in total and then
        // with result 1.
        ImmutableMap<String, LocalDateTime> beginEndDay = DateUtils.getBeginEndDay(1);
        IotMainWorkOrderPageReqVO iotMainWorkOrderPageReqVO = new IotMainWorkOrderPageReqVO();
        iotMainWorkOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        Long inspectDayTotal = iotMainWorkOrderMapper.selectCountByTimeAndStatus(iotMainWorkOrderPageReqVO);
        iotMainWorkOrderPageReqVO.setResult(1);
        Long inspectDayTodo = iotMainWorkOrderMapper.selectCountByTimeAndStatus(iotMainWorkOrderPageReqVO);
        return CommonResult.success(ImmutableMap.of("total", inspectDayTotal, "todo", inspectDayTodo));
    }

    /**
     * 维保-数量统计-周
     */
    @GetMapping("/maintenance/week")
    public CommonResult<Map<String, Object>> getMaintenanceWeek() {
        // Week variant of the maintenance counts. One request object serves both queries.
        IotMainWorkOrderPageReqVO iotMainWorkOrderPageReqVO = new IotMainWorkOrderPageReqVO();
        ImmutableMap<String, LocalDateTime> beginEndWeek = DateUtils.getBeginEndWeek();
        iotMainWorkOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndWeek.get("start"), beginEndWeek.get("end")});
        Long inspectWeekTotal = iotMainWorkOrderMapper.selectCountByTimeAndStatus(iotMainWorkOrderPageReqVO);
        iotMainWorkOrderPageReqVO.setResult(1);
        Long inspectWeekTodo = iotMainWorkOrderMapper.selectCountByTimeAndStatus(iotMainWorkOrderPageReqVO);
        return CommonResult.success(ImmutableMap.of("total", inspectWeekTotal, "todo", inspectWeekTodo));
    }

    /**
     * 维保-数量统计-月
     */
    @GetMapping("/maintenance/month")
    public CommonResult<Map<String, Object>> getMaintenanceMonth() {
        // Month variant. The range comes from getBeginEndMonth, despite the week-named variables.
        IotMainWorkOrderPageReqVO iotMainWorkOrderPageReqVO = new IotMainWorkOrderPageReqVO();
        ImmutableMap<String, LocalDateTime> beginEndMonth = DateUtils.getBeginEndMonth();
        iotMainWorkOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndMonth.get("start"), beginEndMonth.get("end")});
        Long inspectWeekTotal = iotMainWorkOrderMapper.selectCountByTimeAndStatus(iotMainWorkOrderPageReqVO);
        iotMainWorkOrderPageReqVO.setResult(1);
        Long inspectWeekTodo = iotMainWorkOrderMapper.selectCountByTimeAndStatus(iotMainWorkOrderPageReqVO);
        return CommonResult.success(ImmutableMap.of("total", inspectWeekTotal, "todo", inspectWeekTodo));
    }

    /**
     * 维保-数量统计-总数
     */
    @GetMapping("/maintenance/total")
    public CommonResult<Map<String, Object>> getMaintenanceTotal() {
        // No time bound. total counts every work order.
        Long total = iotMainWorkOrderMapper.selectCount();
        Long todo = iotMainWorkOrderMapper.selectCount("result", 1);
        return CommonResult.success(ImmutableMap.of("total", total, "todo", todo));
    }

    /**
     * 维保-状态统计
     */
    @GetMapping("/maintenance/status/{dept}")
    public CommonResult<Map<String, Long>> getMaintenanceStatusInfo(@PathVariable("dept") String dept) {
        // Resolves the department scope from the path code. An unknown code falls back to the
        // login user's department inside getDeptIds.
        Set<Long> ids = getDeptIds(dept);
        IotMainWorkOrderPageReqVO reqVO = new IotMainWorkOrderPageReqVO();
        // The department ids travel on the request object. selectList(reqVO) applies them together
        // with any other fields it reads.
        reqVO.setDeptIds(ids);
        List<IotMainWorkOrderDO> iotMainWorkOrderDOS = iotMainWorkOrderMapper.selectList(reqVO);
        // Grouped by the integer result field. A null result would make groupingBy throw.
        Map<Integer, Long> order = iotMainWorkOrderDOS.stream().collect(Collectors.groupingBy(IotMainWorkOrderDO::getResult, Collectors.counting()));
        // Sized to the number of distinct results, which is at least the number of entries kept
        // below.
        Map<String, Long> resultMap = new HashMap<>(order.size());
        order.forEach((k, v) -> {
            if (k == 1) {
                resultMap.put("todo", v);
            } else if (k == 2) {
                resultMap.put("finished", v);
            }
        });
        return CommonResult.success(resultMap);
    }

    /**
     * 维保-状态统计-今日
     */
    @GetMapping("/maintenance/today/status")
    public CommonResult<Map<String, Long>> getMaintenanceTodayStatusInfo() {
        // Today's range via getBeginEndDay(0), matching the other today endpoints.
        ImmutableMap<String, LocalDateTime> beginEndDay = DateUtils.getBeginEndDay(0);
        IotMainWorkOrderPageReqVO iotMainWorkOrderPageReqVO = new IotMainWorkOrderPageReqVO();
        iotMainWorkOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        // An empty department set is passed, so only the date range limits which orders are
        // grouped.
        List<IotMainWorkOrderDO> iotInspectOrderDOS = iotMainWorkOrderMapper.selectListByCreateTime(iotMainWorkOrderPageReqVO, new HashSet<>());
        Map<Integer, Long> order = iotInspectOrderDOS.stream().collect(Collectors.groupingBy(IotMainWorkOrderDO::getResult, Collectors.counting()));
        Map<String, Long> resultMap = new HashMap<>(order.size());
        order.forEach((k, v) -> {
            if (k == 1) {
                resultMap.put("todo", v);
            } else if (k == 2) {
                resultMap.put("finished", v);
            }
        });
        return CommonResult.success(resultMap);
    }

    /**
     * 维保-类型统计
     */
    @GetMapping("/maintenance/type")
    public CommonResult<Map<String, Long>> getMaintenanceType() {
        // Loads every maintenance work order and groups by type in memory rather than in SQL.
        List<IotMainWorkOrderDO> iotMainWorkOrderDOS = iotMainWorkOrderMapper.selectList();
        // A null type would make groupingBy throw, since null keys are not allowed.
        Map<Integer, Long> order = iotMainWorkOrderDOS.stream().collect(Collectors.groupingBy(IotMainWorkOrderDO::getType, Collectors.counting()));
        Map<String, Long> resultMap = new HashMap<>(order.size());
        order.forEach((k, v) -> {
            // Type 1 is labelled as plan-generated and type 2 as temporarily created. Other type
            // values are omitted from the map.
            if (k == 1) {
                resultMap.put("计划生成", v);
            } else if (k == 2) {
                resultMap.put("临时新建", v);
            }
        });
        return CommonResult.success(resultMap);
    }


    /**
     * TD 设备数据曲线
     */
    @GetMapping("/td/chart/{deviceName}/{identifier}")
    public CommonResult<List<DeviceVO>> getTdChart(@PathVariable("deviceName") String deviceName,
                                                   @PathVariable("identifier") String identifier,
                                                   @RequestParam("beginTime") String beginTime,
                                                   @RequestParam("endTime") String endTime) {
        // A blank identifier returns null instead of a CommonResult.
        if (StringUtils.isBlank(identifier)) {
            return null;
        }

        // beginTime and endTime are turned into timestamps by DateUtils.generateTimestamp. The
        // accepted text format is whatever that helper parses.
        Timestamp start1 = DateUtils.generateTimestamp(beginTime);
        Timestamp end1 = DateUtils.generateTimestamp(endTime);
        // Data lives in one table per device, named by the lower-cased device name. Only a result
        // of 1 leads to the query. Any other value gives an empty list.
        Integer i = deviceMapper.tableIfExist(deviceName.toLowerCase());
        if (i == 1) {
            // Both the existence check and the query use the lower-cased name, so device names
            // differing only in case share one table.
            List<DeviceVO> deviceVOS = tdDeviceMapper.selectAllBtTimeAndIdentifier(deviceName.toLowerCase(), identifier, start1, end1);
            deviceVOS.forEach(deviceVO -> {
                // Each row gets an epoch-millisecond timestamp from ts and a numeric value parsed
                // from logValue. Double.valueOf throws on non-numeric text, which fails the whole
                // request.
                deviceVO.setTimestamp(deviceVO.getTs().getTime());
                deviceVO.setValue(Double.valueOf(deviceVO.getLogValue()));
            });
            // Sorted newest first by the millisecond timestamp just filled in.
            return CommonResult.success(deviceVOS.stream()
                    .sorted(Comparator.comparing(DeviceVO::getTimestamp).reversed())
                    .collect(Collectors.toList()));
        }
        // A device without a table yields success with an empty list, not an error.
        List<DeviceVO> deviceVOS = new ArrayList<>();
        return CommonResult.success(deviceVOS);
    }

    /**
     * Maps a short code (rd, rh, ry or yf) to a fixed department name and looks that name up. It
     * returns the id of the first match together with the child ids the department cache holds for
     * it. Any other code uses the logged-in user's department name instead. If the name lookup
     * finds nothing, the returned set is empty, and callers pass that empty set straight to their
     * queries.
     */
    private Set<Long> getDeptIds(String dept) {
        Set<Long> ids = new HashSet<>();
        List<DeptRespDTO> depts = new ArrayList<>();
        // Each known code selects one fixed name literal. Changing a department's name in the
        // system breaks this lookup for that code.
        if ("rd".equals(dept)) {
            depts = deptApi.getDeptByName("四川瑞都");
        } else if ("rh".equals(dept)) {
            depts = deptApi.getDeptByName("瑞恒兴域");
        } else if ("ry".equals(dept)) {
            depts = deptApi.getDeptByName("瑞鹰国际");
        } else if ("yf".equals(dept)) {
            depts = deptApi.getDeptByName("科瑞石油技术");
        } else {
            // This branch needs a logged-in user. The department is fetched by id and then
            // searched again by its name, so the result is the first department carrying that
            // name.
            Long loginUserDeptId = SecurityFrameworkUtils.getLoginUserDeptId();
            DeptRespDTO dto = deptApi.getDept(loginUserDeptId);
            depts = deptApi.getDeptByName(dto.getName());
        }
        // When several departments share the name, only the first returned is used.
        if (CollUtil.isNotEmpty(depts)) {
            Long deptId = depts.get(0).getId();
            if (Objects.nonNull(depts.get(0).getId())) {
                // The root id is added after the cached child ids. For example, a root 10 whose
                // cached children are 11 and 12 yields {10, 11, 12}.
                ids = deptService.getChildDeptIdListFromCache(depts.get(0).getId());
                ids.add(deptId);
            }
        }
        // Returns a new empty HashSet when nothing matched, never null.
        return ids;
    }


    /**
     * 首页 设备总数
     */
    @GetMapping("/home/device/count/{dept}")
    public CommonResult<ImmutableMap<Object, Object>> getHomeDeviceCountStat(@PathVariable("dept") String dept) {
        // total is scoped to the resolved departments through selectByDept. The today figure below
        // is counted over the date range alone.
        Set<Long> ids = getDeptIds(dept);
        // selectByDept returns a count directly, not a list.
        Long deviceCount = iotDeviceMapper.selectByDept(ids);
        ImmutableMap<String, LocalDateTime> beginEndDay = DateUtils.getBeginEndDay(0);
        IotDevicePageReqVO iotDevicePageReqVO = new IotDevicePageReqVO();
        iotDevicePageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        // Only createTime is set on this request, so the department set does not reach the today
        // count.
        Long deviceToday = iotDeviceMapper.selectCountByTimeAndStatus(iotDevicePageReqVO);
        return CommonResult.success(ImmutableMap.of("total", deviceCount, "today", deviceToday));
    }

    /**
     * 首页 维修总数
     */
    @GetMapping("/home/maintain/count/{dept}")
    public CommonResult<ImmutableMap<Object, Object>> getHomeMaintainCountStat(@PathVariable("dept") String dept) {
        // Today's range is computed first, and then the department scope for the total.
        ImmutableMap<String, LocalDateTime> beginEndDay = DateUtils.getBeginEndDay(0);
        Set<Long> ids = getDeptIds(dept);
        // Repair total restricted to the resolved departments. The today count below uses only the
        // date range.
        Long maintainCount = iotMaintainMapper.selectByDept(ids);
        IotMaintainPageReqVO iotMaintainPageReqVO = new IotMaintainPageReqVO();
        iotMaintainPageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        // Counts repairs created within today's range.
        Long maintainToday = iotMaintainMapper.selectCountByTimeAndStatus(iotMaintainPageReqVO);
        return CommonResult.success(ImmutableMap.of("total", maintainCount, "today", maintainToday));
    }

    /**
     * 首页 工单总数
     */
    @GetMapping("/home/work/count")
    public CommonResult<ImmutableMap<Object, Object>> getHomeWorkCountStat() {
        // Neither count here takes a department: total covers all work orders and today covers the
        // date range.
        ImmutableMap<String, LocalDateTime> beginEndDay = DateUtils.getBeginEndDay(0);
        // Unfiltered count of every maintenance work order.
        Long workCount = iotMainWorkOrderMapper.selectCount();
        IotMainWorkOrderPageReqVO iotMainWorkOrderPageReqVO = new IotMainWorkOrderPageReqVO();
        iotMainWorkOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        Long workToday = iotMainWorkOrderMapper.selectCountByTimeAndStatus(iotMainWorkOrderPageReqVO);
        return CommonResult.success(ImmutableMap.of("total", workCount, "today", workToday));
    }

    /**
     * 首页 巡检总数
     */
    @GetMapping("/home/inspect/count")
    public CommonResult<ImmutableMap<Object, Object>> getHomeInspectCountStat() {
        // Like the work-order variant, both figures are unscoped by department.
        ImmutableMap<String, LocalDateTime> beginEndDay = DateUtils.getBeginEndDay(0);
        // All inspection orders ever created.
        Long inspectCount = iotInspectOrderMapper.selectCount();
        IotInspectOrderPageReqVO iotInspectOrderPageReqVO = new IotInspectOrderPageReqVO();
        iotInspectOrderPageReqVO.setCreateTime(new LocalDateTime[]{beginEndDay.get("start"), beginEndDay.get("end")});
        Long inspectToday = iotInspectOrderMapper.selectCountByTimeAndStatus(iotInspectOrderPageReqVO);
        return CommonResult.success(ImmutableMap.of("total", inspectCount, "today", inspectToday));
    }

    /**
     * 首页 设备状态排比图
     */
    @GetMapping("/home/device/status/{dept}")
    public CommonResult<List<Map<String, Object>>> getDeviceStatusStat(@PathVariable("dept") String dept) {
        // Devices in the resolved departments are grouped by status, and each status is given its
        // dictionary label.
        Set<Long> ids = getDeptIds(dept);
        IotDevicePageReqVO iotDevicePageReqVO = new IotDevicePageReqVO();
        // The department set is copied into a list, because the device request takes a list.
        iotDevicePageReqVO.setDeptIds(new ArrayList<>(ids));
        List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectList(iotDevicePageReqVO);
        // One count per distinct deviceStatus string. A null status would make groupingBy throw.
        Map<String, Long> order = iotDeviceDOS.stream().collect(Collectors.groupingBy(IotDeviceDO::getDeviceStatus, Collectors.counting()));
        List<Map<String, Object>> results = new ArrayList<>();
        // A status value with no entry in pms_device_status is silently left out. If two
        // dictionary rows share a value, the first one found names the group.
        List<DictDataDO> pmsDeviceStatus = dictDataService.getDictDataListByDictType("pms_device_status");
        order.forEach((k, v) -> {
            // The dictionary list is scanned linearly for each status group. The result order
            // follows HashMap iteration over the status groups.
            pmsDeviceStatus.stream()
                    .filter(e -> e.getValue().equals(k))
                    .findFirst()
                    .ifPresent(e -> {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("name", e.getLabel());
                        // Each entry has the name/value shape the chart consumes, for example name
                        // set to the status label and value 12.
                        resultMap.put("value", v);
                        results.add(resultMap);
                    });
        });
        return CommonResult.success(results);
    }

    /**
     * 首页 设备类型表格
     */
    @GetMapping("/home/device/type/{dept}")
    public CommonResult<List<Map<String, Object>>> getDeviceTypeStat(@PathVariable("dept") String dept) {
        // Devices in the resolved departments are grouped by asset class, the class id standing
        // for its category.
        Set<Long> ids = getDeptIds(dept);
        IotDevicePageReqVO iotDevicePageReqVO = new IotDevicePageReqVO();
        iotDevicePageReqVO.setDeptIds(new ArrayList<>(ids));
        List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectList(iotDevicePageReqVO);
        LinkedList<Map<String, Object>> results = new LinkedList<>();
        // For the rh code every asset class is kept and sorted by device count, but only the
        // listed category names are returned. For any other code the five largest classes are
        // returned, whatever their names.
        if ("rh".equals(dept)) {
            // Sorting descending by count means the LinkedList results come out largest first in
            // both branches.
            List<Map.Entry<Long, Long>> collect = iotDeviceDOS.stream().collect(Collectors.groupingBy(IotDeviceDO::getAssetClass, Collectors.counting())).entrySet().stream()
                    .sorted(Map.Entry.<Long, Long>comparingByValue().reversed())
                    .collect(Collectors.toList());
            collect.forEach(e -> {
                // Each asset class id is looked up on its own to get the category name. That is
                // one query per class, made in sorted order.
                IotProductClassifyDO iotProductClassifyDO = iotProductClassifyMapper.selectById(e.getKey());
                // An exact name match against a fixed set of category names. Classes outside the
                // set are dropped even when they have many devices.
                if ("电驱增压机".equals(iotProductClassifyDO.getName()) || "柴驱增压机".equals(iotProductClassifyDO.getName()) || "电驱空压机".equals(iotProductClassifyDO.getName()) || "柴驱空压机".equals(iotProductClassifyDO.getName()) || "空气处理撬".equals(iotProductClassifyDO.getName()) || "提纯撬".equals(iotProductClassifyDO.getName()) || "膜组".equals(iotProductClassifyDO.getName()) || "注水泵".equals(iotProductClassifyDO.getName()) || "箱变".equals(iotProductClassifyDO.getName())) {
                    Map<String, Object> map = new HashMap<>(4);
                    map.put("category", iotProductClassifyDO.getName());
                    map.put("value", e.getValue());
                    results.add(map);
                }
            });
        } else {
            // Non-rh branch: same grouping and descending sort, cut to the top five.
            List<Map.Entry<Long, Long>> collect = iotDeviceDOS.stream().collect(Collectors.groupingBy(IotDeviceDO::getAssetClass, Collectors.counting())).entrySet().stream()
                    .sorted(Map.Entry.<Long, Long>comparingByValue().reversed())
                    .limit(5)
                    .collect(Collectors.toList());
            collect.forEach(e -> {
                // Every one of the top five is returned, with no name filter.
                IotProductClassifyDO iotProductClassifyDO = iotProductClassifyMapper.selectById(e.getKey());
                Map<String, Object> map = new HashMap<>(4);
                map.put("category", iotProductClassifyDO.getName());
                map.put("value", e.getValue());
                results.add(map);
            });
        }
        return CommonResult.success(results);
    }

    /**
     * Lombok generates getters, setters and chained setters returning this. The fields hold a
     * department name with its active and total user counts.
     */
    @Data
    @Accessors(chain = true)
    public static class ActiveDept {
        private String deptName;
        private Long active; // 活跃人数
        private Long total; // 总人数
    }

    /**
     * Forwards to adminUserApi.getUserCountByDeptId with a null department id and returns its
     * per-department figures unchanged.
     */
    @GetMapping("/home/dept")
    public CommonResult<List<Pms.deptStat>> getActiveDeptStat() {
        // The argument is null, so any department narrowing is left to the called API.
        List<Pms.deptStat> userCountByDeptId = adminUserApi.getUserCountByDeptId(null);
        return CommonResult.success(userCountByDeptId);
    }

    @GetMapping("/home/safe")
    public CommonResult<String> getSafe() {
        // Counts the stock rows whose safetyStock is strictly greater than quantity, and returns
        // that count as a string.
        List<IotSapStockDO> iotSapStockDOS = iotSapStockMapper.getSafeList();
        List<Long> ids = new ArrayList<>();
        iotSapStockDOS.forEach(e -> {
            // compareTo greater than 0 means strictly below safety stock. Safety 10 with quantity
            // 8 counts, and 10 with 10 does not.
            if (e.getSafetyStock().compareTo(e.getQuantity()) > 0) {
                ids.add(e.getId());
            }
        });
        // Only the size of ids is used, so the count is what the client receives.
        return CommonResult.success(String.valueOf(ids.size()));
    }

    @GetMapping("/inspect/device")
    public CommonResult<Map<String, Integer>> getDeviceStatus(IotCountDataDO vo) {
        // Same department scoping as getInspectStatusInfo: empty when no deptId is given,
        // otherwise the cached child ids plus the department itself.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(vo.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(vo.getDeptId());
            ids.add(vo.getDeptId());
        }
        // selectListStat also receives the other filter fields of vo, such as any time bounds it
        // reads.
        List<IotInspectOrderDetailDO> detailDOList = iotInspectOrderDetailMapper.selectListStat(vo, ids);
        // Details are grouped first by order and then by device. A device inspected in two orders
        // therefore counts twice.
        Map<Long, List<IotInspectOrderDetailDO>> collect = detailDOList.stream().collect(Collectors.groupingBy(IotInspectOrderDetailDO::getOrderId));
        // AtomicInteger serves as a mutable counter that the forEach lambdas can update, since
        // local ints cannot be reassigned inside them.
        AtomicInteger todo = new AtomicInteger();
        AtomicInteger finished = new AtomicInteger();
        AtomicInteger ignore = new AtomicInteger();
        collect.forEach((k, v) -> {
            // Each device within one order is classified once, however many detail rows it has.
            Map<Long, List<IotInspectOrderDetailDO>> collect1 = v.stream().collect(Collectors.groupingBy(IotInspectOrderDetailDO::getDeviceId));
            collect1.forEach((k1, v2) -> {
                // A device counts as ignored only when every one of its detail rows has
                // getIgnoreReason true. A null flag would fail when unboxed.
                boolean b1 = v2.stream().allMatch(IotInspectOrderDetailDO::getIgnoreReason);
                if (b1) {
                    ignore.getAndIncrement();
                } else {
                    boolean b = v2.stream().anyMatch(f -> Objects.isNull(f.getIfNormal()));
                    if (b) {
                        todo.getAndIncrement();
                    } else {
                        finished.getAndIncrement();
                    }
                }
            });
        });
        // The three counts add up to the number of order and device pairs.
        return CommonResult.success(ImmutableMap.of("todo", todo.get(), "finished", finished.get(), "ignore", ignore.get()));
    }

    @GetMapping("/rh/ywcb/{dept}")
    @PermitAll
    public CommonResult<Map<String, Object>> getRhYwcbStat(@PathVariable("dept") String dept) {
        // Builds a seven-day series of outbound amounts for the resolved departments.
        Set<Long> ids = getDeptIds(dept);
        // getLastSevenDays is read with its last element as the earliest day and its first as the
        // latest. Start of the last day to end of the first day spans the whole week.
        List<String> lastSevenDays = DateUtils.getLastSevenDays();
        String first = lastSevenDays.get(0);
        String last = lastSevenDays.get(lastSevenDays.size() - 1);
        // Start and end are taken with DateUtils day bounds, so the range covers whole days.
        LocalDateTime startOfDay = DateUtils.getStartOfDay(last);
        LocalDateTime endOfDay = DateUtils.getEndOfDay(first);
        // This createTime pair is shared by the request objects built below.
        LocalDateTime[] createTime = {startOfDay, endOfDay};

        IotOpeationFillPageReqVO iotOpeationFillPageReqVO = new IotOpeationFillPageReqVO();
        iotOpeationFillPageReqVO.setCreateTime(createTime);
        iotOpeationFillPageReqVO.setDeptIds(new ArrayList<>(ids));
        IotOutboundPageReqVO iotOutboundPageReqVO = new IotOutboundPageReqVO();
        iotOutboundPageReqVO.setCreateTime(createTime);
        iotOutboundPageReqVO.setDeptIds(new ArrayList<>(ids));
        iotOutboundPageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // The outbound query is bounded by the seven-day range and the department list.
        List<IotOutboundDO> outs = iotOutboundMapper.selectListByTimeAndDept(iotOutboundPageReqVO);
        // 统计每日的出库金额
        LinkedHashMap<String, Long> outMap = countYwcbByDate(outs, 7);
        // countYwcbByDate keys each of the last seven days, oldest first, with 0 for days that
        // have no outbound rows.
        LinkedList<Object> xAxis = new LinkedList<>();
        LinkedList<Object> outData = new LinkedList<>();
        // LinkedHashMap iteration is oldest first, so xAxis and the series stay aligned day by
        // day.
        outMap.forEach((k, v) -> {
            xAxis.add(k);
            outData.add(v);
        });
        return CommonResult.success(ImmutableMap.of("xAxis", xAxis, "series", outData
        ));
    }

    @GetMapping("/rh/order/{dept}")
    @PermitAll
    public CommonResult<Map<String, Object>> getOrderNumberStat(@PathVariable("dept") String dept) {
        // Builds four seven-day count series (repairs, maintenance orders, inspections and
        // operation fills) over one shared range and department scope.
        Set<Long> ids = getDeptIds(dept);
        // Same seven-day window derivation as getRhYwcbStat.
        List<String> lastSevenDays = DateUtils.getLastSevenDays();
        String first = lastSevenDays.get(0);
        String last = lastSevenDays.get(lastSevenDays.size() - 1);
        LocalDateTime startOfDay = DateUtils.getStartOfDay(last);
        LocalDateTime endOfDay = DateUtils.getEndOfDay(first);
        LocalDateTime[] createTime = {startOfDay, endOfDay};

        IotOpeationFillPageReqVO iotOpeationFillPageReqVO = new IotOpeationFillPageReqVO();
        iotOpeationFillPageReqVO.setCreateTime(createTime);
        iotOpeationFillPageReqVO.setDeptIds(new ArrayList<>(ids));
        // Operation fill orders are filtered by createTime and department ids carried on the
        // request.
        List<IotOpeationFillOrderDO> iotOpeationFillOrderDOS = iotOpeationFillMapper.selectListByCreateTime(iotOpeationFillPageReqVO);
        // Each row is reduced to an id and createTime map, so countRecordsByDate can treat all
        // four record kinds alike.
        List<Map<String, Object>> fills = iotOpeationFillOrderDOS.stream().map(e -> {
            Map<String, Object> abc = new HashMap<>();
            abc.put("id", e.getId());
            abc.put("createTime", e.getCreateTime());
            return abc;
        }).collect(Collectors.toList());
        // 统计每日的记录数
        LinkedHashMap<String, Long> fillMap = countRecordsByDate(fills, 7);

        // The xAxis is taken from the first series only. The other three reuse it.
        LinkedList<Object> xAxis = new LinkedList<>();
        LinkedList<Object> fillData = new LinkedList<>();
        // Entry order in fillMap is oldest day first, which fixes the xAxis order.
        fillMap.forEach((k, v) -> {
            xAxis.add(k);
            fillData.add(v);
        });
        IotMaintainPageReqVO iotMaintainPageReqVO = new IotMaintainPageReqVO();
        iotMaintainPageReqVO.setCreateTime(createTime);
        // For repairs the department set is passed as a separate argument, not on the request.
        List<IotMaintainDO> iotMaintainDOS = iotMaintainMapper.selectListByCreateTime(iotMaintainPageReqVO, ids);
        List<Map<String, Object>> maintains = iotMaintainDOS.stream().map(e -> {
            Map<String, Object> abc = new HashMap<>();
            abc.put("id", e.getId());
            abc.put("createTime", e.getCreateTime());
            return abc;
        }).collect(Collectors.toList());
        // The repair rows are counted per day in the same seven-day window as the fill series.
        Map<String, Long> maintainMap = countRecordsByDate(maintains, 7);
        LinkedList<Object> maintainData = new LinkedList<>();
        // Only the values are kept. They line up with xAxis because each countRecordsByDate call
        // builds the same seven dates in the same order.
        maintainMap.forEach((k, v) -> maintainData.add(v));

        IotMainWorkOrderPageReqVO iotMainWorkOrderPageReqVO = new IotMainWorkOrderPageReqVO();
        iotMainWorkOrderPageReqVO.setCreateTime(createTime);
        // Maintenance work orders use the same range and department set as the repairs above.
        List<IotMainWorkOrderDO> iotMainWorkOrderDOS = iotMainWorkOrderMapper.selectListByCreateTime(iotMainWorkOrderPageReqVO, ids);
        List<Map<String, Object>> works = iotMainWorkOrderDOS.stream().map(e -> {
            Map<String, Object> abc = new HashMap<>();
            abc.put("id", e.getId());
            abc.put("createTime", e.getCreateTime());
            return abc;
        }).collect(Collectors.toList());
        Map<String, Long> workMap = countRecordsByDate(works, 7);
        LinkedList<Object> workData = new LinkedList<>();
        workMap.forEach((k, v) -> workData.add(v));

        IotInspectOrderPageReqVO iotInspectOrderPageReqVO = new IotInspectOrderPageReqVO();
        iotInspectOrderPageReqVO.setCreateTime(createTime);
        // Inspection orders use the same range and department set.
        List<IotInspectOrderDO> iotInspectOrderDOS = iotInspectOrderMapper.selectListByCreateTime(iotInspectOrderPageReqVO, ids);
        List<Map<String, Object>> inspects = iotInspectOrderDOS.stream().map(e -> {
            Map<String, Object> abc = new HashMap<>();
            abc.put("id", e.getId());
            abc.put("createTime", e.getCreateTime());
            return abc;
        }).collect(Collectors.toList());
        Map<String, Long> inspectMap = countRecordsByDate(inspects, 7);
        LinkedList<Object> inspectData = new LinkedList<>();
        inspectMap.forEach((k, v) -> inspectData.add(v));
        // Series names pack a Chinese label and an English key separated by ~~en**, so the client
        // can choose the label by locale.
        ImmutableMap<String, Serializable> maintainResult = ImmutableMap.of("name", "维修工单~~en**repairOrder", "data", maintainData);
        ImmutableMap<String, Serializable> workResult = ImmutableMap.of("name", "保养工单~~en**maintenanceOrder", "data", workData);
        ImmutableMap<String, Serializable> inspectResult = ImmutableMap.of("name", "巡检工单~~en**inspectOrder", "data", inspectData);
        ImmutableMap<String, Serializable> fillResult = ImmutableMap.of("name", "运行记录~~en**operationRecord", "data", fillData);
        // Series order is fixed: repairs, maintenance, inspections, fills. Each data list has the
        // same length as xAxis.
        return CommonResult.success(ImmutableMap.of("xAxis", xAxis, "series", ImmutableList.of(maintainResult, workResult, inspectResult, fillResult)
        ));
    }

    /**
     * Sums a numeric field per calendar day over the last days days ending today. The day key is
     * the first ten characters of createTime's string form, which for a LocalDateTime is
     * yyyy-MM-dd. Days with no records stay 0. Records outside the window are dropped.
     */
    public static LinkedHashMap<String, Long> sumTotalByDate(List<Map<String, Object>> records, int days, String key) {
        // 创建日期格式化器
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // 创建日期到总和的映射
        LinkedHashMap<String, Long> dateMap = new LinkedHashMap<>();

        // 初始化最近 days 天的日期
        for (int i = days - 1; i >= 0; i--) {
            // For days 7 the keys run from today minus 6 up to today, oldest first, each starting
            // at 0.
            LocalDate date = today.minusDays(i);
            // Pre-filling every day is what gives the chart a point for days without data.
            dateMap.put(date.format(formatter), 0L);
        }

        // 统计每一天 key 字段的总和
        Map<String, Long> sumMap = records.stream()
                .collect(Collectors.groupingBy(
                        record -> {
                            // A null createTime becomes the text null, which is too short for
                            // substring. It therefore lands in the catch.
                            try {
                                // 从createTime中提取日期
                                String createTime = String.valueOf(record.get("createTime"));
                                // 取日期部分（前10个字符）
                                return createTime.substring(0, 10); // "yyyy-MM-dd"
                            } catch (Exception e) {
                                System.err.println("日期格式错误: " + record.get("createTime"));
                                // Unparseable dates are pooled under invalid_date, a key the merge
                                // below never matches, so those records drop out.
                                return "invalid_date";
                            }
                        },
                        Collectors.summingLong(record -> {
                            // Number values use longValue. Anything else goes through its string
                            // form and BigDecimal. For example, "12.00" gives 12 and "12.75" gives
                            // 12, since longValue truncates.
                            try {
                                // key chooses the field to sum, for example total or today in the
                                // callers.
                                Object totalObj = record.get(key);
                                if (totalObj instanceof Number) {
                                    // Integer, Long, BigDecimal and Double values alike are
                                    // truncated to a long here.
                                    return ((Number) totalObj).longValue();
                                } else if (totalObj instanceof String) {
                                    // 如果是字符串，先移除.00再解析
                                    String value = String.valueOf(totalObj).replace(".00", "");
                                    // The .00 suffix is stripped before parsing. BigDecimal then
                                    // accepts plain decimal text and throws on anything else,
                                    // which the catch turns into 0.
                                    return new BigDecimal(value).longValue();
                                } else {
                                    // 其他类型转为字符串再处理
                                    String value = String.valueOf(totalObj).replace(".00", "");
                                    // Non-string, non-number values, including null through its
                                    // text null, are parsed from their string form. A parse
                                    // failure adds 0.
                                    return new BigDecimal(value).longValue();
                                }
                            } catch (Exception e) {
                                System.err.println("处理total字段出错: " + e.getMessage());
                                // A failed value adds 0 instead of aborting the group, so one bad
                                // record leaves its day's sum otherwise intact.
                                return 0L;
                            }
                        })
                ));

        // 将统计结果合并到dateMap中
        dateMap.forEach((date, sum) -> {
            // Only dates inside the window are copied over. Replacing the value of an existing key
            // during forEach is not a structural change, so it does not throw.
            if (sumMap.containsKey(date)) {
                dateMap.put(date, sumMap.get(date));
            }
        });

        // The returned map always has exactly days entries in date order, whatever the records
        // held.
        return dateMap;
    }

    /**
     * Same day bucketing as sumTotalByDate, but each outbound record adds quantity times
     * unitPrice, truncated to a long before summing. For example, quantity 3 at 2.50 gives 7.50,
     * added as 7. A null quantity or unitPrice throws, because that step has no catch.
     */
    public static LinkedHashMap<String, Long> countYwcbByDate(List<IotOutboundDO> records, int days) {
        // 创建日期格式化器
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // 创建日期到金额的映射
        LinkedHashMap<String, Long> dateMap = new LinkedHashMap<>();

        // 初始化最近 days 天的日期
        for (int i = days - 1; i >= 0; i--) {
            // The window runs from today minus days-1 up to today, keyed in yyyy-MM-dd form and
            // pre-set to 0.
            LocalDate date = today.minusDays(i);
            dateMap.put(date.format(formatter), 0L);
        }

        // 统计每一天的金额（数量 * 单价）总和
        Map<String, Long> amountMap = records.stream()
                .collect(Collectors.groupingBy(
                        record -> {
                            // The date comes from the string form of createTime. Failures go to
                            // invalid_date and are discarded at the merge.
                            try {
                                // 从createTime中提取日期
                                String createTime = String.valueOf(record.getCreateTime());
                                // 取日期部分（前10个字符）
                                return createTime.substring(0, 10); // "yyyy-MM-dd"
                            } catch (Exception e) {
                                System.err.println("日期格式错误: " + record.getCreateTime());
                                // The invalid_date bucket is still summed, but nothing ever reads
                                // it.
                                return "invalid_date";
                            }
                        },
                        Collectors.summingLong(record -> record.getQuantity().multiply(record.getUnitPrice()).longValue()
                        )
                ));

        // 将统计结果合并到dateMap中
        dateMap.forEach((date, count) -> {
            // Amounts for days outside the window stay in amountMap and are not returned.
            if (amountMap.containsKey(date)) {
                dateMap.put(date, amountMap.get(date));
            }
        });

        // Days without outbound rows stay 0 in the returned map.
        return dateMap;
    }

    /**
     * Counts records per day across the last days days, with the same createTime handling as
     * sumTotalByDate. With days 7, three records from today and one from eight days ago give 3 for
     * today, and the old record is dropped.
     */
    public static LinkedHashMap<String, Long> countRecordsByDate(List<Map<String, Object>> records, int days) {
        // 创建日期格式化器
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // 创建日期到记录数的映射
        LinkedHashMap<String, Long> dateMap = new LinkedHashMap<>();

        // 初始化最近 days 天的日期
        for (int i = days - 1; i >= 0; i--) {
            // Builds the ordered key set oldest first, so callers can read values positionally.
            LocalDate date = today.minusDays(i);
            dateMap.put(date.format(formatter), 0L);
        }

        // 统计每一天的记录数
        Map<String, Long> countMap = records.stream()
                .collect(Collectors.groupingBy(
                        record -> {
                            // String.valueOf on a LocalDateTime gives ISO text starting with
                            // yyyy-MM-dd, which is what the first ten characters capture.
                            try {
                                // 从createTime中提取日期
                                String createTime = String.valueOf(record.get("createTime"));
                                // 取日期部分（前10个字符）
                                return createTime.substring(0, 10); // "yyyy-MM-dd"
                            } catch (Exception e) {
                                System.err.println("日期格式错误: " + record.get("createTime"));
                                // Records whose date cannot be cut are counted under invalid_date
                                // and then ignored.
                                return "invalid_date";
                            }
                        },
                        Collectors.counting()
                ));

        // 将统计结果合并到dateMap中
        dateMap.forEach((date, count) -> {
            // Only the pre-filled window days receive counts. Other dates are discarded.
            if (countMap.containsKey(date)) {
                dateMap.put(date, countMap.get(date));
            }
        });

        // The result always holds days entries.
        return dateMap;
    }

    /**
     * Two seven-day series of summed run-log totals: cumulative gas injection and cumulative water
     * injection, both over the resolved departments.
     */
    @GetMapping("/rh/zql/{dept}")
    @PermitAll
    public CommonResult<Map<String, Object>> rhOrder(@PathVariable("dept") String dept) {
        // The department scope comes from the path code. The time window is the same seven-day
        // span used by the other rh endpoints.
        Set<Long> ids = getDeptIds(dept);
        // As elsewhere, the last list element gives the range start and the first gives the end.
        List<String> lastSevenDays = DateUtils.getLastSevenDays();
        String first = lastSevenDays.get(0);
        String last = lastSevenDays.get(lastSevenDays.size() - 1);
        LocalDateTime startOfDay = DateUtils.getStartOfDay(last);
        LocalDateTime endOfDay = DateUtils.getEndOfDay(first);
        LocalDateTime[] createTime = {startOfDay, endOfDay};

        IotDeviceRunLogPageReqVO iotDeviceRunLogPageReqVO = new IotDeviceRunLogPageReqVO();
        iotDeviceRunLogPageReqVO.setCreateTime(createTime);
        iotDeviceRunLogPageReqVO.setDeptIds(new ArrayList<>(ids));
        iotDeviceRunLogPageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // pointName picks which run-log point is read. This first query uses the cumulative gas
        // point.
        iotDeviceRunLogPageReqVO.setPointName("累计注气量");
        // Run logs are filtered by createTime range, department list and point name.
        List<IotDeviceRunLogRespVO> iotDeviceRunLogRespVOS = iotDeviceRunLogMapper.selectListByCreateTimeAndDeptList(iotDeviceRunLogPageReqVO);
        // total holds getTotalRunTime and today holds getFillContent. This series sums total.
        List<Map<String, Object>> fills = iotDeviceRunLogRespVOS.stream().map(e -> {
            Map<String, Object> abc = new HashMap<>();
            abc.put("id", e.getId());
            abc.put("createTime", e.getCreateTime());
            // The total field holds the value summed per day below, so a day with three logs shows
            // their combined totals.
            abc.put("total", e.getTotalRunTime());
            abc.put("today", e.getFillContent());
            return abc;
        }).collect(Collectors.toList());
        // 统计每日的总和
        LinkedHashMap<String, Long> fillMap = sumTotalByDate(fills, 7, "total");

        // xAxis comes from the gas series. The water series below uses the same seven dates in the
        // same order.
        LinkedList<Object> xAxis = new LinkedList<>();
        LinkedList<Object> fillData = new LinkedList<>();
        fillMap.forEach((k, v) -> {
            xAxis.add(k);
            fillData.add(v);
        });
        // The same request object is reused with only pointName changed, so both series share
        // range, departments and page size.
        iotDeviceRunLogPageReqVO.setPointName("累计注水量");
        // The second query returns the cumulative water point for the same window.
        List<IotDeviceRunLogRespVO> waterDOs = iotDeviceRunLogMapper.selectListByCreateTimeAndDeptList(iotDeviceRunLogPageReqVO);
        List<Map<String, Object>> waters = waterDOs.stream().map(e -> {
            Map<String, Object> abc = new HashMap<>();
            abc.put("id", e.getId());
            abc.put("createTime", e.getCreateTime());
            abc.put("total", e.getTotalRunTime());
            abc.put("today", e.getFillContent());
            return abc;
        }).collect(Collectors.toList());
        // 统计每日的总和
        LinkedHashMap<String, Long> waterMap = sumTotalByDate(waters, 7, "total");

        // The water series rebuilds its own date list, with the same dates as xAxis.
        LinkedList<Object> waterXAxis = new LinkedList<>();
        LinkedList<Object> waterData = new LinkedList<>();
        waterMap.forEach((k, v) -> {
            waterXAxis.add(k);
            waterData.add(v);
        });

        // Series names use the Chinese label, ~~en**, English key format of the other chart
        // endpoints.
        ImmutableMap<String, Serializable> fillResult = ImmutableMap.of("name", "累计注气量~~en**cumulative gas injection", "data", fillData);
        ImmutableMap<String, Serializable> waterResult = ImmutableMap.of("name", "累计注水量~~en**cumulative water injection", "data", waterData);
        // Series order is gas first, then water.
        return CommonResult.success(ImmutableMap.of("xAxis", xAxis, "series", ImmutableList.of(fillResult, waterResult)
        ));
    }


    /**
     * A single seven-day series of the daily gas injection point, summing the fill content of each
     * run log per day.
     */
    @GetMapping("/rh/zql/today/{dept}")
    @PermitAll
    public CommonResult<Map<String, Object>> rhOrderToday(@PathVariable("dept") String dept) {
        Set<Long> ids = getDeptIds(dept);
        List<String> lastSevenDays = DateUtils.getLastSevenDays();
        String first = lastSevenDays.get(0);
        String last = lastSevenDays.get(lastSevenDays.size() - 1);
        LocalDateTime startOfDay = DateUtils.getStartOfDay(last);
        LocalDateTime endOfDay = DateUtils.getEndOfDay(first);
        LocalDateTime[] createTime = {startOfDay, endOfDay};

        IotDeviceRunLogPageReqVO iotDeviceRunLogPageReqVO = new IotDeviceRunLogPageReqVO();
        iotDeviceRunLogPageReqVO.setCreateTime(createTime);
        iotDeviceRunLogPageReqVO.setDeptIds(new ArrayList<>(ids));
        iotDeviceRunLogPageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Reads the daily gas point instead of the cumulative one used by rhOrder.
        iotDeviceRunLogPageReqVO.setPointName("当日注气量");
        List<IotDeviceRunLogRespVO> iotDeviceRunLogRespVOS = iotDeviceRunLogMapper.selectListByCreateTimeAndDeptList(iotDeviceRunLogPageReqVO);
        List<Map<String, Object>> fills = iotDeviceRunLogRespVOS.stream().map(e -> {
            Map<String, Object> abc = new HashMap<>();
            abc.put("id", e.getId());
            abc.put("createTime", e.getCreateTime());
            // total is still filled but not summed here. This series uses the today key, which
            // holds getFillContent.
            abc.put("total", e.getTotalRunTime());
            abc.put("today", e.getFillContent());
            return abc;
        }).collect(Collectors.toList());
        // 统计每日的总和
        LinkedHashMap<String, Long> fillMap = sumTotalByDate(fills, 7, "today");

        // Dates come from sumTotalByDate with key today, oldest first.
        LinkedList<Object> xAxis = new LinkedList<>();
        LinkedList<Object> fillData = new LinkedList<>();
        fillMap.forEach((k, v) -> {
            xAxis.add(k);
            fillData.add(v);
        });

        // Only one series is returned, under the daily gas label.
        ImmutableMap<String, Serializable> fillResult = ImmutableMap.of("name", "当日注气量~~en**daily gas injection", "data", fillData);
        return CommonResult.success(ImmutableMap.of("xAxis", xAxis, "series", ImmutableList.of(fillResult)
        ));
    }

    /**
     * A seven-day daily gas series like rhOrderToday, but read from rh daily reports instead of
     * run logs.
     */
    @GetMapping("/rh/zql/daily/{dept}")
    @PermitAll
    public CommonResult<Map<String, Object>> rhOrderDaily(@PathVariable("dept") String dept) {
        Set<Long> ids = getDeptIds(dept);
        List<String> lastSevenDays = DateUtils.getLastSevenDays();
        String first = lastSevenDays.get(0);
        String last = lastSevenDays.get(lastSevenDays.size() - 1);
        LocalDateTime startOfDay = DateUtils.getStartOfDay(last);
        LocalDateTime endOfDay = DateUtils.getEndOfDay(first);
        LocalDateTime[] createTime = {startOfDay, endOfDay};

        // The request carries the seven-day range and the department set. The set is passed as a
        // Set here rather than a list.
        IotRhDailyReportPageReqVO iotRhDailyReportPageReqVO = new IotRhDailyReportPageReqVO();
        iotRhDailyReportPageReqVO.setCreateTime(createTime);
        // With PAGE_SIZE_NONE set, the list taken from selectPage is expected to hold every
        // matching report, not one page.
        iotRhDailyReportPageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        iotRhDailyReportPageReqVO.setDeptIds(ids);
        // Only getList is used. The page total is discarded.
        List<IotRhDailyReportDO> iotRhDailyReportDOS = iotRhDailyReportMapper.selectPage(iotRhDailyReportPageReqVO).getList();
        List<Map<String, Object>> fills = iotRhDailyReportDOS.stream().map(e -> {
            Map<String, Object> abc = new HashMap<>();
            abc.put("id", e.getId());
            abc.put("createTime", e.getCreateTime());
            // today holds dailyGasInjection, which sumTotalByDate parses and sums per day.
            abc.put("today", e.getDailyGasInjection());
            return abc;
        }).collect(Collectors.toList());
        // 统计每日的总和
        LinkedHashMap<String, Long> fillMap = sumTotalByDate(fills, 7, "today");

        // xAxis and data are read from the same ordered map, so they stay paired.
        LinkedList<Object> xAxis = new LinkedList<>();
        LinkedList<Object> fillData = new LinkedList<>();
        fillMap.forEach((k, v) -> {
            xAxis.add(k);
            fillData.add(v);
        });
        // Same series label as rhOrderToday, so the client treats both sources alike.
        ImmutableMap<String, Serializable> fillResult = ImmutableMap.of("name", "当日注气量~~en**daily gas injection", "data", fillData);
        return CommonResult.success(ImmutableMap.of("xAxis", xAxis, "series", ImmutableList.of(fillResult)
        ));
    }


    /**
     * Looks up one fixed department by name and takes its direct children as projects. For each
     * project it counts the devices in that project and every department below it.
     */
    @PermitAll
    @GetMapping("/project/{dept}")
    public CommonResult<List<ImmutableMap<String, ? extends Serializable>>> projectStat(@PathVariable("dept") String dept) {
        // The fixed name lookup ignores the dept path value. An empty lookup ends the request with
        // ServiceException code 122.
        List<DeptRespDTO> deptByName = deptApi.getDeptByName("瑞鹰国际");
        if (CollUtil.isEmpty(deptByName)) {
            throw new ServiceException(new ErrorCode(122, "没有部门"));
        }
        // The root's child list feeds both the project list below and the recursive walk in
        // findAllSubclasses.
        List<DeptRespDTO> childDeptList = deptApi.getChildDeptList(deptByName.get(0).getId());
        // Only entries whose parent is the root itself count as projects. Deeper entries are
        // reached through the recursion.
        List<DeptRespDTO> projects = childDeptList.stream()
                .filter(e -> deptByName.get(0).getId().equals(e.getParentId()))
                .collect(Collectors.toList());
        // One selectByDept count per project, so the number of queries equals the number of
        // projects.
        List<ImmutableMap<String, ? extends Serializable>> result = projects.stream().map(e -> {
            // Every department beneath this project is collected from the same flat list, so no
            // extra department queries are made.
            List<DeptRespDTO> allSubclasses = findAllSubclasses(childDeptList, e.getId());
            Set<Long> collect = allSubclasses.stream().map(DeptRespDTO::getId).collect(Collectors.toSet());
            // The project's own id is added so that devices attached directly to it count too.
            collect.add(e.getId());
            Long l = iotDeviceMapper.selectByDept(collect);
            // Each entry is a name and value pair ready for a chart, for example a project name
            // with value 42.
            return ImmutableMap.of("name", e.getName(), "value", l);
        }).collect(Collectors.toList());
        return CommonResult.success(result);

    }

    /**
     * Depth-first collection of every node below parentId in a flat list. Each node is followed
     * straight away by its own descendants. For nodes A (parent root), B (parent A) and C (parent
     * root), findAllSubclasses(root) returns [A, B, C].
     */
    private List<DeptRespDTO> findAllSubclasses(List<DeptRespDTO> allNodes, Long parentId) {
        List<DeptRespDTO> result = new ArrayList<>();
        for (DeptRespDTO node : allNodes) {
            // equals is called on parentId, so a null node parent simply fails to match. The whole
            // list is rescanned at every level.
            if (parentId.equals(node.getParentId())) {
                result.add(node);
                // 递归查找子孙节点
                result.addAll(findAllSubclasses(allNodes, node.getId()));
            }
        }
        // The result is a new list. Leaf nodes yield an empty one.
        return result;
    }


    /**
     * Mean repair time: the average dealHour over failure reports with a positive dealHour,
     * printed with one decimal.
     */
    @PermitAll
    @GetMapping("/mttr")
    public CommonResult<String> getMttr() {
        // Every failure report is loaded and filtered in memory.
        List<IotFailureReportDO> failureReportDOS = iotFailureReportMapper.selectList();
        // Null or non-positive dealHour values are excluded from both the sum and the count.
        List<IotFailureReportDO> collect = failureReportDOS.stream()
                .filter(e -> Objects.nonNull(e.getDealHour()) && e.getDealHour().compareTo(BigDecimal.ZERO) > 0)
                .collect(Collectors.toList());
        // With no qualifying reports the result is the string 0, which avoids division by zero.
        if (CollUtil.isEmpty(collect)) {
            return CommonResult.success("0");
        }
        // The divisor is the number of reports that passed the filter, not the total number of
        // reports.
        int size = collect.size();
        double sum = collect.stream()
                .mapToDouble(re -> {
                    return re.getDealHour().doubleValue();
                })
                .sum();
        // For example, 2, 3 and 5 hours give 10 / 3 = 3.333.
        Double result = sum / size;

        // The pattern #.0 keeps one decimal and omits a leading zero, so 3.333 prints as 3.3 and
        // 0.5 prints as .5.
        DecimalFormat df = new DecimalFormat("#.0");
        String formattedResult = df.format(result);
        return CommonResult.success(formattedResult);
    }

    /**
     * Twelve-month gas injection series for the resolved departments, built from run logs of the
     * daily gas point.
     */
    @PermitAll
    @GetMapping("/year/total/gas/{dept}")
    public CommonResult<ImmutableMap> getYearTotalGas(@PathVariable("dept") String dept) {
        // The department scope comes from the path code via getDeptIds.
        Set<Long> ids = getDeptIds(dept);
        // The month labels come from getLastYearMonthRanges. They serve as both xAxis and the keys
        // matched below.
        List<String> lastYearMonthRanges = DateUtils.getLastYearMonthRanges().stream()
                .map(DateUtils.MonthRange::getYearMonth)
                .collect(Collectors.toList());
        // No createTime range is set here. Only the departments, page size and point name go to
        // selectYearTotalGas.
        IotDeviceRunLogPageReqVO iotDeviceRunLogPageReqVO = new IotDeviceRunLogPageReqVO();
        iotDeviceRunLogPageReqVO.setDeptIds(new ArrayList<>(ids));
        iotDeviceRunLogPageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        iotDeviceRunLogPageReqVO.setPointName("当日注气量");
        // Rows come back as month and totalGas pairs. The month text must equal the yearMonth
        // strings to be matched.
        List<YearTotalGas> yearTotalGases = iotDeviceRunLogMapper.selectYearTotalGas(iotDeviceRunLogPageReqVO);
        // 按月份填充注气量，无数据的月份为 0
        LinkedList<String> result = new LinkedList<>();
        // Walks the month labels in order, so the data list lines up with xAxis.
        lastYearMonthRanges.forEach(e -> {
            // Linear search per month. If several rows share a month, findAny may return any one
            // of them.
            YearTotalGas st = yearTotalGases.stream()
                    .filter(f -> f.getMonth().equals(e))
                    .findAny()
                    .orElse(null);
            // A month without a row shows the string 0.
            if (Objects.isNull(st)) {
                result.add("0");
            } else {
                // Matched totals are formatted by NumberUtils.formatNumber, so the data list is
                // all strings.
                result.add(NumberUtils.formatNumber(st.getTotalGas()));
            }
        });
        // Same bilingual label as rhOrder's cumulative gas series.
        ImmutableMap<String, Serializable> fillResult = ImmutableMap.of("name", "累计注气量~~en**cumulative gas injection", "data", result);
        // xAxis is the month list itself, and the series has one entry.
        return CommonResult.success(ImmutableMap.of("xAxis", lastYearMonthRanges, "series", ImmutableList.of(fillResult)
        ));
    }


    /**
     * Same twelve-month layout as getYearTotalGas, with the totals taken from rh daily reports
     * instead of run logs.
     */
    @PermitAll
    @GetMapping("/year/total/gases/{dept}")
    public CommonResult<ImmutableMap> getYearTotalGases(@PathVariable("dept") String dept) {
        Set<Long> ids = getDeptIds(dept);
        List<String> lastYearMonthRanges = DateUtils.getLastYearMonthRanges().stream()
                .map(DateUtils.MonthRange::getYearMonth)
                .collect(Collectors.toList());
        // Only page size and department ids are set. No point name or time range applies to the
        // daily reports.
        IotRhDailyReportPageReqVO iotRhDailyReportPageReqVO = new IotRhDailyReportPageReqVO();
        iotRhDailyReportPageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        iotRhDailyReportPageReqVO.setDeptIds(ids);
        // The daily-report mapper supplies its own month totals in the same YearTotalGas shape.
        List<YearTotalGas> yearTotalGases = iotRhDailyReportMapper.selectYearTotalGas(iotRhDailyReportPageReqVO);
        // 按月份填充注气量，无数据的月份为 0
        LinkedList<String> result = new LinkedList<>();
        // Fills one value per month label, 0 for months without data.
        lastYearMonthRanges.forEach(e -> {
            YearTotalGas st = yearTotalGases.stream()
                    .filter(f -> f.getMonth().equals(e))
                    .findAny()
                    .orElse(null);
            // Absent months stay as the string 0, keeping every position filled.
            if (Objects.isNull(st)) {
                result.add("0");
            } else {
                result.add(NumberUtils.formatNumber(st.getTotalGas()));
            }
        });
        ImmutableMap<String, Serializable> fillResult = ImmutableMap.of("name", "累计注气量~~en**cumulative gas injection", "data", result);
        return CommonResult.success(ImmutableMap.of("xAxis", lastYearMonthRanges, "series", ImmutableList.of(fillResult)
        ));
    }


    /**
     * Sums the number of device ids across inspection plans for three fixed department codes.
     */
    @GetMapping("/number")
    @Operation(summary = "获取巡检计划数量")
    @PermitAll
    public CommonResult<ImmutableMap> getPlanDeviceNumber() {
        // Each code resolves through getDeptIds, so a name lookup that finds nothing leaves that
        // code with an empty department set.
        Set<Long> rhids = getDeptIds("rh");
        Set<Long> rdids = getDeptIds("rd");
        Set<Long> ryids = getDeptIds("ry");

        // One request object, rh, serves all three queries. Only the department sets differ.
        IotInspectPlanPageReqVO rh = new IotInspectPlanPageReqVO();
        rh.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Rows with the deleted flag set are filtered out in memory after the page is loaded.
        List<IotInspectPlanDO> rhplans = iotInspectPlanMapper.selectPage(rh, rhids).getList().stream()
                .filter(e -> !e.getDeleted())
                .collect(Collectors.toList());
        // The rd plans reuse the rh request, so paging settings stay identical.
        List<IotInspectPlanDO> rdplans = iotInspectPlanMapper.selectPage(rh, rdids).getList().stream()
                .filter(e -> !e.getDeleted())
                .collect(Collectors.toList());
        // The ry plans also reuse the same request.
        List<IotInspectPlanDO> ryplans = iotInspectPlanMapper.selectPage(rh, ryids).getList().stream()
                .filter(e -> !e.getDeleted())
                .collect(Collectors.toList());
        // 统计 deviceIds 的数量
        AtomicInteger rhcount= new AtomicInteger();
        // Each plan adds the element count of its deviceIds JSON array. Plans holding [1,2] and
        // [3] add up to 3.
        rhplans.forEach(e -> {
            // deviceIds is parsed as a JSON array with fastjson. Text that is not a JSON array
            // throws.
            JSONArray objects = JSON.parseArray(e.getDeviceIds());
            int size = objects.size();
            // set(get() + size) is a plain accumulate. The forEach runs on one thread.
            rhcount.set(rhcount.get() + size);
        });
        AtomicInteger rdcount= new AtomicInteger();
        rdplans.forEach(e -> {
            JSONArray objects = JSON.parseArray(e.getDeviceIds());
            int size = objects.size();
            rdcount.set(rdcount.get() + size);
        });
        AtomicInteger rycount= new AtomicInteger();
        ryplans.forEach(e -> {
            JSONArray objects = JSON.parseArray(e.getDeviceIds());
            int size = objects.size();
            rycount.set(rycount.get() + size);
        });
        // Keys are short Chinese labels for the three codes, and the values are device-id counts.
        return CommonResult.success(ImmutableMap.of("瑞恒", rhcount.get(), "瑞都", rdcount.get(), "瑞鹰", rycount.get()));

    }


    /**
     * For type repair, it reports monthly and yearly completed repair tasks per project
     * department. For any other type, it reports daily, monthly and annual footage. Both are built
     * from the subtree of department 158.
     */
    @GetMapping("/ry/dailyReport/{type}")
    @PermitAll
    public CommonResult<Map<String, Object>> getRyDailyReportStat(@PathVariable("type") String type) {
        // A blank type returns an empty map instead of a chart.
        if (StrUtil.isBlank(type)) {
            return CommonResult.success(new HashMap<>());
        }

        //获取部门
        Set<Long> rdChildDeptIds = deptService.getChildDeptIdListFromCache(158L);
        // The subtree is split by name: names containing 项目部 are project departments, and every
        // other department is treated as a team under its parent.
        List<DeptDO> depts = deptService.getDeptList(rdChildDeptIds);
        // Maps a team id to its parent id. It is used to lift each report from its team up to a
        // project department.
        Map<Long, Long> teamProjectPair = new HashMap<>();

        // Project ids map to names. Aggregation below is keyed by project name, so two projects
        // with the same name are merged.
        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, String> projectDeptPair = new HashMap<>();
        if (CollUtil.isNotEmpty(depts)) {
            depts.forEach(dept -> {
                // Plain substring match on the department name. Renaming a department changes
                // which group it falls into.
                if (dept.getName().contains("项目部")) {
                    projectDeptIds.add(dept.getId());
                    projectDeptPair.put(dept.getId(), dept.getName());

                } else {
                    // Every non-project department is recorded as a team, including ones whose
                    // parent is not a project department.
                    teamProjectPair.put(dept.getId(), dept.getParentId());
                }
            });
        }

        // reqVO gets a classification in each branch below.
        IotRyDailyReportPageReqVO reqVO = new IotRyDailyReportPageReqVO();
        List<Long> rigIds = new ArrayList<>();
        //维修
        if ("repair".equals(type)) {
            // Repair branch: completed-task counts per team come from countDateRepairTasksByDept.
            reqVO.setProjectClassification("2");
            // 各部门的完成任务数
            List<IotRyDailyReportTaskCountVO> repairReports = iotRyDailyReportService.countDateRepairTasksByDept();
            // The month and year totals are accumulated per project name.
            Map<String, Integer> projectDeptMonthCountPair = new HashMap<>();
            Map<String, Integer> projectDeptYearCountPair = new HashMap<>();
            // An empty report list skips accumulation. The defaults below still give every project
            // a zero.
            if (CollUtil.isNotEmpty(repairReports)) {
                //挂靠维修组，集到对应的项目部上
                repairReports.forEach(report -> {
                    // Only reports from teams whose parent is a project department are counted.
                    // Other reports are skipped.
                    if (teamProjectPair.containsKey(report.getDeptId())) {
                        Long projectDeptId = teamProjectPair.get(report.getDeptId());
                        // The parent must be a known project department. A team under a
                        // non-project parent contributes nothing.
                        if (projectDeptPair.containsKey(projectDeptId)) {
                            String projectDeptName = projectDeptPair.get(projectDeptId);
                            //月
                            if (projectDeptMonthCountPair.containsKey(projectDeptName)) {
                                // Adds to the running month total. For example, two teams of one
                                // project with 3 and 4 give 7.
                                Integer tempCount = projectDeptMonthCountPair.get(projectDeptName);
                                Integer monthCompletedTaskCount = report.getMonthCompletedTaskCount();
                                // Integer addition unboxes both values, so a null month count from
                                // the service would throw.
                                projectDeptMonthCountPair.put(projectDeptName, tempCount + monthCompletedTaskCount);
                            } else {
                                Integer monthCompletedTaskCount = report.getMonthCompletedTaskCount();
                                projectDeptMonthCountPair.put(projectDeptName, monthCompletedTaskCount);
                            }
                            //年
                            if (projectDeptYearCountPair.containsKey(projectDeptName)) {
                                Integer tempCount = projectDeptYearCountPair.get(projectDeptName);
                                Integer yearCompletedTaskCount = report.getYearCompletedTaskCount();
                                projectDeptYearCountPair.put(projectDeptName, tempCount + yearCompletedTaskCount);
                            } else {
                                Integer yearCompletedTaskCount = report.getYearCompletedTaskCount();
                                projectDeptYearCountPair.put(projectDeptName, yearCompletedTaskCount);
                            }
                        }
                    }
                });
            }
            //补充默认值
            projectDeptPair.forEach((projectDeptId, projectDeptName) -> {
                // Projects with no reports are added with 0, so every project appears on the axis.
                if (!projectDeptMonthCountPair.containsKey(projectDeptName)) {
                    projectDeptMonthCountPair.put(projectDeptName, 0);
                }
                if (!projectDeptYearCountPair.containsKey(projectDeptName)) {
                    projectDeptYearCountPair.put(projectDeptName, 0);
                }
            });

            // One xAxis entry per project name, with the month and year lists in the same order.
            LinkedList<Object> xAxis = new LinkedList<>();
            LinkedList<Object> monthData = new LinkedList<>();
            LinkedList<Object> yearData = new LinkedList<>();
            // HashMap iteration order decides the axis order. Year values stay aligned because
            // every name in the month map also has a year entry.
            projectDeptMonthCountPair.forEach((k, v) -> {
                xAxis.add(k);
                monthData.add(v);
                // The containsKey check always passes here, since both maps received the same
                // names.
                if (projectDeptYearCountPair.containsKey(k)) {
                    Integer yearCount = projectDeptYearCountPair.get(k);
                    yearData.add(yearCount);
                }
            });
            // Series names follow the Chinese label, ~~en**, English key format.
            ImmutableMap<String, Serializable> monthResult = ImmutableMap.of("name", "月完井数~~en**monthWell", "data", monthData);
            ImmutableMap<String, Serializable> yearResult = ImmutableMap.of("name", "年完井数~~en**YearWell", "data", yearData);
            // Returns two series: month first, then year.
            return CommonResult.success(ImmutableMap.of("xAxis", xAxis, "series", ImmutableList.of(monthResult, yearResult)));
        } else {
            // Drill branch: footage figures come from countDateDrillTasksByDept with the same
            // team-to-project lifting.
            reqVO.setProjectClassification("1");
            // 各部门的进尺统计
            List<IotRyDailyReportTaskCountVO> repairReports = iotRyDailyReportService.countDateDrillTasksByDept();
            // Three BigDecimal totals per project name: daily, monthly and annual footage.
            Map<String, BigDecimal> projectDeptDailyFootagePair = new HashMap<>();
            Map<String, BigDecimal> projectDeptMonthFootagePair = new HashMap<>();
            Map<String, BigDecimal> projectDeptYearFootagePair = new HashMap<>();
            // When the report list is empty, only the zero defaults below fill the maps.
            if (CollUtil.isNotEmpty(repairReports)) {
                //挂靠队伍，集到对应的项目部上
                repairReports.forEach(report -> {
                    // Same filter as the repair branch: the report's team must sit directly under
                    // a project department.
                    if (teamProjectPair.containsKey(report.getDeptId())) {
                        Long projectDeptId = teamProjectPair.get(report.getDeptId());
                        if (projectDeptPair.containsKey(projectDeptId)) {
                            String projectDeptName = projectDeptPair.get(projectDeptId);
                            // Daily footage is summed across the project's teams. For example,
                            // 120.5 and 80 give 200.5.
                            if (projectDeptDailyFootagePair.containsKey(projectDeptName)) {
                                BigDecimal tempFootage = projectDeptDailyFootagePair.get(projectDeptName);
                                BigDecimal existFootage = report.getDailyFootage();
                                // BigDecimal.add keeps the scale, so no rounding happens while
                                // summing. A null footage would throw.
                                projectDeptDailyFootagePair.put(projectDeptName, tempFootage.add(existFootage));
                            } else {
                                BigDecimal tempFootage = report.getDailyFootage();
                                projectDeptDailyFootagePair.put(projectDeptName, tempFootage);
                            }
                            // 月
                            if (projectDeptMonthFootagePair.containsKey(projectDeptName)) {
                                BigDecimal tempFootage = projectDeptMonthFootagePair.get(projectDeptName);
                                BigDecimal existFootage = report.getMonthlyFootage();
                                projectDeptMonthFootagePair.put(projectDeptName, tempFootage.add(existFootage));
                            } else {
                                BigDecimal tempFootage = report.getMonthlyFootage();
                                projectDeptMonthFootagePair.put(projectDeptName, tempFootage);
                            }
                            //年
                            if (projectDeptYearFootagePair.containsKey(projectDeptName)) {
                                BigDecimal tempFootage = projectDeptYearFootagePair.get(projectDeptName);
                                BigDecimal existFootage = report.getAnnualFootage();
                                projectDeptYearFootagePair.put(projectDeptName, tempFootage.add(existFootage));
                            } else {
                                BigDecimal tempFootage = report.getAnnualFootage();
                                projectDeptYearFootagePair.put(projectDeptName, tempFootage);
                            }
                        }
                    }
                });
            }
            //补充默认值
            projectDeptPair.forEach((projectDeptId, projectDeptName) -> {
                // Missing projects get BigDecimal.ZERO for all three figures.
                if (!projectDeptDailyFootagePair.containsKey(projectDeptName)) {
                    projectDeptDailyFootagePair.put(projectDeptName, BigDecimal.ZERO);
                }
                if (!projectDeptMonthFootagePair.containsKey(projectDeptName)) {
                    projectDeptMonthFootagePair.put(projectDeptName, BigDecimal.ZERO);
                }
                if (!projectDeptYearFootagePair.containsKey(projectDeptName)) {
                    projectDeptYearFootagePair.put(projectDeptName, BigDecimal.ZERO);
                }
            });

            // Four parallel lists: the axis and one list per footage series.
            LinkedList<Object> xAxis = new LinkedList<>();
            LinkedList<Object> dailyData = new LinkedList<>();
            LinkedList<Object> monthData = new LinkedList<>();
            LinkedList<Object> yearData = new LinkedList<>();
            // The daily map drives the order. Monthly and annual values follow it because all
            // three maps share the same names.
            projectDeptDailyFootagePair.forEach((k, v) -> {
                xAxis.add(k);
                dailyData.add(v);
                if (projectDeptMonthFootagePair.containsKey(k)) {
                    BigDecimal monthlyFootage = projectDeptMonthFootagePair.get(k);
                    monthData.add(monthlyFootage);
                }
                if (projectDeptYearFootagePair.containsKey(k)) {
                    BigDecimal annualFootage = projectDeptYearFootagePair.get(k);
                    yearData.add(annualFootage);
                }
            });
            // Daily, monthly and annual series are returned in that order.
            ImmutableMap<String, Serializable> dailyResult = ImmutableMap.of("name", "日进尺~~en**dailyFootage", "data", dailyData);
            ImmutableMap<String, Serializable> monthResult = ImmutableMap.of("name", "月累进尺~~en**monthlyFootage", "data", monthData);
            ImmutableMap<String, Serializable> yearResult = ImmutableMap.of("name", "年累进尺~~en**annualFootage", "data", yearData);
            // xAxis lists project names, with three series of equal length.
            return CommonResult.success(ImmutableMap.of("xAxis", xAxis, "series", ImmutableList.of(dailyResult, monthResult, yearResult)));
        }
    }


    /**
     * Reports daily, monthly and annual completed task counts per team in the subtree of
     * department 158, keyed by team name.
     */
    @GetMapping("/ry/dailyReport/rigFinished")
    @PermitAll
    public CommonResult<Map<String, Object>> getRyDailyReportRigFinished() {

        //获取部门
        Set<Long> rdChildDeptIds = deptService.getChildDeptIdListFromCache(158L);
        // Departments are split into projects and teams by whether the name contains 项目部, as in
        // getRyDailyReportStat.
        List<DeptDO> depts = deptService.getDeptList(rdChildDeptIds);
        // Team-to-parent pairs are recorded, but the counts below are keyed directly by team name.
        Map<Long, Long> teamProjectPair = new HashMap<>();
        //部门id - 部门名称
        Map<Long, String> teamPair = new HashMap<>();

        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, String> projectDeptPair = new HashMap<>();
        if (CollUtil.isNotEmpty(depts)) {
            depts.forEach(dept -> {
                if (dept.getName().contains("项目部")) {
                    projectDeptIds.add(dept.getId());
                    projectDeptPair.put(dept.getId(), dept.getName());

                } else {
                    // Any non-project department becomes a team, whatever its parent.
                    teamProjectPair.put(dept.getId(), dept.getParentId());
                    // The team's own name becomes its xAxis label.
                    teamPair.put(dept.getId(), dept.getName());
                }
            });
        }

        // reqVO gets a classification.
        IotRyDailyReportPageReqVO reqVO = new IotRyDailyReportPageReqVO();
        reqVO.setProjectClassification("2");

        // 各部门的完成任务数
        List<IotRyDailyReportTaskCountVO> repairReports = iotRyDailyReportService.countDateRigTasksByDepartment();
        // Three maps from team name to count: daily, monthly and annual.
        Map<String, Integer> deptDailyPair = new HashMap<>();
        Map<String, Integer> deptMonthlyPair = new HashMap<>();
        Map<String, Integer> deptAnnualPair = new HashMap<>();
        // An empty report list leaves only the zero defaults.
        if (CollUtil.isNotEmpty(repairReports)) {
            //按队伍名称填充统计值
            repairReports.forEach(report -> {
                // Reports for departments outside teamPair, including project departments, are
                // ignored.
                if (teamPair.containsKey(report.getDeptId())) {
                    String deptName = teamPair.get(report.getDeptId());
                    // put rather than add: a later report for the same team name replaces an
                    // earlier one, and teams sharing a name collide.
                    deptDailyPair.put(deptName, report.getCompletedTaskCount());
                    deptMonthlyPair.put(deptName, report.getMonthCompletedTaskCount());
                    deptAnnualPair.put(deptName, report.getYearCompletedTaskCount());
                }
            });
        }
        //补充默认值
        teamPair.forEach((deptId, deptName) -> {
            // Every team gets zeros where it had no report, so all teams show on the axis.
            if (!deptDailyPair.containsKey(deptName)) {
                deptDailyPair.put(deptName, 0);
            }
            if (!deptMonthlyPair.containsKey(deptName)) {
                deptMonthlyPair.put(deptName, 0);
            }
            if (!deptAnnualPair.containsKey(deptName)) {
                deptAnnualPair.put(deptName, 0);
            }
        });

        // Four parallel lists filled in one pass below.
        LinkedList<Object> xAxis = new LinkedList<>();
        LinkedList<Object> dailyData = new LinkedList<>();
        LinkedList<Object> monthData = new LinkedList<>();
        LinkedList<Object> yearData = new LinkedList<>();
        // HashMap order sets the axis order. The month and year maps have the same keys, so their
        // values line up.
        deptDailyPair.forEach((k, v) -> {
            xAxis.add(k);
            dailyData.add(v);
            if (deptMonthlyPair.containsKey(k)) {
                Integer monthCount = deptMonthlyPair.get(k);
                monthData.add(monthCount);
            }
            if (deptAnnualPair.containsKey(k)) {
                Integer yearCount = deptAnnualPair.get(k);
                yearData.add(yearCount);
            }
        });
        // Labels follow the Chinese label, ~~en**, English key convention.
        ImmutableMap<String, Serializable> dailyResult = ImmutableMap.of("name", "日累完成井数~~en**dailyFinished", "data", dailyData);
        ImmutableMap<String, Serializable> monthResult = ImmutableMap.of("name", "月累完成井数~~en**monthlyFinished", "data", monthData);
        ImmutableMap<String, Serializable> yearResult = ImmutableMap.of("name", "年累完井数~~en**annualFinished", "data", yearData);
        // Returns the team axis with the daily, monthly and annual series.
        return CommonResult.success(ImmutableMap.of("xAxis", xAxis, "series", ImmutableList.of(dailyResult, monthResult, yearResult)));
    }

    /**
     * Utilization per project department under department 157, computed as daily reports filed
     * divided by (teams with devices × inclusive days in the createTime range). For example, 3
     * teams over 10 days with 21 reports give 21 / 30 = 0.7.
     */
    @GetMapping("/rh/device/utilizationRate")
    @PermitAll
    public CommonResult<List<ProjectUtilizationRateVo>> utilizationRate(IotRhDailyReportPageReqVO reqVO) {
        //入参判断
        if (ObjUtil.isEmpty(reqVO.getCreateTime())) {
            // A missing createTime is rejected with the daily-report time error.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        // The range needs at least a start and an end element.
        if (reqVO.getCreateTime().length < 2) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }

        // 固定排序的项目ID顺序
        List<Long> sortedProjectIds = new ArrayList<>();
        // Fixed display order used by the final sort. Ids not in this list go last.
        sortedProjectIds.add(164L);
        sortedProjectIds.add(165L);
        sortedProjectIds.add(160L);
        sortedProjectIds.add(256L);
        sortedProjectIds.add(269L);
        sortedProjectIds.add(273L);
        sortedProjectIds.add(275L);
        sortedProjectIds.add(282L);

        // Filled only when daily reports exist. Otherwise the endpoint returns an empty list.
        List<ProjectUtilizationRateVo> rates = new ArrayList<>();
        //部门157下的所有部门
        Set<Long> childDeptIds = deptService.getChildDeptIdListFromCache(157L);
        // Maps each id in the 157 subtree to its department record, for names, parents and sort
        // values.
        Map<Long, DeptDO> allDeptPair = deptService.getDeptMap(childDeptIds);
        // Project names are collected here but only projectPair is read later.
        Set<String> projectDeptNames = new HashSet<>();
        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, String> projectPair = new HashMap<>();
        // Maps a project id to the ids of its direct child teams that hold at least one device.
        Map<Long, Set<Long>> projectTeamPair = new HashMap<>();
        //查询所有设备
        IotDevicePageReqVO deviceReqVO = new IotDevicePageReqVO();
        // Devices are looked up across the whole subtree in one query.
        deviceReqVO.setDeptIds(new ArrayList<>(childDeptIds));
        //设备在哪个部门，部门对应哪个项目部
        List<IotDeviceDO> allRhDevices = iotDeviceMapper.selectListAlone(deviceReqVO);
        // Departments owning at least one device. A team without devices adds no capacity.
        Set<Long> haveDeviceDeptIds = new HashSet<>();
        if (CollUtil.isNotEmpty(allRhDevices)) {
            // Only the deptId of each device is needed to mark which departments have equipment.
            allRhDevices.forEach(device -> {
                haveDeviceDeptIds.add(device.getDeptId());
            });
        }
        // With no department map, projectTeamPair stays empty and no rates are produced.
        if (CollUtil.isNotEmpty(allDeptPair)) {
            //项目部
            allDeptPair.forEach((deptId, dept) -> {
                // Project departments are recognised by 项目部 in the name.
                if (dept.getName().contains("项目部")) {
                    projectDeptIds.add(deptId);
                    projectDeptNames.add(dept.getName());
                    projectPair.put(deptId, dept.getName());
                }
            });
            //项目部 - 组 的映射关系
            allDeptPair.forEach((deptId, dept) -> {
                //当当前部门的父部门在项目部集合内
                if (projectPair.containsKey(dept.getParentId())) {
                    // Scans every project to find the one matching the parent id. The containsKey
                    // check above guarantees one match.
                    projectPair.forEach((projectDeptId, projectDept) -> {
                        if (projectDeptId.equals(dept.getParentId())) {
                            //筛选出部门上绑定了设备的组，也就是有效运维队 放入对应的项目部关系中
                            if (haveDeviceDeptIds.contains(deptId)) {
                                // Adds the team to its project's set, creating the set on first
                                // use.
                                if (projectTeamPair.containsKey(projectDeptId)) {
                                    Set<Long> teamIds = projectTeamPair.get(projectDeptId);
                                    teamIds.add(deptId);
                                    projectTeamPair.put(projectDeptId, teamIds);
                                } else {
                                    Set<Long> teamIds = new HashSet<>();
                                    teamIds.add(deptId);
                                    projectTeamPair.put(projectDeptId, teamIds);
                                }
                            }
                        }
                    });
                }
            });
        }

        // statisticFlag Y is set on the request before the daily-report query reads it.
        reqVO.setStatisticFlag("Y");
        // Daily reports are queried with the caller's range plus the flag. No department filter is
        // set here.
        List<IotRhDailyReportDO> dailyReports = iotRhDailyReportMapper.dailyReports(reqVO);
        // Maps a project id to the number of reports filed by its teams.
        Map<Long, Integer> projectReportPair = new HashMap<>();
        if (CollUtil.isNotEmpty(dailyReports)) {
            // The projectTeamPair emptiness check is repeated for each report, so with no teams
            // nothing is counted.
            dailyReports.forEach(report -> {
                if (CollUtil.isNotEmpty(projectTeamPair)) {
                    //第一步先获取每个项目部下的施工次数
                    projectTeamPair.forEach((projectDeptId, teamDeptIds) -> {
                        // A team belongs to one parent, so each report adds 1 to at most one
                        // project.
                        if (teamDeptIds.contains(report.getDeptId())) {
                            if (projectReportPair.containsKey(projectDeptId)) {
                                Integer tempCount = projectReportPair.get(projectDeptId);
                                // tempCount += 1 stores the incremented value. For example, 4
                                // becomes 5.
                                projectReportPair.put(projectDeptId, tempCount += 1);
                            } else {
                                projectReportPair.put(projectDeptId, 1);
                            }
                        }
                    });
                }
            });

            // Stays 0 if either end is null or the end is before the start. Every rate then falls
            // back to 0.
            long daysCount = 0;
            //第一步 获取施工天数
            if (ObjUtil.isNotEmpty(reqVO.getCreateTime()) &&
                    reqVO.getCreateTime().length >= 2) {

                // getCreateTime()[0] 是开始日期，getCreateTime()[1] 是结束日期
                LocalDateTime start = reqVO.getCreateTime()[0];
                // The createTime array was validated above, so the check here only guards against
                // null elements and a reversed range.
                LocalDateTime end = reqVO.getCreateTime()[1];

                // Days are counted inclusively on dates. A range from the 1st to the 10th gives
                // 10, whatever the time of day.
                if (ObjUtil.isNotEmpty(start) && ObjUtil.isNotEmpty(end) && !end.isBefore(start)) {
                    // 计算两个日期之间的天数差（end - start + 1 表示包含起始天）
                    daysCount = ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1;
                }
            }
            //第二步 计算可施工天数 = 项目部下组数 * 施工天数
            if (CollUtil.isNotEmpty(projectTeamPair)) {
                // Copied into an effectively final local for use inside the lambda.
                long finalDaysCount = daysCount;
                projectTeamPair.forEach((projectDeptId, teamIds) -> {
                    //跳过ID为352的项目部
                    if (352L!=projectDeptId) {
                        // Rows are built for every project that has at least one team with
                        // devices, except id 352.
                        ProjectUtilizationRateVo rateVo = new ProjectUtilizationRateVo();
                        rateVo.setProjectDeptId(projectDeptId);
                        if (projectPair.containsKey(projectDeptId)) {
                            rateVo.setProjectDeptName(projectPair.get(projectDeptId));
                        }
                        if (allDeptPair.containsKey(projectDeptId)) {
                            DeptDO dept = allDeptPair.get(projectDeptId);
                            //添加部门排序信息
                            rateVo.setSort(dept.getSort());
                        }
                        // teamCount is the number of device-holding teams, not all child
                        // departments.
                        Integer currentTeamNum = teamIds.size();
                        rateVo.setTeamCount(currentTeamNum);
                        // Capacity equals teams × days. For example, 3 teams × 10 days gives 30.
                        rateVo.setCumulativeDays(currentTeamNum * finalDaysCount);
                        // Projects without reports keep rate 0 and an unset constructionDays.
                        double rate = 0.00;
                        //第三步 获取实际施展天数
                        if (projectReportPair.containsKey(projectDeptId)) {
                            // The number of reports filed by the project's teams in the range.
                            Integer reportCount = projectReportPair.getOrDefault(projectDeptId, 0);
                            rateVo.setConstructionDays(reportCount);
                            //第四步 计算利用率
                            if (currentTeamNum > 0 && finalDaysCount > 0) {
                                // The ratio goes through new BigDecimal(double) and is rounded
                                // HALF_UP to four places. For example, 21 / 30 gives 0.7000.
                                rate = new BigDecimal(reportCount / (double) (currentTeamNum * finalDaysCount))
                                        .setScale(4, RoundingMode.HALF_UP).doubleValue();
                            }
                        }
                        // The rate is stored as a plain double, with at most four decimals.
                        rateVo.setUtilizationRate(rate);
                        rates.add(rateVo);
                    }
                });
            }
        }

        // 定义临时变量，用于存储项目ID为166的相关数据
        AtomicReference<Integer> mergeTeamCount = new AtomicReference<>(0); 
        // Zero defaults mean a missing id 166 leaves project 160 unchanged, apart from a
        // recomputed rate.
        AtomicReference<Integer> mergeConstructionDays = new AtomicReference<>(0); 
        AtomicReference<Long> mergeCumulativeDays = new AtomicReference<>(0L); 
        
        // 遍历rates列表，收集项目ID为166的数据
        rates.forEach(rate -> {
            // The Long id is unboxed for comparison with the int literal.
            if (rate.getProjectDeptId() == 166) {
                mergeTeamCount.set(rate.getTeamCount());
                // Null cumulative or construction days are read as 0.
                mergeCumulativeDays.set(ObjUtil.isNotEmpty(rate.getCumulativeDays())?rate.getCumulativeDays():0);
                mergeConstructionDays.set(ObjUtil.isNotEmpty(rate.getConstructionDays())?rate.getConstructionDays():0);
            }
        });

        // 遍历rates列表，将项目ID为160的数据与ID为166的数据合并
        rates.forEach(rate -> {
            // Project 160 absorbs 166's figures. For example, 2 teams, 20 days and 10 reports plus
            // 1 team, 10 days and 8 reports give 3, 30 and 18, so the rate is 0.6.
            if (rate.getProjectDeptId() == 160) {              
                // teamCount, cumulativeDays and constructionDays are each summed, with null
                // treated as 0.
                rate.setTeamCount((ObjUtil.isNotEmpty(rate.getTeamCount())?rate.getTeamCount():0) + mergeTeamCount.get());
                rate.setCumulativeDays((ObjUtil.isNotEmpty(rate.getCumulativeDays())?rate.getCumulativeDays():0) + mergeCumulativeDays.get());
                rate.setConstructionDays((ObjUtil.isNotEmpty(rate.getConstructionDays())?rate.getConstructionDays():0) + mergeConstructionDays.get());
                // 合并后的利用率按合并后的施工天数与可施工天数重新计算
                rate.setUtilizationRate(rate.getCumulativeDays() > 0 ? new BigDecimal(rate.getConstructionDays() / (double) rate.getCumulativeDays())
                        .setScale(4, RoundingMode.HALF_UP).doubleValue() : 0.0);
            }
        });

        // 删除项目ID为166的数据
        rates.removeIf(rate -> rate.getProjectDeptId() == 166);

        // List.sort is stable, so projects not in the fixed list keep their relative order at the
        // end.
        rates.sort(Comparator.comparingInt(vo -> {
            Long deptId = vo.getProjectDeptId();
            // indexOf relies on Long.equals, so the boxed id matches the boxed entries in the
            // list.
            int index = sortedProjectIds.indexOf(deptId);
            // 如果ID不在指定列表中，排在最后
            return index != -1 ? index : sortedProjectIds.size();
        }));            
        // The list is ordered by the fixed id sequence, not by rate.
        return CommonResult.success(rates);
    }

    /**
     * Per-team utilization inside one chosen department, computed as reports filed by the team
     * divided by the inclusive days in the range. For example, 12 reports over 15 days give 0.8.
     */
    @GetMapping("/rh/device/teamUtilizationRate")
    @PermitAll
    public CommonResult<List<TeamUtilizationRateVo>> teamUtilizationRate(IotRhDailyReportPageReqVO reqVO) {
        //入参判断
        if (ObjUtil.isEmpty(reqVO.getCreateTime())) {
            // A time range and a department id are both required. Each missing input throws its
            // own error code.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        if (reqVO.getCreateTime().length < 2) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        // deptId names the department whose direct children are treated as teams.
        if (ObjUtil.isEmpty(reqVO.getDeptId())) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_DEPT_NOT_EXISTS);
        }

        // Stays empty when the department has no children or no reports fall in the range.
        List<TeamUtilizationRateVo> rates = new ArrayList<>();
        //所选项目部下的所有部门
        DeptListReqVO deptReqVO = new DeptListReqVO();
        deptReqVO.setDeptId(reqVO.getDeptId());
        // Only direct children of the chosen department are loaded, not deeper levels.
        List<DeptDO> projectTeams = deptService.getDeptListByParentId(deptReqVO);

        // These ids are both the report filter and the rows of the result.
        Set<Long> projectTeamIds = new HashSet<>();
        if (CollUtil.isNotEmpty(projectTeams)) {
            projectTeams.forEach(team -> {
                projectTeamIds.add(team.getId());
            });
        }

        // Loads the child departments' records to read their names.
        Map<Long, DeptDO> allDeptPair = deptService.getDeptMap(projectTeamIds);
        Set<String> projectDeptNames = new HashSet<>();
        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, String> projectPair = new HashMap<>();
        Map<Long, String> teamPair = new HashMap<>();
        Map<Long, Set<Long>> projectTeamPair = new HashMap<>();
        Map<Long, Long> teamReportCountPair = new HashMap<>();
        // teamPair receives every child's name, whether or not it matches 项目部.
        if (CollUtil.isNotEmpty(allDeptPair)) {
            allDeptPair.forEach((deptId, dept) -> {
                if (dept.getName().contains("项目部")) {
                    projectDeptIds.add(deptId);
                    projectDeptNames.add(dept.getName());
                    projectPair.put(deptId, dept.getName());
                }
                teamPair.put(deptId, dept.getName());
            });

            allDeptPair.forEach((deptId, dept) -> {
                //当当前部门的父部门在项目部集合内
                if (projectPair.containsKey(dept.getParentId())) {
                    projectPair.forEach((projectDeptId, projectDept) -> {
                        if (projectDeptId.equals(dept.getParentId())) {
                            if (projectTeamPair.containsKey(projectDeptId)) {
                                Set<Long> teamIds = projectTeamPair.get(projectDeptId);
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            } else {
                                Set<Long> teamIds = new HashSet<>();
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            }
                        }
                    });
                }
            });
        }

        // Without child teams the query is skipped and an empty list is returned.
        if (CollUtil.isNotEmpty(projectTeamIds)) {
            // The daily-report query is limited to the child teams, together with the caller's
            // time range.
            reqVO.setDeptIds(projectTeamIds);
            // statisticFlag Y is also set here, as in the project-level endpoint.
            reqVO.setStatisticFlag("Y");
            // Reports are counted per deptId below, so reports from departments outside the team
            // set would get their own count but never a row.
            List<IotRhDailyReportDO> dailyReports = iotRhDailyReportMapper.dailyReports(reqVO);
            if (CollUtil.isNotEmpty(dailyReports)) {
                dailyReports.forEach(report -> {
                    // Each report adds 1 to its team's count.
                    if (teamReportCountPair.containsKey(report.getDeptId())) {
                        Long tempCount = teamReportCountPair.get(report.getDeptId());
                        // tempCount += 1 stores the incremented Long.
                        teamReportCountPair.put(report.getDeptId(), tempCount += 1);
                    } else {
                        teamReportCountPair.put(report.getDeptId(), 1L);
                    }
                });

                // An inclusive day count on dates, left at 0 when an end is null or reversed.
                long daysCount = 0;
                //第一步 获取施工天数
                if (ObjUtil.isNotEmpty(reqVO.getCreateTime()) &&
                        reqVO.getCreateTime().length >= 2) {

                    // getCreateTime()[0] 是开始日期，getCreateTime()[1] 是结束日期
                    LocalDateTime start = reqVO.getCreateTime()[0];
                    LocalDateTime end = reqVO.getCreateTime()[1];

                    // The range bounds are compared as LocalDateTime values. Only the dates enter
                    // the count.
                    if (ObjUtil.isNotEmpty(start) && ObjUtil.isNotEmpty(end) && !end.isBefore(start)) {
                        // 计算两个日期之间的天数差（end - start + 1 表示包含起始天）
                        daysCount = ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1;
                    }
                }

                if (CollUtil.isNotEmpty(projectTeamIds)) {
                    long finalDaysCount = daysCount;
                    // Every child team gets a row, even one with no reports.
                    projectTeamIds.forEach(teamId -> {
                        TeamUtilizationRateVo rateVo = new TeamUtilizationRateVo();
                        rateVo.setProjectDeptId(reqVO.getDeptId());
                        rateVo.setTeamId(teamId);
                        // A single team's capacity is the day count itself.
                        rateVo.setCumulativeDays(finalDaysCount);

                        if (teamPair.containsKey(teamId)) {
                            rateVo.setTeamName(teamPair.get(teamId));
                        }

                        // Teams without reports keep 0 and an unset constructionDays.
                        Long reportCount = 0L;
                        // The containsKey check and getOrDefault fetch the same value. 0 is never
                        // used.
                        if (teamReportCountPair.containsKey(teamId)) {
                            reportCount = teamReportCountPair.getOrDefault(teamId, 0L);
                            rateVo.setConstructionDays(reportCount);
                        }

                        double rate = 0.00;
                        //第四步 计算利用率
                        if (reportCount > 0 && finalDaysCount > 0) {
                            // Rounded HALF_UP to four decimals. For example, 12 reports over 15
                            // days give 0.8.
                            rate = new BigDecimal(reportCount / (double) finalDaysCount)
                                    .setScale(4, RoundingMode.HALF_UP).doubleValue();
                        }

                        rateVo.setUtilizationRate(rate);
                        rates.add(rateVo);
                    });
                }
            }
        }
        // Highest rate first. Teams with equal rates stay in the HashSet's iteration order.
        rates.sort(Comparator.comparingDouble(TeamUtilizationRateVo::getUtilizationRate).reversed());
        return CommonResult.success(rates);
    }

    /**
     * Per-project utilization under department 158 for ry daily reports in status dt or zx. It is
     * computed as reports divided by (direct child teams × inclusive days). Unlike the rh version,
     * every direct child counts as a team, with or without devices.
     */
    @GetMapping("/ry/device/utilizationRate")
    @PermitAll
    public CommonResult<List<ProjectUtilizationRateVo>> ryUtilizationRate(IotRyDailyReportPageReqVO reqVO) {
        //入参判断
        if (ObjUtil.isEmpty(reqVO.getCreateTime())) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        if (reqVO.getCreateTime().length < 2) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }

        // Empty when no daily reports match, since rows are built only inside that branch.
        List<ProjectUtilizationRateVo> rates = new ArrayList<>();
        //部门158下的所有部门
        Set<Long> childDeptIds = deptService.getChildDeptIdListFromCache(158L);
        // Department 158's subtree, mapped from id to department record.
        Map<Long, DeptDO> allDeptPair = deptService.getDeptMap(childDeptIds);
        Set<String> projectDeptNames = new HashSet<>();
        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, String> projectPair = new HashMap<>();
        Map<Long, Set<Long>> projectTeamPair = new HashMap<>();
        // An empty map leaves projectTeamPair empty and produces no rows.
        if (CollUtil.isNotEmpty(allDeptPair)) {
            //项目部
            allDeptPair.forEach((deptId, dept) -> {
                if (dept.getName().contains("项目部")) {
                    projectDeptIds.add(deptId);
                    projectDeptNames.add(dept.getName());
                    projectPair.put(deptId, dept.getName());
                }
            });
            //项目部 - 组 的映射关系
            allDeptPair.forEach((deptId, dept) -> {
                //当当前部门的父部门在项目部集合内
                if (projectPair.containsKey(dept.getParentId())) {
                    // Each department whose parent is a project department joins that project's
                    // team set.
                    projectPair.forEach((projectDeptId, projectDept) -> {
                        if (projectDeptId.equals(dept.getParentId())) {
                            if (projectTeamPair.containsKey(projectDeptId)) {
                                Set<Long> teamIds = projectTeamPair.get(projectDeptId);
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            } else {
                                Set<Long> teamIds = new HashSet<>();
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            }
                        }
                    });
                }
            });
        }

        //只统计状态为 dt、zx 的日报
        List<String> statuses = new ArrayList<>();
        // Only reports whose status is dt or zx are counted.
        statuses.add("dt");
        statuses.add("zx");
        // The statuses replace any the caller sent on the request.
        reqVO.setStatuses(statuses);
        // No department filter is set. Reports are attributed to projects through their team's
        // deptId.
        List<IotRyDailyReportDO> dailyReports = iotRyDailyReportMapper.dailyReports(reqVO);
        Map<Long, Integer> projectReportPair = new HashMap<>();
        if (CollUtil.isNotEmpty(dailyReports)) {
            // Each report adds 1 to the project whose team set holds its deptId.
            dailyReports.forEach(report -> {
                if (CollUtil.isNotEmpty(projectTeamPair)) {
                    //第一步先获取每个项目部下的施工次数
                    projectTeamPair.forEach((projectDeptId, teamDeptIds) -> {
                        // Reports from departments outside every team set are not counted.
                        if (teamDeptIds.contains(report.getDeptId())) {
                            if (projectReportPair.containsKey(projectDeptId)) {
                                Integer tempCount = projectReportPair.get(projectDeptId);
                                projectReportPair.put(projectDeptId, tempCount += 1);
                            } else {
                                projectReportPair.put(projectDeptId, 1);
                            }
                        }
                    });
                }
            });

            // Same inclusive day count as the rh endpoints, 0 on a null or reversed range.
            long daysCount = 0;
            //第一步 获取施工天数
            if (ObjUtil.isNotEmpty(reqVO.getCreateTime()) &&
                    reqVO.getCreateTime().length >= 2) {

                // getCreateTime()[0] 是开始日期，getCreateTime()[1] 是结束日期
                LocalDateTime start = reqVO.getCreateTime()[0];
                LocalDateTime end = reqVO.getCreateTime()[1];

                if (ObjUtil.isNotEmpty(start) && ObjUtil.isNotEmpty(end) && !end.isBefore(start)) {
                    // 计算两个日期之间的天数差（end - start + 1 表示包含起始天）
                    daysCount = ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1;
                }
            }
            //第二步 计算可施工天数 = 项目部下组数 * 施工天数
            if (CollUtil.isNotEmpty(projectTeamPair)) {
                // Captured as effectively final for the lambda.
                long finalDaysCount = daysCount;
                projectTeamPair.forEach((projectDeptId, teamIds) -> {
                    // Every project with at least one child team gets a row. No id is skipped or
                    // merged here.
                    ProjectUtilizationRateVo rateVo = new ProjectUtilizationRateVo();
                    rateVo.setProjectDeptId(projectDeptId);
                    if (projectPair.containsKey(projectDeptId)) {
                        rateVo.setProjectDeptName(projectPair.get(projectDeptId));
                    }
                    // The count of all direct children of the project.
                    Integer currentTeamNum = teamIds.size();
                    rateVo.setTeamCount(currentTeamNum);
                    // Capacity is teams × days. For example, 4 × 7 gives 28.
                    rateVo.setCumulativeDays(currentTeamNum * finalDaysCount);
                    double rate = 0.00;
                    //第三步 获取实际施展天数
                    if (projectReportPair.containsKey(projectDeptId)) {
                        // Reports attributed to this project within the range.
                        Integer reportCount = projectReportPair.getOrDefault(projectDeptId, 0);
                        rateVo.setConstructionDays(reportCount);
                        //第四步 计算利用率
                        if (currentTeamNum > 0 && finalDaysCount > 0) {
                            // Rounded HALF_UP to four decimals. For example, 14 / 28 gives 0.5.
                            rate = new BigDecimal(reportCount / (double) (currentTeamNum * finalDaysCount))
                                    .setScale(4, RoundingMode.HALF_UP).doubleValue();
                        }
                    }
                    rateVo.setUtilizationRate(rate);
                    rates.add(rateVo);
                });
            }
        }

        // Sorted by utilization, highest first.
        rates.sort(Comparator.comparingDouble(ProjectUtilizationRateVo::getUtilizationRate).reversed());
        return CommonResult.success(rates);
    }

    /**
     * Per-team utilization within one chosen department for ry reports in status dt or zx. It is
     * computed as reports divided by inclusive days.
     */
    @GetMapping("/ry/device/teamUtilizationRate")
    @PermitAll
    public CommonResult<List<TeamUtilizationRateVo>> ryTeamUtilizationRate(IotRyDailyReportPageReqVO reqVO) {
        //入参判断
        if (ObjUtil.isEmpty(reqVO.getCreateTime())) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        if (reqVO.getCreateTime().length < 2) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        if (ObjUtil.isEmpty(reqVO.getDeptId())) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_DEPT_NOT_EXISTS);
        }

        // Stays empty if the department has no children or no reports match.
        List<TeamUtilizationRateVo> rates = new ArrayList<>();
        //所选项目部下的所有部门
        DeptListReqVO deptReqVO = new DeptListReqVO();
        deptReqVO.setDeptId(reqVO.getDeptId());
        // Direct children of the chosen department become the teams.
        List<DeptDO> projectTeams = deptService.getDeptListByParentId(deptReqVO);

        Set<Long> projectTeamIds = new HashSet<>();
        if (CollUtil.isNotEmpty(projectTeams)) {
            projectTeams.forEach(team -> {
                projectTeamIds.add(team.getId());
            });
        }

        // Team records are loaded for their names.
        Map<Long, DeptDO> allDeptPair = deptService.getDeptMap(projectTeamIds);
        Set<String> projectDeptNames = new HashSet<>();
        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, String> projectPair = new HashMap<>();
        Map<Long, String> teamPair = new HashMap<>();
        Map<Long, Set<Long>> projectTeamPair = new HashMap<>();
        Map<Long, Long> teamReportCountPair = new HashMap<>();
        if (CollUtil.isNotEmpty(allDeptPair)) {
            allDeptPair.forEach((deptId, dept) -> {
                if (dept.getName().contains("项目部")) {
                    projectDeptIds.add(deptId);
                    projectDeptNames.add(dept.getName());
                    projectPair.put(deptId, dept.getName());
                }
                teamPair.put(deptId, dept.getName());
            });

            allDeptPair.forEach((deptId, dept) -> {
                //当当前部门的父部门在项目部集合内
                if (projectPair.containsKey(dept.getParentId())) {
                    projectPair.forEach((projectDeptId, projectDept) -> {
                        if (projectDeptId.equals(dept.getParentId())) {
                            if (projectTeamPair.containsKey(projectDeptId)) {
                                Set<Long> teamIds = projectTeamPair.get(projectDeptId);
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            } else {
                                Set<Long> teamIds = new HashSet<>();
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            }
                        }
                    });
                }
            });
        }

        // The report query runs only when there is at least one team.
        if (CollUtil.isNotEmpty(projectTeamIds)) {
            // Reports are limited to the child teams, and the caller's time range stays on the
            // request.
            reqVO.setDeptIds(projectTeamIds);
            //只统计状态为 dt、zx 的日报
            List<String> statuses = new ArrayList<>();
            // Only dt and zx statuses are counted, matching the project-level ry endpoint.
            statuses.add("dt");
            statuses.add("zx");
            reqVO.setStatuses(statuses);
            // One report adds one to its team's count below.
            List<IotRyDailyReportDO> dailyReports = iotRyDailyReportMapper.dailyReports(reqVO);
            if (CollUtil.isNotEmpty(dailyReports)) {
                dailyReports.forEach(report -> {
                    // Counts accumulate per department id, starting at 1 on first sight.
                    if (teamReportCountPair.containsKey(report.getDeptId())) {
                        Long tempCount = teamReportCountPair.get(report.getDeptId());
                        teamReportCountPair.put(report.getDeptId(), tempCount += 1);
                    } else {
                        teamReportCountPair.put(report.getDeptId(), 1L);
                    }
                });

                // An inclusive date difference, or 0 when an end is null or the range is reversed.
                long daysCount = 0;
                //第一步 获取施工天数
                if (ObjUtil.isNotEmpty(reqVO.getCreateTime()) &&
                        reqVO.getCreateTime().length >= 2) {

                    // getCreateTime()[0] 是开始日期，getCreateTime()[1] 是结束日期
                    LocalDateTime start = reqVO.getCreateTime()[0];
                    LocalDateTime end = reqVO.getCreateTime()[1];

                    if (ObjUtil.isNotEmpty(start) && ObjUtil.isNotEmpty(end) && !end.isBefore(start)) {
                        // 计算两个日期之间的天数差（end - start + 1 表示包含起始天）
                        daysCount = ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1;
                    }
                }

                if (CollUtil.isNotEmpty(projectTeamIds)) {
                    long finalDaysCount = daysCount;
                    // One row per child team, including teams with no reports.
                    projectTeamIds.forEach(teamId -> {
                        TeamUtilizationRateVo rateVo = new TeamUtilizationRateVo();
                        rateVo.setProjectDeptId(reqVO.getDeptId());
                        rateVo.setTeamId(teamId);
                        // A single team's capacity is the number of days in the range.
                        rateVo.setCumulativeDays(finalDaysCount);

                        if (teamPair.containsKey(teamId)) {
                            rateVo.setTeamName(teamPair.get(teamId));
                        }

                        // Teams without reports keep rate 0.
                        Long reportCount = 0L;
                        if (teamReportCountPair.containsKey(teamId)) {
                            reportCount = teamReportCountPair.getOrDefault(teamId, 0L);
                            rateVo.setConstructionDays(reportCount);
                        }

                        double rate = 0.00;
                        //第四步 计算利用率
                        if (reportCount > 0 && finalDaysCount > 0) {
                            // Rounded HALF_UP to four decimals. For example, 5 reports over 20
                            // days give 0.25.
                            rate = new BigDecimal(reportCount / (double) finalDaysCount)
                                    .setScale(4, RoundingMode.HALF_UP).doubleValue();
                        }

                        rateVo.setUtilizationRate(rate);
                        rates.add(rateVo);
                    });
                }
            }
        }
        // Highest utilization first.
        rates.sort(Comparator.comparingDouble(TeamUtilizationRateVo::getUtilizationRate).reversed());
        return CommonResult.success(rates);
    }

    /**
     * Per-project utilization under department 163, computed as reports that use the project's
     * devices divided by (devices × inclusive days). Only devices in the coiled-tubing and pumping
     * categories named below count. Names are cut before ~~.
     */
    @GetMapping("/rd/device/utilizationRate")
    @PermitAll
    public CommonResult<List<ProjectUtilizationRateVo>> rdUtilizationRate(IotRdDailyReportPageReqVO reqVO) {
        //入参判断
        if (ObjUtil.isEmpty(reqVO.getCreateTime())) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        if (reqVO.getCreateTime().length < 2) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }

        // Filled only when daily reports exist and at least one project owns a counted device.
        List<ProjectUtilizationRateVo> rates = new ArrayList<>();
        //部门163下的所有部门
        Set<Long> childDeptIds = deptService.getChildDeptIdListFromCache(163L);
        //部门ID - 部门 的映射关系
        Map<Long, DeptDO> allDeptPair = deptService.getDeptMap(childDeptIds);

        // Project names are collected but only projectPair is read later.
        Set<String> projectDeptNames = new HashSet<>();
        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, String> projectPair = new HashMap<>();
        Map<Long, Set<Long>> projectTeamPair = new HashMap<>();
        // Maps device id to owning department. Reports are matched to projects through it.
        Map<Long, Long> deviceIdToDeptIdMap = new HashMap<>();
        //项目部ID - 设备个数
        Map<Long, Integer> projectDevicePair = new HashMap<>();
        // All grouping and device lookups run only when the subtree has departments.
        if (CollUtil.isNotEmpty(allDeptPair)) {
            //项目部
            allDeptPair.forEach((deptId, dept) -> {
                if (dept.getName().contains("项目部")) {
                    projectDeptIds.add(deptId);
                    projectDeptNames.add(dept.getName());
                    projectPair.put(deptId, dept.getName());
                }
            });
            //项目部 - 组 的映射关系
            allDeptPair.forEach((deptId, dept) -> {
                //当当前部门的父部门在项目部集合内
                if (projectPair.containsKey(dept.getParentId())) {
                    // A direct child of a project becomes one of its teams. There is no device
                    // condition at this stage.
                    projectPair.forEach((projectDeptId, projectDept) -> {
                        if (projectDeptId.equals(dept.getParentId())) {
                            if (projectTeamPair.containsKey(projectDeptId)) {
                                Set<Long> teamIds = projectTeamPair.get(projectDeptId);
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            } else {
                                Set<Long> teamIds = new HashSet<>();
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            }
                        }
                    });
                }
            });

            //处理施工中的设备
            Set<Long> utilizeDeviceCategoryIds = new HashSet<>();
            // One request object is reused for both category name lookups.
            IotProductClassifyListReqVO categoryReqVO = new IotProductClassifyListReqVO();
            categoryReqVO.setName("连油主车");
            //查询所有连油主车类型
            List<IotProductClassifyDO> deviceCategories = iotProductClassifyMapper.selectList(categoryReqVO);
            // Only the first category returned for 连油主车 is used.
            if (CollUtil.isNotEmpty(deviceCategories)) {
                // get(0) takes the first match. Later matches of the same name are ignored.
                utilizeDeviceCategoryIds.add(deviceCategories.get(0).getId());
            }
            // Every category returned for 压裂泵车 is included.
            categoryReqVO.setName("压裂泵车");
            //查询所有压裂泵车类型
            List<IotProductClassifyDO> pumpCategories = iotProductClassifyMapper.selectList(categoryReqVO);
            // Each pump category id is added to the set used for the device query.
            if (CollUtil.isNotEmpty(pumpCategories)) {
                pumpCategories.forEach(category -> {
                    utilizeDeviceCategoryIds.add(category.getId());
                });
            }

            //查询所有设备
            IotDevicePageReqVO deviceReqVO = new IotDevicePageReqVO();
            // Devices are selected by asset class only. Department filtering happens in memory
            // against the project sets.
            deviceReqVO.setAssetClasses(new ArrayList<>(utilizeDeviceCategoryIds));
            //设备在哪个部门，部门对应哪个项目部
            List<IotDeviceDO> utilizeDevices = iotDeviceMapper.selectListAlone(deviceReqVO);

            // Collects the ids of devices placed under a project.
            Set<Long> deviceIds = new HashSet<>();
            if (CollUtil.isNotEmpty(utilizeDevices)) {
                // Every device of the chosen categories is mapped to its department, even outside
                // the 163 subtree.
                utilizeDevices.forEach(device -> {
                    // The map covers all fetched devices, so report matching can resolve any of
                    // them.
                    deviceIdToDeptIdMap.put(device.getId(), device.getDeptId());
                    //将设备分别挂靠到对应的项目部，设备number表示所属项目部的可施工次数
                    projectTeamPair.forEach((projectId, teamIds) -> {
                        // A device belongs to a project when it sits on the project itself or on
                        // one of its direct child teams. Each such device adds 1 to the project's
                        // capacity.
                        if (projectId.equals(device.getDeptId()) || teamIds.contains(device.getDeptId())) {
                            // The device count per project becomes its capacity multiplier.
                            if (projectDevicePair.containsKey(projectId)) {
                                Integer tempCount = projectDevicePair.get(projectId);
                                projectDevicePair.put(projectId, tempCount += 1);
                            } else {
                                projectDevicePair.put(projectId, 1);
                            }
                            deviceIds.add(device.getId());
                        }
                    });
                });
            }
        }

        // 查询施工日报
        List<IotRdDailyReportDO> dailyReports = iotRdDailyReportMapper.dailyReports(reqVO);
        // Maps a project id to the number of reports that used its devices.
        Map<Long, Integer> projectReportPair = new HashMap<>();
        if (CollUtil.isNotEmpty(dailyReports)) {
            // Reports are queried with the caller's reqVO as given. No department set is added
            // here.
            dailyReports.forEach(report -> {
                if (CollUtil.isNotEmpty(projectTeamPair)) {
                    //第一步先获取每个项目部下的施工次数
                    projectTeamPair.forEach((projectDeptId, teamDeptIds) -> {
                        // 检查当前项目部是否包含报告中的设备
                        Set<Long> tempDeviceIds = report.getDeviceIds();
                        // A report counts for a project when any of its devices belongs to the
                        // project or its teams. A report whose devices span two projects counts
                        // for both.
                        boolean hasMatchingDevice = CollUtil.isNotEmpty(tempDeviceIds) &&
                                tempDeviceIds.stream()
                                        .map(deviceIdToDeptIdMap::get) // 设备 → 部门
                                        .filter(Objects::nonNull)
                                        .anyMatch(id -> projectDeptId.equals(id) || teamDeptIds.contains(id));
                        // Each report adds at most 1 per project, however many of its devices
                        // match.
                        if (hasMatchingDevice) {
                            if (projectReportPair.containsKey(projectDeptId)) {
                                Integer tempCount = projectReportPair.get(projectDeptId);
                                projectReportPair.put(projectDeptId, tempCount += 1);
                            } else {
                                projectReportPair.put(projectDeptId, 1);
                            }
                        }
                    });
                }
            });

            // Inclusive day count on dates, 0 when an end is null or the range is reversed.
            long daysCount = 0;
            //第一步 获取施工天数
            if (ObjUtil.isNotEmpty(reqVO.getCreateTime()) &&
                    reqVO.getCreateTime().length >= 2) {

                // getCreateTime()[0] 是开始日期，getCreateTime()[1] 是结束日期
                LocalDateTime start = reqVO.getCreateTime()[0];
                LocalDateTime end = reqVO.getCreateTime()[1];

                // For example, a start on the 1st and an end on the 30th give 30.
                if (ObjUtil.isNotEmpty(start) && ObjUtil.isNotEmpty(end) && !end.isBefore(start)) {
                    // 计算两个日期之间的天数差（end - start + 1 表示包含起始天）
                    daysCount = ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1;
                }
            }
            //第二步 计算可施工天数 = 项目部下设备数 * 施工天数
            if (CollUtil.isNotEmpty(projectDevicePair)) {
                // Captured as effectively final for use inside forEach.
                long finalDaysCount = daysCount;
                // Only projects owning at least one counted device get a row. Projects without
                // such devices are absent from the result.
                projectDevicePair.forEach((projectDeptId, deviceNum) -> {
                    ProjectUtilizationRateVo rateVo = new ProjectUtilizationRateVo();
                    rateVo.setProjectDeptId(projectDeptId);
                    if (projectPair.containsKey(projectDeptId)) {
                        rateVo.setProjectDeptName(projectPair.get(projectDeptId));
                    }
                    // teamCount holds the device count here, not a number of teams.
                    rateVo.setTeamCount(deviceNum);
                    // Capacity is devices × days, computed in long. For example, 4 × 30 gives 120.
                    rateVo.setCumulativeDays(deviceNum.longValue() * finalDaysCount);
                    double rate = 0.00;
                    //第三步 获取实际施展天数
                    if (projectReportPair.containsKey(projectDeptId)) {
                        //当前施工次数
                        Integer reportCount = projectReportPair.getOrDefault(projectDeptId, 0);
                        // Reports that used this project's devices.
                        rateVo.setConstructionDays(reportCount);
                        //第四步 计算利用率
                        if (deviceNum > 0 && finalDaysCount > 0) {
                            // Rounded HALF_UP to four places. For example, 60 / 120 gives 0.5.
                            rate = new BigDecimal(reportCount / (double) (deviceNum * finalDaysCount))
                                    .setScale(4, RoundingMode.HALF_UP).doubleValue();
                        }
                    }
                    // Stays 0 when no report used the project's devices.
                    rateVo.setUtilizationRate(rate);
                    rates.add(rateVo);
                });
            }
        }
        //处理字符串
        if (CollUtil.isNotEmpty(rates)) {
            // Only the part before ~~ is kept for display. For example, X~~Y becomes X. Names
            // without ~~ stay as they are.
            rates.forEach(rateVo -> {
                String originalName = rateVo.getProjectDeptName();

                // 处理逻辑：如果是空的(null 或空白字符串)，就原样返回；否则截取"~~"前面的部分
                if (StrUtil.isNotBlank(originalName) && originalName.contains("~~")) {
                    // Everything from the first ~~ onward is dropped.
                    String processedName = originalName.substring(0, originalName.indexOf("~~"));
                    rateVo.setProjectDeptName(processedName);
                }
            });
        }

        //设备利用率从高到低排序
        rates.sort(Comparator.comparingDouble(ProjectUtilizationRateVo::getUtilizationRate).reversed());
        // Sorted by rate, highest first.
        return CommonResult.success(rates);
    }

    /**
     * Per-team utilization in one chosen department, computed as reports that used the team's own
     * devices divided by (team devices × inclusive days). Teams without counted devices get rate 0
     * even when they have reports.
     */
    @GetMapping("/rd/device/teamUtilizationRate")
    @PermitAll
    public CommonResult<List<TeamUtilizationRateVo>> rdTeamUtilizationRate(IotRdDailyReportPageReqVO reqVO) {
        //入参判断
        if (ObjUtil.isEmpty(reqVO.getCreateTime())) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        if (reqVO.getCreateTime().length < 2) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        if (ObjUtil.isEmpty(reqVO.getDeptId())) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_DEPT_NOT_EXISTS);
        }

        // Stays empty when the department has no children or no reports are found.
        List<TeamUtilizationRateVo> rates = new ArrayList<>();
        //所选项目部下的所有部门
        DeptListReqVO deptReqVO = new DeptListReqVO();
        deptReqVO.setDeptId(reqVO.getDeptId());
        // Direct children of the chosen department are the teams.
        List<DeptDO> projectTeams = deptService.getDeptListByParentId(deptReqVO);

        // The team ids drive device attribution, report matching and the result rows.
        Set<Long> projectTeamIds = new HashSet<>();
        if (CollUtil.isNotEmpty(projectTeams)) {
            projectTeams.forEach(team -> {
                projectTeamIds.add(team.getId());
            });
        }

        // Loads the child departments' records for their names.
        Map<Long, DeptDO> allDeptPair = deptService.getDeptMap(projectTeamIds);
        Set<String> projectDeptNames = new HashSet<>();
        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, String> projectPair = new HashMap<>();
        Map<Long, String> teamPair = new HashMap<>();
        Map<Long, Set<Long>> projectTeamPair = new HashMap<>();
        //存储最终部门的施工次数
        Map<Long, Long> teamReportCountPair = new HashMap<>();
        //项目部ID - 设备个数
        Map<Long, Integer> projectDevicePair = new HashMap<>();
        Map<Long, Long> deviceIdToDeptIdMap = new HashMap<>();
        // teamPair receives every child's name for the row labels.
        if (CollUtil.isNotEmpty(allDeptPair)) {
            allDeptPair.forEach((deptId, dept) -> {
                if (dept.getName().contains("项目部")) {
                    projectDeptIds.add(deptId);
                    projectDeptNames.add(dept.getName());
                    projectPair.put(deptId, dept.getName());
                }
                teamPair.put(deptId, dept.getName());
            });

            allDeptPair.forEach((deptId, dept) -> {
                //当当前部门的父部门在项目部集合内
                if (projectPair.containsKey(dept.getParentId())) {
                    projectPair.forEach((projectDeptId, projectDept) -> {
                        if (projectDeptId.equals(dept.getParentId())) {
                            if (projectTeamPair.containsKey(projectDeptId)) {
                                Set<Long> teamIds = projectTeamPair.get(projectDeptId);
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            } else {
                                Set<Long> teamIds = new HashSet<>();
                                teamIds.add(deptId);
                                projectTeamPair.put(projectDeptId, teamIds);
                            }
                        }
                    });
                }
            });
        }

        // All device and report work is skipped when the department has no child teams.
        if (CollUtil.isNotEmpty(projectTeamIds)) {
            //处理施工中的设备
            Set<Long> utilizeDeviceCategoryIds = new HashSet<>();
            // The same two category lookups as the project-level rd endpoint.
            IotProductClassifyListReqVO categoryReqVO = new IotProductClassifyListReqVO();
            categoryReqVO.setName("连油主车");
            //查询所有连油主车类型
            List<IotProductClassifyDO> deviceCategories = iotProductClassifyMapper.selectList(categoryReqVO);
            if (CollUtil.isNotEmpty(deviceCategories)) {
                // Only the first category matched for 连油主车 contributes.
                utilizeDeviceCategoryIds.add(deviceCategories.get(0).getId());
            }
            categoryReqVO.setName("压裂泵车");
            //查询所有压裂泵车类型
            List<IotProductClassifyDO> pumpCategories = iotProductClassifyMapper.selectList(categoryReqVO);
            if (CollUtil.isNotEmpty(pumpCategories)) {
                pumpCategories.forEach(category -> {
                    utilizeDeviceCategoryIds.add(category.getId());
                });
            }

            //查询所有设备
            IotDevicePageReqVO deviceReqVO = new IotDevicePageReqVO();
            // Devices are selected by category only. Team membership is checked in memory.
            deviceReqVO.setAssetClasses(new ArrayList<>(utilizeDeviceCategoryIds));
            //设备在哪个部门，部门对应哪个项目部
            List<IotDeviceDO> utilizeDevices = iotDeviceMapper.selectListAlone(deviceReqVO);

            // Capacity is counted per team, from devices sitting directly on that team.
            if (CollUtil.isNotEmpty(utilizeDevices)) {
                utilizeDevices.forEach(device -> {
                    // Every fetched device is mapped to its department, for matching reports
                    // below.
                    deviceIdToDeptIdMap.put(device.getId(), device.getDeptId());
                    // A device adds 1 to the team whose id equals the device's department. Devices
                    // in deeper departments are not counted.
                    projectTeamIds.forEach(teamId -> {
                        //将设备分别挂靠到对应的项目部，设备number表示所属项目部的可施工次数
                        if (teamId.equals(device.getDeptId())) {
                            if (projectDevicePair.containsKey(teamId)) {
                                Integer tempCount = projectDevicePair.get(teamId);
                                projectDevicePair.put(teamId, tempCount += 1);
                            } else {
                                projectDevicePair.put(teamId, 1);
                            }
                        }
                    });
                });
            }
            //部门施工次数
            List<IotRdDailyReportDO> dailyReports = iotRdDailyReportMapper.dailyReports(reqVO);
            // Reports come from the caller's reqVO. No team filter is added.
            if (CollUtil.isNotEmpty(dailyReports)) {
                dailyReports.forEach(report -> {
                    // Each report is checked against every team.
                    projectTeamIds.forEach(teamId -> {
                        // 检查当前队伍是否包含报告中的设备
                        Set<Long> tempDeviceIds = report.getDeviceIds();
                        // A report counts for a team when any of its devices belongs directly to
                        // that team.
                        boolean hasMatchingDevice = CollUtil.isNotEmpty(tempDeviceIds) &&
                                tempDeviceIds.stream()
                                        .map(deviceIdToDeptIdMap::get) // 设备 → 部门
                                        .filter(Objects::nonNull)
                                        .anyMatch(teamId::equals);
                        if (hasMatchingDevice) {
                            if (teamReportCountPair.containsKey(teamId)) {
                                Long tempCount = teamReportCountPair.get(teamId);
                                teamReportCountPair.put(teamId, tempCount += 1);
                            } else {
                                teamReportCountPair.put(teamId, 1L);
                            }
                        }
                    });
                });

                // Inclusive day count on dates, 0 on a null or reversed range.
                long daysCount = 0;
                //第一步 获取施工天数
                if (ObjUtil.isNotEmpty(reqVO.getCreateTime()) &&
                        reqVO.getCreateTime().length >= 2) {

                    // getCreateTime()[0] 是开始日期，getCreateTime()[1] 是结束日期
                    LocalDateTime start = reqVO.getCreateTime()[0];
                    LocalDateTime end = reqVO.getCreateTime()[1];

                    if (ObjUtil.isNotEmpty(start) && ObjUtil.isNotEmpty(end) && !end.isBefore(start)) {
                        // 计算两个日期之间的天数差（end - start + 1 表示包含起始天）
                        daysCount = ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1;
                    }
                }

                if (CollUtil.isNotEmpty(projectTeamIds)) {
                    // Captured as effectively final for the lambda.
                    long finalDaysCount = daysCount;
                    // One row per child team, even without devices or reports.
                    projectTeamIds.forEach(teamId -> {
                        TeamUtilizationRateVo rateVo = new TeamUtilizationRateVo();
                        rateVo.setProjectDeptId(reqVO.getDeptId());
                        rateVo.setTeamId(teamId);
                        // Teams without counted devices read 0, which makes their capacity 0.
                        Integer deviceNum = projectDevicePair.getOrDefault(teamId, 0);
                        // Capacity is devices × days. For example, 2 × 15 gives 30.
                        rateVo.setCumulativeDays(deviceNum.longValue() * finalDaysCount);

                        if (teamPair.containsKey(teamId)) {
                            rateVo.setTeamName(teamPair.get(teamId));
                        }
                        // Teams without matching reports keep 0 and an unset constructionDays.
                        Long reportCount = 0L;
                        if (teamReportCountPair.containsKey(teamId)) {
                            reportCount = teamReportCountPair.getOrDefault(teamId, 0L);
                            rateVo.setConstructionDays(reportCount);
                        }
                        double rate = 0.00;
                        //第四步 计算利用率
                        if (reportCount > 0 && deviceNum > 0 && finalDaysCount > 0) {
                            // Rounded HALF_UP to four decimals through BigDecimal.
                            rate = new BigDecimal(reportCount / (double) (deviceNum * finalDaysCount))
                                    .setScale(4, RoundingMode.HALF_UP).doubleValue();
                        }
                        rateVo.setUtilizationRate(rate);
                        rates.add(rateVo);
                    });
                }
            }
        }
        //处理字符串
        if (CollUtil.isNotEmpty(rates)) {
            rates.forEach(rateVo -> {
                // Team names are cut at the first ~~, as project names are in rdUtilizationRate.
                String originalName = rateVo.getTeamName();

                // 处理逻辑：如果是空的(null 或空白字符串)，就原样返回；否则截取"~~"前面的部分
                if (StrUtil.isNotBlank(originalName) && originalName.contains("~~")) {
                    // For example, A~~B becomes A. Blank names and names without ~~ are left as
                    // they are.
                    String processedName = originalName.substring(0, originalName.indexOf("~~"));
                    rateVo.setTeamName(processedName);
                }
            });
        }

        // Highest utilization first. Equal rates keep the HashSet's iteration order.
        rates.sort(Comparator.comparingDouble(TeamUtilizationRateVo::getUtilizationRate).reversed());
        // Returns every child team's row, including teams with rate 0.
        return CommonResult.success(rates);
    }
}
