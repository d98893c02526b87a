/*
 * Serves two paged member searches over an Elasticsearch repository for coupon features. Each
 * method turns its request object into a bool query of filters, turns the caller's one-based page
 * number into a zero-based Spring Data page sorted ascending by createDate then mbrMemberId, runs
 * searchRepository.search, and copies the resulting Page into a PageInfo with the page number back
 * in one-based form. Long id lists are cut into chunks of 1000 terms, each a should clause of an
 * inner bool query that is added as a single filter. The methods share nothing but the injected
 * repository.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.service.api.MemberInfoApiForCouponService;
import com.quatatec.members.facade.vo.MemberCouponExpireRequestVo;
import com.quatatec.members.facade.vo.MemberInfoForCouponSearchVo;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.MultiMatchQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MemberInfoApiForCouponServiceImpl implements MemberInfoApiForCouponService {
    private static final Logger log = LoggerFactory.getLogger(MemberInfoApiForCouponServiceImpl.class);

    @Autowired
    private MembersInfoSearchRepository searchRepository;

    @Override
    public ResponseData<PageInfo<MembersInfoSearchPojo>> queryMemberInfoForCouponCondition(@RequestBody @Valid MemberInfoForCouponSearchVo memberInfoCouponSearchVo) {
        log.info("queryMemberInfoForCouponCondition :{}", JacksonUtil.bean2Json(memberInfoCouponSearchVo));
        // pageNumber is one-based, so 1 maps to Spring index 0; a value below 1 gives a negative
        // index, which PageRequest.of rejects. The second sort key orders members that share a
        // createDate.
        Pageable pageable = PageRequest.of(memberInfoCouponSearchVo.getPageNumber() - 1, memberInfoCouponSearchVo.getPageSize(), Sort.by(Sort.Direction.ASC, "createDate", "mbrMemberId"));
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        //有效数据
        if (memberInfoCouponSearchVo.getValid() != null) {
            // A caller-given valid flag is used as is; when it is absent the else branch restricts
            // to valid=true, so invalid records come back only when asked for.
            builder.filter(QueryBuilders.matchQuery("valid", memberInfoCouponSearchVo.getValid()));
        } else {
            builder.filter(QueryBuilders.matchQuery("valid", true));
        }
        //会员手机号或者卡号
        if (StringUtils.isNotBlank(memberInfoCouponSearchVo.getConditions())) {
            // The text is matched against the keyword sub-fields of phone and card number; a
            // document matches when either field matches, and as a must clause this condition is
            // required.
            builder.must(QueryBuilders.multiMatchQuery(memberInfoCouponSearchVo.getConditions(), "phone.keyword", "cardNo.keyword")
                    .operator(Operator.AND)
                    .type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }
        //品牌id
        if (null != memberInfoCouponSearchVo.getBrandId()) {
            builder.filter(QueryBuilders.matchQuery("brandId", memberInfoCouponSearchVo.getBrandId()));
        }
        //门店code
        if (memberInfoCouponSearchVo.getErpIdList()!=null) {
            // A non-null but empty list adds no should clauses, and a bool query without clauses
            // matches every document, so the store filter then does not narrow the result.
            BoolQueryBuilder erpBuilder = QueryBuilders.boolQuery();
            List<String> erpIdList=memberInfoCouponSearchVo.getErpIdList();
            // Walks the list in 1000-id slices: 2500 ids give terms queries over 1000, 1000 and
            // 500 ids. The inner bool has only should clauses, so a member passes when its erpId
            // is in any slice.
            while (erpIdList!=null&&erpIdList.size()>0){
                if(erpIdList.size()>1000){
                    erpBuilder.should(QueryBuilders.termsQuery("erpId.keyword",erpIdList.subList(0,1000)));
                    erpIdList=erpIdList.subList(1000,erpIdList.size());
                }else {
                    erpBuilder.should(QueryBuilders.termsQuery("erpId.keyword",erpIdList.subList(0,erpIdList.size())));
                    erpIdList=null;
                }
            }
            builder.filter(erpBuilder);
        }
        //查询执行及结果
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        PageInfo<MembersInfoSearchPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        // Count on this page only; it is below pageSize on the last page.
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division on the long total: 45 hits with pageSize 20 give (45+19)/20 = 3 pages;
        // 0 hits give 0 pages.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Unlike the search above, this request is not validated, only valid members are ever matched,
     * and company and brand filters are always added.
     */
    @Override
    public ResponseData<PageInfo<MembersInfoSearchPojo>> selectCouponExpireMemberPage(@RequestBody MemberCouponExpireRequestVo expireRequestVo) {
        //分页
        Pageable pageable = PageRequest.of(expireRequestVo.getPageNum() - 1, expireRequestVo.getPageSize(), Sort.by(Sort.Direction.ASC, "createDate", "mbrMemberId"));
        List<String> formList = expireRequestVo.getMemberCodeList();
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        //有效数据
        builder.filter(QueryBuilders.matchQuery("valid", true));
        //查询参数
        builder.filter(QueryBuilders.matchQuery("sysCompanyId", expireRequestVo.getSysCompanyId()));
        builder.filter(QueryBuilders.matchQuery("brandId", expireRequestVo.getBrandId()));
        // Store and guide filters are optional and apply only when given.
        if (expireRequestVo.getServiceStoreId() != null) {
            builder.filter(QueryBuilders.matchQuery("serviceStoreId", expireRequestVo.getServiceStoreId()));
        }
        if (expireRequestVo.getServiceGuideId() != null) {
            builder.filter(QueryBuilders.matchQuery("serviceGuideId", expireRequestVo.getServiceGuideId()));
        }
        //会员code列表，每1000个一组
        if (formList != null && formList.size() > 0) {
            BoolQueryBuilder memberCodeBuilder = QueryBuilders.boolQuery();
            // Number of 1000-code chunks, rounded up: 2500 codes give ceil(2.5) = 3.
            double index = Math.ceil(formList.size() / 1000.0);
            for (int i = 0; i < index; i++) {
                // For i = 0, 1, 2 with 2500 codes, endIndex is 1000, 2000 and 3000 clamped to
                // 2500, so the slices are [0,1000), [1000,2000) and [2000,2500).
                Integer endIndex = (i + 1) * 1000;
                if (endIndex > formList.size()) {
                    endIndex = formList.size();
                }
                memberCodeBuilder.should(QueryBuilders.termsQuery("memberCode.keyword",
                        formList.subList(i * 1000, endIndex)));
            }
            // Added as a filter, so a member must have its memberCode in at least one chunk; an
            // empty or null list skips this filter.
            builder.filter(memberCodeBuilder);
        }
        //查询执行及结果
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        PageInfo<MembersInfoSearchPojo> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getContent());
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());
        // Same ceiling division as the other search.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        ResponseData successData = ResponseUtil.getSuccessData(pageInfo);
        return successData;
    }
}
