/*
 * Looks up links between accounts and member users, either by one side or by both together, using
 * the inherited queries that match fields by equality.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.account;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.AccountMemberDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 账号会员授权 Mapper
 */
@Mapper
public interface AccountMemberMapper extends BaseMapperX<AccountMemberDO> {

    /**
     * Returns every link row for the account, across all member users; the list is empty when the
     * account has none.
     */
    default List<AccountMemberDO> selectByAccountId(Long accountId) {
        return selectList(AccountMemberDO::getAccountId, accountId);
    }

    default List<AccountMemberDO> selectByMemberUserId(Long memberUserId) {
        return selectList(AccountMemberDO::getMemberUserId, memberUserId);
    }

    /**
     * Both equality conditions apply together, so a row matches only when its account and member
     * user are both equal to the arguments.
     */
    default AccountMemberDO selectByAccountIdAndMemberUserId(Long accountId, Long memberUserId) {
        return selectOne(AccountMemberDO::getAccountId, accountId,
                         AccountMemberDO::getMemberUserId, memberUserId);
    }

}
