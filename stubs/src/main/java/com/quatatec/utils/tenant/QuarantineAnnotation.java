package com.quatatec.utils.tenant;

// Stand-in for the maker's utils library annotation com.quatatec.utils.tenant.QuarantineAnnotation:
// marks mappers/methods for tenant isolation (a marker only here; nothing reads it).

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface QuarantineAnnotation {
}
