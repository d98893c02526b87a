package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.IntegralInfoSearchPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

/**
 * 会员积分信息同步到es表+Repository类
 */
public interface MemberIntegralSerarchRepository extends ElasticsearchRepository<IntegralInfoSearchPojo, String> {


}
