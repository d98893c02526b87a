package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.MemberInfoWritePojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

/**
 * 会员信息同步es+Repository类
 */
public interface MemberInfoWriteRepository extends ElasticsearchRepository<MemberInfoWritePojo, String>, MemberInfoWriteRepositoryCustom<MemberInfoWritePojo> {


}
