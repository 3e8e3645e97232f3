/*
 * Create, read, update, delete and paging for qualification certificates. Each write copies the
 * request onto a CertificateDO with BeanUtils and hands it to CertificateMapper. Update and delete
 * first check that the row exists, so an unknown id raises a service exception instead of silently
 * affecting zero rows.
 */
package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CertificatePageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CertificateSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CertificateDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.CertificateMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 资质证书 Service 实现类
 *
 */
@Service
@Validated
public class CertificateServiceImpl implements CertificateService {

    @Resource
    private CertificateMapper certificateMapper;

    @Override
    public Long createCertificate(CertificateSaveReqVO createReqVO) {
        // 插入
        CertificateDO certificate = BeanUtils.toBean(createReqVO, CertificateDO.class);
        // The id is read back from the same object after insert because the mapper writes the
        // generated key into it.
        certificateMapper.insert(certificate);
        // 返回
        return certificate.getId();
    }

    @Override
    public void updateCertificate(CertificateSaveReqVO updateReqVO) {
        // 校验存在
        validateCertificateExists(updateReqVO.getId());
        // 更新
        CertificateDO updateObj = BeanUtils.toBean(updateReqVO, CertificateDO.class);
        // The row is chosen by the request's id. Its existence was checked by a separate query
        // just before, not in the same statement.
        certificateMapper.updateById(updateObj);
    }

    @Override
    public void deleteCertificate(Long id) {
        // 校验存在
        validateCertificateExists(id);
        // 删除
        certificateMapper.deleteById(id);
    }

    /**
     * This check is used only by update and delete. The shared NOT_EXISTS code is raised for any
     * missing id.
     */
    private void validateCertificateExists(Long id) {
        if (certificateMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.NOT_EXISTS);
        }
    }

    @Override
    public CertificateDO getCertificate(Long id) {
        // Returns null for an unknown id rather than throwing, unlike update and delete.
        return certificateMapper.selectById(id);
    }

    @Override
    public PageResult<CertificateDO> getCertificatePage(CertificatePageReqVO pageReqVO) {
        // The page request is passed through unchanged, so paging and filtering depend entirely on
        // the mapper.
        return certificateMapper.selectPage(pageReqVO);
    }

}
