/*
 * Checks a value against the allowed values taken from the ArrayValuable enum named by @InEnum,
 * and puts those values into the message on failure.
 */
package cn.ixmevo.yudao.framework.common.validation;

import cn.ixmevo.yudao.framework.common.core.ArrayValuable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import java.util.Arrays;
import java.util.List;

public class InEnumValidator implements ConstraintValidator<InEnum, Object> {

    private List<?> values;

    @Override
    public void initialize(InEnum annotation) {
        ArrayValuable<?>[] constants = annotation.value().getEnumConstants();
        // array() is read from the first constant only, so it must return the same values for
        // every constant; an enum with no constants accepts only null.
        values = constants.length == 0 ? List.of() : Arrays.asList(constants[0].array());
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext context) {
        // null passes, so pair this with @NotNull to require a value. contains uses equals, so
        // types must match exactly: Long 1 does not equal Integer 1.
        if (value == null || values.contains(value)) {
            return true;
        }
        // The default violation is suppressed and rebuilt so that {value} shows the allowed list.
        context.disableDefaultConstraintViolation();
        context.buildConstraintViolationWithTemplate(context.getDefaultConstraintMessageTemplate()
                .replace("{value}", values.toString())).addConstraintViolation();
        return false;
    }

}
