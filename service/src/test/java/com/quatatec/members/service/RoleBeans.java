/*
 * Scans the com.quatatec.members.service package for classes marked as REST controllers, RocketMQ
 * listeners or job handlers. For each class it compares two answers: whether the class belongs to
 * the role (ofRole) and whether the context actually made a bean of it (created). A class is
 * reported when the two disagree, so an empty answer means the context fits the role.
 */
package com.quatatec.members.service;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * 按角色 (spring.application.name) 列出应创建却未创建、或不应创建却创建了的 controller / listener / job handler.
 */
final class RoleBeans {

    private RoleBeans() {
    }

    static List<String> misplaced(ApplicationContext context, String role) {
        // false turns off the default component filters, so only the three annotation filters
        // below pick candidates; a plain @Component class is never reported.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(RestController.class));
        scanner.addIncludeFilter(new AnnotationTypeFilter(RocketMQMessageListener.class));
        scanner.addIncludeFilter(new AnnotationTypeFilter(JobHandler.class));
        // A class is listed either when it is expected but no bean was made, or when a bean exists
        // although the class belongs to another role.
        return scanner.findCandidateComponents("com.quatatec.members.service").stream()
                .map(candidate -> ClassUtils.resolveClassName(candidate.getBeanClassName(), null))
                .filter(type -> ofRole(type, role) != created(context, type))
                .map(Class::getName)
                .collect(Collectors.toList());
    }

    private static boolean ofRole(Class<?> type, String role) {
        ConditionalOnProperty condition = type.getAnnotation(ConditionalOnProperty.class);
        // A class without @ConditionalOnProperty belongs to every role; otherwise it belongs only
        // to the role equal to havingValue. For example, havingValue "members-init" is expected
        // for role "members-init" but not for "members-incr". The property name itself is not
        // compared.
        return condition == null || role.equals(condition.havingValue());
    }

    private static boolean created(ApplicationContext context, Class<?> type) {
        // getBeanNamesForType also matches subclasses, so the exact class is required;
        // getUserClass strips a CGLIB proxy subclass so that a proxied bean still counts as its
        // own class.
        return Arrays.stream(context.getBeanNamesForType(type))
                .anyMatch(name -> ClassUtils.getUserClass(context.getType(name)) == type);
    }
}
