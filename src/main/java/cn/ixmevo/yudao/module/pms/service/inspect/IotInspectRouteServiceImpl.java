/*
 * Manages inspection routes. Creating a route fills in the device classification name and takes
 * the department from the linked device. Deleting a route is refused while any inspection plan's
 * deviceIds JSON still lists the route's id. The page query expands both the classification filter
 * and the department filter to include their descendants. getRoute runs a separate mapper query
 * under MyBatis-Plus paging.
 */
package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo.IotInspectRoutePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo.IotInspectRouteSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectRouteDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectPlanMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectRouteMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 巡检路线 Service 实现类
 *
 */
@Service
@Validated
public class IotInspectRouteServiceImpl implements IotInspectRouteService {

    @Resource
    private IotInspectRouteMapper iotInspectRouteMapper;
    /**
     * Used both to resolve a classification's name on create and to expand a classification into
     * its descendants when paging.
     */
    @Resource
    private IotProductClassifyService iotProductClassifyService;
    /**
     * Read only on create, to copy the chosen device's department onto the route.
     */
    @Autowired
    private IotDeviceMapper iotDeviceMapper;
    @Autowired
    private DeptService deptService;
    /**
     * Read on delete, to find plans that still reference the route.
     */
    @Autowired
    private IotInspectPlanMapper iotInspectPlanMapper;

    @Override
    public Long createIotInspectRoute(IotInspectRouteSaveReqVO createReqVO) {
        // 插入
        IotInspectRouteDO iotInspectRoute = BeanUtils.toBean(createReqVO, IotInspectRouteDO.class);
        iotInspectRoute.setDeleted(Boolean.FALSE);
        // If the classification id matches nothing, the name is left as the request's conversion
        // produced it.
        IotProductClassifyDO iotProductClassify = iotProductClassifyService.getIotProductClassify(iotInspectRoute.getDeviceClassify());
        if (Objects.nonNull(iotProductClassify)){
            iotInspectRoute.setDeviceClassifyName(iotProductClassify.getName());
        }
        // The department comes from the device, not the request, when a device is given and
        // exists. Otherwise the request's deptId is kept.
        if (Objects.nonNull(iotInspectRoute.getDeviceId())) {
            IotDeviceDO iotDeviceDO = iotDeviceMapper.selectById(iotInspectRoute.getDeviceId());
            if (Objects.nonNull(iotDeviceDO)){
                iotInspectRoute.setDeptId(iotDeviceDO.getDeptId());
            }
        }
        iotInspectRouteMapper.insert(iotInspectRoute);

        // 返回
        return iotInspectRoute.getId();
    }

    @Override
    public void updateIotInspectRoute(IotInspectRouteSaveReqVO updateReqVO) {
        // 校验存在
        validateIotInspectRouteExists(updateReqVO.getId());
        // 更新
        IotInspectRouteDO updateObj = BeanUtils.toBean(updateReqVO, IotInspectRouteDO.class);
        iotInspectRouteMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotInspectRoute(Long id) {
        // 校验存在
        validateIotInspectRouteExists(id);
        // Every plan is loaded and scanned in memory. Each plan's deviceIds field is parsed as a
        // JSON array of route objects, and their ids are gathered.
        List<IotInspectPlanDO> planDOS = iotInspectPlanMapper.selectList();
        List<Long> routeIds = new ArrayList<>();
        planDOS.forEach(planDO -> {
            List<IotInspectRouteDO> routeDOS = JSON.parseArray(planDO.getDeviceIds(), IotInspectRouteDO.class);
            routeDOS.forEach(routeDO -> {
                routeIds.add(routeDO.getId());
            });
        });
        // Any plan that lists this id blocks the delete with error code 223. For example, if a
        // plan's deviceIds holds routes 3 and 8, deleting route 8 is rejected. The existence check
        // runs first, so an unknown id reports not-found instead.
        if (routeIds.contains(id)){
            throw new ServiceException(new ErrorCode(223, "存在关联该路线的巡检计划，暂无法删除"));
        }

        // 删除
        iotInspectRouteMapper.deleteById(id);
    }

    private void validateIotInspectRouteExists(Long id) {
        if (iotInspectRouteMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INSPECT_ROUTE_NOT_EXISTS);
        }
    }

    @Override
    public IotInspectRouteDO getIotInspectRoute(Long id) {
        return iotInspectRouteMapper.selectById(id);
    }

    @Override
    public PageResult<IotInspectRouteDO> getIotInspectRoutePage(IotInspectRoutePageReqVO pageReqVO) {
        // With deviceClassify 10 and child classifications 11 and 12, the set becomes {10, 11,
        // 12}. Without a classification, the set stays empty.
        Set<Long> classifies = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeviceClassify())){
            classifies = iotProductClassifyService.getChildIotProductClassifyList(pageReqVO.getDeviceClassify());
            classifies.add(pageReqVO.getDeviceClassify());
        }

        // The department filter is built the same way: the given department plus its cached
        // descendants, or an empty set.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        // 返回
        return iotInspectRouteMapper.selectPage(pageReqVO,classifies,ids);
    }

    @Override
    public PageResult<IotInspectRouteDO> getRoute(IotInspectRoutePageReqVO pageReqVO) {
        // pageNo and pageSize become a MyBatis-Plus Page. The mapper's custom query fills in that
        // page's records and the total count, and these are rewrapped as a PageResult.
        IPage<IotInspectRouteDO> page = iotInspectRouteMapper.getRoute(new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO);
        return new PageResult<>(page.getRecords(),page.getTotal());
    }

}
