/*
 * Manages contact operation records through ConnectRecordMapper. Create copies the request, then
 * stamps the record with the logged-in user's id and that user's nickname fetched from
 * AdminUserService before inserting. Update and delete check that the record exists first, and
 * reads and paging pass straight to the mapper.
 */
package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.security.core.LoginUser;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ConnectRecordPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ConnectRecordSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ConnectRecordDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.ConnectRecordMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.service.user.AdminUserService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 联系人操作记录 Service 实现类
 *
 */
@Service
@Validated
public class ConnectRecordServiceImpl implements ConnectRecordService {

    @Resource
    private ConnectRecordMapper connectRecordMapper;

    @Resource
    private AdminUserService adminUserService;

    @Override
    public Long createConnectRecord(ConnectRecordSaveReqVO createReqVO) {
        // 插入
        ConnectRecordDO connectRecord = BeanUtils.toBean(createReqVO, ConnectRecordDO.class);
        // A logged-in caller is required. Neither loginUser nor the user returned by getUser is
        // checked for null before use.
        LoginUser loginUser = SecurityFrameworkUtils.getLoginUser();
        Long id = loginUser.getId();
        AdminUserDO user = adminUserService.getUser(id);
        // The user id and name are set after the bean copy, so they replace any values the request
        // supplied for them.
        connectRecord.setUserId(id);
        connectRecord.setUsername(user.getNickname());
        connectRecordMapper.insert(connectRecord);
        // 返回
        return connectRecord.getId();
    }

    @Override
    public void updateConnectRecord(ConnectRecordSaveReqVO updateReqVO) {
        // 校验存在
        validateConnectRecordExists(updateReqVO.getId());
        // 更新
        ConnectRecordDO updateObj = BeanUtils.toBean(updateReqVO, ConnectRecordDO.class);
        // Update does not restamp the user id or name. Whatever the request holds in those fields
        // is written as-is.
        connectRecordMapper.updateById(updateObj);
    }

    @Override
    public void deleteConnectRecord(Long id) {
        // 校验存在
        validateConnectRecordExists(id);
        // 删除
        connectRecordMapper.deleteById(id);
    }

    private void validateConnectRecordExists(Long id) {
        if (connectRecordMapper.selectById(id) == null) {
            // Used by update and delete only. A missing id raises the shared NOT_EXISTS error
            // code.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.NOT_EXISTS);
        }
    }

    @Override
    public ConnectRecordDO getConnectRecord(Long id) {
        // Returns null for an unknown id.
        return connectRecordMapper.selectById(id);
    }

    @Override
    public PageResult<ConnectRecordDO> getConnectRecordPage(ConnectRecordPageReqVO pageReqVO) {
        return connectRecordMapper.selectPage(pageReqVO);
    }

}
