/*
 * Compact account summary that is built with Lombok's builder and returned to the client. The
 * integer codes follow the schema text: accountType is 1 for personal or 2 for enterprise, and
 * verifiedType runs from 0 to 2.
 */
package cn.ixmevo.yudao.module.member.controller.admin.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Builder
@Accessors(chain = true)
@Schema(description = "账号简要信息")
public class AccountSimpleVO {

    @Schema(description = "账号ID", example = "1")
    private Long id;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "头像", example = "https://xxx.com/avatar.jpg")
    private String avatar;

    @Schema(description = "账号类型：1-个人 2-企业", example = "1")
    private Integer accountType;

    @Schema(description = "认证类型：0-未认证 1-个人黄V 2-企业蓝V", example = "0")
    private Integer verifiedType;

    /**
     * Tells the client whether this account may sign in to the back end.
     */
    @Schema(description = "是否允许后台登录", example = "true")
    private Boolean backendLoginEnabled;

}
