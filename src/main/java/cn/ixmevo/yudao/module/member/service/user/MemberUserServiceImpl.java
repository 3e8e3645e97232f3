/*
 * Implements the member-user service by passing each call straight to the MemberUserMapper that
 * Spring injects through @Resource. No checks or caching are added, so callers get exactly what
 * the mapper returns, including null from selectById when the id has no row.
 */
package cn.ixmevo.yudao.module.member.service.user;

import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;
import cn.ixmevo.yudao.module.member.dal.mysql.user.MemberUserMapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 会员用户 Service 实现类
 */
@Service
public class MemberUserServiceImpl implements MemberUserService {

    @Resource
    private MemberUserMapper memberUserMapper;

    @Override
    public MemberUserDO getUser(Long id) {
        return memberUserMapper.selectById(id);
    }

    @Override
    public MemberUserDO getUserByMobile(String mobile) {
        return memberUserMapper.selectByMobile(mobile);
    }

    @Override
    public void saveUser(MemberUserDO user) {
        memberUserMapper.insert(user);
    }

}
