/*
 * Spring Data generates CRUD and paging access to BasicMembersInfoSearchPojo documents keyed by
 * String ids, with no custom queries.
 */
package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface BasicMembersInfoSearchRepository extends ElasticsearchRepository<BasicMembersInfoSearchPojo, String>{
}
