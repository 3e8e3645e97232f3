/*
 * Serves 巡检工单附表 rows. CRUD and plain listing pass straight to IotInspectOrderDetailMapper, and
 * update and delete first call validateIotInspectOrderDetailExists. getDeviceStatus and
 * getOrderDetailItem both widen a department filter to the department plus its child ids from
 * DeptService, then choose a mapper query by the request's status text. getOrderDetailItem also
 * turns a device code and an order name into id sets through IotDeviceMapper and
 * IotInspectOrderMapper before querying, and it can write ifNormal onto the caller's request.
 */
package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectDeviceVo;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDetailDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderDetailMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 巡检工单附表 Service 实现类
 *
 */
@Service
@Validated
public class IotInspectOrderDetailServiceImpl implements IotInspectOrderDetailService {

    @Resource
    private IotInspectOrderDetailMapper iotInspectOrderDetailMapper;
    @Autowired
    private DeptService deptService;
    @Autowired
    private IotDeviceMapper iotDeviceMapper;
    @Autowired
    private IotInspectOrderMapper iotInspectOrderMapper;

    @Override
    public Long createIotInspectOrderDetail(IotInspectOrderDetailSaveReqVO createReqVO) {
        // 插入
        IotInspectOrderDetailDO iotInspectOrderDetail = BeanUtils.toBean(createReqVO, IotInspectOrderDetailDO.class);
        // The returned id is the one MyBatis-Plus insert writes back into this entity.
        iotInspectOrderDetailMapper.insert(iotInspectOrderDetail);
        // 返回
        return iotInspectOrderDetail.getId();
    }

    @Override
    public void updateIotInspectOrderDetail(IotInspectOrderDetailSaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotInspectOrderDetailExists(updateReqVO.getId());
        // 更新
        IotInspectOrderDetailDO updateObj = BeanUtils.toBean(updateReqVO, IotInspectOrderDetailDO.class);
        // Existence was checked just before, so a missing id never reaches updateById.
        iotInspectOrderDetailMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotInspectOrderDetail(Long id) {
        // 校验存在
        this.validateIotInspectOrderDetailExists(id);
        // 删除
        iotInspectOrderDetailMapper.deleteById(id);
    }

    private void validateIotInspectOrderDetailExists(Long id) {
        // Throws the IOT_INSPECT_ORDER_DETAIL_NOT_EXISTS service exception when selectById finds
        // no row.
        if (iotInspectOrderDetailMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INSPECT_ORDER_DETAIL_NOT_EXISTS);
        }
    }

    @Override
    public IotInspectOrderDetailDO getIotInspectOrderDetail(Long id) {
        return iotInspectOrderDetailMapper.selectById(id);
    }

    @Override
    public PageResult<IotInspectOrderDetailDO> getIotInspectOrderDetailPage(IotInspectOrderDetailPageReqVO pageReqVO) {
        return iotInspectOrderDetailMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotInspectOrderDetailDO> getAll() {
        // No arguments are passed, so no filter or page bound is applied here.
        return iotInspectOrderDetailMapper.selectList();
    }

    @Override
    public List<IotInspectOrderDetailDO> getListStat(IotCountDataDO vo, Set<Long> ids) {
        // Both arguments go to selectListStat unchanged, including an empty ids set.
        return iotInspectOrderDetailMapper.selectListStat(vo, ids);
    }

    @Override
    public PageResult<IotInspectDeviceVo> getDeviceStatus(IotInspectOrderDetailPageReqVO pageReqVO) {
        // ids stays empty when deptId is null. Otherwise it holds the child department ids plus
        // deptId itself, so department 3 with children 4 and 5 gives {3, 4, 5}.
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        IPage<IotInspectDeviceVo> page;

        if ("todo".equals(pageReqVO.getStatus())) {
            page = iotInspectOrderDetailMapper.getDeviceStatusWei(new Page(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO, ids);

        } else if ("finished".equals(pageReqVO.getStatus())) {
            page = iotInspectOrderDetailMapper.getDeviceStatusYi(new Page(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO, ids);

        } else {
            page = iotInspectOrderDetailMapper.getDeviceStatusIgnore(new Page(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO, ids);
        }
        // Only records and total are carried from the IPage into the PageResult.
        return new PageResult<>(page.getRecords(), page.getTotal());

    }

    @Override
    public PageResult<IotInspectOrderDetailDO> getOrderDetailItem(IotInspectOrderDetailPageReqVO pageReqVO) {
        // need, made by the no-argument PageResult constructor, is returned by every early exit
        // and for any status other than the three handled below, null included.
        PageResult<IotInspectOrderDetailDO> need = new PageResult<>();
        Set<Long> ids = new HashSet<>();
        // Departments are widened the same way as in getDeviceStatus.
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }

        Set<Long> deviceIds = new HashSet<>();
        // A blank or null device code skips the device lookup and leaves deviceIds empty.
        if (StringUtils.isNotBlank(pageReqVO.getDeviceCode())) {
            IotDevicePageReqVO devicePageReqVO = new IotDevicePageReqVO();
            devicePageReqVO.setDeviceCode(pageReqVO.getDeviceCode());
            // A device code that matches no device leaves deviceIds empty. The mapper reads that as
            // no code at all, so an empty page is returned here instead.
            deviceIds = iotDeviceMapper.selectList(devicePageReqVO).stream().map(IotDeviceDO::getId).collect(Collectors.toSet());
            if (deviceIds.isEmpty()) {
                return need;
            }
        }

        Set<Long> orderIds = new HashSet<>();
        // A blank or null order name likewise leaves orderIds empty; a given name is matched
        // through the order request's inspectOrderTitle.
        if (StringUtils.isNotBlank(pageReqVO.getOrderName())) {
            IotInspectOrderPageReqVO iotInspectOrderPageReqVO = new IotInspectOrderPageReqVO();
            iotInspectOrderPageReqVO.setInspectOrderTitle(pageReqVO.getOrderName());
            // Same as with the device code: an order title that matches nothing yields an empty
            // set, so an empty page is returned.
            orderIds = iotInspectOrderMapper.selectList(iotInspectOrderPageReqVO).stream().map(IotInspectOrderDO::getId).collect(Collectors.toSet());
            if (orderIds.isEmpty()) {
                return need;
            }
        }

        // 待填写 uses selectItemPageNull and leaves ifNormal as the request had it.
        if ("待填写".equals(pageReqVO.getStatus())) {
            need = iotInspectOrderDetailMapper.selectItemPageNull(pageReqVO, ids,deviceIds,orderIds);
        } else if ("正常".equals(pageReqVO.getStatus())) {
            // ifNormal is written onto the caller's request object and stays set after return. 正常
            // sets it to true and 异常 sets it to false, and both then call selectItemPage.
            pageReqVO.setIfNormal(true);
            need = iotInspectOrderDetailMapper.selectItemPage(pageReqVO, ids,deviceIds,orderIds);
        } else if ("异常".equals(pageReqVO.getStatus())) {
            pageReqVO.setIfNormal(false);
            need = iotInspectOrderDetailMapper.selectItemPage(pageReqVO, ids,deviceIds,orderIds);
        }
        return need;
    }

}
