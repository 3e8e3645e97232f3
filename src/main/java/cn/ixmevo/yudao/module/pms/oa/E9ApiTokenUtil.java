package cn.ixmevo.yudao.module.pms.oa;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

/**
 * OA 接口认证工具：用 OA 注册时返回的公钥 (spk) 加密 secret、userid 等请求头
 */
public class E9ApiTokenUtil {

    private E9ApiTokenUtil() {
    }

    /**
     * RSA 公钥加密
     *
     * @param spk  Base64 编码的 RSA 公钥
     * @param text 明文
     * @return Base64 编码的密文
     */
    public static String encryptString(String spk, String text) {
        return new RSA(null, spk).encryptBase64(text, KeyType.PublicKey);
    }

}
