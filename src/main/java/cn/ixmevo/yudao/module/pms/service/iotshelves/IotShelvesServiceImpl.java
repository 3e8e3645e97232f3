/*
 * Manages shelf records through one mapper. Create copies the request into an entity and inserts
 * it, and update and delete check existence first. The list methods fetch by a set of ids or by
 * status, and the interface's default map method builds an id-keyed map from the id list. Save
 * requests are validated on entry through @Validated here and @Valid on the interface.
 */
package cn.ixmevo.yudao.module.pms.service.iotshelves;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo.IotShelvesPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo.IotShelvesSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotshelves.IotShelvesDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotshelves.IotShelvesMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 器具架 Service 实现类
 *
 */
@Service
@Validated
public class IotShelvesServiceImpl implements IotShelvesService {

    @Resource
    private IotShelvesMapper iotShelvesMapper;

    @Override
    public Long createIotShelves(IotShelvesSaveReqVO createReqVO) {
        // 插入
        IotShelvesDO iotShelves = BeanUtils.toBean(createReqVO, IotShelvesDO.class);
        // The returned id is taken from the entity after this insert has put its key there.
        iotShelvesMapper.insert(iotShelves);
        // 返回
        return iotShelves.getId();
    }

    @Override
    public void updateIotShelves(IotShelvesSaveReqVO updateReqVO) {
        // 校验存在
        validateIotShelvesExists(updateReqVO.getId());
        // 更新
        IotShelvesDO updateObj = BeanUtils.toBean(updateReqVO, IotShelvesDO.class);
        iotShelvesMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotShelves(Long id) {
        // 校验存在
        validateIotShelvesExists(id);
        // 删除
        iotShelvesMapper.deleteById(id);
    }

    private void validateIotShelvesExists(Long id) {
        // Shared by update and delete: when no row exists for the id, this throws
        // IOT_SHELVES_NOT_EXISTS, so nothing is written or removed.
        if (iotShelvesMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_SHELVES_NOT_EXISTS);
        }
    }

    @Override
    public IotShelvesDO getIotShelves(Long id) {
        return iotShelvesMapper.selectById(id);
    }

    @Override
    public PageResult<IotShelvesDO> getIotShelvesPage(IotShelvesPageReqVO pageReqVO) {
        return iotShelvesMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotShelvesDO> getShelvesList(Collection<Long> ids) {
        // Null or empty ids return an immutable empty list at once, so no query is issued. Callers
        // must not try to add to the result.
        if (CollUtil.isEmpty(ids)) {
            return Collections.emptyList();
        }
        return iotShelvesMapper.selectBatchIds(ids);
    }

    @Override
    public List<IotShelvesDO> getShelvesListByStatus(Collection<Integer> statuses) {
        // Unlike getShelvesList, this has no empty check, so the statuses are passed to the mapper
        // as given.
        return iotShelvesMapper.selectListByStatus(statuses);
    }

}
