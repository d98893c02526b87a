/*
 * Builds an Elasticsearch bool query from the set fields of a DistributionMemberVo, runs it with
 * paging through the search repository, and returns the hits as MemberInfoModel rows inside a
 * PageInfo. searchDistributionMember builds the Pageable, analysisParam adds one must clause per
 * filter and runs the search, convertData copies each hit into a model, and getPageInfo adds the
 * counts. Each filter is ANDed with the others, and any filter left null or blank is left out.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.es.pojo.DistributionMemberInfoSearchPojo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.DistributionMemberAdvanceSearchService;
import com.quatatec.members.facade.vo.DistributionMemberVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.es.repository.DistributionMemberInfoSearchRepository;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * Pages distribution members from the search index, newest distribution create time first.
 */
@Service
public class DistributionMemberAdvanceSearchServiceImpl implements DistributionMemberAdvanceSearchService {

    private static final org.slf4j.Logger log = LoggerFactory.getLogger(DistributionMemberAdvanceSearchServiceImpl.class);

    @Autowired
    private DistributionMemberInfoSearchRepository searchRepository;

    /**
     * PageRequest.of rejects a negative page index or a size below one. This call is made before
     * the try, so a page number of 0 or a size of 0 throws to the caller instead of returning a
     * failed response.
     */
    public ResponseData<PageInfo<MemberInfoModel>> searchDistributionMember(PageVo pageVo, DistributionMemberVo distributionMemberVo) {

        log.info("开始搜索 enter search method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));

        // The caller's page number is 1-based and PageRequest is 0-based, so page 1 becomes index
        // 0. getPageInfo adds the 1 back.
        Pageable pageable = PageRequest.of(pageVo.getPageNumber() - 1, pageVo.getPageSize(),
                Sort.by(Sort.Direction.DESC, "distributionCreateTime"));

        // Stays null only on the exception path, which returns early, so a success response always
        // carries a built PageInfo.
        PageInfo<MemberInfoModel> pageInfo = null;
        try {
            pageInfo = analysisParam(distributionMemberVo, pageable);
        } catch (Exception e) {
            log.error("advanced search query failed exception info ：{}", e);
            e.printStackTrace();
            // Any exception while building or running the query becomes a failed response with
            // data 0.
            return ResponseUtil.getFailedData(0, "未查询到相关数据");
        }
        log.info("完成搜索 search method response current end time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        return ResponseUtil.getSuccessData(pageInfo);
    }


    private PageInfo<MemberInfoModel> analysisParam(DistributionMemberVo distributionMemberVo, Pageable pageable) {

        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(new Date(), DateUtil.ymdhmsS));
        // Every filter below is added as a must clause, so a document must meet all of them. With
        // no optional field set, only the valid clause applies.
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // Only documents whose valid field is true can match.
        builder.must(QueryBuilders.matchQuery("valid", "true"));

        //姓名数字查询
        if (StringUtils.isNotBlank(distributionMemberVo.getSearchValue())) {
            // Every search term must appear (AND) in Name or in cardNo. With only should clauses
            // in this inner bool, at least one of the two must match.
            BoolQueryBuilder searchValueBuilder = QueryBuilders.boolQuery();
            searchValueBuilder.should(QueryBuilders.matchQuery("Name", distributionMemberVo.getSearchValue()).operator(Operator.AND))
                    .should(QueryBuilders.matchQuery("cardNo", distributionMemberVo.getSearchValue()).operator(Operator.AND));
            builder.must(searchValueBuilder);
        }
        //公司id
        if (null != distributionMemberVo.getSysCompanyId()) {
            // Company and brand ids are matched exactly as the id values.
            builder.must(QueryBuilders.matchQuery("sysCompanyId", distributionMemberVo.getSysCompanyId()).operator(Operator.AND));
        }
        //品牌id
        if (null != distributionMemberVo.getBrandId()) {
            builder.must(QueryBuilders.matchQuery("brandId", distributionMemberVo.getBrandId()).operator(Operator.AND));
        }
        //分销状态
        if (null != distributionMemberVo.getDistributionState()) {
            // The index stores the state as a boolean. 1 searches true and any other value
            // searches false; convertData maps it back to 1 or 0.
            builder.must(QueryBuilders.matchQuery("distributionState", distributionMemberVo.getDistributionState() == 1).operator(Operator.AND));
        }
        //创建时间
        if (null != distributionMemberVo.getCreateStartTime() && null != distributionMemberVo.getCreateEndTime()) {
            // The range is added only when both ends are given. A start with no end, or an end
            // with no start, adds no time filter at all.
            BoolQueryBuilder createTimeBuilder = QueryBuilders.boolQuery();
            // Range bounds include both ends by default, so a document stamped exactly at the end
            // time still matches.
            createTimeBuilder.must(QueryBuilders.rangeQuery("distributionCreateTime")
                    .from(dateFormat(distributionMemberVo.getCreateStartTime()))
                    .to(dateFormat(distributionMemberVo.getCreateEndTime())));
            builder.must(createTimeBuilder);
        }
        //修改时间
        if (null != distributionMemberVo.getModifiedStartTime() && null != distributionMemberVo.getModifiedEndTime()) {
            BoolQueryBuilder modifiedTimeBuilder = QueryBuilders.boolQuery();
            modifiedTimeBuilder.must(QueryBuilders.rangeQuery("distributionModifiedTime")
                    .from(dateFormat(distributionMemberVo.getModifiedStartTime()))
                    .to(dateFormat(distributionMemberVo.getModifiedEndTime())));
            builder.must(modifiedTimeBuilder);
        }
        log.info("ES DSL builder{}", builder);
        // The pageable carries the page index, the page size and the descending sort on
        // distributionCreateTime along with the query.
        Page<DistributionMemberInfoSearchPojo> page = searchRepository.search(builder, pageable);

        List<MemberInfoModel> memberInfoModelList = new ArrayList<>();
        // convertData adds to the list passed in and returns that same list, so the new empty list
        // is only a container for the results.
        memberInfoModelList = convertData(memberInfoModelList, page);
        return getPageInfo(memberInfoModelList, page, pageable);
    }


    //pojo数据转换
    private List<MemberInfoModel> convertData(List<MemberInfoModel> memberInfoModelList, Page<DistributionMemberInfoSearchPojo> page) {

        // Holds only the hits of the requested page, not all matches.
        List<DistributionMemberInfoSearchPojo> pojoList = page.getContent();

        pojoList.stream().forEach(pojo -> {
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMbrMemberId(pojo.getMbrmemberid());
            memberInfoModel.setBrandId(pojo.getBrandid());
            memberInfoModel.setMemberCode(pojo.getMembercode());
            memberInfoModel.setCardNo(pojo.getCardno());
            memberInfoModel.setName(pojo.getName());
            // The boolean from the index becomes 1 when true and 0 when false, which matches the
            // 1-or-other rule used in the filter.
            memberInfoModel.setDistributionState(pojo.getDistributionstate() ? 1 : 0);
            memberInfoModel.setDistributionCreateName(pojo.getDistributioncreatename());
            memberInfoModel.setDistributionCreateTime(pojo.getDistributioncreatetime());
            memberInfoModel.setDistributionModifiedName(pojo.getDistributionmodifiedname());
            memberInfoModel.setDistributionModifiedTime(pojo.getDistributionmodifiedtime());
            memberInfoModelList.add(memberInfoModel);
        });
        return memberInfoModelList;
    }

    //es特定时间格式转换
    private String dateFormat(String dateTime) {
        // The input must follow yyyy-MM-dd HH:mm:ss. Only the text layout changes: a time part of
        // 12:30:00 comes out as T12:30:00.000Z.
        Date date = DateUtil.parse(dateTime, "yyyy-MM-dd HH:mm:ss");
        // The Z is a literal in the pattern, so the clock time is written as given and is not
        // shifted to another zone.
        return DateUtil.format(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }


    protected PageInfo<MemberInfoModel> getPageInfo(List<MemberInfoModel> memberInfoModelList, Page page, Pageable pageable) {
        PageInfo<MemberInfoModel> pageInfo = new PageInfo<>();
        pageInfo.setList(memberInfoModelList);
        // Size is the number of hits actually on this page, which can be below the page size on
        // the last page; for example, 101 hits at size 20 leave 1 on page 6.
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        // pageable.getPageNumber() is 0-based, so index 0 is reported as page 1.
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        // Total counts every match across all pages, not only this page.
        pageInfo.setTotal(page.getTotalElements());
        // Ceiling division: 101 hits at size 20 gives (101 + 19) / 20 = 6 pages, and 0 hits gives
        // 0 pages.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return pageInfo;
    }

}
