package cn.ixmevo.yudao.module.system.service.oauth2;

import cn.ixmevo.yudao.module.system.dal.dataobject.oauth2.OAuth2ApproveDO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * OAuth2.0 Approve Service 接口 授权
 *
 */
public interface OAuth2ApproveService {

    /**
     * 判断指定用户，是否根据该 scope 自动授权通过
     *
     * @param clientId 客户端编号
     * @param userId   用户编号
     * @param userType 用户类型
     * @param scope     授权范围
     * @return 是 or 不是
     */
    boolean checkForPreApproval(Long userId, Integer userType,
                                String clientId, Collection<String> scope);

    /**
     * 更新指定用户、指定客户端的授权信息
     *
     * @param clientId 客户端编号
     * @param userId   用户编号
     * @param userType 用户类型
     * @param requestedScopes 每个 scope 的授权情况
     * @return 授权信息
     */
    boolean updateAfterApproval(Long userId, Integer userType,
                                String clientId, Map<String, Boolean> requestedScopes);

    /**
     * 获得指定用户的授权信息列表
     *
     * @param userId   用户编号
     * @param userType 用户类型
     * @return 授权信息列表
     */
    List<OAuth2ApproveDO> getApproveList(Long userId, Integer userType, String clientId);

}
