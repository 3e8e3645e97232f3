/*
 * Queries app release records: a filtered, paged list and a lookup of the single newest release.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.app;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.app.vo.IotAppPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.app.IotAppDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * APP Mapper
 *
 */
@Mapper
public interface IotAppMapper extends BaseMapperX<IotAppDO> {

    /**
     * Version, url and remark must match exactly, while the name matches by substring. The result
     * is sorted by id, newest first.
     */
    default PageResult<IotAppDO> selectPage(IotAppPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotAppDO>()
                .eqIfPresent(IotAppDO::getAppVersion,reqVO.getAppVersion())
                .eqIfPresent(IotAppDO::getUrl,reqVO.getUrl())
                .eqIfPresent(IotAppDO::getRemark,reqVO.getRemark())
                .betweenIfPresent(IotAppDO::getCreateTime,reqVO.getCreateTime())
                .likeIfPresent(IotAppDO::getAppName,reqVO.getAppName())
                .orderByDesc(IotAppDO::getId));
    }

    /**
     * last() appends LIMIT 1 to the SQL, so the record with the latest create time is returned.
     * The result is null when the table is empty.
     */
    default IotAppDO selectNew() {
        return selectOne(new LambdaQueryWrapperX<IotAppDO>()
                .orderByDesc(BaseDO::getCreateTime).last("LIMIT 1"));
    }

}
