package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CertificatePageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CertificateSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CertificateDO;

import javax.validation.Valid;

/**
 * 资质证书 Service 接口
 *
 */
public interface CertificateService {

    /**
     * 创建资质证书
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createCertificate(@Valid CertificateSaveReqVO createReqVO);

    /**
     * 更新资质证书
     *
     * @param updateReqVO 更新信息
     */
    void updateCertificate(@Valid CertificateSaveReqVO updateReqVO);

    /**
     * 删除资质证书
     *
     * @param id 编号
     */
    void deleteCertificate(Long id);

    /**
     * 获得资质证书
     *
     * @param id 编号
     * @return 资质证书
     */
    CertificateDO getCertificate(Long id);

    /**
     * 获得资质证书分页
     *
     * @param pageReqVO 分页查询
     * @return 资质证书分页
     */
    PageResult<CertificateDO> getCertificatePage(CertificatePageReqVO pageReqVO);

}
