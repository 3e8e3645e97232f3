/*
 * Runs paged, optionally filtered queries over IotTdParamsDO rows, driven entirely by the fields
 * set on an IotTdParamsPageReqVO.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.tdparams;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo.IotTdParamsPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.tdparams.IotTdParamsDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface IotTdParamsMapper extends BaseMapperX<IotTdParamsDO> {

    /**
     * deviceName and modelName are partial matches, while deviceId, yfCode, deviceCode, identifier
     * and modelOrder are exact ones, and createTime takes a range. Unset filters are skipped. The
     * call below goes to the inherited two-argument selectPage, which applies the request's paging
     * to the id-descending result.
     */
    default PageResult<IotTdParamsDO> selectPage(IotTdParamsPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotTdParamsDO>()
                .eqIfPresent(IotTdParamsDO::getDeviceId, reqVO.getDeviceId())
                .likeIfPresent(IotTdParamsDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(IotTdParamsDO::getYfCode, reqVO.getYfCode())
                .eqIfPresent(IotTdParamsDO::getDeviceCode, reqVO.getDeviceCode())
                .eqIfPresent(IotTdParamsDO::getIdentifier, reqVO.getIdentifier())
                .likeIfPresent(IotTdParamsDO::getModelName, reqVO.getModelName())
                .eqIfPresent(IotTdParamsDO::getModelOrder, reqVO.getModelOrder())
                .betweenIfPresent(IotTdParamsDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotTdParamsDO::getId));
    }

}
