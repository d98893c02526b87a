/*
 * Spring Data generates Elasticsearch access to DistributionMemberSearchPojo documents keyed by
 * Long ids, with only the inherited methods.
 */
package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.DistributionMemberSearchPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface DistributionMemberSearchRepository extends ElasticsearchRepository<DistributionMemberSearchPojo,Long> {

}
