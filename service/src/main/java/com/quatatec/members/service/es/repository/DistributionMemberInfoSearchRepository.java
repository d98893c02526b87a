/*
 * Spring Data generates Elasticsearch access to DistributionMemberInfoSearchPojo documents keyed
 * by Long ids, offering only the inherited repository methods.
 */
package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.DistributionMemberInfoSearchPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface DistributionMemberInfoSearchRepository extends ElasticsearchRepository<DistributionMemberInfoSearchPojo,Long> {
}
