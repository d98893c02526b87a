package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.MembersGroupAnalyzePojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

/**
 * 会员分组同步到ES
 */
public interface MembersGroupAnalyzeSearchRepository extends ElasticsearchRepository<MembersGroupAnalyzePojo, Long> {


}
