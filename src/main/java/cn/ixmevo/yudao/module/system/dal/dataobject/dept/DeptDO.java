/*
 * Row of system_dept. Departments form a tree through parentId, which
 * DeptMapper.selectListByParentId walks one level at a time.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.dept;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 部门
 */
@TableName("system_dept")
@Data
@EqualsAndHashCode(callSuper = true)
public class DeptDO extends BaseDO {

    /**
     * A boxed Long, so comparisons with parentId must use equals rather than ==.
     */
    public static final Long PARENT_ID_ROOT = 0L;

    @TableId
    private Long id;

    private String name;

    /**
     * 父部门编号，根部门为 {@link #PARENT_ID_ROOT}
     */
    private Long parentId;

    private Integer sort;

    private Long leaderUserId;

    private String phone;

    private String email;

    /**
     * 部门类型
     */
    private String type;

    /**
     * 状态，参见 CommonStatusEnum
     */
    private Integer status;

}
