/*
 * Handles create, update, delete, single read and paged read of 看板栏 records by passing requests to
 * IotInformationDbMapper. Save requests are copied into IotInformationDbDO with BeanUtils.toBean.
 * Update and delete first call validateIotInformationDbExists, which throws the
 * IOT_INFORMATION_DB_NOT_EXISTS service exception when selectById finds no row, so a missing id
 * never reaches a mapper write. The two reads go straight to the mapper without that check.
 */
package cn.ixmevo.yudao.module.pms.service.information;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.information.vo.IotInformationDbPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.information.vo.IotInformationDbSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.information.IotInformationDbDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.information.IotInformationDbMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 看板栏 Service 实现类
 *
 */
@Service
@Validated
public class IotInformationDbServiceImpl implements IotInformationDbService {

    @Resource
    private IotInformationDbMapper iotInformationDbMapper;

    @Override
    public Long createIotInformationDb(IotInformationDbSaveReqVO createReqVO) {
        // 插入
        IotInformationDbDO iotInformationDb = BeanUtils.toBean(createReqVO, IotInformationDbDO.class);
        // The deleted flag is set explicitly, so the inserted row starts as false rather than
        // unset.
        iotInformationDb.setDeleted(false);
        // MyBatis-Plus insert writes the generated id back into this same entity, and that id is
        // what the method returns.
        iotInformationDbMapper.insert(iotInformationDb);
        // 返回
        return iotInformationDb.getId();
    }

    @Override
    public void updateIotInformationDb(IotInformationDbSaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotInformationDbExists(updateReqVO.getId());
        // 更新
        IotInformationDbDO updateObj = BeanUtils.toBean(updateReqVO, IotInformationDbDO.class);
        // The new DO's id, taken from the request, picks the row to update; existence was checked
        // just above.
        iotInformationDbMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotInformationDb(Long id) {
        // 校验存在
        this.validateIotInformationDbExists(id);
        // 删除
        iotInformationDbMapper.deleteById(id);
    }

    private void validateIotInformationDbExists(Long id) {
        // A null from selectById is the only not-found signal used.
        if (iotInformationDbMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INFORMATION_DB_NOT_EXISTS);
        }
    }

    @Override
    public IotInformationDbDO getIotInformationDb(Long id) {
        // A missing id gives null here instead of an exception, unlike update and delete.
        return iotInformationDbMapper.selectById(id);
    }

    @Override
    public PageResult<IotInformationDbDO> getIotInformationDbPage(IotInformationDbPageReqVO pageReqVO) {
        return iotInformationDbMapper.selectPage(pageReqVO);
    }

}
