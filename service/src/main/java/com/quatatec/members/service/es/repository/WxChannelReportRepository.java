/*
 * Spring Data generates Elasticsearch access to WxChannelReportPojo documents keyed by Long ids,
 * using only the inherited methods.
 */
package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.WxChannelReportPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface WxChannelReportRepository extends ElasticsearchRepository<WxChannelReportPojo,Long> {
}
