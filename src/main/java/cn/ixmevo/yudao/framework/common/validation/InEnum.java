/*
 * Bean Validation constraint for fields and parameters; value names an ArrayValuable enum whose
 * allowed values InEnumValidator checks.
 */
package cn.ixmevo.yudao.framework.common.validation;

import cn.ixmevo.yudao.framework.common.core.ArrayValuable;

import javax.validation.Constraint;
import javax.validation.Payload;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 校验值必须是枚举 {@link ArrayValuable#array()} 中的一个
 */
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = InEnumValidator.class)
public @interface InEnum {

    Class<? extends ArrayValuable<?>> value();

    // The validator replaces {value} with the allowed list, such as [0, 1].
    String message() default "必须在指定范围 {value}";

    // groups and payload are attributes that every Bean Validation constraint must declare.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

}
