/*
 * Identity restored from a bearer token on each request: an admin with a department, or a member
 * with a selected account, plus a cache of the data scope.
 */
package cn.ixmevo.yudao.framework.security.core;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

import java.util.Set;

/**
 * 登录用户：管理员（userType 2）或会员（userType 1）
 */
@Data
public class LoginUser {

    public static final Integer USER_TYPE_MEMBER = 1;
    public static final Integer USER_TYPE_ADMIN = 2;

    private Long id;

    private Integer userType;

    /**
     * 管理员的部门
     */
    private Long deptId;

    /**
     * 会员当前选择的账号
     */
    private Long accountId;

    /**
     * 本次请求内缓存的数据范围：部门及其子部门；null 表示全部（超级管理员）
     */
    @JsonIgnore
    private transient Set<Long> dataScopeDeptIds;

    /**
     * Needed because a null dataScopeDeptIds already means "all departments", so null cannot also
     * mean "not loaded yet".
     */
    @JsonIgnore
    private transient boolean dataScopeLoaded;

}
