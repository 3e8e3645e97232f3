/*
 * Reads a member user's backend login log rows through the inherited query that matches a field by
 * equality.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.account;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.MemberBackendLoginLogDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 会员后台登录日志 Mapper
 */
@Mapper
public interface MemberBackendLoginLogMapper extends BaseMapperX<MemberBackendLoginLogDO> {

    /**
     * Returns every log row for the member. No sort is applied, so the database decides the order.
     */
    default List<MemberBackendLoginLogDO> selectByMemberUserId(Long memberUserId) {
        return selectList(MemberBackendLoginLogDO::getMemberUserId, memberUserId);
    }

}
