/*
 * Create, read, update, delete and paging for IoT app records, each delegating to IotAppMapper,
 * with BeanUtils converting request objects into IotAppDO.
 */
package cn.ixmevo.yudao.module.pms.service.app;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.app.vo.IotAppPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.app.vo.IotAppSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.app.IotAppDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.app.IotAppMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * Iot App Service 实现类
 *
 */
@Service
@Validated
public class IotAppServiceImpl implements IotAppService {

    @Resource
    private IotAppMapper iotAppMapper;

    @Override
    public IotAppDO getNew() {
        // Returns whatever selectNew yields, with no null check; which record counts as new is
        // decided in the mapper.
        IotAppDO iotAppDO = iotAppMapper.selectNew();
        return iotAppDO;
    }

    @Override
    public Long createIotApp(IotAppSaveReqVO createReqVO) {
        // 插入
        IotAppDO iotApp = BeanUtils.toBean(createReqVO, IotAppDO.class);
        // The id returned below is read from the entity after the insert.
        iotAppMapper.insert(iotApp);
        // 返回
        return iotApp.getId();
    }

    @Override
    public void updateIotApp(IotAppSaveReqVO updateReqVO) {
        // 校验存在
        validateIotAppExists(updateReqVO.getId());
        // 更新
        IotAppDO updateObj = BeanUtils.toBean(updateReqVO, IotAppDO.class);
        iotAppMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotApp(Long id) {
        // 校验存在
        validateIotAppExists(id);
        // 删除
        iotAppMapper.deleteById(id);
    }

    /**
     * Guards update and delete: a missing id throws IOT_APP_NOT_EXISTS before any write.
     */
    private void validateIotAppExists(Long id) {
        if (iotAppMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_APP_NOT_EXISTS);
        }
    }

    @Override
    public IotAppDO getIotApp(Long id) {
        // Unlike update and delete, this read does not validate, so a missing id gives null.
        return iotAppMapper.selectById(id);
    }

    @Override
    public PageResult<IotAppDO> getIotAppPage(IotAppPageReqVO pageReqVO) {
        // Filtering and page bounds are left entirely to the mapper's selectPage.
        return iotAppMapper.selectPage(pageReqVO);
    }

}
