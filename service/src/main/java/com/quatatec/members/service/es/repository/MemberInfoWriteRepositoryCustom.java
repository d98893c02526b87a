package com.quatatec.members.service.es.repository;

/**
 * 会员信息同步es: save 只写实体带的字段, 文档的其余字段不动
 */
public interface MemberInfoWriteRepositoryCustom<T> {

    <S extends T> S save(S entity);
}
