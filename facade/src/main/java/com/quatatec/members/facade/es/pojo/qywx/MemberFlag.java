/*
 * Field annotation retained at run time, so code can read its required name() value through
 * reflection.
 */
package com.quatatec.members.facade.es.pojo.qywx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记好友文档中取自会员信息的字段, name 为会员信息中的字段名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MemberFlag {

    String name();
}
