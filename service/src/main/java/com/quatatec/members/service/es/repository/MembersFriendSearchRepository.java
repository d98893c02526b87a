/*
 * Spring Data generates Elasticsearch access to MembersFriendPojo documents keyed by String ids,
 * using only the inherited methods.
 */
package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.qywx.MembersFriendPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface MembersFriendSearchRepository extends ElasticsearchRepository<MembersFriendPojo, String> {


}
