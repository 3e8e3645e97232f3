/*
 * Serves REST endpoints under /rq/iot-yf-classify for managing oil-service device classifications,
 * covering create, update, delete, lookup, listing, a tree view, Excel export and an init trigger.
 * Each handler forwards to the injected IotYfClassifyService. Where data objects come back, the
 * handler maps them to response VOs with BeanUtils.toBean before wrapping them in CommonResult.
 * Most handlers are gated by an @PreAuthorize permission expression. The simple-list and
 * children-list handlers have no such check in this class. The service reference is the only state
 * the handlers share.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.yfclass;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifySimpleRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfCasCaderVo;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfClassifyPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfClassifyRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfClassifySaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yfclass.IotYfClassifyDO;
import cn.ixmevo.yudao.module.pms.service.yfclass.IotYfClassifyService;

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

@Tag(name = "管理后台 - 油服设备分类")
@RestController
@RequestMapping("/rq/iot-yf-classify")
@Validated
public class IotYfClassifyController {

    @Resource
    private IotYfClassifyService iotYfClassifyService;

    @PostMapping("/create")
    @Operation(summary = "创建油服设备分类")
    @PreAuthorize("@ss.hasPermission('rq:iot-yf-classify:create')")
    public CommonResult<Long> createIotYfClassify(@Valid @RequestBody IotYfClassifySaveReqVO createReqVO) {
        return success(iotYfClassifyService.createIotYfClassify(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新油服设备分类")
    @PreAuthorize("@ss.hasPermission('rq:iot-yf-classify:update')")
    public CommonResult<Boolean> updateIotYfClassify(@Valid @RequestBody IotYfClassifySaveReqVO updateReqVO) {
        iotYfClassifyService.updateIotYfClassify(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除油服设备分类")
            @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-yf-classify:delete')")
    public CommonResult<Boolean> deleteIotYfClassify(@RequestParam("id") Long id) {
        iotYfClassifyService.deleteIotYfClassify(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得油服设备分类")
            @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-yf-classify:query')")
    public CommonResult<IotYfClassifyRespVO> getIotYfClassify(@RequestParam("id") Long id) {
        IotYfClassifyDO iotYfClassify = iotYfClassifyService.getIotYfClassify(id);
        // The data object is copied field by field into the response VO.
        return success(BeanUtils.toBean(iotYfClassify, IotYfClassifyRespVO.class));
    }
    @GetMapping("/list")
    @Operation(summary = "获取产品分类列表")
    @PreAuthorize("@ss.hasPermission('iot:product-classify:query')")
    public CommonResult<List<IotYfClassifyRespVO>> getIotProductClassifyList(IotProductClassifyListReqVO reqVO) {
        List<IotYfClassifyDO> list = iotYfClassifyService.getYfClassifyList(reqVO);
        return success(BeanUtils.toBean(list, IotYfClassifyRespVO.class));
    }
    @GetMapping({"/list-all-simple", "/simple-list"})
    @Operation(summary = "获取产品分类精简信息列表", description = "只包含被开启的产品分类，主要用于前端的下拉选项")
    public CommonResult<List<IotProductClassifySimpleRespVO>> getSimpleIotProductClassifyList() {
        // Status is forced to ENABLE regardless of request input, so disabled classifications are
        // always excluded; both mapped paths reach this same method.
        List<IotYfClassifyDO> list = iotYfClassifyService.getYfClassifyList(
                new IotProductClassifyListReqVO().setStatus(CommonStatusEnum.ENABLE.getStatus()));
        return success(BeanUtils.toBean(list, IotProductClassifySimpleRespVO.class));
    }

    @GetMapping("/children-list")
    @Operation(summary = "获取树形结构",description = "获取树形结构")
    public CommonResult<List<IotYfCasCaderVo>> getChildrenList() {
        // The tree is returned exactly as the service builds it, with no mapping here.
        List<IotYfCasCaderVo> casCaderList = iotYfClassifyService.getCasCaderList();
        return success(casCaderList);
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出油服设备分类 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-yf-classify:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotYfClassifyExcel(@Valid IotYfClassifyPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Overwrites any page size the caller sent before the query runs, so the export is not cut
        // to one page of the filtered result.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotYfClassifyDO> list = iotYfClassifyService.getIotYfClassifyPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "油服设备分类.xls", "数据", IotYfClassifyRespVO.class,
                        BeanUtils.toBean(list, IotYfClassifyRespVO.class));
    }
    @GetMapping("/init")
    @PreAuthorize("@ss.hasPermission('rq:iot-yf-classify:update')")
    public void initClassify(){
        iotYfClassifyService.initClassify();
    }
}
