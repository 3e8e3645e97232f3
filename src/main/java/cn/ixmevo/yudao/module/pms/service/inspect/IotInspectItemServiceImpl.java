/*
 * Manages 巡检项 records through IotInspectItemMapper: create, update, delete, single read, a
 * filtered page and a route lookup. Create fills deviceClassifyName from
 * IotProductClassifyService. Delete is refused when plans are counted for the plan codes of orders
 * whose details name the item. The page query widens its classify and department filters to
 * include child ids. getRouteItem queries once by deviceClassify and, on an empty result, retries
 * one time with the classify's parent id. Update and delete share validateIotInspectItemExists,
 * which throws before any write when the id has no row.
 */
package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.item.vo.IotInspectItemSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectItemDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDetailDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotProductClassifyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectItemMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderDetailMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectPlanMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 巡检项 Service 实现类
 *
 */
@Service
@Validated
public class IotInspectItemServiceImpl implements IotInspectItemService {

    @Resource
    private IotInspectItemMapper iotInspectItemMapper;
    @Autowired
    private IotProductClassifyService iotProductClassifyService;
    @Autowired
    private IotProductClassifyMapper iotProductClassifyMapper;
    @Autowired
    private DeptService deptService;

    /**
     * These three mappers serve only the reference check in deleteIotInspectItem.
     */
    @Autowired
    private IotInspectOrderMapper iotInspectOrderMapper;
    @Autowired
    private IotInspectOrderDetailMapper iotInspectOrderDetailMapper;
    @Autowired
    private IotInspectPlanMapper iotInspectPlanMapper;

    @Override
    public Long createIotInspectItem(IotInspectItemSaveReqVO createReqVO) {
        // 插入
        IotInspectItemDO iotInspectItem = BeanUtils.toBean(createReqVO, IotInspectItemDO.class);
        // The deleted flag is set explicitly, so the new row starts as false, not unset.
        iotInspectItem.setDeleted(false);
        // The lookup uses the copied deviceClassify; when no classify is found, deviceClassifyName
        // keeps whatever BeanUtils copied from the request.
        IotProductClassifyDO iotProductClassify = iotProductClassifyService.getIotProductClassify(iotInspectItem.getDeviceClassify());
        if (Objects.nonNull(iotProductClassify)){
            iotInspectItem.setDeviceClassifyName(iotProductClassify.getName());
        }
        iotInspectItemMapper.insert(iotInspectItem);
        // 返回
        return iotInspectItem.getId();
    }

    @Override
    public void updateIotInspectItem(IotInspectItemSaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotInspectItemExists(updateReqVO.getId());
        // 更新
        IotInspectItemDO updateObj = BeanUtils.toBean(updateReqVO, IotInspectItemDO.class);
        // Unlike create, no classify lookup runs here, so deviceClassifyName is not refreshed from
        // the classify row.
        iotInspectItemMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotInspectItem(Long id) {
        // 校验存在
        this.validateIotInspectItemExists(id);
        // 校验是否被工单所属计划引用
        List<IotInspectOrderDetailDO> detailDOS = iotInspectOrderDetailMapper.selectList("item_id", id);
        if (CollUtil.isNotEmpty(detailDOS)){
            // Distinct keeps each order id once; for example, details on orders 5, 5 and 7 give
            // [5, 7].
            List<Long> orderIds = detailDOS.stream().map(IotInspectOrderDetailDO::getOrderId).distinct().collect(Collectors.toList());
            List<IotInspectOrderDO> orderDOS = iotInspectOrderMapper.selectByIds(orderIds);
            if (CollUtil.isNotEmpty(orderDOS)){
                List<String> planCodes = orderDOS.stream().map(IotInspectOrderDO::getPlanCode).distinct().collect(Collectors.toList());
                Long planCount = iotInspectPlanMapper.selectCountByPlanCode(planCodes);
                // Any positive count blocks deletion with a ServiceException built from error code
                // 222, and nothing is deleted.
                if (planCount > 0){
                    throw new ServiceException(new ErrorCode(222, "该巡检项关联计划或路线，不能删除"));
                }
            }
        }
        // 删除
        iotInspectItemMapper.deleteById(id);
    }

    private void validateIotInspectItemExists(Long id) {
        // A null from selectById stops update or delete before its mapper write.
        if (iotInspectItemMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INSPECT_ITEM_NOT_EXISTS);
        }
    }

    @Override
    public IotInspectItemDO getIotInspectItem(Long id) {
        return iotInspectItemMapper.selectById(id);
    }

    @Override
    public PageResult<IotInspectItemDO> getIotInspectItemPage(IotInspectItemPageReqVO pageReqVO) {
        // Each filter set stays empty when its request field is null, and both sets are passed to
        // selectPage either way.
        Set<Long> classifies = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeviceClassify())){
            // The child classify ids are fetched and the requested id is added, so classify 10
            // with children 11 and 12 gives {10, 11, 12}.
            classifies = iotProductClassifyService.getChildIotProductClassifyList(pageReqVO.getDeviceClassify());
            classifies.add(pageReqVO.getDeviceClassify());
        }
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())){
            // Departments are widened the same way: the child department ids plus the given
            // department.
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotInspectItemMapper.selectPage(pageReqVO, classifies, ids);
    }

    @Override
    public PageResult<IotInspectItemDO> getRouteItem(IotInspectItemPageReqVO pageReqVO) {

        // The page is built from the request's pageNo and pageSize, and the IPage result is turned
        // into a PageResult of its records and total.
        IPage<IotInspectItemDO> page = iotInspectItemMapper.getRouteItem(new Page(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO);
        if (CollUtil.isNotEmpty(page.getRecords())){
            return new PageResult(page.getRecords(), page.getTotal());
        }else {
            // 当前分类下没有巡检项时，改用父分类查询
            IotProductClassifyDO iotProductClassifyDO = iotProductClassifyMapper.selectById(pageReqVO.getDeviceClassify());
            if (Objects.isNull(iotProductClassifyDO)){
                return new PageResult(page.getRecords(), page.getTotal());
            }
            // Overwrites deviceClassify on the caller's request object, so the caller sees the
            // parent id after this returns. If the classify id has no row, the empty page is
            // returned as it is.
            pageReqVO.setDeviceClassify(iotProductClassifyDO.getParentId());
            // The retry keeps the same page number and size and runs only once; if the parent also
            // has no items, that empty result is returned without climbing further.
            IPage<IotInspectItemDO> parentPage = iotInspectItemMapper.getRouteItem(new Page(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO);

            return new PageResult(parentPage.getRecords(), parentPage.getTotal());
        }

    }

}
