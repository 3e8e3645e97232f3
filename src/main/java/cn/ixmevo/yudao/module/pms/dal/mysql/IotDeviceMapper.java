/*
 * Reads and updates device rows through a MyBatis-Plus mapper. Most default methods build a lambda
 * query wrapper from the fields of a device request object, plus any department id collection
 * passed in, and hand it to the inherited list, page or count calls. The app variants group a
 * free-text keyword inside one parenthesised OR block, so that block is ANDed with the department
 * limit. Methods declared without a body run SQL statements bound by method name, and those
 * statements refer to the arguments by their @Param names. One annotated statement marks a single
 * device's BOM sync status.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql;

import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.pojo.SortablePageParam;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 设备 Mapper
 */
@Mapper
public interface IotDeviceMapper extends BaseMapperX<IotDeviceDO> {

    /**
     * Admin paging over many request fields, where names and codes are matched with LIKE and the
     * rest by equality. The department limit comes from the separate deptIds argument, not from
     * the request's own deptId or deptIds. Paging and sort order come from sortablePageParam.
     */
    default PageResult<IotDeviceDO> selectPage(IotDevicePageReqVO reqVO, Collection<Long> deptIds, SortablePageParam sortablePageParam) {
        return selectPage(sortablePageParam, new LambdaQueryWrapperX<IotDeviceDO>()
                .likeIfPresent(IotDeviceDO::getYfDeviceCode, reqVO.getYfDeviceCode())
                .likeIfPresent(IotDeviceDO::getDeviceCode, reqVO.getDeviceCode())
                .likeIfPresent(IotDeviceDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(IotDeviceDO::getBrand, reqVO.getBrand())
                .eqIfPresent(IotDeviceDO::getModel, reqVO.getModel())
                .likeIfPresent(IotDeviceDO::getBrandName, reqVO.getBrandName())
                .inIfPresent(IotDeviceDO::getDeptId, deptIds)
                .eqIfPresent(IotDeviceDO::getDeviceStatus, reqVO.getDeviceStatus())
                .eqIfPresent(IotDeviceDO::getAssetProperty, reqVO.getAssetProperty())
                .eqIfPresent(IotDeviceDO::getPicUrl, reqVO.getPicUrl())
                .eqIfPresent(IotDeviceDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceDO::getManufacturerId, reqVO.getManufacturerId())
                .eqIfPresent(IotDeviceDO::getSupplierId, reqVO.getSupplierId())
                .eqIfPresent(IotDeviceDO::getNameplate, reqVO.getNameplate())
                .eqIfPresent(IotDeviceDO::getExpires, reqVO.getExpires())
                .eqIfPresent(IotDeviceDO::getPlPrice, reqVO.getPlPrice())
                .eqIfPresent(IotDeviceDO::getPlYear, reqVO.getPlYear())
                .betweenIfPresent(IotDeviceDO::getPlStartDate, reqVO.getPlStartDate())
                .eqIfPresent(IotDeviceDO::getPlMonthed, reqVO.getPlMonthed())
                .eqIfPresent(IotDeviceDO::getPlAmounted, reqVO.getPlAmounted())
                .eqIfPresent(IotDeviceDO::getRemainAmount, reqVO.getRemainAmount())
                .eqIfPresent(IotDeviceDO::getInfoId, reqVO.getInfoId())
                .eqIfPresent(IotDeviceDO::getInfoType, reqVO.getInfoType())
                .eqIfPresent(IotDeviceDO::getAssetClass, reqVO.getAssetClass())
                .likeIfPresent(IotDeviceDO::getInfoName, reqVO.getInfoName())
                .eqIfPresent(IotDeviceDO::getInfoRemark, reqVO.getInfoRemark())
                .eqIfPresent(IotDeviceDO::getInfoUrl, reqVO.getInfoUrl())
                .eqIfPresent(IotDeviceDO::getTemplateJson, reqVO.getTemplateJson())
                .eqIfPresent(IotDeviceDO::getBomSyncStatus, reqVO.getBomSyncStatus())
        );
    }

    /**
     * Paging for the app, built on a plain MyBatis-Plus wrapper whose boolean first arguments
     * switch each condition on or off. The request's deptId is used only as the keyword-department
     * alternative.
     */
    default PageResult<IotDeviceDO> selectPageApp(IotDevicePageReqVO reqVO, Collection<Long> deptIds, SortablePageParam sortablePageParam) {
        LambdaQueryWrapper<IotDeviceDO> wrapper = new LambdaQueryWrapper<>();
        // The keyword matches the device name or code. With no department chosen (deptIds empty),
        // a deptId can only come from the service's lookup of the keyword as a department name,
        // and then that department's devices match too. A chosen department limits every row to
        // its subtree (deptIds).
        boolean deptByKeyword = Objects.nonNull(reqVO.getDeptId()) && (deptIds == null || deptIds.isEmpty());
        // Trace with keyword "pump", deptIds empty and deptId 7: WHERE (device_name LIKE '%pump%'
        // OR device_code LIKE '%pump%' OR dept_id = 7). With deptIds {3,4}, or(false) and
        // eq(false, …) add nothing, giving (name LIKE OR code LIKE) AND dept_id IN (3,4). A blank
        // keyword drops the whole group, including the deptId alternative.
        wrapper.and(StringUtils.isNotBlank(reqVO.getCommonParam()), i -> i.like(IotDeviceDO::getDeviceName, reqVO.getCommonParam()).or()
                .like(IotDeviceDO::getDeviceCode, reqVO.getCommonParam()).or(deptByKeyword)
                .eq(deptByKeyword, IotDeviceDO::getDeptId, reqVO.getDeptId()))
                .in(deptIds != null && !deptIds.isEmpty(), IotDeviceDO::getDeptId, deptIds);
        return selectPage(sortablePageParam, wrapper);
    }

    /**
     * Unpaged list driven only by the request. The request's deptId equality and deptIds
     * membership are both applied, so a row must satisfy each filter that is set.
     */
    default List<IotDeviceDO> selectList(IotDevicePageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotDeviceDO>()
                .inIfPresent(IotDeviceDO::getDeptId, reqVO.getDeptIds())
                .likeIfPresent(IotDeviceDO::getYfDeviceCode, reqVO.getYfDeviceCode())
                .likeIfPresent(IotDeviceDO::getDeviceCode, reqVO.getDeviceCode())
                .likeIfPresent(IotDeviceDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(IotDeviceDO::getDeptId, reqVO.getDeptId())
                .inIfPresent(IotDeviceDO::getDeptId, reqVO.getDeptIds())
                .eqIfPresent(IotDeviceDO::getBrand, reqVO.getBrand())
                .eqIfPresent(IotDeviceDO::getModel, reqVO.getModel())
                .eqIfPresent(IotDeviceDO::getDeviceStatus, reqVO.getDeviceStatus())
                .eqIfPresent(IotDeviceDO::getAssetProperty, reqVO.getAssetProperty())
                .eqIfPresent(IotDeviceDO::getPicUrl, reqVO.getPicUrl())
                .eqIfPresent(IotDeviceDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceDO::getManufacturerId, reqVO.getManufacturerId())
                .eqIfPresent(IotDeviceDO::getSupplierId, reqVO.getSupplierId())
                .eqIfPresent(IotDeviceDO::getNameplate, reqVO.getNameplate())
                .eqIfPresent(IotDeviceDO::getExpires, reqVO.getExpires())
                .eqIfPresent(IotDeviceDO::getPlPrice, reqVO.getPlPrice())
                .eqIfPresent(IotDeviceDO::getPlYear, reqVO.getPlYear())
                .betweenIfPresent(IotDeviceDO::getPlStartDate, reqVO.getPlStartDate())
                .eqIfPresent(IotDeviceDO::getPlMonthed, reqVO.getPlMonthed())
                .eqIfPresent(IotDeviceDO::getPlAmounted, reqVO.getPlAmounted())
                .eqIfPresent(IotDeviceDO::getRemainAmount, reqVO.getRemainAmount())
                .eqIfPresent(IotDeviceDO::getInfoId, reqVO.getInfoId())
                .eqIfPresent(IotDeviceDO::getInfoType, reqVO.getInfoType())
                .eqIfPresent(IotDeviceDO::getAssetClass, reqVO.getAssetClass())
                .likeIfPresent(IotDeviceDO::getInfoName, reqVO.getInfoName())
                .eqIfPresent(IotDeviceDO::getInfoRemark, reqVO.getInfoRemark())
                .eqIfPresent(IotDeviceDO::getInfoUrl, reqVO.getInfoUrl())
                .eqIfPresent(IotDeviceDO::getTemplateJson, reqVO.getTemplateJson())
                .eqIfPresent(IotDeviceDO::getBomSyncStatus, reqVO.getBomSyncStatus())
        );
    }

    /**
     * Unpaged list that can pin exact device ids and take asset classes both as a single value and
     * as a set. The request's deviceName is treated as a keyword over three columns rather than as
     * a name filter.
     */
    default List<IotDeviceDO> selectListAlone(IotDevicePageReqVO reqVO) {
        LambdaQueryWrapperX<IotDeviceDO> queryWrapper = new LambdaQueryWrapperX();
        queryWrapper.inIfPresent(IotDeviceDO::getId, reqVO.getDeviceIds())
                .inIfPresent(IotDeviceDO::getDeptId, reqVO.getDeptIds())
                .eqIfPresent(IotDeviceDO::getBrand, reqVO.getBrand())
                .eqIfPresent(IotDeviceDO::getModel, reqVO.getModel())
                .eqIfPresent(IotDeviceDO::getDeviceStatus, reqVO.getDeviceStatus())
                .eqIfPresent(IotDeviceDO::getAssetProperty, reqVO.getAssetProperty())
                .eqIfPresent(IotDeviceDO::getPicUrl, reqVO.getPicUrl())
                .eqIfPresent(IotDeviceDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceDO::getManufacturerId, reqVO.getManufacturerId())
                .eqIfPresent(IotDeviceDO::getSupplierId, reqVO.getSupplierId())
                .eqIfPresent(IotDeviceDO::getNameplate, reqVO.getNameplate())
                .eqIfPresent(IotDeviceDO::getExpires, reqVO.getExpires())
                .eqIfPresent(IotDeviceDO::getPlPrice, reqVO.getPlPrice())
                .eqIfPresent(IotDeviceDO::getPlYear, reqVO.getPlYear())
                .betweenIfPresent(IotDeviceDO::getPlStartDate, reqVO.getPlStartDate())
                .eqIfPresent(IotDeviceDO::getPlMonthed, reqVO.getPlMonthed())
                .eqIfPresent(IotDeviceDO::getPlAmounted, reqVO.getPlAmounted())
                .eqIfPresent(IotDeviceDO::getRemainAmount, reqVO.getRemainAmount())
                .eqIfPresent(IotDeviceDO::getInfoId, reqVO.getInfoId())
                .eqIfPresent(IotDeviceDO::getInfoType, reqVO.getInfoType())
                .eqIfPresent(IotDeviceDO::getAssetClass, reqVO.getAssetClass())
                .inIfPresent(IotDeviceDO::getAssetClass, reqVO.getAssetClasses())
                .likeIfPresent(IotDeviceDO::getInfoName, reqVO.getInfoName())
                .eqIfPresent(IotDeviceDO::getInfoRemark, reqVO.getInfoRemark())
                .eqIfPresent(IotDeviceDO::getInfoUrl, reqVO.getInfoUrl())
                .eqIfPresent(IotDeviceDO::getTemplateJson, reqVO.getTemplateJson())
                .eqIfPresent(IotDeviceDO::getBomSyncStatus, reqVO.getBomSyncStatus());
        // A null or blank name adds nothing. Otherwise the three LIKEs sit in one parenthesised
        // group ANDed with the filters above, e.g. "A1" gives (device_name LIKE '%A1%' OR
        // device_code LIKE '%A1%' OR yf_device_code LIKE '%A1%').
        if (StrUtil.isNotBlank(reqVO.getDeviceName())) {
            queryWrapper.and(i -> i.like(IotDeviceDO::getDeviceName, reqVO.getDeviceName()).or()
                    .like(IotDeviceDO::getDeviceCode, reqVO.getDeviceName()).or()
                    .like(IotDeviceDO::getYfDeviceCode, reqVO.getDeviceName()));
        }
        return selectList(queryWrapper);
    }

    /**
     * Returns only devices that carry a yfDeviceId, optionally limited to the request's department
     * ids, with no other filters.
     */
    default List<IotDeviceDO> selectDataCollect(IotDevicePageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotDeviceDO>()
                .inIfPresent(IotDeviceDO::getDeptId, reqVO.getDeptIds())
                .isNotNull(IotDeviceDO::getYfDeviceId)
        );
    }

    /**
     * Light list for pickers. Department ids from the request and from the deptIds argument are
     * both applied, so a row must belong to each set that is given.
     */
    default List<IotDeviceDO> selectSimpleList(IotDevicePageReqVO reqVO, Collection<Long> deptIds) {
        return selectList(new LambdaQueryWrapperX<IotDeviceDO>()
                .inIfPresent(IotDeviceDO::getDeptId, reqVO.getDeptIds())
                .inIfPresent(IotDeviceDO::getId, reqVO.getDeviceIds())
                .likeIfPresent(IotDeviceDO::getDeviceCode, reqVO.getDeviceCode())
                .likeIfPresent(IotDeviceDO::getDeviceName, reqVO.getDeviceName())
                .inIfPresent(IotDeviceDO::getDeptId, deptIds)
        );
    }

    /**
     * Pages using the request object itself as the page parameter. Rows with a null ifInline are
     * excluded. Rows are sorted by ifInline ascending, then by lastInlineTime newest first within
     * each ifInline value.
     */
    default PageResult<IotDeviceDO> selectTdPage(IotDevicePageReqVO reqVO, Collection<Long> deptIds) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceDO>()
                .likeIfPresent(IotDeviceDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(IotDeviceDO::getBrand, reqVO.getBrand())
                .eqIfPresent(IotDeviceDO::getModel, reqVO.getModel())
                .inIfPresent(IotDeviceDO::getDeptId, deptIds)
                .eqIfPresent(IotDeviceDO::getDeviceStatus, reqVO.getDeviceStatus())
                .eqIfPresent(IotDeviceDO::getAssetProperty, reqVO.getAssetProperty())
                .eqIfPresent(IotDeviceDO::getPicUrl, reqVO.getPicUrl())
                .eqIfPresent(IotDeviceDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceDO::getManufacturerId, reqVO.getManufacturerId())
                .eqIfPresent(IotDeviceDO::getSupplierId, reqVO.getSupplierId())
                .eqIfPresent(IotDeviceDO::getNameplate, reqVO.getNameplate())
                .eqIfPresent(IotDeviceDO::getExpires, reqVO.getExpires())
                .eqIfPresent(IotDeviceDO::getPlPrice, reqVO.getPlPrice())
                .eqIfPresent(IotDeviceDO::getPlYear, reqVO.getPlYear())
                .betweenIfPresent(IotDeviceDO::getPlStartDate, reqVO.getPlStartDate())
                .eqIfPresent(IotDeviceDO::getPlMonthed, reqVO.getPlMonthed())
                .eqIfPresent(IotDeviceDO::getPlAmounted, reqVO.getPlAmounted())
                .eqIfPresent(IotDeviceDO::getRemainAmount, reqVO.getRemainAmount())
                .eqIfPresent(IotDeviceDO::getInfoId, reqVO.getInfoId())
                .eqIfPresent(IotDeviceDO::getInfoType, reqVO.getInfoType())
                .eqIfPresent(IotDeviceDO::getAssetClass, reqVO.getAssetClass())
                .likeIfPresent(IotDeviceDO::getInfoName, reqVO.getInfoName())
                .eqIfPresent(IotDeviceDO::getInfoRemark, reqVO.getInfoRemark())
                .eqIfPresent(IotDeviceDO::getInfoUrl, reqVO.getInfoUrl())
                .eqIfPresent(IotDeviceDO::getTemplateJson, reqVO.getTemplateJson())
                .likeIfPresent(IotDeviceDO::getDeviceCode, reqVO.getDeviceCode())
                .eqIfPresent(IotDeviceDO::getBomSyncStatus, reqVO.getBomSyncStatus())
                .eqIfPresent(IotDeviceDO::getIfInline, reqVO.getIfInline())
                .isNotNull(IotDeviceDO::getIfInline)
                .orderByAsc(IotDeviceDO::getIfInline)
                .orderByDesc(IotDeviceDO::getLastInlineTime)
        );
    }

    /**
     * App version of the same online-status paging, limited to devices with a non-null ifInline
     * and using the same ordering. It filters only by department and one keyword, ignoring the
     * request's other fields.
     */
    default PageResult<IotDeviceDO> selectTdPageApp(IotDevicePageReqVO reqVO, Collection<Long> deptIds) {
        LambdaQueryWrapper<IotDeviceDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.isNotNull(IotDeviceDO::getIfInline);
        // A null or empty deptIds switches this condition off, so rows from every department are
        // eligible.
        wrapper.in(deptIds != null && !deptIds.isEmpty(), IotDeviceDO::getDeptId, deptIds);
        // 公用条件
        String commonParam = reqVO.getCommonParam();
        // The keyword also matches chargeName here. The group is parenthesised, so its ORs do not
        // escape the ifInline and department conditions.
        if (StringUtils.isNotBlank(commonParam)) {
            wrapper.and(i -> i.like(IotDeviceDO::getDeviceName, commonParam).or()
                    .like(IotDeviceDO::getDeviceCode, commonParam).or()
                    .like(IotDeviceDO::getChargeName, commonParam));
        }
        // 排序
        wrapper.orderByAsc(IotDeviceDO::getIfInline)
                .orderByDesc(IotDeviceDO::getLastInlineTime);
        // 分页查询
        return selectPage(reqVO, wrapper);
    }


    /**
     * Exact match on device code for a batch of codes, using plain in rather than the IfPresent
     * form, unlike the LIKE matching used elsewhere.
     */
    default List<IotDeviceDO> selectByCodeIn(Collection<String> codes) {
        return selectList(new LambdaQueryWrapperX<IotDeviceDO>()
                .in(IotDeviceDO::getDeviceCode, codes));
    }


    /**
     * Returns a row count, not rows. The count covers devices whose department is in ids, with the
     * department condition going through inIfPresent.
     */
    default Long selectByDept(Set<Long> ids) {
        return selectCount(new LambdaQueryWrapperX<IotDeviceDO>()
                .inIfPresent(IotDeviceDO::getDeptId, ids));
    }

    /**
     * Paged device-with-BOM query. The bound statement sees the request as reqVO and the
     * department limit as deptIds, and fills the supplied page object.
     */
    IPage<IotDeviceRespVO> deviceAssociateBomPage(IPage<IotDeviceRespVO> pageParam, @Param("reqVO") IotDevicePageReqVO reqVO, @Param("deptIds") Collection<Long> deptIds);

    /**
     * Unpaged lookup for the given device ids, with bomFlag passed to the statement as a string
     * parameter.
     */
    List<IotDeviceRespVO> deviceAssociateBomList(@Param("deviceIds") Collection<Long> deviceIds, @Param("bomFlag")String bomFlag);

    /**
     * Paged form of the previous lookup, taking the same deviceIds and bomFlag parameters plus the
     * page object to fill.
     */
    IPage<IotDeviceRespVO> deviceAssociateBomListPage(IPage<IotDeviceRespVO> pageParam, @Param("deviceIds") Collection<Long> deviceIds, @Param("bomFlag")String bomFlag);


    /**
     * Counts devices, optionally by status and by a creation-time range from the request, e.g. for
     * period statistics.
     */
    default Long selectCountByTimeAndStatus(IotDevicePageReqVO reqVO) {

        return selectCount(new LambdaQueryWrapperX<IotDeviceDO>()
                .eqIfPresent(IotDeviceDO::getDeviceStatus, reqVO.getDeviceStatus())
                .betweenIfPresent(IotDeviceDO::getCreateTime, reqVO.getCreateTime()));
    }

    /**
     * 关联人查看设备列表
     */
    IPage<IotDeviceRespVO> personRelationDevices(IPage<IotDeviceRespVO> pageParam,
                                                 @Param("reqVO") IotDevicePageReqVO reqVO,
                                                 @Param("deptIds") Collection<Long> deptIds,
                                                 @Param("deviceIds") Collection<Long> deviceIds);

    /**
     * 设备状态统计
     */
    IPage<IotDeviceRespVO> deviceStatuses(IPage<IotDeviceRespVO> pageParam,
                                          @Param("reqVO") IotDevicePageReqVO reqVO,
                                          @Param("deptIds") Collection<Long> deptIds);

    /**
     * 设备调拨
     */
    IPage<IotDeviceRespVO> deviceAllots(IPage<IotDeviceRespVO> pageParam,
                                        @Param("reqVO") IotDevicePageReqVO reqVO,
                                        @Param("deptIds") Collection<Long> deptIds);

    /**
     * Sets the flag to 1 for one id without checking its previous value, so repeating the call
     * changes nothing further. The void return gives the caller no sign whether a row matched.
     */
    @Update("UPDATE rq_iot_device SET bom_sync_status = 1 WHERE id = #{id}")
    void updateBomSyncStatus(@Param("id") Long id);

    /**
     * 距离计算
     */
    IPage<IotDeviceRespVO> deviceDistances(IPage<IotDeviceRespVO> pageParam,
                                           @Param("reqVO") IotMainWorkOrderPageReqVO reqVO,
                                           @Param("sortedDeviceIds") Collection<Long> sortedDeviceIds,
                                           @Param("deviceIds") Collection<Long> deviceIds,
                                           @Param("mainBomDeviceIds") Collection<Long> mainBomDeviceIds,
                                           @Param("deptIds") Collection<Long> deptIds);

    /**
     * 所有设备距离计算
     */
    IPage<IotDeviceRespVO> allDeviceDistances(IPage<IotDeviceRespVO> pageParam,
                                              @Param("reqVO") IotMainWorkOrderPageReqVO reqVO,
                                              @Param("alarmDeviceIds") Collection<Long> alarmDeviceIds,
                                              @Param("deptIds") Collection<Long> deptIds);

    /**
     * 设备维保-超时设备
     */
    List<IotDeviceRespVO> timeoutDeviceMaintenances(@Param("reqVO") IotMainWorkOrderPageReqVO reqVO,
                                                    @Param("alarmDeviceIds") Collection<Long> alarmDeviceIds,
                                                    @Param("deptIds") Collection<Long> deptIds);

    /**
     * Unpaged alarm-distance list taking three id collections, which the statement reads as
     * sortedDeviceIds, deviceIds and mainBomDeviceIds.
     */
    List<IotDeviceRespVO> deviceAlarmDistances(@Param("sortedDeviceIds") Collection<Long> sortedDeviceIds,
                                               @Param("deviceIds") Collection<Long> deviceIds,
                                               @Param("mainBomDeviceIds")Collection<Long> mainBomDeviceIds);

}
