/*
 * Saves a member write pojo as a partial update. Jackson flattens the entity to a map, which is
 * sent as the update doc for the document whose id is memberCode. The index is then refreshed, and
 * the same entity is returned.
 */
package com.quatatec.members.service.es.repository;

import java.util.Map;

import org.elasticsearch.action.update.UpdateRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.ElasticsearchRestTemplate;
import org.springframework.data.elasticsearch.core.query.UpdateQueryBuilder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.members.facade.es.pojo.MemberInfoWritePojo;

/**
 * MemberInfoWritePojo 只带会员文档的几个字段 (等级, 降级时间, 备注), 整条 index 会丢掉其余字段,
 * 所以按 memberCode 部分更新这几个字段 (null 也写, 用来清空), 然后像 save 一样 refresh
 */
public class MemberInfoWriteRepositoryCustomImpl implements MemberInfoWriteRepositoryCustom<MemberInfoWritePojo> {

    @Autowired
    private ElasticsearchRestTemplate elasticsearchTemplate;

    @Autowired
    private ObjectMapper objectMapper;

    @Override
    @SuppressWarnings("unchecked")
    public <S extends MemberInfoWritePojo> S save(S entity) {
        // Jackson property names become the document field names, so renaming a pojo property
        // changes which ES field gets updated.
        Map<String, Object> doc = objectMapper.convertValue(entity, Map.class);
        // No upsert is set, so updating an id with no stored document fails instead of creating
        // one.
        elasticsearchTemplate.update(new UpdateQueryBuilder().withClass(MemberInfoWritePojo.class).withId(entity.getMemberCode())
                .withUpdateRequest(new UpdateRequest().doc(doc)).build());
        // The refresh makes the change visible to searches at once, at the cost of one index
        // refresh per save.
        elasticsearchTemplate.refresh(MemberInfoWritePojo.class);
        // Returns the passed entity unchanged; nothing from the update response is copied back.
        return entity;
    }
}
