/*
 * Provides create, update, delete and lookup for project task attribute records by converting
 * request objects into entities and handing them to one mapper. Update and delete first call a
 * shared private existence check, which throws the attribute-not-found service error, so a missing
 * id stops before any write. Reads go straight to the mapper with no check. Spring's class-level
 * validation enforces the @Valid constraints declared on the interface parameters before create
 * and update run.
 */
package cn.ixmevo.yudao.module.pms.service.iotprojecttaskattrs;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs.vo.IotProjectTaskAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs.vo.IotProjectTaskAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotProjectTaskAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttaskattrs.IotProjectTaskAttrsMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 项目任务属性 Service 实现类
 */
@Service
@Validated
public class IotProjectTaskAttrsServiceImpl implements IotProjectTaskAttrsService {

    /**
     * Injected by Spring and shared by every method in the class.
     */
    @Resource
    private IotProjectTaskAttrsMapper iotProjectTaskAttrsMapper;

    @Override
    public Long createIotProjectTaskAttrs(IotProjectTaskAttrsSaveReqVO createReqVO) {
        // 插入
        IotProjectTaskAttrsDO iotProjectTaskAttrs = BeanUtils.toBean(createReqVO, IotProjectTaskAttrsDO.class);
        // The id returned below is read from the entity after this insert, so it is whatever key
        // the insert leaves on the object.
        iotProjectTaskAttrsMapper.insert(iotProjectTaskAttrs);
        // 返回
        return iotProjectTaskAttrs.getId();
    }

    @Override
    public void updateIotProjectTaskAttrs(IotProjectTaskAttrsSaveReqVO updateReqVO) {
        // 校验存在
        validateIotProjectTaskAttrsExists(updateReqVO.getId());
        // 更新
        IotProjectTaskAttrsDO updateObj = BeanUtils.toBean(updateReqVO, IotProjectTaskAttrsDO.class);
        // The entity is built from the whole request, and its id comes from the same request that
        // passed the existence check.
        iotProjectTaskAttrsMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotProjectTaskAttrs(Long id) {
        // 校验存在
        validateIotProjectTaskAttrsExists(id);
        // 删除
        iotProjectTaskAttrsMapper.deleteById(id);
    }

    private void validateIotProjectTaskAttrsExists(Long id) {
        if (iotProjectTaskAttrsMapper.selectById(id) == null) {
            // Thrown for an id with no row, so update and delete never reach their mapper write.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_PROJECT_TASK_ATTRS_NOT_EXISTS);
        }
    }

    @Override
    public IotProjectTaskAttrsDO getIotProjectTaskAttrs(Long id) {
        // Unlike update and delete, a missing row is not an error here; the caller receives null.
        return iotProjectTaskAttrsMapper.selectById(id);
    }

    @Override
    public PageResult<IotProjectTaskAttrsDO> getIotProjectTaskAttrsPage(IotProjectTaskAttrsPageReqVO pageReqVO) {
        return iotProjectTaskAttrsMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotProjectTaskAttrsDO> getIotProjectTaskAttrsList(IotProjectTaskAttrsPageReqVO pageReqVO) {
        // Returns every match for the request's filters through the mapper's list query rather
        // than one page.
        return iotProjectTaskAttrsMapper.selectList(pageReqVO);
    }

}
