/*
 * Handles create, update, delete, single lookup and paged lookup of OA person records by
 * converting request objects into IotOaPersonDO and delegating storage to IotOaPersonMapper.
 * Before update and delete write anything, the private existence check throws a service exception
 * if the id has no row; get and page return whatever the mapper finds. Because the class carries
 * @Validated, Spring checks the @Valid save requests from the interface before create and update
 * begin.
 */
package cn.ixmevo.yudao.module.pms.service.oa;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaPersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaPersonSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaPersonDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaPersonMapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * oa人员信息 Service 实现类
 */
@Service
@Validated
public class IotOaPersonServiceImpl implements IotOaPersonService {

    /**
     * The injected mapper is the sole state, and every method uses it.
     */
    @Resource
    private IotOaPersonMapper iotOaPersonMapper;

    @Override
    public Long createIotOaPerson(IotOaPersonSaveReqVO createReqVO) {
        // 插入
        IotOaPersonDO iotOaPerson = BeanUtils.toBean(createReqVO, IotOaPersonDO.class);
        // The returned id is taken from this object after the insert, so it depends on insert
        // setting the generated key on it.
        iotOaPersonMapper.insert(iotOaPerson);
        // 返回
        return iotOaPerson.getId();
    }

    @Override
    public void updateIotOaPerson(IotOaPersonSaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotOaPersonExists(updateReqVO.getId());
        // 更新
        IotOaPersonDO updateObj = BeanUtils.toBean(updateReqVO, IotOaPersonDO.class);
        iotOaPersonMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotOaPerson(Long id) {
        // 校验存在
        this.validateIotOaPersonExists(id);
        // 删除
        iotOaPersonMapper.deleteById(id);
    }

    /**
     * Throws error code 225 with a fixed message when no row exists for the id.
     */
    private void validateIotOaPersonExists(Long id) {
        if (iotOaPersonMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(225,
                    "oa\u4eba\u5458\u4fe1\u606f\u4e0d\u5b58\u5728"));
        }
    }

    @Override
    public IotOaPersonDO getIotOaPerson(Long id) {
        // No existence check, so a missing id returns null.
        return iotOaPersonMapper.selectById(id);
    }

    @Override
    public PageResult<IotOaPersonDO> getIotOaPersonPage(IotOaPersonPageReqVO pageReqVO) {
        // The mapper applies the criteria and paging in pageReqVO.
        return iotOaPersonMapper.selectPage(pageReqVO);
    }

}
