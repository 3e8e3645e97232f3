/*
 * Reads sync log records page by page, filtering on trace id, sub type, action, success flag,
 * extra data and creation time through the inherited base mapper.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotsapsynclog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo.IotSapSyncLogPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapsynclog.IotSapSyncLogDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 同步日志 Mapper
 *
 */
@Mapper
public interface IotSapSyncLogMapper extends BaseMapperX<IotSapSyncLogDO> {

    /**
     * Trace id, sub type, action, success and extra are compared for exact equality when given, so
     * extra is matched whole and not as a substring. Create time is a range.
     */
    default PageResult<IotSapSyncLogDO> selectPage(IotSapSyncLogPageReqVO reqVO) {
        // Rows with the highest id come first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotSapSyncLogDO>()
                .eqIfPresent(IotSapSyncLogDO::getTraceId, reqVO.getTraceId())
                .eqIfPresent(IotSapSyncLogDO::getSubType, reqVO.getSubType())
                .eqIfPresent(IotSapSyncLogDO::getAction, reqVO.getAction())
                .eqIfPresent(IotSapSyncLogDO::getSuccess, reqVO.getSuccess())
                .eqIfPresent(IotSapSyncLogDO::getExtra, reqVO.getExtra())
                .betweenIfPresent(IotSapSyncLogDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotSapSyncLogDO::getId));
    }

}
