package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojoWritePojo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

/**
 * 同步添加好友
 */
public interface WxQyFriendsWriteRepository extends ElasticsearchRepository<WxQyFriendsPojoWritePojo, Long> {


}
