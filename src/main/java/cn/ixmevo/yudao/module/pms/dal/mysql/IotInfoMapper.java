/*
 * Database access for archive records, with a filtered paged search and a bulk delete keyed by
 * classification ids.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 档案管理 Mapper
 *
 */
@Mapper
public interface IotInfoMapper extends BaseMapperX<IotInfoDO> {

    /**
     * The class filter comes from the separate classIds argument rather than the request, so a
     * caller can pass a whole set of classifications. Like the request filters, it is skipped when
     * not supplied. Results are ordered by descending id.
     */
    default PageResult<IotInfoDO> selectPage(IotInfoPageReqVO reqVO,Collection<Long> classIds) {
        return selectPage(reqVO,new LambdaQueryWrapperX<IotInfoDO>()
                .eqIfPresent(IotInfoDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotInfoDO::getDeptId, reqVO.getDeptId())
                .likeIfPresent(IotInfoDO::getFilename, reqVO.getFilename())
                .eqIfPresent(IotInfoDO::getFileType, reqVO.getFileType())
                .eqIfPresent(IotInfoDO::getFilePath, reqVO.getFilePath())
                .inIfPresent(IotInfoDO::getClassId, classIds)
                .eqIfPresent(IotInfoDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotInfoDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotInfoDO::getId));
    }

    /**
     * Removes every archive record whose class id is in the list, that is, the records filed under
     * a set of classifications.
     */
    default void deleteListByClassId(List<Long> classIds) {
        delete(new LambdaQueryWrapperX<IotInfoDO>().inIfPresent(IotInfoDO::getClassId, classIds));
    }

}
