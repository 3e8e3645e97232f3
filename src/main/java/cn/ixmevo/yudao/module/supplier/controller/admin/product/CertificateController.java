/*
 * Exposes admin REST endpoints for supplier certificate records under /supplier/certificate: each
 * handler checks a permission string, hands the request object to CertificateService, and wraps
 * the result in CommonResult via success. Read endpoints convert the service's CertificateDO
 * objects to CertificateRespVO with BeanUtils.toBean. The Excel export reuses the paged query with
 * paging turned off, so the page, list and export paths share one filter object and one service
 * query.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CertificatePageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CertificateRespVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CertificateSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CertificateDO;
import cn.ixmevo.yudao.module.supplier.service.product.CertificateService;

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

@Tag(name = "管理后台 - 供应商证件资质")
@RestController
@RequestMapping("/supplier/certificate")
@Validated
public class CertificateController {

    /**
     * The controller holds no state of its own; every endpoint goes through this single service.
     */
    @Resource
    private CertificateService certificateService;

    @PostMapping("/create")
    @Operation(summary = "创建供应商证件资质")
    @PreAuthorize("@ss.hasPermission('supplier:certificate:create')")
    public CommonResult<Long> createCertificate(@Valid @RequestBody CertificateSaveReqVO createReqVO) {
        // Returns the id produced by the service; @Valid runs bean validation on the JSON body
        // before this line runs.
        return success(certificateService.createCertificate(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新供应商证件资质")
    @PreAuthorize("@ss.hasPermission('supplier:certificate:update')")
    public CommonResult<Boolean> updateCertificate(@Valid @RequestBody CertificateSaveReqVO updateReqVO) {
        // The same save VO serves create and update; the response is true whenever the service
        // call returns without throwing, so failures reach the client only as exceptions.
        certificateService.updateCertificate(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除供应商证件资质")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('supplier:certificate:delete')")
    public CommonResult<Boolean> deleteCertificate(@RequestParam("id") Long id) {
        // The id is a required query parameter, so a request without it is rejected by Spring
        // before the service is called.
        certificateService.deleteCertificate(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得供应商证件资质")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('supplier:certificate:query')")
    public CommonResult<CertificateRespVO> getCertificate(@RequestParam("id") Long id) {
        CertificateDO certificate = certificateService.getCertificate(id);
        // The data object is copied by matching property names into the response type, so the
        // entity class itself is not sent to the client.
        return success(BeanUtils.toBean(certificate, CertificateRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得供应商证件资质分页")
    @PreAuthorize("@ss.hasPermission('supplier:certificate:query')")
    public CommonResult<PageResult<CertificateRespVO>> getCertificatePage(@Valid CertificatePageReqVO pageReqVO) {
        // The page request is bound from query parameters rather than a JSON body, since there is
        // no @RequestBody.
        PageResult<CertificateDO> pageResult = certificateService.getCertificatePage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, CertificateRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出供应商证件资质 Excel")
    @PreAuthorize("@ss.hasPermission('supplier:certificate:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportCertificateExcel(@Valid CertificatePageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Switching the page size to the no-paging value makes the same page query return every
        // matching row; it changes the bound request object in place before the query runs.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<CertificateDO> list = certificateService.getCertificatePage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "供应商证件资质.xls", "数据", CertificateRespVO.class,
                        BeanUtils.toBean(list, CertificateRespVO.class));
    }

}
