/*
 * Spring AOP advisor whose pointcut matches classes or methods carrying @DataPermission. Its
 * interceptor pushes the annotation's enable flag onto the thread's stack in
 * DataPermissionContextHolder before the call and pops it afterwards, so nested calls restore the
 * outer setting when they return.
 */
package cn.ixmevo.yudao.framework.datapermission.core.aop;

import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import org.aopalliance.intercept.MethodInterceptor;
import org.springframework.aop.Pointcut;
import org.springframework.aop.support.AbstractPointcutAdvisor;
import org.springframework.aop.support.ComposablePointcut;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.annotation.AnnotationUtils;

import java.lang.reflect.Method;

/**
 * 让 @DataPermission 标注的方法（含 Mapper 接口方法）在调用期间切换数据权限开关
 */
public class DataPermissionAnnotationAdvisor extends AbstractPointcutAdvisor {

    /**
     * The first pointcut matches by class annotation and the second by method annotation; true
     * also checks superclasses and interfaces, which lets methods declared on interfaces match.
     */
    private final Pointcut pointcut = new ComposablePointcut(new AnnotationMatchingPointcut(DataPermission.class, true))
            .union(new AnnotationMatchingPointcut(null, DataPermission.class, true));

    private final MethodInterceptor advice = invocation -> {
        DataPermission annotation = find(invocation.getMethod(), invocation.getThis());
        // Without a resolvable annotation the call proceeds and leaves the stack untouched.
        if (annotation == null) {
            return invocation.proceed();
        }
        DataPermissionContextHolder.push(annotation.enable());
        try {
            return invocation.proceed();
        } finally {
            DataPermissionContextHolder.pop();
        }
    };

    private static DataPermission find(Method method, Object target) {
        // Looks at the method first, including meta-annotations, then the declaring class, then
        // the runtime target class, so a method annotation takes precedence over a class one.
        DataPermission annotation = AnnotatedElementUtils.findMergedAnnotation(method, DataPermission.class);
        if (annotation == null) {
            annotation = AnnotationUtils.findAnnotation(method.getDeclaringClass(), DataPermission.class);
        }
        if (annotation == null && target != null) {
            annotation = AnnotationUtils.findAnnotation(target.getClass(), DataPermission.class);
        }
        return annotation;
    }

    @Override
    public Pointcut getPointcut() {
        return pointcut;
    }

    @Override
    public org.aopalliance.aop.Advice getAdvice() {
        return advice;
    }

}
