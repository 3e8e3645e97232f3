/*
 * Manages job records through one mapper: create, update, delete, single lookup and paging, with
 * update and delete first checking that the row exists. It also finds assist candidates for a
 * maintenance record by going from the record to its maintain person, then to that person's
 * department, and keeping only department users who hold the 维修人员 role.
 */
package cn.ixmevo.yudao.module.pms.service.maintain.record;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo.IotJdRecordPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo.IotJdRecordSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.record.IotJdRecordDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.record.IotJdRecordMapper;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.permission.RoleApi;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 工单记录 Service 实现类
 *
 */
@Service
@Validated
public class IotJdRecordServiceImpl implements IotJdRecordService {

    @Resource
    private IotJdRecordMapper iotJdRecordMapper;

    /**
     * Reads the maintenance records that getAssist starts from, which are separate from the job
     * records handled above.
     */
    @Autowired
    private IotMaintainMapper iotMaintainMapper;

    @Autowired
    private DeptApi deptApi;

    @Autowired
    private AdminUserApi adminUserApi;

    @Autowired
    private RoleApi roleApi;

    @Override
    public Long createIotJdRecord(IotJdRecordSaveReqVO createReqVO) {
        // 插入
        IotJdRecordDO iotJdRecord = BeanUtils.toBean(createReqVO, IotJdRecordDO.class);
        // Set explicitly so that every new row starts as not deleted.
        iotJdRecord.setDeleted(false);
        // The id returned below is read from this same entity after the insert.
        iotJdRecordMapper.insert(iotJdRecord);
        // 返回
        return iotJdRecord.getId();
    }

    @Override
    public void updateIotJdRecord(IotJdRecordSaveReqVO updateReqVO) {
        // 校验存在
        validateIotJdRecordExists(updateReqVO.getId());
        // 更新
        IotJdRecordDO updateObj = BeanUtils.toBean(updateReqVO, IotJdRecordDO.class);
        // Runs only after the existence check, so an unknown id fails with code 666 instead of
        // updating nothing.
        iotJdRecordMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotJdRecord(Long id) {
        // 校验存在
        validateIotJdRecordExists(id);
        // 删除
        iotJdRecordMapper.deleteById(id);
    }

    /**
     * Shared by update and delete, and runs as an extra select before each write; throws a service
     * exception with code 666 when no row has the id.
     */
    private void validateIotJdRecordExists(Long id) {
        if (iotJdRecordMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(666,"不存在记录"));
        }
    }

    @Override
    public IotJdRecordDO getIotJdRecord(Long id) {
        return iotJdRecordMapper.selectById(id);
    }

    @Override
    public PageResult<IotJdRecordDO> getIotJdRecordPage(IotJdRecordPageReqVO pageReqVO) {
        return iotJdRecordMapper.selectPage(pageReqVO);
    }

    @Override
    public List<AdminUserRespDTO> getAssist(Long id) {
        // A missing maintenance record and a missing maintain person both throw code 666 with the
        // same message.
        IotMaintainDO maintainDO = iotMaintainMapper.selectById(id);
        if (maintainDO == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(666,"不存在记录"));
        }
        AdminUserRespDTO user = adminUserApi.getUser(maintainDO.getMaintainPerson());
        if (user == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(666,"不存在记录"));
        }
        List<AdminUserRespDTO> userListByDept = adminUserApi.getUserListByDeptId(user.getDeptId());
        // Role users are looked up by role name, and the filter below keeps department users whose
        // id is in this list. For example, department users 1, 2, 3 and role users 2, 5 give only
        // user 2, and an empty role list gives an empty result.
        List<Long> roleUserIds = roleApi.getRoleUserIds("维修人员");

        // 只保留同部门中具有维修人员角色的用户
        List<AdminUserRespDTO> collect = userListByDept.stream().filter(e -> roleUserIds.contains(e.getId())).collect(Collectors.toList());

        return collect;
    }
}
