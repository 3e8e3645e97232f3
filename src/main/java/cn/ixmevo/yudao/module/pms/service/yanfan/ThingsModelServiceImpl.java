/*
 * Spring service that hands each things-model query straight to ThingsModelMapper with no extra
 * logic. Only the column-filtered list carries @Slave and @TenantIgnore, so it runs on the slave
 * data source and is not narrowed to the current tenant. The id lookup and the page query carry
 * neither annotation.
 */
package cn.ixmevo.yudao.module.pms.service.yanfan;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.yanfan.vo.ThingsModelPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan.ThingsModelDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.yanfan.ThingsModelMapper;

import com.baomidou.dynamic.datasource.annotation.Slave;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * {@link ThingsModelService} 实现类
 *
 */
@Service
@Validated
public class ThingsModelServiceImpl implements ThingsModelService {

    @Resource
    private ThingsModelMapper thingsModelMapper;

    @Override
    @Slave
    @TenantIgnore
    public List<ThingsModelDO> selectList(String column, String value) {

        // Column and value go unchanged to the mapper's two-argument selectList, so the caller
        // picks which column is compared.
        return thingsModelMapper.selectList(column, value);
    }

    @Override
    public ThingsModelDO getThingsModel(Long id) {
        // MyBatis-Plus selectById returns null when no row has this id; no existence check is made
        // here.
        return thingsModelMapper.selectById(id);
    }



    @Override
    public PageResult<ThingsModelDO> getThingsModelPage(ThingsModelPageReqVO pageReqVO) {
        return thingsModelMapper.selectPage(pageReqVO);
    }

}
