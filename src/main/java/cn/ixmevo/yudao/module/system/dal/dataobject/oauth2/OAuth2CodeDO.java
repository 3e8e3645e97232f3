package cn.ixmevo.yudao.module.system.dal.dataobject.oauth2;

import lombok.Data;

/**
 * OAuth2 授权码（只在 OAuth2CodeService 的签名中出现）
 */
@Data
public class OAuth2CodeDO {

    private Long id;

}
