package cn.ixmevo.yudao.module.pms.service.iotprojectinfo;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;

import java.util.Collection;
import java.util.List;

import javax.validation.Valid;

/**
 * 项目信息 Service 接口
 */
public interface IotProjectInfoService {

    /**
     * 创建项目信息
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotProjectInfo(@Valid IotProjectInfoSaveReqVO createReqVO);

    /**
     * 更新项目信息
     *
     * @param updateReqVO 更新信息
     */
    void updateIotProjectInfo(@Valid IotProjectInfoSaveReqVO updateReqVO);
    /**
     * Adds label to the dictionary of dictType when no entry with that label exists yet; also
     * called from create and update.
     */
    void saveDictData(String dictType, String label);

    /**
     * 删除项目信息
     *
     * @param id 编号
     */
    void deleteIotProjectInfo(Long id);

    /**
     * 获得项目信息
     *
     * @param id 编号
     * @return 项目信息
     */
    IotProjectInfoDO getIotProjectInfo(Long id);

    /**
     * 获得项目信息分页
     *
     * @param pageReqVO 分页查询
     * @return 项目信息分页
     */
    PageResult<IotProjectInfoDO> getIotProjectInfoPage(IotProjectInfoPageReqVO pageReqVO);

    /**
     * 获得项目信息全部
     *
     * @param pageReqVO 分页查询
     * @return 项目信息全部
     */
    List<IotProjectInfoDO> getIotProjectInfos(IotProjectInfoPageReqVO pageReqVO);

    /**
     * 获得项目信息分页
     *
     * @param pageReqVO 分页查询
     * @return 项目信息分页
     */
    PageResult<IotProjectInfoDO> getIotProjectInfoPage1(IotProjectInfoPageReqVO pageReqVO, Collection<Long> deptIds);

    /**
     * 查询当前用户可以查看的项目列表
     */
    List<IotProjectInfoDO> projectList();

    /**
     * Departments the current login user may see projects for, resolved by walking up the
     * department tree from the user's own department.
     */
    List<DeptDO> companyLevelDepts();
}
