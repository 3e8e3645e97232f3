/*
 * Provides paged, filtered reads of the records that link maintenance orders to BOM nodes. It
 * turns a page request into a MyBatis-Plus lambda query and hands it to the inherited selectPage.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.maintain;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo.IotMaintainBomPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainBomDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 维修bom节点关系 Mapper
 */
@Mapper
public interface IotMaintainBomMapper extends BaseMapperX<IotMaintainBomDO> {

    /**
     * Order id, BOM node id and remark must match exactly, name is a substring match, and creation
     * time is a range.
     */
    default PageResult<IotMaintainBomDO> selectPage(IotMaintainBomPageReqVO reqVO) {
        // Each IfPresent condition is added only when the request carries that value, so an empty
        // request pages through every row, newest id first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaintainBomDO>()
                .eqIfPresent(IotMaintainBomDO::getMaintainId, reqVO.getMaintainId())
                .eqIfPresent(IotMaintainBomDO::getBomNodeId, reqVO.getBomNodeId())
                .likeIfPresent(IotMaintainBomDO::getName, reqVO.getName())
                .eqIfPresent(IotMaintainBomDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMaintainBomDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaintainBomDO::getId));
    }

}
