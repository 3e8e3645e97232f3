package cn.ixmevo.yudao.module.pms.service.maintain.record;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo.IotJdRecordPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo.IotJdRecordSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.record.IotJdRecordDO;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import java.util.List;

import javax.validation.Valid;

/**
 * 工单记录 Service 接口
 *
 */
public interface IotJdRecordService {

    /**
     * 创建工单记录
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotJdRecord(@Valid IotJdRecordSaveReqVO createReqVO);

    /**
     * 更新工单记录
     *
     * @param updateReqVO 更新信息
     */
    void updateIotJdRecord(@Valid IotJdRecordSaveReqVO updateReqVO);

    /**
     * 删除工单记录
     *
     * @param id 编号
     */
    void deleteIotJdRecord(Long id);

    /**
     * 获得工单记录
     *
     * @param id 编号
     * @return 工单记录
     */
    IotJdRecordDO getIotJdRecord(Long id);

    /**
     * 获得工单记录分页
     *
     * @param pageReqVO 分页查询
     * @return 工单记录分页
     */
    PageResult<IotJdRecordDO> getIotJdRecordPage(IotJdRecordPageReqVO pageReqVO);

    /**
     * 获得维修负责人所在部门中具有维修人员角色的用户
     *
     * @param id 维修记录编号
     * @return 用户列表
     */
    List<AdminUserRespDTO> getAssist(Long id);
}
