/*
 * Spring service that passes every device query to YfDeviceMapper. Both list methods run on the
 * slave data source and skip tenant filtering, so their results are not limited to the current
 * tenant. The id lookup and the page query carry neither annotation.
 */
package cn.ixmevo.yudao.module.pms.service.yanfan;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.yanfan.vo.DevicePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan.YfDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.yanfan.YfDeviceMapper;

import com.baomidou.dynamic.datasource.annotation.Slave;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * {@link YfDeviceService} 实现类
 *
 */
@Service
@Validated
public class YfDeviceServiceImpl implements YfDeviceService {

    @Resource
    private YfDeviceMapper yfDeviceMapper;

    @Override
    public YfDeviceDO getDevice(Long id) {
        return yfDeviceMapper.selectById(id);
    }


    @Override
    public PageResult<YfDeviceDO> getDevicePage(DevicePageReqVO pageReqVO) {
        return yfDeviceMapper.selectPage(pageReqVO);
    }

    @Override
    @Slave
    @TenantIgnore
    public List<YfDeviceDO> getAllDeviceByColumn(String column, String value) {
        // Column and value are passed to the mapper unchanged, so the caller chooses the compared
        // column.
        return yfDeviceMapper.selectList(column,value);
    }

    @Override
    @Slave
    @TenantIgnore
    public List<YfDeviceDO> getAllDevice() {
        // A null wrapper adds no WHERE condition, so every device row is loaded in one call.
        return yfDeviceMapper.selectList(null);
    }
}
