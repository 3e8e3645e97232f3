/*
 * Admin user view returned by AdminUserApi. It holds no password, so copying from AdminUserDO
 * leaves that field out.
 */
package cn.ixmevo.yudao.module.system.api.user.dto;

import lombok.Data;

/**
 * 管理员用户 Response DTO
 */
@Data
public class AdminUserRespDTO {

    private Long id;

    private String username;

    private String nickname;

    private Long deptId;

    private String mobile;

    private String email;

    private Integer status;

}
