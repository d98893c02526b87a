/*
 * Serves a paged advanced search over distribution members held in Elasticsearch. Each optional
 * request field adds one clause to a single bool query: exact criteria go in as non-scoring
 * filters, while the free-text conditions and the status-2 alternative go in as must clauses. An
 * order type then picks the sort field, and the 1-based page number becomes a Spring Data page
 * request. The repository runs the search, and every hit is copied into a response object inside a
 * PageInfo whose totals and page count are rebuilt here.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.es.pojo.DistributionMemberSearchPojo;
import com.quatatec.members.facade.service.api.DistributionMemberApiService;
import com.quatatec.members.facade.vo.DistributionMemberRequestVo;
import com.quatatec.members.facade.vo.DistributionMemberResponseVo;
import com.quatatec.members.service.es.repository.DistributionMemberSearchRepository;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.MultiMatchQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DistributionMemberApiServiceImpl implements DistributionMemberApiService {
    private static final Logger log = LoggerFactory.getLogger(DistributionMemberApiServiceImpl.class);

    @Autowired
    private DistributionMemberSearchRepository distributionMemberSearchRepository;

    /**
     * Fields that are null, blank or empty add no clause, so a request carrying only paging and
     * order settings matches every indexed member. All clauses added to the outer bool have to
     * hold together.
     */
    @Override
    public ResponseData<PageInfo<DistributionMemberResponseVo>> queryDistribMemberAdvancedSearch(@RequestBody @Valid DistributionMemberRequestVo distributionMemberRequestVo) {
        log.info("enter queryDistribMemberAdvancedSearch param:{}", JacksonUtil.bean2Json(distributionMemberRequestVo));
        BoolQueryBuilder builder = QueryBuilders.boolQuery();

        // Company and brand go in as filters, so they narrow the hits without changing the
        // relevance scores produced by the text conditions.
        if (distributionMemberRequestVo.getSysCompanyId() != null) {
            //超管
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", distributionMemberRequestVo.getSysCompanyId()));
        }
        if (distributionMemberRequestVo.getBrandId() != null) {
            //品牌
            builder.filter(QueryBuilders.matchQuery("brandId", distributionMemberRequestVo.getBrandId()));
        }

        if (StringUtils.isNotBlank(distributionMemberRequestVo.getCondition())) {
            // With the AND operator, every term of the condition has to appear within one of the
            // two fields, and BEST_FIELDS scores by the better-matching field. Against
            // phone.keyword, the whole condition has to equal the stored phone exactly.
            builder.must(QueryBuilders.multiMatchQuery(distributionMemberRequestVo.getCondition(), "phone.keyword", "name").operator(Operator.AND).type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }

        if (StringUtils.isNotBlank(distributionMemberRequestVo.getConditionApplet())) {
            // Pairs card number with name instead of phone; when both conditions are given, a
            // member has to satisfy each.
            builder.must(QueryBuilders.multiMatchQuery(distributionMemberRequestVo.getConditionApplet(), "cardNo.keyword", "name").operator(Operator.AND).type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }
        if (StringUtils.isNotBlank(distributionMemberRequestVo.getPhone())) {
            //手机号
            builder.filter(QueryBuilders.matchQuery("phone.keyword", distributionMemberRequestVo.getPhone()));
        }
        if (StringUtils.isNotBlank(distributionMemberRequestVo.getName())) {
            //姓名
            builder.filter(QueryBuilders.matchQuery("name", distributionMemberRequestVo.getName()));
        }
        // Status 2 also covers members whose document has no distributionStatus at all; any other
        // value has to match exactly.
        if (distributionMemberRequestVo.getDistributionStatus() != null) {
            //分销状态
            if (distributionMemberRequestVo.getDistributionStatus() == 2) {
                //状态为2或未设置状态
                BoolQueryBuilder distributionBuilder = QueryBuilders.boolQuery();
                // A bool holding only a must_not exists clause matches the documents in which the
                // field is missing.
                BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("distributionStatus"));
                distributionBuilder.should(nullBuilder);
                distributionBuilder.should(QueryBuilders.matchQuery("distributionStatus", distributionMemberRequestVo.getDistributionStatus()));
                // This bool has only should clauses, so at least one has to match: a member with
                // no status or with status 2 passes, and one with status 1 does not.
                builder.must(distributionBuilder);
            } else {
                builder.filter(QueryBuilders.matchQuery("distributionStatus", distributionMemberRequestVo.getDistributionStatus()));
            }
        }
        // The before date sets the inclusive lower (from) bound and the after date sets the
        // inclusive upper (to) bound. Each is its own filter, so giving both keeps members created
        // between them, endpoints included. Wrapping the range as the only should clause of a bool
        // still forces it to match.
        if (distributionMemberRequestVo.getBeforeCreateDate() != null) {
            //注册时间
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BoolQueryBuilder createDateBuilder = QueryBuilders.boolQuery();
            // The Date is first written in the JVM default zone as yyyy-MM-dd HH:mm:ss, then
            // rewritten by dateFormat with a literal +0800 suffix.
            createDateBuilder.should(QueryBuilders.rangeQuery("createDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").from(dateFormat(sd.format(distributionMemberRequestVo.getBeforeCreateDate()))));
            builder.filter(createDateBuilder);
        }
        if (distributionMemberRequestVo.getAfterCreateDate() != null) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BoolQueryBuilder createDateBuilder = QueryBuilders.boolQuery();
            createDateBuilder.should(QueryBuilders.rangeQuery("createDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").to(dateFormat(sd.format(distributionMemberRequestVo.getAfterCreateDate()))));
            builder.filter(createDateBuilder);
        }
        // The same lower/upper pairing recurs here for distribCreateDate and below for
        // distribModifyDate and distribBindCreateDate.
        if (distributionMemberRequestVo.getBeforeDistribCreateDate() != null) {
            //分销开通时间
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BoolQueryBuilder createDateBuilder = QueryBuilders.boolQuery();
            createDateBuilder.should(QueryBuilders.rangeQuery("distribCreateDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").from(dateFormat(sd.format(distributionMemberRequestVo.getBeforeDistribCreateDate()))));
            builder.filter(createDateBuilder);
        }
        if (distributionMemberRequestVo.getAfterDistribCreateDate() != null) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BoolQueryBuilder createDateBuilder = QueryBuilders.boolQuery();
            createDateBuilder.should(QueryBuilders.rangeQuery("distribCreateDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").to(dateFormat(sd.format(distributionMemberRequestVo.getAfterDistribCreateDate()))));
            builder.filter(createDateBuilder);
        }
        if (distributionMemberRequestVo.getBeforeDistribModifyDate() != null) {
            //分销修改时间
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BoolQueryBuilder createDateBuilder = QueryBuilders.boolQuery();
            createDateBuilder.should(QueryBuilders.rangeQuery("distribModifyDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").from(dateFormat(sd.format(distributionMemberRequestVo.getBeforeDistribModifyDate()))));
            builder.filter(createDateBuilder);
        }
        if (distributionMemberRequestVo.getAfterDistribModifyDate() != null) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BoolQueryBuilder createDateBuilder = QueryBuilders.boolQuery();
            createDateBuilder.should(QueryBuilders.rangeQuery("distribModifyDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").to(dateFormat(sd.format(distributionMemberRequestVo.getAfterDistribModifyDate()))));
            builder.filter(createDateBuilder);
        }
        if (distributionMemberRequestVo.getBeforeDistribBindCreateDate() != null) {
            //绑定上级时间
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BoolQueryBuilder createDateBuilder = QueryBuilders.boolQuery();
            createDateBuilder.should(QueryBuilders.rangeQuery("distribBindCreateDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").from(dateFormat(sd.format(distributionMemberRequestVo.getBeforeDistribBindCreateDate()))));
            builder.filter(createDateBuilder);
        }
        if (distributionMemberRequestVo.getAfterDistribBindCreateDate() != null) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BoolQueryBuilder createDateBuilder = QueryBuilders.boolQuery();
            createDateBuilder.should(QueryBuilders.rangeQuery("distribBindCreateDate").includeLower(true).includeUpper(true).timeZone("Asia/Shanghai").to(dateFormat(sd.format(distributionMemberRequestVo.getAfterDistribBindCreateDate()))));
            builder.filter(createDateBuilder);
        }
        // termsQuery matches exact values, so a member passes when its service store id equals any
        // listed id. An empty list is skipped instead of matching nothing.
        if (!Collections.isEmpty(distributionMemberRequestVo.getServiceStoreIdList())) {
            //服务店铺
            builder.filter(QueryBuilders.termsQuery("serviceStoreId", distributionMemberRequestVo.getServiceStoreIdList()));
        }
        if (!Collections.isEmpty(distributionMemberRequestVo.getMemberCodeList())) {
            //直属上级
            builder.filter(QueryBuilders.termsQuery("superiorMemberCode", distributionMemberRequestVo.getMemberCodeList()));
        }
        BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
        // Null leaves superiors unrestricted. True keeps only members that have a
        // superiorMemberCode, and false keeps only those without one.
        if (distributionMemberRequestVo.getQueryPCode() != null) {
            //是否拥有上级
            if (distributionMemberRequestVo.getQueryPCode()) {
                nullBuilder.must(QueryBuilders.existsQuery("superiorMemberCode"));
            } else {
                nullBuilder.mustNot(QueryBuilders.existsQuery("superiorMemberCode"));
            }
            builder.filter(nullBuilder);

            //分销绑定状态
            BoolQueryBuilder noBindBuilder = QueryBuilders.boolQuery();
            // This applies in both the true and false cases: members whose distribBindStatus is 1
            // are excluded, while documents lacking that field still pass the must_not.
            noBindBuilder.mustNot(QueryBuilders.matchQuery("distribBindStatus", 1));
            builder.filter(noBindBuilder);
        }

        //排序
        String sortProperty = "";
        // The order type is compared as a string, from "1" for member id through "6" for card
        // opening time.
        switch (distributionMemberRequestVo.getOrderType()) {
            case "1":
                sortProperty = "mbrMemberId";
                break;
            case "2":
                //累计佣金
                sortProperty = "sumCommission";
                break;
            case "3":
                //剩余佣金
                sortProperty = "commissionBalance";
                break;
            case "4":
                //累计贡献佣金
                sortProperty = "contributionCommission";
                break;
            case "5":
                //绑定日期
                sortProperty = "distribBindCreateDate";
                break;
            case "6":
                //开卡时间
                sortProperty = "openCardTime";
                break;
            default:
                break;
        }
        Pageable pageable;
        // Page numbers arrive 1-based and PageRequest expects 0-based, hence the minus one. A page
        // number below 1 or a page size below 1 makes PageRequest.of throw
        // IllegalArgumentException.
        if (distributionMemberRequestVo.getIsDesc()) {
            //降序
            pageable = PageRequest.of(distributionMemberRequestVo.getPageNumber() - 1, distributionMemberRequestVo.getPageSize(), Sort.by(Sort.Direction.DESC, sortProperty));
        } else {
            //升序
            pageable = PageRequest.of(distributionMemberRequestVo.getPageNumber() - 1, distributionMemberRequestVo.getPageSize(), Sort.by(Sort.Direction.ASC, sortProperty));
        }
        log.info("queryDistribMemberAdvancedSearch builder:{}",builder.toString());
        // Paging and sorting are applied in Elasticsearch; the Page holds only the current slice
        // plus the total hit count.
        Page<DistributionMemberSearchPojo> page = distributionMemberSearchRepository.search(builder, pageable);
        List<DistributionMemberResponseVo> distributionMemberResponseVoList = page.getContent().stream().map(x -> {
            DistributionMemberResponseVo distributionMemberResponseVo = new DistributionMemberResponseVo();
            // Copies properties with matching names and compatible types from the indexed
            // document; response fields with no counterpart stay unset.
            BeanUtils.copyProperties(x, distributionMemberResponseVo);
            return distributionMemberResponseVo;
        }).collect(Collectors.toList());
        PageInfo<DistributionMemberResponseVo> pageInfo = new PageInfo();
        pageInfo.setList(distributionMemberResponseVoList);
        // This counts the hits actually on this page, which can be fewer than pageSize on the last
        // page.
        pageInfo.setSize(page.getNumberOfElements());
        pageInfo.setPageSize(pageable.getPageSize());
        pageInfo.setPageNum(pageable.getPageNumber() + 1);
        pageInfo.setTotal(page.getTotalElements());

        // Ceiling division: 45 hits with page size 10 gives (45 + 9) / 10 = 5 pages, and 0 hits
        // gives 0 pages.
        int pages = (int) ((page.getTotalElements() + pageable.getPageSize() - 1) / pageable.getPageSize());
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into an ISO-style timestamp with milliseconds and a fixed
     * +0800 suffix, so a time of 12:30:00 comes out as T12:30:00.000+0800 after the date part.
     * Blank input yields null.
     */
    private static String dateFormat(String str) {
        if (StringUtils.isBlank(str)) {
            return null;
        } else {
            return DateUtil.format(DateUtil.parse(str, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
        }
    }
}
