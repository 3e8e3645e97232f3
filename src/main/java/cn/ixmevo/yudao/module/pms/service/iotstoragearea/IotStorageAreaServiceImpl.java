/*
 * Manages storage area records through one mapper. Writes go through create, update and delete,
 * and update and delete both check existence first. Reads return one area by id, a page, a batch
 * by ids or a list by status. For example, ids {3, 7} become one batch select, while an empty set
 * returns at once. The save requests are validated before create and update run, through
 * @Validated and the interface's @Valid.
 */
package cn.ixmevo.yudao.module.pms.service.iotstoragearea;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo.IotStorageAreaPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo.IotStorageAreaSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea.IotStorageAreaDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotstoragearea.IotStorageAreaMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 存放区域 Service 实现类
 */
@Service
@Validated
public class IotStorageAreaServiceImpl implements IotStorageAreaService {

    /**
     * Every method in this service reaches the database only through this mapper.
     */
    @Resource
    private IotStorageAreaMapper iotStorageAreaMapper;

    @Override
    public Long createIotStorageArea(IotStorageAreaSaveReqVO createReqVO) {
        // 插入
        IotStorageAreaDO iotStorageArea = BeanUtils.toBean(createReqVO, IotStorageAreaDO.class);
        // The new area's id is read from the entity after this call, so the insert must fill the
        // key in.
        iotStorageAreaMapper.insert(iotStorageArea);
        // 返回
        return iotStorageArea.getId();
    }

    @Override
    public void updateIotStorageArea(IotStorageAreaSaveReqVO updateReqVO) {
        // 校验存在
        validateIotStorageAreaExists(updateReqVO.getId());
        // 更新
        IotStorageAreaDO updateObj = BeanUtils.toBean(updateReqVO, IotStorageAreaDO.class);
        // This runs only after the existence check has passed, so an unknown id fails with the
        // not-exists error and never gets this far.
        iotStorageAreaMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotStorageArea(Long id) {
        // 校验存在
        validateIotStorageAreaExists(id);
        // 删除
        iotStorageAreaMapper.deleteById(id);
    }

    private void validateIotStorageAreaExists(Long id) {
        // A null result means the id has no row, which raises IOT_STORAGE_AREA_NOT_EXISTS.
        if (iotStorageAreaMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_STORAGE_AREA_NOT_EXISTS);
        }
    }

    @Override
    public IotStorageAreaDO getIotStorageArea(Long id) {
        // A missing id gives null here rather than an error.
        return iotStorageAreaMapper.selectById(id);
    }

    @Override
    public PageResult<IotStorageAreaDO> getIotStorageAreaPage(IotStorageAreaPageReqVO pageReqVO) {
        return iotStorageAreaMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotStorageAreaDO> getStorageAreaList(Collection<Long> ids) {
        // Empty or null ids skip the query and give an immutable empty list. The interface's map
        // method builds on that result.
        if (CollUtil.isEmpty(ids)) {
            return Collections.emptyList();
        }
        return iotStorageAreaMapper.selectBatchIds(ids);
    }

    @Override
    public List<IotStorageAreaDO> getStorageAreaListByStatus(Collection<Integer> statuses) {
        // Statuses are not checked for null or empty before they reach the mapper.
        return iotStorageAreaMapper.selectListByStatus(statuses);
    }

}
