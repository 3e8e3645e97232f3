package cn.ixmevo.yudao.module.system.dal.dataobject.oauth2;

import lombok.Data;

/**
 * OAuth2 授权批准（只在 OAuth2ApproveService 的签名中出现）
 */
@Data
public class OAuth2ApproveDO {

    private Long id;

}
