package cn.ixmevo.yudao.module.member.api.user;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.member.api.user.dto.MemberUserRespDTO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 会员用户信息 API 接口
 */
public interface MemberUserApi {

    /**
     * 获得会员
     *
     * @param id 用户编号
     * @return 会员
     */
    MemberUserRespDTO getUser(Long id);

    /**
     * 获得会员列表
     *
     * @param ids 用户编号数组
     * @return 会员列表
     */
    List<MemberUserRespDTO> getUserList(Collection<Long> ids);

    /**
     * 获得会员 Map
     *
     * @param ids 用户编号数组
     * @return 会员 Map，key 为用户编号
     */
    default Map<Long, MemberUserRespDTO> getUserMap(Collection<Long> ids) {
        return CollectionUtils.convertMap(getUserList(ids), MemberUserRespDTO::getId);
    }

    /**
     * 根据昵称模糊查询会员
     *
     * @param nickname 模糊昵称
     * @return 会员列表
     */
    List<MemberUserRespDTO> getUserListByNickname(String nickname);

    /**
     * 根据手机获得会员
     *
     * @param mobile 手机号
     * @return 会员
     */
    MemberUserRespDTO getUserByMobile(String mobile);

    /**
     * 校验会员存在
     *
     * @param id 会员编号
     */
    void validateUser(Long id);

}
