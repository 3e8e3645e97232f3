/*
 * Answers paged searches over IotOaPersonDO rows. Each IotOaPersonPageReqVO field that is set
 * narrows the result by one more AND condition. The request object also serves as the page
 * parameter that the inherited selectPage applies.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.oa;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.oa.IotOaPersonPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaPersonDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 人员 Mapper
 *
 */
@Mapper
public interface IotOaPersonMapper extends BaseMapperX<IotOaPersonDO> {

    /**
     * The name columns (subcompanyname, jobgroupname, lastname, departmentname, jobtitlename) use
     * partial matching, while ids, codes, status, sex, mobile and workcode must match exactly.
     * companystartdate, enddate and createTime take a range from the request rather than a single
     * value. For example, a request carrying only lastname and status yields two conditions plus
     * the id-descending order, and every other getter adds nothing.
     */
    default PageResult<IotOaPersonDO> selectPage(IotOaPersonPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOaPersonDO>()
                .betweenIfPresent(IotOaPersonDO::getCompanystartdate, reqVO.getCompanystartdate())
                .eqIfPresent(IotOaPersonDO::getSubcompanyid1, reqVO.getSubcompanyid1())
                .likeIfPresent(IotOaPersonDO::getSubcompanyname, reqVO.getSubcompanyname())
                .likeIfPresent(IotOaPersonDO::getJobgroupname, reqVO.getJobgroupname())
                .eqIfPresent(IotOaPersonDO::getBelongtoid, reqVO.getBelongtoid())
                .eqIfPresent(IotOaPersonDO::getSubcompanycode, reqVO.getSubcompanycode())
                .eqIfPresent(IotOaPersonDO::getOaId, reqVO.getOaId())
                .likeIfPresent(IotOaPersonDO::getLastname, reqVO.getLastname())
                .betweenIfPresent(IotOaPersonDO::getEnddate, reqVO.getEnddate())
                .likeIfPresent(IotOaPersonDO::getDepartmentname, reqVO.getDepartmentname())
                .eqIfPresent(IotOaPersonDO::getStatus, reqVO.getStatus())
                .likeIfPresent(IotOaPersonDO::getJobtitlename, reqVO.getJobtitlename())
                .eqIfPresent(IotOaPersonDO::getDepartmentcode, reqVO.getDepartmentcode())
                .eqIfPresent(IotOaPersonDO::getWorkcode, reqVO.getWorkcode())
                .eqIfPresent(IotOaPersonDO::getSex, reqVO.getSex())
                .eqIfPresent(IotOaPersonDO::getDepartmentid, reqVO.getDepartmentid())
                .eqIfPresent(IotOaPersonDO::getMobile, reqVO.getMobile())
                .eqIfPresent(IotOaPersonDO::getLocationid, reqVO.getLocationid())
                .betweenIfPresent(IotOaPersonDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotOaPersonDO::getId));
    }

}
