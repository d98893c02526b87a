/*
 * Spring Data generates Elasticsearch access to MembersReportPojo documents keyed by String ids,
 * using only the inherited methods.
 */
package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.MembersReportPojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

public interface MembersReportRepository extends ElasticsearchRepository<MembersReportPojo, String> {


}
