/*
 * MyBatis-Plus mapper for system_dict_type, providing the admin page search and the lookup by type
 * string.
 */
package cn.ixmevo.yudao.module.system.dal.mysql.dict;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.system.controller.admin.dict.vo.type.DictTypePageReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictTypeDO;
import org.apache.ibatis.annotations.Mapper;

/**
 * 字典类型 Mapper
 */
@Mapper
public interface DictTypeMapper extends BaseMapperX<DictTypeDO> {

    default PageResult<DictTypeDO> selectPage(DictTypePageReqVO reqVO) {
        // Name and type use LIKE, so type "pms" also matches "pms_device_status". Status is exact,
        // absent filters are skipped, and results come newest id first.
        return selectPage(reqVO, new LambdaQueryWrapperX<DictTypeDO>()
                .likeIfPresent(DictTypeDO::getName, reqVO.getName())
                .likeIfPresent(DictTypeDO::getType, reqVO.getType())
                .eqIfPresent(DictTypeDO::getStatus, reqVO.getStatus())
                .orderByDesc(DictTypeDO::getId));
    }

    default DictTypeDO selectByType(String type) {
        // Exact match on the type string, unlike the LIKE filter in selectPage.
        return selectOne(DictTypeDO::getType, type);
    }

}
