/*
 * Method-level marker kept at runtime, so code that reads it through reflection can tag an
 * endpoint's access log with operation types; by default it carries none.
 */
package cn.ixmevo.yudao.framework.apilog.core.annotation;

import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 访问日志的操作类型标记
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiAccessLog {

    OperateTypeEnum[] operateType() default {};

}
