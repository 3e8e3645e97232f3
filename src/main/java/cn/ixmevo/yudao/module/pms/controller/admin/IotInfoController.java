/*
 * REST endpoints under /rq/iot-info for the information records: create, update, delete, single
 * fetch, two paged lists, two directory-and-file listings and an Excel export. Each handler passes
 * its request to IotInfoService and turns the returned data objects into IotInfoRespVO by copying
 * properties through BeanUtils. The file page also fills in a device code from IotDeviceService
 * and a department name from DeptApi for each row. The two content-file endpoints filter the
 * service result in memory by a name fragment. Every handler first checks a permission string
 * through the ss bean.
 */
package cn.ixmevo.yudao.module.pms.controller.admin;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoDO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.IotInfoService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;

import com.xingyuv.captcha.util.StringUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 资料")
@RestController
@RequestMapping("/rq/iot-info")
@Validated
public class IotInfoController {

    @Resource
    private IotInfoService iotInfoService;

    /**
     * Used only by getIotInfoFilePage, to look up a device code for each row.
     */
    @Autowired
    private IotDeviceService iotDeviceService;

    /**
     * Used only by getIotInfoFilePage, to look up a department name for each row.
     */
    @Autowired
    private DeptApi deptApi;

    @PostMapping("/create")
    @Operation(summary = "创建资料")
    @PreAuthorize("@ss.hasPermission('rq:iot-info:create')")
    public CommonResult<Boolean> createIotInfo(@Valid @RequestBody IotInfoSaveReqVO createReqVO) {
        // The service result is not used, so the caller gets true rather than any identifier.
        iotInfoService.createIotInfo(createReqVO);
        return success(true);
    }

    @PutMapping("/update")
    @Operation(summary = "更新资料")
    @PreAuthorize("@ss.hasPermission('rq:iot-info:update')")
    public CommonResult<Boolean> updateIotInfo(@Valid @RequestBody IotInfoSaveReqVO updateReqVO) {
        iotInfoService.updateIotInfo(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除资料")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-info:delete')")
    public CommonResult<Boolean> deleteIotInfo(@RequestParam("id") Long id) {
        // The id is a required query parameter, so Spring rejects a request without it before the
        // service is called.
        iotInfoService.deleteIotInfo(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得资料")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-info:query')")
    public CommonResult<IotInfoRespVO> getIotInfo(@RequestParam("id") Long id) {
        IotInfoDO iotInfo = iotInfoService.getIotInfo(id);
        return success(BeanUtils.toBean(iotInfo, IotInfoRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得资料分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-info:query')")
    public CommonResult<PageResult<IotInfoRespVO>> getIotInfoPage(@Valid IotInfoPageReqVO pageReqVO) {
        PageResult<IotInfoDO> pageResult = iotInfoService.getIotInfoPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotInfoRespVO.class));
    }

    @PostMapping("/file/page")
    @Operation(summary = "获得资料分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-info:query')")
    public CommonResult<PageResult<IotInfoRespVO>> getIotInfoFilePage(@Valid IotInfoPageReqVO pageReqVO) {
        PageResult<IotInfoDO> pageResult = iotInfoService.getIotInfoFilePage(pageReqVO);

        List<IotInfoDO> list = pageResult.getList();
        // Rows are filled in one by one: a row with a deviceId costs one device lookup, and a row
        // with a deptId costs one department call. A 10-row page where every row has both makes 20
        // extra calls. When a lookup finds nothing, deviceCode or deptName stays unset.
        List<IotInfoRespVO> collect = list.stream().map((e) -> {
            IotInfoRespVO vo = BeanUtils.toBean(e, IotInfoRespVO.class);
            if (Objects.nonNull(e.getDeviceId())) {
                IotDeviceDO iotDevice = iotDeviceService.getIotDevice(e.getDeviceId());
                if (Objects.nonNull(iotDevice)) {
                    vo.setDeviceCode(iotDevice.getDeviceCode());
                }
            }
            if (Objects.nonNull(e.getDeptId())) {
                DeptRespDTO dept = deptApi.getDept(e.getDeptId());
                if (Objects.nonNull(dept)) {
                    vo.setDeptName(dept.getName());
                }
            }
            return vo;
        }).collect(Collectors.toList());

        // The total is copied from the service's page result, so the paging metadata stays that of
        // the original query. Only the list is replaced by the filled-in VOs.
        return success(new PageResult<>(collect, pageResult.getTotal()));
    }

    @PostMapping("/child/content-file")
    @Operation(summary = "获得资料库的分类目录及文件")
    @PreAuthorize("@ss.hasPermission('rq:iot-info:query')")
    public CommonResult<List<IotInfoRespVO>> getChildContentFile(@Valid IotInfoPageReqVO pageReqVO) {
        Long classId = pageReqVO.getClassId();
        // Keeps the entries whose filename contains the filename criterion, and keeps all entries
        // when the criterion is empty or blank. contains is case-sensitive, so the criterion
        // "pump" keeps "pump-manual.pdf" but drops "Pump.pdf".
        List<IotInfoRespVO> contentFiles = iotInfoService.getChildContentFile(classId).stream().filter(e -> {
            if (StringUtils.isNotBlank(pageReqVO.getFilename())) {
                return e.getFilename().contains(pageReqVO.getFilename());
            }
            return true;
        }).collect(Collectors.toList());
        return success(contentFiles);
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出资料 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-info:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotInfoExcel(@Valid IotInfoPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Setting PAGE_SIZE_NONE before reusing the page query asks the service for every matching
        // row, not one page, so the sheet holds all rows the filters select. The request object is
        // changed in place.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotInfoDO> list = iotInfoService.getIotInfoPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "资料.xls", "数据", IotInfoRespVO.class,
                        BeanUtils.toBean(list, IotInfoRespVO.class));
    }

    @PostMapping("/all/content-file")
    @Operation(summary = "获得资料库下的所有分类目录及文件")
    @PreAuthorize("@ss.hasPermission('rq:iot-info:query')")
    public CommonResult<List<IotInfoRespVO>> getAllContentFile(@Valid IotInfoPageReqVO pageReqVO) {
        Long classId = pageReqVO.getClassId();
        // Applies the same in-memory filter as getChildContentFile to the result of
        // getAllChildContentFile, but matches filenames against the allName criterion instead of
        // filename.
        List<IotInfoRespVO> contentFiles = iotInfoService.getAllChildContentFile(classId).stream().filter(e -> {
            if (StringUtils.isNotBlank(pageReqVO.getAllName())) {
                return e.getFilename().contains(pageReqVO.getAllName());
            }
            return true;
        }).collect(Collectors.toList());
        return success(contentFiles);
    }

}
