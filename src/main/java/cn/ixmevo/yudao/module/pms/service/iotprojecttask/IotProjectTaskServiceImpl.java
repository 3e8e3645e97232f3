/*
 * Creates, updates, deletes and pages project task records through IotProjectTaskMapper, reading
 * project rows to fill in department ids and to resolve projects by manufacturer name. Batch
 * create and batch update share a "platform group" string: tasks saved together get one UUID when
 * any of them has platformWell 1. Batch update then checks the stored members of that group
 * against the request, running updates, then inserts, then deletes. Each batch item also passes
 * its dict type and location to the project info service.
 */
package cn.ixmevo.yudao.module.pms.service.iotprojecttask;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojectinfo.IotProjectInfoMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttask.IotProjectTaskMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.iotprojectinfo.IotProjectInfoService;
import cn.ixmevo.yudao.module.supplier.service.product.SupplierService;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * [设备在项目中的运维管理] 任务跟踪 Service 实现类
 *
 */
@Service
@Validated
public class IotProjectTaskServiceImpl implements IotProjectTaskService {

    /**
     * All task reads and writes in this class go through this mapper.
     */
    @Resource
    private IotProjectTaskMapper iotProjectTaskMapper;

    /**
     * Used to save custom dictionary data for batch items and to list company-level departments in
     * taskList.
     */
    @Resource
    private IotProjectInfoService  iotProjectInfoService;

    @Resource
    private SupplierService iotSupplierService;

    /**
     * Supplies the project's department id on batch create and the project ids that match a
     * manufacturer name in taskList.
     */
    @Resource
    private IotProjectInfoMapper iotProjectInfoMapper;


    /**
     * BeanUtils copies the request into a new data object; the id returned is read back from that
     * object after the insert.
     */
    @Override
    public Long createIotProjectTask(IotProjectTaskSaveReqVO createReqVO) {
        // 插入
        IotProjectTaskDO iotProjectTask = BeanUtils.toBean(createReqVO, IotProjectTaskDO.class);
        iotProjectTaskMapper.insert(iotProjectTask);
        // 返回
        return iotProjectTask.getId();
    }

    @Override
    public Boolean createIotProjectTaskList(List<IotProjectTaskSaveReqVO> list) {
        List<IotProjectTaskDO> taskDOS = new ArrayList<>();
        // AtomicBoolean lets the forEach lambda record whether any item has platformWell equal to
        // 1, since a lambda cannot reassign a local variable.
        AtomicBoolean platformWell = new AtomicBoolean(false);
        list.forEach(item->{
            //判断是否需要操作平台
            if(1 == item.getPlatformWell()){
                platformWell.set(true);
            }
        });
        //生成平台项目组标识
        String platformGroup = "";
        // One UUID is shared by every task in the batch, so three items with a single platformWell
        // of 1 all get the same group; with no such item the group stays an empty string.
        if(platformWell.get()){
            platformGroup = StrUtil.uuid();
        }
        for (IotProjectTaskSaveReqVO reqVO: list ) {
            // Each item's projectId must match an existing project, because the department id is
            // copied from the project row that selectById returns.
            IotProjectTaskDO iotProjectTaskReq = BeanUtils.toBean(reqVO, IotProjectTaskDO.class);
            iotProjectTaskReq.setPlatformGroup(platformGroup);
            //设置部门id
            IotProjectInfoDO iotProjectInfo = iotProjectInfoMapper.selectById(iotProjectTaskReq.getProjectId());
            //查询到项目对应得本部门id
            iotProjectTaskReq.setDeptId(iotProjectInfo.getDeptId());
            //保存自定义字典
            iotProjectInfoService.saveDictData(reqVO.getDictType(),iotProjectTaskReq.getLocation());
            taskDOS.add(iotProjectTaskReq);
        }
        //批量插入
        return iotProjectTaskMapper.insertBatch(taskDOS);
    }

    /**
     * The existence check runs first and throws IOT_PROJECT_TASK_NOT_EXISTS, so updateById is
     * never reached for an unknown id.
     */
    @Override
    public void updateIotProjectTask(IotProjectTaskSaveReqVO updateReqVO) {
        // 校验存在
        validateIotProjectTaskExists(updateReqVO.getId());
        // 更新
        IotProjectTaskDO updateObj = BeanUtils.toBean(updateReqVO, IotProjectTaskDO.class);

        iotProjectTaskMapper.updateById(updateObj);
    }

    @Override
    public void updateIotProjectTaskList(List<IotProjectTaskSaveReqVO> list) {
        List<IotProjectTaskDO> taskDOS = new ArrayList<>();
        //判断是否参与平台
        AtomicBoolean platformWell = new AtomicBoolean(false);
        //保存已有项目组标识
        AtomicReference<String> platformGroup = new AtomicReference<>("");
        //新增项目组标识
        String uuid = StrUtil.uuid();
        //判断是否需要改变项目组标识
        AtomicBoolean transferFlag = new AtomicBoolean(false);
        //判断请求vo中是否包含平台组标识，如果有：保存旧有项目组标识,提取是否包含平台标识
        list.forEach(item->{
            // If several items carry a non-blank group, the last one in list order is kept.
            if(StrUtil.isNotBlank(item.getPlatformGroup())){
                //如果存在保存项目组标识
                platformGroup.set(item.getPlatformGroup());
            }
            if (1== item.getPlatformWell() ){
                platformWell.set(true);
                //旧有平台不存在,需要将原来的平台转回至新的
                if(StrUtil.isBlank(item.getPlatformGroup())){
                    // A platform item with no group yet marks the whole batch for transfer to the
                    // fresh uuid.
                    transferFlag.set(true);
                }
            }
        });

        List<Long> taskIds = new ArrayList<>();
        List<IotProjectTaskDO> tobeAdded = new ArrayList<>();
        List<IotProjectTaskDO> tobeDeleted = new ArrayList<>();
        List<Long> deletedIds = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (IotProjectTaskSaveReqVO reqVO: list ) {
            IotProjectTaskDO iotProjectTaskReq = BeanUtils.toBean(reqVO, IotProjectTaskDO.class);
            //保存自定义字典
            iotProjectInfoService.saveDictData(reqVO.getDictType(),iotProjectTaskReq.getLocation());
            // Items without an id are new rows; they get the fresh uuid when transferring,
            // otherwise the stored group, which is an empty string if no item carried one.
            if (ObjUtil.isEmpty(iotProjectTaskReq.getId())){
                if(transferFlag.get()){
                    //如果存在需要将当前平台移交至最新
                    iotProjectTaskReq.setPlatformGroup(uuid);
                }else {
                    //否则就是原来的平台ID
                    iotProjectTaskReq.setPlatformGroup(platformGroup.get());
                }
                tobeAdded.add(iotProjectTaskReq);
            }else {
                // For existing rows the group is cleared when no item takes part in a platform,
                // then replaced by the uuid when transferring. Example: A (id 5, blank group,
                // platformWell 1) and B (no id) both get the uuid; A is updated and B inserted.
                if(!platformWell.get()){
                    //如果不参与平台组
                    iotProjectTaskReq.setPlatformGroup("");
                }
                if(transferFlag.get()){
                    //如果存在需要将当前平台移交至最新
                    iotProjectTaskReq.setPlatformGroup(uuid);
                }
                taskDOS.add(iotProjectTaskReq);
            }

            // Request ids are kept so stored group members can be checked against them.
            if(ObjUtil.isNotEmpty(reqVO.getId())){
                ids.add(reqVO.getId());
            }
        }

        // The group reconciliation only runs when some request item carried a stored group.
        if(StrUtil.isNotBlank(platformGroup.get())){
            //保存时如果存在项目组标识，需要进行判断是否存完整的情况
            IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
            reqVO.setPlatformGroup(platformGroup.get());

            List<IotProjectTaskDO> iotProjectTaskDOS = iotProjectTaskMapper.selectList(reqVO);
            if(CollUtil.isNotEmpty(iotProjectTaskDOS)){
                //比较两个集合，找到不同的

                iotProjectTaskDOS.forEach(item->{
                    taskIds.add(item.getId());
                    // A stored member whose id is not in the request is deleted.
                    if(!ids.contains(item.getId())){
                        //如果在当前需要dataobj不包含
                        tobeDeleted.add(item);
                        deletedIds.add(item.getId());

                    }
                    // Stored members with platformWell 2 are also deleted when no request item has
                    // platformWell 1; a row matching both checks is added to the lists twice.
                    if(2 == item.getPlatformWell() && !platformWell.get()){
                        //如果从操作平台转为不操作平台
                        tobeDeleted.add(item);
                        deletedIds.add(item.getId());

                    }
                });
            }
        }

        //处理更新
        if(CollUtil.isNotEmpty(taskDOS)){
            // Updates run before inserts and deletes, and each step is skipped when its list is
            // empty.
            iotProjectTaskMapper.updateBatch(taskDOS);
        }
        //处理新增
        if(CollUtil.isNotEmpty(tobeAdded)){
            iotProjectTaskMapper.insertBatch(tobeAdded);
        }
        //处理删除
        if(CollUtil.isNotEmpty(tobeDeleted)){
            // Deletion uses the id list built in step with tobeDeleted.
            iotProjectTaskMapper.deleteByIds(deletedIds);
        }
    }






    @Override
    public void deleteIotProjectTask(Long id) {
        // 校验存在
        validateIotProjectTaskExists(id);
        // 删除
        iotProjectTaskMapper.deleteById(id);
    }

    /**
     * Throws a service exception carrying IOT_PROJECT_TASK_NOT_EXISTS when selectById finds no
     * row.
     */
    private void validateIotProjectTaskExists(Long id) {
        if (iotProjectTaskMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_PROJECT_TASK_NOT_EXISTS);
        }
    }

    @Override
    public IotProjectTaskDO getIotProjectTask(Long id) {
        return iotProjectTaskMapper.selectById(id);
    }

    @Override
    public PageResult<IotProjectTaskDO> getIotProjectTaskPage(IotProjectTaskPageReqVO pageReqVO) {
        // Filtering and paging are done entirely by the mapper from the request fields.
        return iotProjectTaskMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotProjectTaskDO> projectTasks(IotProjectTaskPageReqVO reqVO) {
        return iotProjectTaskMapper.selectList(reqVO);
    }

    @Override
    public PageResult<IotProjectTaskDO> getIotProjectTaskPage1(IotProjectTaskPageReqVO pageReqVO, Collection<Long> deptIds) {
        // The given department ids are passed to the mapper's selectPage1 query along with the
        // page request.
        PageResult<IotProjectTaskDO> pagedTasks = iotProjectTaskMapper.selectPage1(pageReqVO, deptIds);
        return pagedTasks;
    }

    @Override
    public PageResult<IotProjectTaskDO> taskList(IotProjectTaskPageReqVO vo,Collection<Long> deptIds) {
        //1、查询公司部门集合
        List<DeptDO> depts = iotProjectInfoService.companyLevelDepts();
        // Ids of company-level departments are collected into a set; it stays empty when the
        // service returns none.
        Set<Long> departmentIds = new HashSet<>();
        if(CollUtil.isNotEmpty(depts)){
            //创建其他查询需要依赖的ids集合
            depts.forEach(item->{
                departmentIds.add(item.getId());
            });
        }


        //2、如果manufactureName有值，根据manufactureName关联查询项目projectId
        Set<Long> projectIds = new HashSet<>();
        // When a manufacturer name is given, tasks are limited to projects whose manufacturer name
        // matches it.
        if(StrUtil.isNotBlank(vo.getManufactureName())){
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            reqVO.setManufactureName(vo.getManufactureName());
           //查询出所有项目id,
            List<IotProjectInfoDO> iotProjectInfoDOS = iotProjectInfoMapper.selectList(reqVO);
            if(CollUtil.isNotEmpty(iotProjectInfoDOS)){
                iotProjectInfoDOS.forEach(item->{

                    projectIds.add(item.getId());

                });
            }else {
                // With no matching project the method returns an empty page with total 0 and skips
                // the task query.
                return  new PageResult<>(new ArrayList<>(),0L);
            }

        }


        // Page.of takes the request's page number and size; the mapper's IPage result is then
        // turned into a PageResult of its records and total.
        Page<IotProjectTaskDO> page=Page.of(vo.getPageNo(), vo.getPageSize());
        IPage<IotProjectTaskDO> taskDOIPage = iotProjectTaskMapper.taskList(
                page, vo.getCompanyId(), vo.getManufactureName(), vo.getContractName(),
                vo.getContractCode(), vo.getWellName(), vo.getCreateTime(), departmentIds, projectIds,vo.getPlatformFlag());
        return new PageResult<>(taskDOIPage.getRecords(),taskDOIPage.getTotal());
    }

}
