/*
 * Exposes SAP organization master data to other modules by passing each lookup to SapOrgService
 * and copying the result into SapOrgRespDTO with BeanUtils.toBean. The injected service is its
 * only state.
 */
package cn.ixmevo.yudao.module.system.api.saporg;

import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;
import cn.ixmevo.yudao.module.system.service.saporg.SapOrgService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.Collection;
import java.util.List;

/**
 * SAP 组织 API 实现类
 */
@Service
public class SapOrgApiImpl implements SapOrgApi {

    @Resource
    private SapOrgService sapOrgService;

    @Override
    public SapOrgRespDTO getSapOrg(Long id) {
        return BeanUtils.toBean(sapOrgService.getSapOrg(id), SapOrgRespDTO.class);
    }

    @Override
    public List<SapOrgRespDTO> getSapOrgList(Collection<Long> ids) {
        return BeanUtils.toBean(sapOrgService.getSapOrgList(ids), SapOrgRespDTO.class);
    }

    @Override
    public List<SapOrgRespDTO> getSapOrgByType(Integer type) {
        // Only the type argument narrows the query, because the first and third filter arguments
        // are passed as null.
        return BeanUtils.toBean(sapOrgService.getSapOrgList(null, type, null), SapOrgRespDTO.class);
    }

}
