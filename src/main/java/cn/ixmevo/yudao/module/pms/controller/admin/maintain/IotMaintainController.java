/*
 * Serves admin REST endpoints for repair work orders under /rq/iot-maintain, each guarded by a
 * Spring Security permission expression and returning results wrapped in CommonResult. Writes and
 * workflow actions go straight to IotMaintainService. Read endpoints enrich stored records: the
 * single-record fetch joins device, supplier and BOM rows and parses JSON-array text columns,
 * while the admin page looks up department, creator nickname and device company for every row. The
 * remaining endpoints build candidate-user lists from a user's department plus a failure report's
 * department and creator, or check required fields before passing a callback payload or a
 * repair-method choice to the service.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportProcessVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainSaveVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaPersonDO;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.oa.CallBackOaVo;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.failure.IotFailureReportService;
import cn.ixmevo.yudao.module.pms.service.maintain.IotMaintainBomService;
import cn.ixmevo.yudao.module.pms.service.maintain.IotMaintainService;
import cn.ixmevo.yudao.module.pms.service.maintain.material.IotMaintainMaterialService;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;
import cn.ixmevo.yudao.module.supplier.service.product.SupplierService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import com.alibaba.fastjson.JSON;
import com.xingyuv.captcha.util.StringUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.Data;
import lombok.experimental.Accessors;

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

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 维修工单")
@RestController
@RequestMapping("/rq/iot-maintain")
@Validated
public class IotMaintainController {

    @Resource
    private IotMaintainService iotMaintainService;

    @Autowired
    private IotMaintainMaterialService iotMaintainMaterialService;
    @Autowired
    private IotMaintainBomService iotMaintainBomService;
    @Autowired
    private IotDeviceService iotDeviceService;
    @Autowired
    private SupplierService supplierService;
    @Autowired
    private AdminUserApi adminUserApi;
    @Autowired
    private IotFailureReportService iotFailureReportService;


    @Resource
    private DeptApi deptApi;

    @PostMapping("/create")
    @Operation(summary = "创建维修工单")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain:create')")
    public CommonResult<Long> createIotMaintain(@RequestBody IotMaintainSaveVO createReqVO) {
        return success(iotMaintainService.createIotMaintain(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新维修工单")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain:update')")
    public CommonResult<Boolean> updateIotMaintain(@Valid @RequestBody IotMaintainSaveVO updateReqVO) {
        iotMaintainService.updateIotMaintain(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除维修工单")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain:delete')")
    public CommonResult<Boolean> deleteIotMaintain(@RequestParam("id") Long id) {
        iotMaintainService.deleteIotMaintain(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得维修工单")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain:query')")
    public CommonResult<IotMaintainRespVO> getIotMaintain(@RequestParam("id") Long id) {
        IotMaintainDO iotMaintain = iotMaintainService.getIotMaintain(id);
        // A missing work order is reported as a ServiceException carrying
        // ErrorCodeConstant.INSPECT_DEVICE_CHANGE, so the enrichment below can assume a non-null
        // record.
        if (Objects.isNull(iotMaintain)){
            throw new ServiceException(ErrorCodeConstant.INSPECT_DEVICE_CHANGE);
        }
        // The device may be absent; each later use of iotDevice is guarded by a null check, so the
        // response is still built without device fields.
        IotDeviceDO iotDevice = iotDeviceService.getIotDevice(iotMaintain.getDeviceId());
        IotMaintainRespVO bean = BeanUtils.toBean(iotMaintain, IotMaintainRespVO.class);
        // pic and outFile store JSON array text, which is parsed into string lists for the client;
        // for example "[\"a.png\",\"b.png\"]" becomes a two-element list.
        bean.setPics(JSON.parseArray(bean.getPic(),String.class));
        bean.setOutFiles(JSON.parseArray(bean.getOutFile(),String.class));
        // Supplier name is filled only when both the device and its manufacturer id exist; a
        // manufacturer id with no supplier record yields an empty string rather than null.
        if (Objects.nonNull(iotDevice) && Objects.nonNull(iotDevice.getManufacturerId())){
            SupplierDO supplierDO = supplierService.get(iotDevice.getManufacturerId());
            bean.setSupplierName(Objects.nonNull(supplierDO)?supplierDO.getName():"");
        }
        // BOM rows are loaded by the work-order id itself, independent of whether the device was
        // found.
        List<IotMaintainBomDO> listByMaintainId = iotMaintainBomService.getListByMaintainId(id);
        bean.setMaintainBomDOS(listByMaintainId);
        if (Objects.nonNull(iotDevice)) {
            bean.setYfDeviceCode(iotDevice.getYfDeviceCode());
            bean.setDeviceCode(iotDevice.getDeviceCode());
        }
        return success(bean);
    }

    @GetMapping("/page")
    @Operation(summary = "获得维修工单分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain:query')")
    public CommonResult<PageResult<IotMaintainRespVO>> getIotMaintainPage(@Valid IotMaintainPageReqVO pageReqVO) {
        PageResult<IotMaintainDO> pageResult = iotMaintainService.getIotMaintainPage(pageReqVO);
        // Each row is mapped separately and may trigger up to three further lookups (department,
        // creator, device company), so a page of N rows costs up to 3N extra calls.
        List<IotMaintainRespVO> collect = pageResult.getList().stream().map(e -> {
            IotMaintainRespVO iotMaintainRespVO = new IotMaintainRespVO();
            BeanUtils.copyProperties(e, iotMaintainRespVO);
            if (Objects.nonNull(e.getDeptId())) {
                DeptRespDTO dept = deptApi.getDept(e.getDeptId());
                if (Objects.nonNull(dept)) {
                    iotMaintainRespVO.setDeptName(dept.getName());
                }
            }
            if (StringUtils.isNotBlank(e.getCreator())) {
                // The creator is stored as text and parsed as a Long user id; a non-numeric value
                // would throw NumberFormatException and fail the whole page.
                AdminUserRespDTO user = adminUserApi.getUser(Long.valueOf(e.getCreator()));
                if (Objects.nonNull(user)) {
                    iotMaintainRespVO.setCreateName(user.getNickname());
                }
            }
            String deviceCompany = iotDeviceService.getDeviceCompany(e.getDeviceId());
            iotMaintainRespVO.setCompany(deviceCompany);
            return iotMaintainRespVO;
        }).collect(Collectors.toList());
        // The total comes from the original query, so pagination counts reflect all matching
        // records, not just the size of this page's list.
        PageResult<IotMaintainRespVO> pageResult2 = new PageResult(collect, pageResult.getTotal());
        return success(pageResult2);
    }

    @GetMapping("/page/app")
    @Operation(summary = "获得维修工单分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain:query')")
    public CommonResult<PageResult<IotMaintainRespVO>> getIotMaintainPageApp(@Valid IotMaintainPageReqVO pageReqVO) {
        // The app variant returns a plain bean copy with none of the department, creator or
        // company enrichment done by /page.
        PageResult<IotMaintainDO> pageResult = iotMaintainService.getIotMaintainPageApp(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotMaintainRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出维修工单 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotMaintainExcel(@Valid IotMaintainPageReqVO pageReqVO,
                                       HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE makes the paged query return every matching row, so the export is not cut
        // to one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotMaintainDO> list = iotMaintainService.getIotMaintainPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "维修工单.xls", "数据", IotMaintainRespVO.class,
                BeanUtils.toBean(list, IotMaintainRespVO.class));
    }

    @PutMapping("/process-info")
    @Operation(summary = "委外维修更新流程信息")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain:update')")
    public CommonResult<Long> updateIotFailureReportProcess(@RequestParam("id") String id,@RequestParam("assigneeUserId")String assigneeUserId) {
        // The work-order id is passed through as a string, while the assignee id must parse as a
        // Long or the request fails with NumberFormatException.
        IotFailureReportProcessVO iotFailureReportProcessVO = new IotFailureReportProcessVO();
        iotFailureReportProcessVO.setId(id);
        iotFailureReportProcessVO.setAssigneeUserId(Long.valueOf(assigneeUserId));
        return success(iotMaintainService.updateMaintainProcess(iotFailureReportProcessVO));
    }

    @GetMapping("/maintain/users")
    @PreAuthorize("@ss.hasPermission('system:user:query')")
    public CommonResult<List<AdminUserRespDTO>> getMaintainUsers(Long userId,Long businessId) {
        // An empty list is returned only when both ids are missing; if either one is present, the
        // lookups below run.
        if (Objects.isNull(userId) && Objects.isNull(businessId)) {
            return success(new ArrayList<>());
        }
        AdminUserRespDTO user = adminUserApi.getUser(userId);
        // The result starts as the requesting user's department members, or an empty mutable list
        // when the user is not found, so later addAll and add calls can extend it.
        List<AdminUserRespDTO> userListByDept = Objects.nonNull(user) ? adminUserApi.getUserListByDept(user.getDeptId()) : new ArrayList<>();

        //追加故障报修中的部门用户
        IotFailureReportDO iotFailureReportDO = iotFailureReportService.getIotFailureReport(businessId);
        // Without a matching failure report, only the requesting user's department members are
        // returned.
        if (Objects.isNull(iotFailureReportDO)) {
            return success(userListByDept);
        }
        List<AdminUserRespDTO> userListByDeptId = adminUserApi.getUserListByDeptId(iotFailureReportDO.getDeptId());
        // Lists are concatenated without de-duplication, so a user who belongs to both
        // departments, or who is also the report creator, appears more than once.
        userListByDept.addAll(userListByDeptId);

        // add creator
        if (StringUtils.isNotBlank(iotFailureReportDO.getCreator()) && Objects.nonNull(iotFailureReportDO.getCreator())){
            // The report's creator is stored as text and parsed into a Long user id before the
            // lookup; a creator who cannot be found is simply not added.
            AdminUserRespDTO creator = adminUserApi.getUser(Long.valueOf(iotFailureReportDO.getCreator()));
            if (Objects.nonNull(creator)) {
                userListByDept.add(creator);
            }
        }
        return success(userListByDept);
    }

    @GetMapping("/maintain/applyusers")
    @PreAuthorize("@ss.hasPermission('system:user:query')")
    public CommonResult<List<IotOaPersonDO>> getApplyUsers (@RequestParam("id") String id) {
        List<IotOaPersonDO> maintainPerson = iotMaintainService.getMaintainPerson(id);
        return success(maintainPerson);
    }

    @GetMapping("/maintain/project")
    @PreAuthorize("@ss.hasPermission('system:user:query')")
    public CommonResult<List<IotOaPersonDO>> getProjectUsers (@RequestParam("id") String id) {
        List<IotOaPersonDO> maintainPerson = iotMaintainService.getProjectPerson(id);
        return success(maintainPerson);
    }

    @PostMapping("/oa")
    @PreAuthorize("@ss.hasPermission('system:oa:query')")
    public CommonResult<String> getProjectUsers (@RequestBody CallBackOaVo callBackOaVo) {
        // requestId, ifSuccess and mainData are all required; if any is blank or null, a
        // ServiceException with code 200 and the message "参数缺失" (missing parameters) is thrown and
        // oaDeal is not called.
        if (StringUtils.isBlank(callBackOaVo.getRequestId())||StringUtils.isBlank(callBackOaVo.getIfSuccess())||Objects.isNull(callBackOaVo.getMainData())){
            throw new ServiceException(new ErrorCode(200,"参数缺失"));
        }
        iotMaintainService.oaDeal(callBackOaVo);
        return success("成功");
    }

    @Data
    @Accessors(chain = true)
    public static class MaintainMethod{
        private Long id;
        // 维修方式
        private String maintainMethod;
        // 维修说明
        private String methodDescription;
    }

    @PostMapping("/method")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintain:update')")
    public CommonResult<String> maintainMethod (@RequestBody MaintainMethod maintainMethod) {
        // The body, its id and a non-blank maintainMethod are required; methodDescription may be
        // omitted and is passed to methodDeal as it is.
        if (Objects.isNull(maintainMethod) || Objects.isNull(maintainMethod.getId()) || StringUtils.isBlank(maintainMethod.getMaintainMethod())){
            throw new ServiceException(new ErrorCode(200,"参数缺失"));
        }
        iotMaintainService.methodDeal(maintainMethod);
        return success("成功");
    }

}
