/*
 * Answers member lookups over REST. Single-member lookups by card number or member code go to the
 * relational mappers, while list, paged and existence queries run an Elasticsearch bool query
 * through the search repository. jointBuilder builds the shared filter set for the list and paged
 * endpoints, and existMembers builds a smaller one inline. Level names come from a per-brand
 * id-to-name map for lists, and from the level mapper for the single lookup. Results are wrapped
 * by ResponseUtil.getSuccessData, so not-found cases come back as success with null data.
 */
package com.quatatec.members.service.services.ur;

import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.inner.MemberLevelService;
import com.quatatec.members.facade.service.inner.UrMemberCustomizedService;
import com.quatatec.members.facade.service.ur.UrMemberApiService;
import com.quatatec.members.facade.ur.vo.MemberRequestCardNoVo;
import com.quatatec.members.facade.ur.vo.MemberResponseCardNoVo;
import com.quatatec.members.facade.ur.vo.MembersEsRequestVo;
import com.quatatec.members.facade.ur.vo.MembersEsResponseVo;
import com.quatatec.members.facade.ur.vo.MembersExistRequestVo;
import com.quatatec.members.facade.ur.vo.SingleMembersInfoWithLevelRequestVo;
import com.quatatec.members.facade.ur.vo.SingleMembersInfoWithLevelResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoReqVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoVo;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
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
public class UrMemberApiServiceImpl implements UrMemberApiService {

    private static final Logger log = LoggerFactory.getLogger(UrMemberApiServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Repository over the indexed member documents; every list, page and existence query goes
     * through its search method.
     */
    @Autowired
    private MembersInfoSearchRepository searchRepository;
    /**
     * Supplies the brand's level id-to-name map used to fill levelName in list results.
     */
    @Autowired
    private MemberLevelService memberLevelService;
    /**
     * Reads the configuration for one level id, including its name and offline level code.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private UrMemberCustomizedService urMemberCustomizedService;



    /**
     * Filters by card number, company and brand, plus the wxMembers flag passed to the mapper. It
     * returns only member code, phone and name, or success with null data when nothing matches.
     */
    @Override
    public ResponseData<MemberResponseCardNoVo> getMembersInfoByCardNo(@RequestBody @Valid MemberRequestCardNoVo memberRequestCardNoVo) {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setCardNo(memberRequestCardNoVo.getCardNo());
        searchModel.setSysCompanyId(memberRequestCardNoVo.getSysCompanyId());
        searchModel.setBrandId(memberRequestCardNoVo.getBrandId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findSimpleMemberInfoWithCardNoAndWxMembers(searchModel, memberRequestCardNoVo.getWxMembers());
        if(memberInfoModel == null){
            return ResponseUtil.getSuccessData(null);
        }else {
            MemberResponseCardNoVo memberResponseCardNoVo = new MemberResponseCardNoVo();
            memberResponseCardNoVo.setMemberCode(memberInfoModel.getMemberCode());
            memberResponseCardNoVo.setPhone(memberInfoModel.getPhone());
            memberResponseCardNoVo.setName(memberInfoModel.getName());
            return ResponseUtil.getSuccessData(memberResponseCardNoVo);
        }
    }

    /**
     * pageNum is 1-based and is converted to a zero-based index below, so it must be at least 1:
     * PageRequest.of rejects a negative page index. Results are sorted by mbrMemberId ascending.
     */
    @Override
    public ResponseData<PageInfo<MembersEsResponseVo>>  getMembersListPageable(@RequestBody @Valid MembersEsRequestVo membersEsRequestVo) {

        BoolQueryBuilder builder = QueryBuilders.boolQuery();

        jointBuilder(membersEsRequestVo, builder);


        // The level map is fetched once per request; a member whose level id is missing from the
        // map gets a null levelName.
        Map<Long, String> level = memberLevelService.queryLevelMap(membersEsRequestVo.getBrandId());

        Pageable pageable = PageRequest.of(membersEsRequestVo.getPageNum()-1,membersEsRequestVo.getPageSize(),Sort.by(Sort.Direction.ASC,"mbrMemberId"));
        Page<MembersInfoSearchPojo> page =  searchRepository.search(builder,pageable);


        List<MembersEsResponseVo> membersEsResponseVoList =  new ArrayList<>();
        if(page != null && page.getContent() != null){
            page.getContent().stream().forEach(x->{
                MembersEsResponseVo membersEsResponseVo = new MembersEsResponseVo();
                membersEsResponseVo.setCardNo(x.getCardNo());
                membersEsResponseVo.setName(x.getName());
                membersEsResponseVo.setMemberCode(x.getMemberCode());
                membersEsResponseVo.setPhone(x.getPhone());
                membersEsResponseVo.setLevelName(level.get(x.getLevelId()));
                membersEsResponseVo.setGender(x.getGender()
                );
                membersEsResponseVoList.add(membersEsResponseVo);
            });

        }

        PageInfo<MembersEsResponseVo> pageInfo = new PageInfo<>();
        pageInfo.setList(membersEsResponseVoList);
        int pages = 0;
        if(page != null){
            pageInfo.setSize(page.getNumberOfElements());
            pageInfo.setTotal(page.getTotalElements());
            // Ceiling division for the page count. For example, 45 hits at page size 20 gives (45
            // + 19) / 20 = 3 pages, and 0 hits gives 0.
            pages = (int) ((page.getTotalElements() + (pageable.getPageSize()-1)) / pageable.getPageSize());
        }
        pageInfo.setPageSize(pageable.getPageSize());
        // Echoes the page back as 1-based, so a request for page 2 reports pageNum 2 even though
        // the query used index 1.
        pageInfo.setPageNum(pageable.getPageNumber()+1);
        pageInfo.setPages(pages);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Not paged for the caller, but capped: only the first 1000 hits in mbrMemberId order are
     * returned, and any further matches are dropped without notice.
     */
    @Override
    public ResponseData<List<MembersEsResponseVo>> getMembersList(@RequestBody @Valid MembersEsRequestVo membersEsRequestVo) {
        BoolQueryBuilder builder = QueryBuilders.boolQuery();

        jointBuilder(membersEsRequestVo, builder);

        Map<Long, String> level = memberLevelService.queryLevelMap(membersEsRequestVo.getBrandId());

        Pageable pageable = PageRequest.of(0,1000,Sort.by(Sort.Direction.ASC,"mbrMemberId"));
        //page 也是1000以内的
        Page<MembersInfoSearchPojo> page =  searchRepository.search(builder,pageable);


        List<MembersEsResponseVo> membersEsResponseVoList =  new ArrayList<>();
        // The page is iterated only when it is non-null and has at least one hit; otherwise an
        // empty list is returned.
        if(page != null && page.iterator() != null && page.iterator().hasNext()){
            page.forEach(x->{
                MembersEsResponseVo membersEsResponseVo = new MembersEsResponseVo();
                membersEsResponseVo.setCardNo(x.getCardNo());
                membersEsResponseVo.setName(x.getName());
                membersEsResponseVo.setMemberCode(x.getMemberCode());
                membersEsResponseVo.setPhone(x.getPhone());
                membersEsResponseVo.setLevelName(level.get(x.getLevelId()));
                membersEsResponseVo.setGender(x.getGender()
                );
                membersEsResponseVoList.add(membersEsResponseVo);
            });

        }
        return ResponseUtil.getSuccessData(membersEsResponseVoList);
    }

    /**
     * Adds clauses to the caller's builder in place. Null ids and blank strings add nothing, so an
     * empty request leaves a bool query with no clauses, which matches every document. Filter
     * clauses restrict results without scoring; only the condition clause uses must.
     */
    private void jointBuilder(MembersEsRequestVo membersEsRequestVo, BoolQueryBuilder builder) {
        if(membersEsRequestVo.getSysCompanyId() != null){
            builder.filter(QueryBuilders.matchQuery("sysCompanyId",membersEsRequestVo.getSysCompanyId()));
        }
        if(membersEsRequestVo.getBrandId() != null){
            builder.filter(QueryBuilders.matchQuery("brandId",membersEsRequestVo.getBrandId()));
        }
        // best_fields with operator AND requires all terms of the condition within a single field.
        // A member therefore matches when its phone, name or card number keyword alone matches the
        // whole condition.
        if(StringUtils.isNotBlank(membersEsRequestVo.getCondition())){
            builder.must(QueryBuilders.multiMatchQuery(membersEsRequestVo.getCondition(), "phone.keyword", "name.keyword", "cardNo.keyword").operator(Operator.AND)
                    .type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }
        if(StringUtils.isNotBlank(membersEsRequestVo.getName())){
            builder.filter(QueryBuilders.matchQuery("name.keyword",membersEsRequestVo.getName()));
        }
        if(StringUtils.isNotBlank(membersEsRequestVo.getPhone())) {
            builder.filter(QueryBuilders.matchQuery("phone.keyword",membersEsRequestVo.getPhone()));
        }
        if(StringUtils.isNotBlank(membersEsRequestVo.getCardNo())){
            builder.filter(QueryBuilders.matchQuery("cardNo.keyword",membersEsRequestVo.getCardNo()));
        }

        // true requires a wxUnionId field to exist, false requires it to be absent, and null adds
        // no constraint.
        if(membersEsRequestVo.getWxMembers() != null){
            BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
            if(membersEsRequestVo.getWxMembers()){
                //wxUnionId not null
                nullBuilder.must(QueryBuilders.existsQuery("wxUnionId"));
            }else{
                //wxUnionId null
                nullBuilder.mustNot(QueryBuilders.existsQuery("wxUnionId"));
            }
            builder.filter(nullBuilder);
        }
        // Codes are split into terms queries of at most 1000 each and joined as should clauses;
        // inside a filter with no other clauses, at least one must match. For example, 2500 codes
        // become chunks of 1000, 1000 and 500, so the query has three should clauses. subList
        // returns views, so the request list itself is not copied.
        if(CollectionUtils.isNotEmpty(membersEsRequestVo.getMemberCodeList())){
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = membersEsRequestVo.getMemberCodeList();
            while(memberCodeList!=null && memberCodeList.size()>0){
                if(memberCodeList.size()>1000){
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0,1000)));
                    memberCodeList = memberCodeList.subList(1000,memberCodeList.size());
                }else{
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0,memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            builder.filter(memberBuilder);
        }
    }

    /**
     * Applies only the company, brand, wxMembers and card-list filters, and reports whether at
     * least one document matches. With none of them set, it returns true whenever the index holds
     * any member.
     */
    @Override
    public ResponseData<Boolean> existMembers(@RequestBody @Valid MembersExistRequestVo membersExistRequestVo){
        BoolQueryBuilder builder = QueryBuilders.boolQuery();

        if(membersExistRequestVo.getSysCompanyId() != null){
            builder.filter(QueryBuilders.matchQuery("sysCompanyId",membersExistRequestVo.getSysCompanyId()));
        }
        if(membersExistRequestVo.getBrandId() != null){
            builder.filter(QueryBuilders.matchQuery("brandId",membersExistRequestVo.getBrandId()));
        }
        if(membersExistRequestVo.getWxMembers() != null){
            BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
            if(membersExistRequestVo.getWxMembers()){
                nullBuilder.must(QueryBuilders.existsQuery("wxUnionId"));
            }else{
                nullBuilder.mustNot(QueryBuilders.existsQuery("wxUnionId"));
            }
            builder.filter(nullBuilder);
        }

        // Card numbers are chunked into groups of at most 1000, as in jointBuilder, and matched on
        // cardNo.keyword; a single matching card is enough for true.
        if(CollectionUtils.isNotEmpty(membersExistRequestVo.getCardList())){
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> cardList = membersExistRequestVo.getCardList();
            while(cardList!=null && cardList.size()>0){
                if(cardList.size()>1000){
                    memberBuilder.should(QueryBuilders.termsQuery("cardNo.keyword", cardList.subList(0,1000)));
                    cardList = cardList.subList(1000,cardList.size());
                }else{
                    memberBuilder.should(QueryBuilders.termsQuery("cardNo.keyword", cardList.subList(0,cardList.size())));
                    cardList = null;
                }
            }
            builder.filter(memberBuilder);
        }

        // Only existence matters, so a small first page of 10 hits is fetched.
        Pageable pageable = PageRequest.of(0,10,Sort.by(Sort.Direction.ASC,"mbrMemberId"));
        Page<MembersInfoSearchPojo> page =  searchRepository.search(builder,pageable);

        if(page.getContent() != null && page.getContent().size() != 0){
            return ResponseUtil.getSuccessData(true);
        }
        return ResponseUtil.getSuccessData(false);
    }

    /**
     * Needs both the member and that member's level configuration. If either lookup finds nothing,
     * an error is logged and the method returns success with null data.
     */
    @Override
    public ResponseData<SingleMembersInfoWithLevelResponseVo> getSingleMembersInfoWithLevel(@RequestBody @Valid SingleMembersInfoWithLevelRequestVo singleMembersInfoWithLevelRequestVo) {
        log.info("enter getSingleMembersInfoWithLevel param:{}", JacksonUtil.bean2Json(singleMembersInfoWithLevelRequestVo));
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(singleMembersInfoWithLevelRequestVo.getSysCompanyId());
        searchModel.setBrandId(singleMembersInfoWithLevelRequestVo.getBrandId());
        searchModel.setCardNo(singleMembersInfoWithLevelRequestVo.getCardNo());
        searchModel.setMemberCode(singleMembersInfoWithLevelRequestVo.getMemberCode());
        // Filters by company, brand, card number and member code, with the wxMembers flag passed
        // separately to the mapper.
        MemberInfoModel memberInfoModel = memberInfoMapper.getCommonSingleMembersInfo(searchModel, singleMembersInfoWithLevelRequestVo.getWxMembers());
        if(memberInfoModel == null) {
            log.error("getSingleMembersInfoWithLevel 查询会员不存在");
            return ResponseUtil.getSuccessData(null);
        }
        // The level configuration is looked up by the member's level id, not by brand, so the
        // returned name and code belong to that exact level.
        MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(memberInfoModel.getLevelId());
        if(mbrLevelModel == null) {
            log.error("根据会员等级查不到对应的等级配置信息");
            return ResponseUtil.getSuccessData(null);
        }
        SingleMembersInfoWithLevelResponseVo responseVo = new SingleMembersInfoWithLevelResponseVo();
        responseVo.setMemberCode(memberInfoModel.getMemberCode());
        responseVo.setCardNo(memberInfoModel.getCardNo());
        responseVo.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        //离线等级CODE
        responseVo.setLevelCode(mbrLevelModel.getOfflineLevelCode());
        responseVo.setLevelId(memberInfoModel.getLevelId());
        responseVo.setLevelName(mbrLevelModel.getLevelName());
        responseVo.setPhone(memberInfoModel.getPhone());
        responseVo.setName(memberInfoModel.getName());
        return ResponseUtil.getSuccessData(responseVo);
    }


    /**
     * 根据会员卡号查询同品牌下 所有会员卡信息
     */
    @Override
    public ResponseData<List<UrMemberCardInfoVo>> getListBrandMembersByCardNo(@RequestBody @Valid UrMemberCardInfoReqVo reqVo) {
        // Passes the delegate's response through unchanged; the request and the full response are
        // both logged as JSON.
        log.info("getListBrandMembersByCardNo method param reqVo:{}",JacksonUtil.bean2Json(reqVo));

        ResponseData<List<UrMemberCardInfoVo>> urMemberCardInfoVoListRes = urMemberCustomizedService.queryListBrandMembersByCardNo(reqVo);

        log.info("getListBrandMembersByCardNo method result urMemberCardInfoVoListRes:{}",JacksonUtil.bean2Json(urMemberCardInfoVoListRes));
        return urMemberCardInfoVoListRes;
    }
}
