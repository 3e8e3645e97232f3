/*
 * MyBatis-Plus mapper for member_user rows that adds a lookup by mobile number to the queries
 * inherited from BaseMapperX.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.user;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 会员用户 Mapper
 */
@Mapper
public interface MemberUserMapper extends BaseMapperX<MemberUserDO> {

    default MemberUserDO selectByMobile(String mobile) {
        return selectOne(MemberUserDO::getMobile, mobile);
    }

}
