/*
 * Lists report item rows, one row per named attribute of a daily report, as pages for the admin
 * side. Its single default method turns a page request into a filtered query and hands it to the
 * paging that BaseMapperX provides.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotrddailyreportitem;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem.vo.IotRdDailyReportItemPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreportitem.IotRdDailyReportItemDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 每日生产报告-属性扩展 Mapper
 *
 */
@Mapper
public interface IotRdDailyReportItemMapper extends BaseMapperX<IotRdDailyReportItemDO> {

    /**
     * Matches exactly on report, department, project, task, classification, technique, attribute
     * identifier and value, sort, remark and status. It matches the attribute name as a substring
     * and the create time as a range. A request field left empty adds no condition, so an empty
     * request returns every row, one page at a time.
     */
    default PageResult<IotRdDailyReportItemDO> selectPage(IotRdDailyReportItemPageReqVO reqVO) {
        // Sorting by id descending lists newer rows first and gives a fixed order across pages.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotRdDailyReportItemDO>()
                .eqIfPresent(IotRdDailyReportItemDO::getReportId, reqVO.getReportId())
                .eqIfPresent(IotRdDailyReportItemDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotRdDailyReportItemDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotRdDailyReportItemDO::getTaskId, reqVO.getTaskId())
                .eqIfPresent(IotRdDailyReportItemDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotRdDailyReportItemDO::getTechnique, reqVO.getTechnique())
                .eqIfPresent(IotRdDailyReportItemDO::getReportAttrIdentifier, reqVO.getReportAttrIdentifier())
                .likeIfPresent(IotRdDailyReportItemDO::getReportAttrName, reqVO.getReportAttrName())
                .eqIfPresent(IotRdDailyReportItemDO::getReportAttrValue, reqVO.getReportAttrValue())
                .eqIfPresent(IotRdDailyReportItemDO::getSort, reqVO.getSort())
                .eqIfPresent(IotRdDailyReportItemDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotRdDailyReportItemDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotRdDailyReportItemDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotRdDailyReportItemDO::getId));
    }

}
