package com.quatatec.members.facade.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解 加在手机号字段上
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD ,ElementType.TYPE})
public @interface EncryptPhone {

}
