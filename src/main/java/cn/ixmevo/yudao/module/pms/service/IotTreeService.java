/*
 * Declares the operations on a node tree in which departments, devices and files each appear as
 * nodes. Each node points to its source record by an origin id and to its parent node by id.
 * Department events are passed in so that the tree keeps up with the department list.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreeListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreeSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.validation.Valid;

/**
 * IoT左侧树 Service 接口
 *
 */
public interface IotTreeService {

    /**
     * Refreshes the display names of device nodes from their device records.
     */
    void initTreeCode();

    /**
     * Returns the device-type nodes that mirror one device, matched by origin id.
     */
    List<IotTreeDO> getIotDeviceTree(Long deviceId);

    List<IotTreeDO> getIotTreeList(IotTreeListReqVO reqVO);

    /**
     * Creates the node for a newly added department and attaches it under its parent department's
     * node.
     */
    void addDeptDeal( DeptDO dept);

    /**
     * Copies a changed department's name onto its existing node.
     */
    void updateDeptDeal( DeptDO updateObj);

    /**
     * Removes the node of a deleted department, looked up by its origin id.
     */
    void deleteDeptDeal( String id);

    /**
     * 创建IoT左侧树
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotTree(@Valid IotTreeSaveReqVO createReqVO);

    /**
     * 更新IoT左侧树
     *
     * @param updateReqVO 更新信息
     */
    void updateIotTree(@Valid IotTreeSaveReqVO updateReqVO);

    /**
     * 删除IoT左侧树
     *
     * @param id 编号
     */
    void deleteIotTree(Long id);

    /**
     * 获得IoT左侧树
     *
     * @param id 编号
     * @return IoT左侧树
     */
    IotTreeDO getIotTree(Long id);

    /**
     * 获得IoT左侧树分页
     *
     * @param pageReqVO 分页查询
     * @return IoT左侧树分页
     */
    PageResult<IotTreeDO> getIotTreePage(IotTreePageReqVO pageReqVO);

    /**
     * Single-root form of the overload below, so the result holds descendants of one node.
     */
    default List<IotTreeDO> getChildTreeList(Long id) {
        return getChildTreeList(Collections.singleton(id));
    }

    /**
     * 递归获得所有树
     */
    List<IotTreeDO> getChildTreeList(Collection<Long> ids);

    /**
     * 设备分配树结构
     */
    void deviceAllotTree(List<Long> ids, Long parameter) throws ServiceException;

    /**
     * Builds the whole tree from scratch out of the department list and all devices.
     */
    void initTree();



    /**
     * Returns the ancestors of a tree node, nearest-to-root first.
     */
    List<IotTreeDO> getAllParentIds(Long deptId);
}
