/*
 * Abstract base for table entities that adds audit columns and a logical-delete flag. The fill
 * settings tell MyBatis-Plus when the registered MetaObjectHandler supplies each value.
 */
package cn.ixmevo.yudao.framework.mybatis.core.dataobject;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 基础实体对象：创建、更新的时间与人由 DefaultDBFieldHandler 填入，deleted 为逻辑删除
 */
@Data
public abstract class BaseDO implements Serializable {

    /**
     * Filled on INSERT only, so the creation time and creator stay fixed on later updates.
     */
    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @TableField(fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;

    @TableField(fill = FieldFill.INSERT)
    private String creator;

    @TableField(fill = FieldFill.INSERT_UPDATE)
    private String updater;

    @TableLogic
    private Boolean deleted;

}
