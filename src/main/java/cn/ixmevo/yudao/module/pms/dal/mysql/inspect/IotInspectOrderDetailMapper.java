/*
 * Reads inspection result rows, each tied to an order, a device and an item, with a flag for
 * whether the reading was normal. Default methods build MyBatis-Plus lambda queries: a general
 * paged filter, unpaged lists by time, device and order or by time and departments, and two paged
 * variants that split rows on the normal flag. Three further methods page device-level views
 * through mapped statements. Those statements take the request and a department id collection.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectDeviceVo;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDetailDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 巡检项数据 Mapper
 *
 */
@Mapper
public interface IotInspectOrderDetailMapper extends BaseMapperX<IotInspectOrderDetailDO> {

    /**
     * Every request field is an optional exact match, and createTime is an optional range. Results
     * come newest id first.
     */
    default PageResult<IotInspectOrderDetailDO> selectPage(IotInspectOrderDetailPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotInspectOrderDetailDO>()
                .eqIfPresent(IotInspectOrderDetailDO::getOrderId, reqVO.getOrderId())
                .eqIfPresent(IotInspectOrderDetailDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotInspectOrderDetailDO::getItemId, reqVO.getItemId())
                .eqIfPresent(IotInspectOrderDetailDO::getIfNormal, reqVO.getIfNormal())
                .eqIfPresent(IotInspectOrderDetailDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotInspectOrderDetailDO::getPicUrl, reqVO.getPicUrl())
                .eqIfPresent(IotInspectOrderDetailDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotInspectOrderDetailDO::getCreateTime, reqVO.getCreateTime())
                .eqIfPresent(IotInspectOrderDetailDO::getDeptId, reqVO.getDeptId())
                .orderByDesc(IotInspectOrderDetailDO::getId));
    }

    /**
     * The list is unpaged and unordered. With all three request fields empty, the query has no
     * conditions and returns the whole table.
     */
    default List<IotInspectOrderDetailDO> selectByTimeAndOrderIdAndDeviceId(IotInspectOrderDetailPageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotInspectOrderDetailDO>()
                .betweenIfPresent(IotInspectOrderDetailDO::getCreateTime, reqVO.getCreateTime())
                .eqIfPresent(IotInspectOrderDetailDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotInspectOrderDetailDO::getOrderId, reqVO.getOrderId()));

    }

    /**
     * Only the createTime range of the count-data object and the department set narrow the rows.
     * Results are ordered newest id first.
     */
    default List<IotInspectOrderDetailDO> selectListStat(IotCountDataDO iotCountDataDO, Set<Long> deptIds) {
        return selectList(new LambdaQueryWrapperX<IotInspectOrderDetailDO>()
                .betweenIfPresent(IotInspectOrderDetailDO::getCreateTime, iotCountDataDO.getCreateTime())
                .inIfPresent(IotInspectOrderDetailDO::getDeptId, deptIds)
                .orderByDesc(IotInspectOrderDetailDO::getId));
    }

    /**
     * ifNormal uses plain eq, so unlike the other filters it is always part of the query. Rows
     * whose flag is null are read through selectItemPageNull instead. The three id sets are IN
     * filters, each skipped when null or empty.
     */
    default PageResult<IotInspectOrderDetailDO> selectItemPage(IotInspectOrderDetailPageReqVO reqVO, Set<Long> deptIds, Set<Long> deviceIds, Set<Long> orderIds) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotInspectOrderDetailDO>()
                .eq(IotInspectOrderDetailDO::getIfNormal, reqVO.getIfNormal())
                .inIfPresent(IotInspectOrderDetailDO::getDeptId,deptIds)
                .inIfPresent(IotInspectOrderDetailDO::getDeviceId,deviceIds)
                .inIfPresent(IotInspectOrderDetailDO::getOrderId,orderIds)
                .betweenIfPresent(IotInspectOrderDetailDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotInspectOrderDetailDO::getId));
    }

    /**
     * Uses the same department, time, device and order filters as selectItemPage. It keeps only
     * rows with no ifNormal value, whatever the request's ifNormal holds.
     */
    default PageResult<IotInspectOrderDetailDO> selectItemPageNull(IotInspectOrderDetailPageReqVO reqVO, Set<Long> deptIds, Set<Long> deviceIds, Set<Long> orderIds) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotInspectOrderDetailDO>()
                .inIfPresent(IotInspectOrderDetailDO::getDeptId,deptIds)
                .betweenIfPresent(IotInspectOrderDetailDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotInspectOrderDetailDO::getDeviceId,deviceIds)
                .inIfPresent(IotInspectOrderDetailDO::getOrderId,orderIds)

                .isNull(IotInspectOrderDetailDO::getIfNormal)
                .orderByDesc(IotInspectOrderDetailDO::getId));
    }

    /**
     * These three methods have no default body, so each runs the statement mapped to its name.
     * Each pages IotInspectDeviceVo rows through pageVo and reads the request as reqVO and the
     * departments as deptIds.
     */
    IPage<IotInspectDeviceVo> getDeviceStatusWei(IPage<IotInspectOrderDetailPageReqVO> pageVo, @Param("reqVO") IotInspectOrderDetailPageReqVO reqVO, @Param("deptIds") Collection<Long> deptIds);

    IPage<IotInspectDeviceVo> getDeviceStatusYi(IPage<IotInspectOrderDetailPageReqVO> pageVo, @Param("reqVO") IotInspectOrderDetailPageReqVO reqVO, @Param("deptIds")Collection<Long> deptIds);

    IPage<IotInspectDeviceVo> getDeviceStatusIgnore(IPage<IotInspectOrderDetailPageReqVO> pageVo, @Param("reqVO")IotInspectOrderDetailPageReqVO reqVO, @Param("deptIds")Collection<Long> deptIds);
}
