/*
 * Spring Data generates Elasticsearch access to WxFriendsReportPojo documents keyed by String ids,
 * using only the inherited methods.
 */
package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.qywx.WxFriendsReportPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface WxFriendsReportRepository extends ElasticsearchRepository<WxFriendsReportPojo, String> {


}
