package cn.ixmevo.yudao.module.system.service.oauth2;

import cn.ixmevo.yudao.module.system.dal.dataobject.oauth2.OAuth2CodeDO;

import java.util.List;

/**
 * OAuth2.0 Code 服务接口
 *
 */
public interface OAuth2CodeService  {

    /**
     * 创建授权码
     *
     * @param userId      用户编号
     * @param userType    用户类型
     * @param clientId    客户端编号
     * @param scopes      授权范围
     * @param redirectUri 重定向 URI
     * @param state       状态
     * @return 授权码信息
     */
    OAuth2CodeDO createAuthorizationCode(Long userId, Integer userType,
                                         String clientId, List<String> scopes, String redirectUri, String state);

    /**
     * 消费授权码
     *
     * @param code 授权码
     * @return 授权码信息
     */
    OAuth2CodeDO consumeAuthorizationCode(String code);

}
