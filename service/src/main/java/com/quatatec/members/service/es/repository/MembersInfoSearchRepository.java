package com.quatatec.members.service.es.repository;

import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;

import java.util.Collection;
import java.util.List;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

/**
 * 会员信息同步到es
 */
public interface MembersInfoSearchRepository extends ElasticsearchRepository<MembersInfoSearchPojo, String> {

    /**
     * 根据会员编号查询数据
     *
     * @param memberCodes 会员编号
     * @return java.util.List<com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo>
     */
    List<MembersInfoSearchPojo> findByMemberCodeIn(Collection<String> memberCodes);

}
