package cn.ixmevo.yudao.module.pms.oa;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

/**
 * OA 接口令牌工具：用 OA 注册时返回的公钥 spk（Base64）对 secret、userid 等做 RSA 公钥加密，结果为 Base64 文本
 */
public class E9ApiTokenUtil {

    public static String encryptString(String spk, String plain) {
        return new RSA(null, spk).encryptBase64(plain, KeyType.PublicKey);
    }

}
