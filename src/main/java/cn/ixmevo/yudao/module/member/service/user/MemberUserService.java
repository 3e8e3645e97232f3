/*
 * Declares the lookups of a member user by id or by mobile number, and the insert of a new member
 * user.
 */
package cn.ixmevo.yudao.module.member.service.user;

import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;

/**
 * 会员用户 Service 接口
 */
public interface MemberUserService {

    MemberUserDO getUser(Long id);

    MemberUserDO getUserByMobile(String mobile);

    /**
     * 保存新会员用户，保存后 user 带上编号
     */
    void saveUser(MemberUserDO user);

}
