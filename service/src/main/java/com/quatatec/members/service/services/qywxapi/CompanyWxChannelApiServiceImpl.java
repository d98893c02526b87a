/*
 * Answers two Elasticsearch searches over WeChat channel documents held in
 * WxChannelInfoSearchRepository. advancedSearchChannel builds a bool query from the advanced
 * request, sorts by markRead, lastChatTime and mbrWxChannelId descending, fetches one page and
 * copies the paging counts into a PageInfo. queryAdvancedWx builds a separate query from company,
 * brand and openIds, fetches up to 10000 hits ordered by mbrWxChannelId, and maps six fields of
 * each hit into response objects. Both overloads of getBoolQueryBuilder split long id lists into
 * terms queries of at most 1000 values, joined as should clauses.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.es.pojo.WxChannelInfoSearchPojo;
import com.quatatec.members.facade.service.qywxapi.CompanyWxChannelApiService;
import com.quatatec.members.facade.vo.qywx.CompanyWxChannelInfoRequestInfo;
import com.quatatec.members.facade.vo.qywx.CompanyWxChannelInfoResponseInfo;
import com.quatatec.members.facade.vo.qywx.WxChannelAdvancedRequestVO;
import com.quatatec.members.service.es.repository.WxChannelInfoSearchRepository;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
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

/**
 * 企业微信微信渠道服务
 */
@RestController
public class CompanyWxChannelApiServiceImpl implements CompanyWxChannelApiService {

    private static final Logger log = LoggerFactory.getLogger(CompanyWxChannelApiServiceImpl.class);

    @Autowired
    private WxChannelInfoSearchRepository wxChannelInfoSearchRepository;

    /**
     * 高级搜索微信渠道信息
     * @param wxChannelAdvancedRequestVO
     * @return
     */
    @Override
    public ResponseData<PageInfo<WxChannelInfoSearchPojo>> advancedSearchChannel(@RequestBody @Valid WxChannelAdvancedRequestVO wxChannelAdvancedRequestVO) {
        log.info("enter advancedSearchChannel param:{}", JacksonUtil.bean2Json(wxChannelAdvancedRequestVO));
        //条件组装
        BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(wxChannelAdvancedRequestVO);
        //排序
        Sort sort = Sort.by(Sort.Direction.DESC, "markRead", "lastChatTime", "mbrWxChannelId");

        //构建es分页查询
        Pageable pageable = PageRequest.of(wxChannelAdvancedRequestVO.getPageNumber() - 1,wxChannelAdvancedRequestVO.getPageSize(), sort);
        // The request's pageNumber is 1-based while PageRequest is 0-based, so page 1 becomes
        // index 0; Spring Data's PageRequest.of rejects a resulting index below zero or a page
        // size below one by throwing.
        Page<WxChannelInfoSearchPojo> pojoPage = wxChannelInfoSearchRepository.search(boolQueryBuilder, pageable);
        PageInfo<WxChannelInfoSearchPojo> pageInfo = new PageInfo<>();
        // Any exception while copying the page data is only logged, and the partly filled pageInfo
        // is still returned as a success.
        try {
            pageInfo.setList(pojoPage.getContent());
            pageInfo.setSize(pojoPage.getNumberOfElements());
            pageInfo.setPageSize(pageable.getPageSize());
            // The zero-based index is stored, so a request for page 1 reports pageNum 0.
            pageInfo.setPageNum(pageable.getPageNumber());
            pageInfo.setTotal(pojoPage.getTotalElements());
            // Ceiling division over the total hit count: 25 hits with size 10 gives (25 + 9) / 10
            // = 3 pages, and 0 hits gives 0.
            int pages = (int) ((pojoPage.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
            pageInfo.setPages(pages);
        } catch (Exception e) {
            log.error("advancedSearchChannel", e);
        }
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * 组装es查询条件
     *
     * @param wxChannelAdvancedRequestVO
     * @return
     */
    private BoolQueryBuilder getBoolQueryBuilder(WxChannelAdvancedRequestVO wxChannelAdvancedRequestVO) {
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Every result must have miniProgram matching "1", whatever other criteria are given.
        builder.must(QueryBuilders.matchQuery("miniProgram", "1"));
        // This isEmpty treats a null list and an empty list alike, so neither adds a guide clause.
        if(!Collections.isEmpty(wxChannelAdvancedRequestVO.getOpenCardGuideIds())){
            BoolQueryBuilder serviceGuideBuilder = QueryBuilders.boolQuery();
            // 如果有未分配的顾问
            if(wxChannelAdvancedRequestVO.getOpenCardGuideIds().stream().anyMatch(openCardGuideId -> openCardGuideId != null && openCardGuideId == 0)){
                BoolQueryBuilder nullBuilder  = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("openCardGuideId"));
                serviceGuideBuilder.should(nullBuilder);
            }
            List<Long> newGuideList = wxChannelAdvancedRequestVO.getOpenCardGuideIds().stream().filter(openCardGuideId -> openCardGuideId != null).filter(openCardGuideId -> openCardGuideId != 0).collect(Collectors.toList());
            // Chunks the ids into terms queries of at most 1000 values: 2500 ids give clauses of
            // 1000, 1000 and 500, and setting the list to null ends the loop. The subList calls
            // are views over the filtered list.
            while (newGuideList!=null&&newGuideList.size()>0){
                if(newGuideList.size()>1000){
                    serviceGuideBuilder.should(QueryBuilders.termsQuery("openCardGuideId", newGuideList.subList(0,1000)));
                    newGuideList = newGuideList.subList(1000, newGuideList.size());
                }else {
                    serviceGuideBuilder.should(QueryBuilders.termsQuery("openCardGuideId", newGuideList.subList(0,newGuideList.size())));
                    newGuideList = null;
                }
            }
            // Placed in filter context, a bool holding only should clauses needs at least one to
            // match, so a hit is either unassigned or has one of the listed ids; if the list held
            // only nulls, the bool is empty and excludes nothing.
            builder.filter(serviceGuideBuilder);
        }
        if (wxChannelAdvancedRequestVO.getSysCompanyId() != null) {
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", wxChannelAdvancedRequestVO.getSysCompanyId()));
        }
        if (wxChannelAdvancedRequestVO.getBrandId() != null) {
            builder.filter(QueryBuilders.matchQuery("brandId", wxChannelAdvancedRequestVO.getBrandId()));
        }
        if (wxChannelAdvancedRequestVO.getOpenCardGuideId() != null) {
            // The single openCardGuideId is a separate filter, so combined with the id list both
            // conditions must hold.
            builder.filter(QueryBuilders.matchQuery("openCardGuideId", wxChannelAdvancedRequestVO.getOpenCardGuideId()));
        }
        if (StringUtils.isNotBlank(wxChannelAdvancedRequestVO.getCondition())) {
            // Free-text condition is matched against wxNick only, through an analyzed match query.
            builder.filter(QueryBuilders.matchQuery("wxNick", wxChannelAdvancedRequestVO.getCondition()));
        }
        if (wxChannelAdvancedRequestVO.getMemberFlag() != null) {
            // true requires memberCode to exist, false requires it to be absent, and null leaves
            // membership unconstrained.
            if (wxChannelAdvancedRequestVO.getMemberFlag()) {
                builder.must(QueryBuilders.existsQuery("memberCode"));
            } else {
                BoolQueryBuilder existsBuilder = QueryBuilders.boolQuery();
                existsBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
                builder.filter(existsBuilder);
            }
        }
        if (wxChannelAdvancedRequestVO.getOpenCardStoreId() != null) {
            builder.filter(QueryBuilders.matchQuery("openCardStoreId", wxChannelAdvancedRequestVO.getOpenCardStoreId()));
        }
        return builder;
    }
    /**
     * 高级搜索可见微信信息
     *
     * @param companyWxChannelInfoRequestInfo
     * @return
     */
    @Override
    public ResponseData<List<CompanyWxChannelInfoResponseInfo>> queryAdvancedWx(@RequestBody @Valid CompanyWxChannelInfoRequestInfo companyWxChannelInfoRequestInfo) {
        log.info("enter queryAdvancedWx param:{}", JacksonUtil.bean2Json(companyWxChannelInfoRequestInfo));
        //组装查询查询条件
        BoolQueryBuilder boolQueryBuilder = getBoolQueryBuilder(companyWxChannelInfoRequestInfo);

        //构建es分页查询
        Sort sort = Sort.by(Sort.Direction.ASC, "mbrWxChannelId");
        // Fixed first page of 10000, so at most 10000 documents are returned and any further
        // matches are dropped.
        Pageable pageable = PageRequest.of(0, 10000, sort);
        Page<WxChannelInfoSearchPojo> pojoPage = wxChannelInfoSearchRepository.search(boolQueryBuilder, pageable);
        List<CompanyWxChannelInfoResponseInfo> responseInfoList = new ArrayList<>();
        // Guards against a null page or content, leaving an empty list in the response.
        if (pojoPage != null && pojoPage.getContent() != null) {
            responseInfoList = pojoPage.getContent().stream()
                    .map(x -> {
                        CompanyWxChannelInfoResponseInfo responseInfo = new CompanyWxChannelInfoResponseInfo();
                        responseInfo.setFocus(x.getFocus());
                        responseInfo.setFocusTime(x.getFocusTime());
                        responseInfo.setHeadPortraits(x.getHeadPortraits());
                        responseInfo.setOpenId(x.getOpenId());
                        responseInfo.setUnionId(x.getUnionId());
                        responseInfo.setWxNick(x.getWxNick());
                        return responseInfo;
                    }).collect(Collectors.toList());
        }
        return ResponseUtil.getSuccessData(responseInfoList);
    }

    /**
     * 组装查询条件
     *
     * @param companyWxChannelInfoRequestInfo
     * @return
     */
    private BoolQueryBuilder getBoolQueryBuilder(CompanyWxChannelInfoRequestInfo companyWxChannelInfoRequestInfo) {
        // Unlike the advanced builder, no miniProgram clause is added, and with no fields set the
        // empty bool matches every document.
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        if (companyWxChannelInfoRequestInfo.getSysCompanyId() != null) {
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", companyWxChannelInfoRequestInfo.getSysCompanyId()));
        }
        if (companyWxChannelInfoRequestInfo.getBrandId() != null) {
            builder.filter(QueryBuilders.matchQuery("brandId", companyWxChannelInfoRequestInfo.getBrandId()));
        }
        if (CollectionUtils.isNotEmpty(companyWxChannelInfoRequestInfo.getOpenIds())) {
            BoolQueryBuilder openIdsBuilder = QueryBuilders.boolQuery();
            List<String> openIdsList = companyWxChannelInfoRequestInfo.getOpenIds();
            // Same 1000-value chunking as the guide ids; each chunk is a should clause, and
            // filtering on the wrapper keeps documents whose openId is in any chunk.
            while (openIdsList!=null&&openIdsList.size()>0){
                if(openIdsList.size()>1000){
                    openIdsBuilder.should(QueryBuilders.termsQuery("openId", openIdsList.subList(0,1000)));
                    openIdsList = openIdsList.subList(1000, openIdsList.size());
                }else {
                    openIdsBuilder.should(QueryBuilders.termsQuery("openId", openIdsList.subList(0,openIdsList.size())));
                    openIdsList = null;
                }
            }
            builder.filter(openIdsBuilder);
        }
        return builder;
    }

}
