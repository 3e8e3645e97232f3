/*
 * Reads the links between social accounts and roles. One method returns only the role ids for one
 * account. The other fetches full link rows for a batch of accounts.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.account;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountRoleDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.ibatis.annotations.Mapper;

/**
 * 社交账号角色关联 Mapper
 */
@Mapper
public interface SocialAccountRoleMapper extends BaseMapperX<SocialAccountRoleDO> {

    /**
     * 根据账号ID查询角色ID列表
     */
    default List<Long> selectRoleIdsByAccountId(Long accountId) {
        LambdaQueryWrapper<SocialAccountRoleDO> wrapper = new LambdaQueryWrapper<>();
        // Selects only the role_id column, so the loaded entities carry roleId alone.
        wrapper.eq(SocialAccountRoleDO::getAccountId, accountId)
               .select(SocialAccountRoleDO::getRoleId);
        // Maps each row to its role id and keeps the result order. Duplicate ids are not removed.
        return selectList(wrapper).stream()
                .map(SocialAccountRoleDO::getRoleId)
                .collect(Collectors.toList());
    }

    /**
     * 根据账号ID列表批量查询角色关联
     */
    default List<SocialAccountRoleDO> selectByAccountIds(Set<Long> accountIds) {
        // A null or empty id set returns an immutable empty list before any query runs.
        if (accountIds == null || accountIds.isEmpty()) {
            return List.of();
        }
        LambdaQueryWrapper<SocialAccountRoleDO> wrapper = new LambdaQueryWrapper<>();
        // Builds an IN condition over all the given account ids, so one query covers the whole
        // batch.
        wrapper.in(SocialAccountRoleDO::getAccountId, accountIds);
        return selectList(wrapper);
    }

}
