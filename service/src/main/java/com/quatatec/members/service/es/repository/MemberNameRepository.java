package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.MemberNamePojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

/**
 * 会员信息同步到es表+Repository类
 */
public interface MemberNameRepository extends ElasticsearchRepository<MemberNamePojo, String> {


}
