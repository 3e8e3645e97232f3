/*
 * MetaObjectHandler that MyBatis-Plus calls before each insert and update to fill audit fields.
 * The user id comes from SecurityFrameworkUtils as a string. On insert every value goes through
 * setIfNull; on update the time is always replaced.
 */
package cn.ixmevo.yudao.framework.mybatis.core.handler;

import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import org.apache.ibatis.reflection.MetaObject;

import java.time.LocalDateTime;

/**
 * 插入时填入创建、更新的时间与人；更新时填入更新时间与人。已经有值的不覆盖（更新人、更新时间除外）
 */
public class DefaultDBFieldHandler implements MetaObjectHandler {

    @Override
    public void insertFill(MetaObject metaObject) {
        // Both fields get one timestamp, so a new row starts with createTime equal to updateTime.
        LocalDateTime now = LocalDateTime.now();
        String userId = currentUser();
        setIfNull(metaObject, "createTime", now);
        setIfNull(metaObject, "updateTime", now);
        setIfNull(metaObject, "creator", userId);
        setIfNull(metaObject, "updater", userId);
        setIfNull(metaObject, "deleted", Boolean.FALSE);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        setFieldValByName("updateTime", LocalDateTime.now(), metaObject);
        String userId = currentUser();
        // Without a logged-in user the updater is not set, so the entity keeps its own value.
        if (userId != null) {
            setFieldValByName("updater", userId, metaObject);
        }
    }

    private void setIfNull(MetaObject metaObject, String field, Object value) {
        // Skips null values (so no user leaves creator empty), entities that lack the property,
        // and fields the caller has already set.
        if (value != null && metaObject.hasSetter(field) && getFieldValByName(field, metaObject) == null) {
            setFieldValByName(field, value, metaObject);
        }
    }

    private static String currentUser() {
        Long userId = SecurityFrameworkUtils.getLoginUserId();
        // Login id 42 becomes "42"; no login gives null.
        return userId == null ? null : String.valueOf(userId);
    }

}
