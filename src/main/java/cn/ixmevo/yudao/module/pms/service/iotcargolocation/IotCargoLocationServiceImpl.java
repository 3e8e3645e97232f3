/*
 * Basic create, read, update and delete for cargo-location records, each a thin call into the
 * mapper. Create copies the request into a data object, inserts it and returns the id read back
 * from that object. Update and delete first look the row up by id and throw the not-exists error
 * when it is absent; the two reads return whatever the mapper gives back.
 */
package cn.ixmevo.yudao.module.pms.service.iotcargolocation;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo.IotCargoLocationPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo.IotCargoLocationSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcargolocation.IotCargoLocationDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotcargolocation.IotCargoLocationMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 设备载具管理 Service 实现类
 *
 */
@Service
@Validated
public class IotCargoLocationServiceImpl implements IotCargoLocationService {

    @Resource
    private IotCargoLocationMapper iotCargoLocationMapper;

    @Override
    public Long createIotCargoLocation(IotCargoLocationSaveReqVO createReqVO) {
        // 插入
        IotCargoLocationDO iotCargoLocation = BeanUtils.toBean(createReqVO, IotCargoLocationDO.class);
        // The id is read from this same object after the insert, so the returned value is whatever
        // the insert left in it.
        iotCargoLocationMapper.insert(iotCargoLocation);
        // 返回
        return iotCargoLocation.getId();
    }

    @Override
    public void updateIotCargoLocation(IotCargoLocationSaveReqVO updateReqVO) {
        // 校验存在
        validateIotCargoLocationExists(updateReqVO.getId());
        // 更新
        IotCargoLocationDO updateObj = BeanUtils.toBean(updateReqVO, IotCargoLocationDO.class);
        // The whole converted request is written by id; the existence check above makes a missing
        // id fail with the not-exists error.
        iotCargoLocationMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotCargoLocation(Long id) {
        // 校验存在
        validateIotCargoLocationExists(id);
        // 删除
        iotCargoLocationMapper.deleteById(id);
    }

    /**
     * Shared by update and delete, and treats a null from selectById as "not found".
     */
    private void validateIotCargoLocationExists(Long id) {
        if (iotCargoLocationMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_CARGO_LOCATION_NOT_EXISTS);
        }
    }

    @Override
    public IotCargoLocationDO getIotCargoLocation(Long id) {
        // Does no existence check, so a missing id gives back the mapper's null, not an error.
        return iotCargoLocationMapper.selectById(id);
    }

    @Override
    public PageResult<IotCargoLocationDO> getIotCargoLocationPage(IotCargoLocationPageReqVO pageReqVO) {
        // The request object is passed straight through as both the filter and the paging input.
        return iotCargoLocationMapper.selectPage(pageReqVO);
    }

}
