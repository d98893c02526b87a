/*
 * Spring Data generates Elasticsearch access to WxQyFriendsPojo documents keyed by String ids,
 * using only the inherited methods.
 */
package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface WxQyFriendsSearchRepository extends ElasticsearchRepository<WxQyFriendsPojo, String> {


}
