/*
 * Runtime marker on a type or method that the advisor reads to switch data-permission conditions
 * on or off for the duration of the call.
 */
package cn.ixmevo.yudao.framework.datapermission.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据权限：enable = false 时，方法内的查询不加数据权限条件
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DataPermission {

    // true re-enables the conditions inside an outer call that disabled them.
    boolean enable() default true;

}
