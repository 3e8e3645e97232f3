/*
 * Handles create, update, delete, single lookup and paged lookup of OA company records by turning
 * request objects into IotOaCompanyDO and passing them to IotOaCompanyMapper. Update and delete
 * first call the private existence check, which throws a service exception when the id has no row;
 * the two lookups do no such check. With @Validated on the class, Spring method validation checks
 * the @Valid request objects declared on the interface before create and update run.
 */
package cn.ixmevo.yudao.module.pms.service.oa;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaCompanyPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaCompanySaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaCompanyDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaCompanyMapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * oa公司信息 Service 实现类
 */
@Service
@Validated
public class IotOaCompanyServiceImpl implements IotOaCompanyService {

    /**
     * The injected mapper is the only state, and every method shares it.
     */
    @Resource
    private IotOaCompanyMapper iotOaCompanyMapper;

    @Override
    public Long createIotOaCompany(IotOaCompanySaveReqVO createReqVO) {
        // 插入
        IotOaCompanyDO iotOaCompany = BeanUtils.toBean(createReqVO, IotOaCompanyDO.class);
        // The id returned below is read back from this same object after the insert, so it relies
        // on insert writing the generated key into it.
        iotOaCompanyMapper.insert(iotOaCompany);
        // 返回
        return iotOaCompany.getId();
    }

    @Override
    public void updateIotOaCompany(IotOaCompanySaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotOaCompanyExists(updateReqVO.getId());
        // 更新
        IotOaCompanyDO updateObj = BeanUtils.toBean(updateReqVO, IotOaCompanyDO.class);
        iotOaCompanyMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotOaCompany(Long id) {
        // 校验存在
        this.validateIotOaCompanyExists(id);
        // 删除
        iotOaCompanyMapper.deleteById(id);
    }

    /**
     * Called by update and delete; throws error code 222 with a fixed message when selectById
     * finds no row for the id.
     */
    private void validateIotOaCompanyExists(Long id) {
        if (iotOaCompanyMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(222,
                    "oa\u516c\u53f8\u4fe1\u606f\u4e0d\u5b58\u5728"));
        }
    }

    @Override
    public IotOaCompanyDO getIotOaCompany(Long id) {
        return iotOaCompanyMapper.selectById(id);
    }

    @Override
    public PageResult<IotOaCompanyDO> getIotOaCompanyPage(IotOaCompanyPageReqVO pageReqVO) {
        // Filtering and paging come entirely from pageReqVO as interpreted by the mapper's
        // selectPage.
        return iotOaCompanyMapper.selectPage(pageReqVO);
    }

}
