/*
 * Turns exceptions thrown by controllers into CommonResult bodies. Every failure therefore answers
 * with the same JSON shape and HTTP 200, and the real code sits in the body. Spring picks the
 * handler with the closest exception type, so the Exception handler catches only what no other
 * method matches. Only business errors and unexpected errors are logged.
 */
package cn.ixmevo.yudao.framework.web.core.handler;

import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

/**
 * 把异常转为 CommonResult：业务异常为其错误码，参数校验失败为 400，无权限为 403
 */
@Slf4j
@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(ServiceException.class)
    public CommonResult<?> serviceExceptionHandler(ServiceException ex) {
        // Logged at info because business exceptions are expected outcomes; their code and message
        // pass through unchanged.
        log.info("[serviceExceptionHandler]", ex);
        return CommonResult.error(ex.getCode(), ex.getMessage());
    }

    @ExceptionHandler(BindException.class)
    public CommonResult<?> bindExceptionHandler(BindException ex) {
        // Only the first of possibly many errors is reported.
        ObjectError error = ex.getBindingResult().getAllErrors().get(0);
        // A binding failure means the value could not be converted, for example "abc" for an
        // Integer field, so the field name is shown; otherwise the constraint's own message is
        // used.
        String message = error instanceof FieldError && ((FieldError) error).isBindingFailure()
                ? "请求参数类型错误:" + ((FieldError) error).getField() : error.getDefaultMessage();
        return badRequest(message);
    }

    @ExceptionHandler(ConstraintViolationException.class)
    public CommonResult<?> constraintViolationExceptionHandler(ConstraintViolationException ex) {
        // The set has no defined order, so when there are several violations, which message
        // appears is not fixed.
        ConstraintViolation<?> violation = ex.getConstraintViolations().iterator().next();
        return badRequest(violation.getMessage());
    }

    @ExceptionHandler(MissingServletRequestParameterException.class)
    public CommonResult<?> missingParameterHandler(MissingServletRequestParameterException ex) {
        return badRequest("请求参数缺失:" + ex.getParameterName());
    }

    @ExceptionHandler(MethodArgumentTypeMismatchException.class)
    public CommonResult<?> typeMismatchHandler(MethodArgumentTypeMismatchException ex) {
        return badRequest("请求参数类型错误:" + ex.getName());
    }

    @ExceptionHandler(HttpMessageNotReadableException.class)
    public CommonResult<?> notReadableHandler(HttpMessageNotReadableException ex) {
        // The deepest cause usually names the parse problem, such as malformed JSON, rather than
        // Spring's wrapper text.
        return badRequest("请求体不正确:" + ex.getMostSpecificCause().getMessage());
    }

    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public CommonResult<?> methodNotSupportedHandler(HttpRequestMethodNotSupportedException ex) {
        return CommonResult.error(HttpStatus.METHOD_NOT_ALLOWED.value(), "请求方法不正确:" + ex.getMessage());
    }

    @ExceptionHandler(AccessDeniedException.class)
    public CommonResult<?> accessDeniedHandler(AccessDeniedException ex) {
        return CommonResult.error(HttpStatus.FORBIDDEN.value(), "没有该操作权限");
    }

    @ExceptionHandler(Exception.class)
    public CommonResult<?> defaultExceptionHandler(Exception ex) {
        log.error("[defaultExceptionHandler]", ex);
        // The raw exception message is appended, so the text reads "null" when the exception has
        // none.
        return CommonResult.error(HttpStatus.INTERNAL_SERVER_ERROR.value(), "系统异常:" + ex.getMessage());
    }

    private static CommonResult<?> badRequest(String message) {
        return CommonResult.error(HttpStatus.BAD_REQUEST.value(), message);
    }

}
