/*
 * Gives data access for IotOpeationModelDO rows: one paged search built from the request's
 * optional filters, plus a single-row read and four write methods that each return an int.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationmodel;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotOpeationModelPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationmodel.IotOpeationModelDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 轻制化运维表 Mapper
 *
 */
@Mapper
public interface IotOpeationModelMapper extends BaseMapperX<IotOpeationModelDO> {

    /**
     * Each IfPresent condition is added only when its request value is set, so an empty request
     * pages every row. Org name and creator name match by substring, and the creation date is a
     * range pair.
     */
    default PageResult<IotOpeationModelDO> selectPage(IotOpeationModelPageReqVO reqVO) {
        // Sorting by id descending gives a fixed order, so ids 5, 9, 2 come back as 9, 5, 2.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOpeationModelDO>()
                    .eqIfPresent(IotOpeationModelDO::getDeptId, reqVO.getDeptId())
                    .likeIfPresent(IotOpeationModelDO::getOrgName, reqVO.getOrgName())
                    .eqIfPresent(IotOpeationModelDO::getDeviceType, reqVO.getDeviceType())
                    .eqIfPresent(IotOpeationModelDO::getDeviceComponent, reqVO.getDeviceComponent())
                    .eqIfPresent(IotOpeationModelDO::getFillInfo, reqVO.getFillInfo())
                    .likeIfPresent(IotOpeationModelDO::getCreName, reqVO.getCreName())
                    .betweenIfPresent(IotOpeationModelDO::getCreDate, reqVO.getCreDate())
                .orderByDesc(IotOpeationModelDO::getId));
    }

    IotOpeationModelDO getNew();

    int insertCom(IotOpeationModelDO opeationModelDO);

    int updateCom(IotOpeationModelDO opeationModelDO);

    int insertFillInfo(IotOpeationModelDO opeationModelDO);

    int updateFillInfo(IotOpeationModelDO opeationModelDO);
}
