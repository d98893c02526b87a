/*
 * Spring Data generates Elasticsearch access to WxChannelInfoSearchPojo documents keyed by Long
 * ids, using only the inherited methods.
 */
package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.WxChannelInfoSearchPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface WxChannelInfoSearchRepository extends ElasticsearchRepository<WxChannelInfoSearchPojo,Long> {
}
