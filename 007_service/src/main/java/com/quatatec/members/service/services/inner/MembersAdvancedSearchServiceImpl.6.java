package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.models.po.SysDimSkuPo;
import com.quatatec.centerstageservice.models.vo.GetOnlineOrgStoresRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoRequestVo;
import com.quatatec.centerstageservice.models.vo.OnlineOrgStoreInfoResponseVo;
import com.quatatec.centerstageservice.rpc.StoreGroupServiceRpc;
import com.quatatec.centerstageservice.rpc.SysDimSkuServiceRpc;
import com.quatatec.centerstageservice.rpc.SysOnlineOrgServcieRpc;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.TaoBaoBindStatusEnum;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchChannelRequest;
import com.quatatec.members.facade.es.vo.SearchEmailBatchRequest;
import com.quatatec.members.facade.es.vo.SearchFriendsRequest;
import com.quatatec.members.facade.es.vo.SearchGroupRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import com.quatatec.members.facade.es.vo.SearchOrgRequest;
import com.quatatec.members.facade.es.vo.SearchPhoneBatchRequest;
import com.quatatec.members.facade.es.vo.SearchRangRequest;
import com.quatatec.members.facade.es.vo.SearchStoreRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.service.inner.MemberScreenService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.collect.Lists;

import io.jsonwebtoken.lang.Collections;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.ExistsQueryBuilder;
import org.elasticsearch.index.query.MultiMatchQueryBuilder;
import org.elasticsearch.index.query.Operator;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.index.query.ScriptQueryBuilder;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.script.Script;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Builds the Elasticsearch conditions for the advanced member search. Several conditions call
 * other services, the mapper or Excel imports while the query is built, so one call can make many
 * remote requests.
 */
@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {

    private static final Logger log = LoggerFactory.getLogger(MembersAdvancedSearchServiceImpl.class);

    @Autowired
    StoreGroupServiceRpc storeGroupServiceRpc;

    @Lazy
    @Autowired
    MemberScreenService memberScreenService;

    @Autowired
    private SysDimSkuServiceRpc sysDimSkuServiceRpc;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private SysOnlineOrgServcieRpc sysOnlineOrgServcieRpc;

    /**
     * Turns the advanced member search conditions into an Elasticsearch bool query,
     * appending filters and musts to the builder that is passed in.
     */
    @Override
    public BoolQueryBuilder getEsWhere(MembersInfoSearchVo infoSearchVo, BoolQueryBuilder builder) throws MemberException {
        log.info("getEsWhere_param:{}", infoSearchVo);

        // Added first and unconditionally, so every result has valid true whatever else the
        // request sets.
        builder.filter(QueryBuilders.matchQuery("valid",true));

        // 会员卡用状态
        if(infoSearchVo.getCardUseStatus()!=null){
            // Status 4 is matched directly. Any other value only excludes status 4 and does not
            // match on that value.
            if(infoSearchVo.getCardUseStatus()==4){
                builder.filter(QueryBuilders.matchQuery("cardUseStatus", infoSearchVo.getCardUseStatus()));
            }else {
                builder.mustNot(QueryBuilders.matchQuery("cardUseStatus", 4));
            }
        }

        // 品牌
        if (null != infoSearchVo.getSysCompanyId()) {
            builder.filter(QueryBuilders.matchQuery("sysCompanyId", infoSearchVo.getSysCompanyId()));
        }
        if (null != infoSearchVo.getBrandId()) {
            builder.filter(QueryBuilders.matchQuery("brandId", infoSearchVo.getBrandId()));
        }

		// 过滤不发送信息的会员
		if(StringUtils.isNotBlank(infoSearchVo.getExcludeMktBirthday())){
			// Members whose mktBirthday equals the given value are removed from the result.
			builder.mustNot(QueryBuilders.matchQuery("mktBirthday",infoSearchVo.getExcludeMktBirthday()));
		}

        // 会员基本信息
        if (StringUtils.isNotBlank(infoSearchVo.getName())) {
            builder.filter(QueryBuilders.matchQuery("name",infoSearchVo.getName()));
        }
        if (StringUtils.isNotBlank(infoSearchVo.getPhone())) {
            // Phone and card number use keyword subfields, so only the exact complete value
            // matches. A partial number finds nothing.
            builder.filter(QueryBuilders.matchQuery("phone.keyword",infoSearchVo.getPhone()));
        }
        if (StringUtils.isNotBlank(infoSearchVo.getCardNo())) {
            builder.filter(QueryBuilders.matchQuery("cardNo.keyword",infoSearchVo.getCardNo()));
        }

        //会员手机号集合
        if (!Collections.isEmpty(infoSearchVo.getPhoneList())){
            BoolQueryBuilder storeBuilder = QueryBuilders.boolQuery();
            List<String> phoneList = infoSearchVo.getPhoneList();
            // Lists.partition cuts the list into chunks of at most 1000 values, and each chunk
            // becomes its own should clause. With no must or filter beside them, at least one
            // should has to match, so the chunks act as one OR over the whole list. 2500 phones
            // give chunks of 1000, 1000 and 500.
            List<List<String>> partition = Lists.partition(phoneList, 1000);
            for (List<String> newphonelist : partition) {
                TermsQueryBuilder termsQueryBuilder =QueryBuilders.termsQuery("phone.keyword",newphonelist);
                storeBuilder.should(termsQueryBuilder);
            }
            // must clauses add to the relevance score while filter clauses only restrict. Both
            // drop members that do not match.
            builder.must(storeBuilder);
        }

        //门店id 集合(查询区域--门店)
        if (!Collections.isEmpty(infoSearchVo.getStoreList())){
            BoolQueryBuilder storeBuilder = QueryBuilders.boolQuery();
            // Null store ids are dropped before chunking. The loop then takes 1000-id views with
            // subList until the remainder fits in one last chunk.
            List<Long> newStoreList = infoSearchVo.getStoreList().stream().filter(store -> store != null).collect(Collectors.toList());
            while(newStoreList!=null && newStoreList.size()>0){
                if(newStoreList.size()>1000){
                    // subList returns a view of the same list, so no ids are copied or moved while
                    // chunking.
                    storeBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0,1000)));
                    newStoreList = newStoreList.subList(1000,newStoreList.size());
                }else {
                    storeBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0,newStoreList.size())));
                    newStoreList =null;
                }
            }
            builder.must(storeBuilder);
        }

        //服务门店(查询区域--服务经营组织结构树)
        if (infoSearchVo.getServiceOrg() != null) {
            BoolQueryBuilder serviceOrgBuilder = QueryBuilders.boolQuery();
            // If the org list is empty, serviceOrgBuilder has no clauses. An empty bool matches
            // every document, so the org condition then does not narrow the result.
            if (CollectionUtils.isNotEmpty(infoSearchVo.getServiceOrg().getList())) {
                List<SearchOrgRequest> orgList = infoSearchVo.getServiceOrg().getList();
                List<String> orgCodesList = orgList.stream().map(SearchOrgRequest::getOnlineOrgCode).collect(Collectors.toList());
                GetOnlineOrgStoresRequestVo requestVo = new GetOnlineOrgStoresRequestVo();
                requestVo.setBrandId(infoSearchVo.getBrandId());
                requestVo.setSysCompanyId(infoSearchVo.getSysCompanyId());
                requestVo.setOnlineOrgCodes(orgCodesList);
                //通过查询区域中线上经营组织的编码，通过rpc调用查询服务门店
                ResponseData<List<OnlineOrgStoreInfoResponseVo>> storeResp = sysOnlineOrgServcieRpc.getStoresByOnlineOrgCodes(requestVo);
                // Only a null response or the FAILED code aborts the search with a
                // MemberException. Any other code goes on to read the returned stores.
                if (storeResp == null || storeResp.getCode() == SysResponseEnum.FAILED.getCode()) {
                    //rpc调用失败，抛出异常
                    throw new MemberException(SysResponseEnum.FAILED.getMessage());
                }
                List<Long> storeIdList = storeResp.getData().stream().filter(Objects::nonNull).map(OnlineOrgStoreInfoResponseVo::getSysStoreId).collect(Collectors.toList());
                while (storeIdList != null && storeIdList.size() > 0) {
                    if (storeIdList.size() > 1000) {
                        serviceOrgBuilder.should(QueryBuilders.termsQuery("serviceStoreId", storeIdList.subList(0, 1000)));
                        storeIdList = storeIdList.subList(1000, storeIdList.size());
                    } else {
                        serviceOrgBuilder.should(QueryBuilders.termsQuery("serviceStoreId", storeIdList.subList(0, storeIdList.size())));
                        storeIdList = null;
                    }
                }
            }
            builder.must(serviceOrgBuilder);
        }

        //服务门店分组(查询区域--服务门店分组树)
        if (null !=infoSearchVo.getServiceGroup()){
            BoolQueryBuilder serviceGroupBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getServiceGroup().getList())){
                List<SearchGroupRequest> requestList = infoSearchVo.getServiceGroup().getList();
                requestList.stream().forEach(
                        storeGroup -> {
                            // Group id 0 stands for members with no service store at all. The 0 is
                            // still sent to the group RPC together with the other ids.
                            if (0 == storeGroup.getSysStoreGroupId()){
                                BoolQueryBuilder nullBuilder1 = QueryBuilders.boolQuery();
                                nullBuilder1.mustNot(QueryBuilders.existsQuery("serviceStoreId"));
                                serviceGroupBuilder.should(nullBuilder1);
                            }
                        }
                );

                List<Long> longList = requestList.stream().map(SearchGroupRequest::getSysStoreGroupId).collect(Collectors.toList());
                ResponseData<List<Long>> storeList = storeGroupServiceRpc.getStoreIdsByGroupIds(longList);
                // If the RPC returns no data, only the no-store clause for id 0 can remain.
                // Without that clause the builder is empty, and the group condition matches
                // everyone.
                if(storeList!=null && storeList.getData()!=null){
                    List<Long> newStoreList = storeList.getData().stream().filter(store->store!=null).collect(Collectors.toList());
                    while(newStoreList!=null && newStoreList.size()>0){
                        if(newStoreList.size()>1000){
                            serviceGroupBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0,1000)));
                            newStoreList = newStoreList.subList(1000,newStoreList.size());
                        }else {
                            serviceGroupBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0,newStoreList.size())));
                            newStoreList =null;
                        }
                    }
                }
            }
            builder.must(serviceGroupBuilder);
        }

        //服务渠道
        if (infoSearchVo.getChannelIds()!=null){
            BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getChannelIds().getList())){
                List<SearchChannelRequest> list = infoSearchVo.getChannelIds().getList();
                List<Integer> idList = list.stream().map(SearchChannelRequest::getChannelId).collect(Collectors.toList());
                BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
                idList.forEach(
                    channel->{
                        // allChannelIds holds ids joined by commas. The four clauses cover an id
                        // in the middle, at the end, at the start, and as the whole value. For id
                        // 5 they are meant for 3,5,7, then 3,5, then 5,7, and finally 5 alone.
                        boolQueryBuilder.should(QueryBuilders.wildcardQuery("allChannelIds", "*,"+channel+",*"));
                        boolQueryBuilder.should(QueryBuilders.wildcardQuery("allChannelIds", "*,"+channel));
                        boolQueryBuilder.should(QueryBuilders.wildcardQuery("allChannelIds", channel+",*"));
                        boolQueryBuilder.should(QueryBuilders.matchQuery("allChannelIds",channel.toString()));
                    }
                );
                // All channel alternatives are wrapped in one must, so a member needs at least one
                // of the selected channels. An empty channel list leaves channelBuilder without
                // clauses, and it then matches everyone.
                channelBuilder.must(boolQueryBuilder);
            }
            builder.filter(channelBuilder);
        }

        //开卡渠道
        if (infoSearchVo.getOpenCardChannelIds()!=null){
            BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getOpenCardChannelIds().getList())){
                List<SearchChannelRequest> list = infoSearchVo.getOpenCardChannelIds().getList();
                List<Integer> idList = list.stream().map(SearchChannelRequest::getChannelId).collect(Collectors.toList());
                idList.forEach(channel ->{
                    channelBuilder.should(QueryBuilders.matchQuery("openCardChannelId",channel).operator(Operator.OR));
                });
            }
            builder.filter(channelBuilder);
        }

        //会员卡号Excel
        if (StringUtils.isNotBlank(infoSearchVo.getCardNoBatch())){
            BoolQueryBuilder cardNoBuilder = QueryBuilders.boolQuery();
            try {
                ResponseData<List<String>> cardNoBatch = memberScreenService.importCardNoExcel(null, infoSearchVo.getCardNoBatch());
                if (cardNoBatch == null || Collections.isEmpty(cardNoBatch.getData())){
                    // An empty or missing import filters on the placeholder card number "zero"
                    // instead of leaving an empty bool, which would match every member.
                    cardNoBuilder.filter(QueryBuilders.matchQuery("cardNo.keyword","zero"));
                }else {
                    List<String> cardList = cardNoBatch.getData();
                    while (cardList!=null && cardList.size()>0){
                        if(cardList.size()>1000){
                            cardNoBuilder.should(QueryBuilders.termsQuery("cardNo.keyword", cardList.subList(0,1000)));
                            cardList = cardList.subList(1000,cardList.size());
                        }else {
                            cardNoBuilder.should(QueryBuilders.termsQuery("cardNo.keyword", cardList.subList(0,cardList.size())));
                            cardList =null;
                        }
                    }
                }
            } catch (MemberException e) {
                // The exception is rethrown with its message only, so the caller's MemberException
                // carries no cause from the import.
                e.printStackTrace();
                throw new MemberException(e.getMessage());
            }
            builder.filter(cardNoBuilder);
        }

        //手机号&手机号Excel
        if (infoSearchVo.getPhoneBatch() != null){
            SearchPhoneBatchRequest search = infoSearchVo.getPhoneBatch();
            BoolQueryBuilder phoneBuilder = QueryBuilders.boolQuery();
            //手机号Excel导入
            if (StringUtils.isNotBlank(search.getUrl())){
                try {
                    ResponseData<List<String>> phoneBatch = memberScreenService.importPhoneExcel(search.getUrlType(), search.getUrl());
                    if (phoneBatch == null || Collections.isEmpty(phoneBatch.getData())){
                        // An empty or missing phone import filters on the placeholder "zero"
                        // rather than leaving phoneBuilder open to every member.
                        phoneBuilder.filter(QueryBuilders.matchQuery("phone.keyword","zero"));
                    }else {
                        List<String> phoneList = phoneBatch.getData();
                        while (phoneList!=null && phoneList.size()>0){
                            if(phoneList.size()>1000){
                                phoneBuilder.should(QueryBuilders.termsQuery("phone.keyword", phoneList.subList(0,1000)));
                                phoneList = phoneList.subList(1000,phoneList.size());
                            }else {
                                phoneBuilder.should(QueryBuilders.termsQuery("phone.keyword", phoneList.subList(0,phoneList.size())));
                                phoneList =null;
                            }
                        }
                    }
                } catch (MemberException e) {
                    e.printStackTrace();
                    throw new MemberException(e.getMessage());
                }
            }
            //手机号输入框
            if (StringUtils.isNotBlank(search.getMobile())){
                // A single number is matched against phone.keyword as a whole value. A
                // comma-separated input becomes one should per part. Parts are not trimmed, so "a,
                // b" looks for " b" with its leading space.
                if (!search.getMobile().contains(",")){
                    phoneBuilder.should(QueryBuilders.matchQuery("phone.keyword",search.getMobile()).operator(Operator.AND));
                }else {
                    String[] mobiles = search.getMobile().split(",");
                    for (String mobile : mobiles) {
                        phoneBuilder.should(QueryBuilders.matchQuery("phone.keyword",mobile).operator(Operator.AND));
                    }
                }
            }
            // Imported numbers and typed numbers are all should clauses of one bool, so a member
            // matching either source passes.
            builder.filter(phoneBuilder);
        }

        //邮箱+邮箱Excel
        if (infoSearchVo.getEmailBatch() != null){
            SearchEmailBatchRequest search = infoSearchVo.getEmailBatch();  //type = 1 普通广播会员  2为受限广播会员  3为缺失邮箱的会员
            BoolQueryBuilder emailBuilder = QueryBuilders.boolQuery();
            // Type 3 ignores any typed or imported emails; it only looks for members with no
            // address.
            if (Integer.valueOf(3).equals(search.getType())){
                emailBuilder.should(QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery("email.keyword")));  //此字段在es中有不存在和存在为空字符串两种情况
                emailBuilder.should(QueryBuilders.boolQuery().must(QueryBuilders.termQuery("email.keyword","")));
            } else {
                if (Integer.valueOf(2).equals(search.getType()) || Integer.valueOf(1).equals(search.getType())){  //2为受限广播会员  1为普通广播会员
                    // Type 1 keeps emailStatus 1 and type 2 keeps emailStatus 0. Any other type
                    // adds no status clause and only the typed or imported emails apply.
                    int emailStatus = 1;
                    if (Integer.valueOf(2).equals(search.getType())){  //2为受限广播会员
                        emailStatus = 0;
                    }
                    emailBuilder.must(QueryBuilders.matchQuery("emailStatus",emailStatus));
                }

                BoolQueryBuilder emailValueAndImportBuilders = QueryBuilders.boolQuery();  //包含输入框输入email以及导入的email
                if (StringUtils.isNotBlank(search.getUrl())){
                    try {
                        ResponseData<List<String>> emailBatch = memberScreenService.importEmailExcel(null , search.getUrl());
                        BoolQueryBuilder emailImportBuilders = QueryBuilders.boolQuery();
                        if (emailBatch == null || Collections.isEmpty(emailBatch.getData())){
                            // An empty import adds a must on the placeholder "empt_data", so it
                            // still takes part as one alternative instead of matching everyone.
                            emailImportBuilders.must(QueryBuilders.matchQuery("email.keyword", "empt_data"));
                        } else {
                            List<String> emailList = emailBatch.getData();
                            while (emailList!=null && emailList.size()>0){
                                if(emailList.size()>1000){
                                    emailImportBuilders.should(QueryBuilders.termsQuery("email.keyword", emailList.subList(0,1000)));
                                    emailList = emailList.subList(1000,emailList.size());
                                }else {
                                    emailImportBuilders.should(QueryBuilders.termsQuery("email.keyword", emailList.subList(0,emailList.size())));
                                    emailList =null;
                                }
                            }
                        }
                        emailValueAndImportBuilders.should(emailImportBuilders);
                    } catch (MemberException e) {
                        log.error("mail:",e);
                        throw new MemberException(e.getMessage());
                    }

                }

                //邮箱输入框
                if (StringUtils.isNotBlank(search.getEmail())){
                    BoolQueryBuilder emailValueBuilders = QueryBuilders.boolQuery();
                    if (!search.getEmail().contains(",")){
                        emailValueBuilders.should(QueryBuilders.matchQuery("email.keyword",search.getEmail()).operator(Operator.AND));
                    }else {
                        String[] emails = search.getEmail().split(",");
                        for (String email : emails) {
                            emailValueBuilders.should(QueryBuilders.matchQuery("email.keyword",email).operator(Operator.AND));
                        }
                    }
                    emailValueAndImportBuilders.should(emailValueBuilders);
                }
                // Added only when typed or imported emails produced a clause. An empty bool here
                // would match every member.
                if (CollectionUtils.isNotEmpty(emailValueAndImportBuilders.should())){
                    emailBuilder.must(emailValueAndImportBuilders);
                }
            }
            builder.filter(emailBuilder);
        }

        // 会员id集合
        if (CollectionUtils.isNotEmpty(infoSearchVo.getMemberCodeList())) {
            BoolQueryBuilder memberBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = infoSearchVo.getMemberCodeList();
            while (memberCodeList != null && memberCodeList.size() > 0) {
                if (memberCodeList.size() > 1000) {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    memberBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            if (!infoSearchVo.isMemberCodeListHas()) { //false表示取交集 true表示取补集
                builder.filter(memberBuilder);
            } else {
                builder.mustNot(memberBuilder);
            }
        }

        //unionId集合
        if (CollectionUtils.isNotEmpty(infoSearchVo.getUnionIdList())) {
            BoolQueryBuilder unionIdBuilder = QueryBuilders.boolQuery();
            List<String> unionIdList = infoSearchVo.getUnionIdList();
            if (unionIdList.size() > 1000) {
                unionIdBuilder.should(QueryBuilders.termsQuery("wxUnionId", unionIdList.subList(0, 1000)));
            } else {
                unionIdBuilder.should(QueryBuilders.termsQuery("wxUnionId", unionIdList.subList(0, unionIdList.size())));
            }
            builder.filter(unionIdBuilder);
        }

        // 淘宝绑定状态
        if (infoSearchVo.getTaobaoBindStatus() != null){
            if (infoSearchVo.getTaobaoBindStatus() == 1){    //taobao_bind_status 会员淘宝绑定状态：1为淘宝绑定；2为未绑定；3：解绑
                //term精确查询
                builder.filter(QueryBuilders.termQuery("taobaoBindStatus", TaoBaoBindStatusEnum.TAOBAO_BIND.getCode()));
            }else if (infoSearchVo.getTaobaoBindStatus() == 2){
                // Unbound (2) also takes members whose taobaoBindStatus field is absent, not only
                // those carrying the unbound code.
                BoolQueryBuilder taobaoBuilder = QueryBuilders.boolQuery();
                BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                nullBuilder.mustNot(QueryBuilders.existsQuery("taobaoBindStatus"));
                taobaoBuilder.should(nullBuilder);
                taobaoBuilder.should(QueryBuilders.matchQuery("taobaoBindStatus", TaoBaoBindStatusEnum.UN_TAOBAO_BIND.getCode()));
                builder.filter(taobaoBuilder);
            }else if (infoSearchVo.getTaobaoBindStatus() == 3) {
                builder.filter(QueryBuilders.termQuery("taobaoBindStatus", TaoBaoBindStatusEnum.TAOBAO_REMOVE_BIND.getCode()));
            }
        }

        // 模糊搜索输入框(可输入号码或者姓名或者卡号)
        if (StringUtils.isNotBlank(infoSearchVo.getConditions())) {
            // With BEST_FIELDS and AND, every term of the input has to be found in one and the
            // same field. Phone and card number use keyword subfields, so they only match the
            // complete value.
            builder.must(QueryBuilders.multiMatchQuery(infoSearchVo.getConditions(),
					"phone.keyword", "name", "cardNo.keyword")
					.operator(Operator.AND)
					.type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
        }

        //会员id
        if (StringUtils.isNotBlank(infoSearchVo.getMemberCode())) {
            builder.filter(QueryBuilders.matchQuery("memberCode",infoSearchVo.getMemberCode()));
        }

        //erpId
        if (StringUtils.isNotBlank(infoSearchVo.getErpId())) {
            builder.filter(QueryBuilders.matchQuery("erpId.keyword",infoSearchVo.getErpId()));
        }

        // 区域
        if (!Collections.isEmpty(infoSearchVo.getArea())) {
            BoolQueryBuilder areaBuilder = QueryBuilders.boolQuery(); //正常查询模式 should
            infoSearchVo.getArea().forEach(
                    area -> {
                        if (StringUtils.isBlank(area.getCity()) || "全部".equals(area.getCity())) {                                               //仅省
                            areaBuilder.should(QueryBuilders.boolQuery().filter(QueryBuilders.matchQuery("province", area.getProvince()).operator(Operator.AND))); //没有市区，就查询到省
                        } else if (StringUtils.isBlank(area.getCounty()) || "全部".equals(area.getCounty()))               //没有县区
                            areaBuilder.should(QueryBuilders.boolQuery().filter(QueryBuilders.matchQuery("province", area.getProvince()).operator(Operator.AND))  //那么条件范围就是市区
                                    .filter(QueryBuilders.matchQuery("city", area.getCity()).operator(Operator.AND))
                            );
                        else {
                            areaBuilder.should(QueryBuilders.boolQuery().filter(QueryBuilders.matchQuery("province", area.getProvince()).operator(Operator.AND))  //有县区，则为县区范围
                                    .filter(QueryBuilders.matchQuery("city", area.getCity()).operator(Operator.AND))
                                    .filter(QueryBuilders.matchQuery("county", area.getCounty()).operator(Operator.AND)));
                        }
                    });
            builder.filter(areaBuilder);
        }

        // 性别
        if (null != infoSearchVo.getGender()) {
            builder.filter(termQuery("gender", infoSearchVo.getGender().toString()));
        }

        //会员生日
        if (!Collections.isEmpty(infoSearchVo.getBirthdayMD())) {
            BoolQueryBuilder birthdayMdBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getBirthdayMD().stream().forEach(birthdayMd -> {
                // Birthday bounds are compared as strings on the keyword subfield, so min and max
                // need the same fixed MMdd width for string order to follow the calendar. Unlike
                // the birthday period further down, a min after max is not split, and a range
                // whose lower end is above its upper end matches nothing.
                birthdayMdBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
                        .includeLower(true)    // 包含下界
                        .includeUpper(true)    // 包含上界
                        .gte(zeroFill(birthdayMd.getMin()))
                        .lte(zeroFill(birthdayMd.getMax())));
            });
            builder.must(birthdayMdBuilder);
        }

        //宝宝生日
        if (!Collections.isEmpty(infoSearchVo.getBabyBirthdayMD())) {
            BoolQueryBuilder babyBirthdayMdBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getBabyBirthdayMD().stream().forEach(babyBirthdayMd -> {
                babyBirthdayMdBuilder.should(QueryBuilders.rangeQuery("babyBirthdayMd")
                        .includeLower(true)    // 包含下界
                        .includeUpper(true)    // 包含上界
                        .gte(zeroFill(babyBirthdayMd.getMin()))
                        .lte(zeroFill(babyBirthdayMd.getMax())));
            });
            builder.must(babyBirthdayMdBuilder);
        }

        //年龄
        if (!Collections.isEmpty(infoSearchVo.getAge())) {
            BoolQueryBuilder ageBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getAge().stream().forEach(age -> {
                // A higher age means an earlier birth date, so the maximum age sets the lower date
                // bound and the minimum age, less one, sets the upper date bound. Both ages go
                // through Integer.parseInt, which throws NumberFormatException on blank or
                // non-numeric text and aborts the whole search.
                ageBuilder.should(QueryBuilders.rangeQuery("birthday")
                        .includeLower(true)
                        .includeUpper(true)
                        .timeZone("Asia/Shanghai")
                        .gte(dateFormat(DateUtil.getAgeFirst(Integer.valueOf(Integer.parseInt(age.getMax())))))
                        .lte(dateFormat(DateUtil.getAgeFirst(Integer.valueOf(Integer.parseInt(age.getMin()) - 1)))));
            });
            builder.filter(ageBuilder);
        }
        //账户余额
        if (!Collections.isEmpty(infoSearchVo.getBalance())) {
            BoolQueryBuilder balanceBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getBalance().stream().forEach(balance -> {
                balanceBuilder.should(QueryBuilders.rangeQuery("balance")
                        .includeLower(true)
                        .includeUpper(true)
                        .gte(balance.getMin())
                        .lte(balance.getMax()));
            });
            builder.filter(balanceBuilder);
        }

        // 等级
        if (!Collections.isEmpty(infoSearchVo.getLevelID())) {
            BoolQueryBuilder levelBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLevelID().forEach(
                    level -> {
                        levelBuilder.should(QueryBuilders.matchQuery("levelId", level));
                    });
            builder.filter(levelBuilder);
        }

        // 标签
        if (!Collections.isEmpty(infoSearchVo.getLabelsID())) {
            BoolQueryBuilder labelsBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLabelsID().forEach(
                    label -> {
                        labelsBuilder.should(QueryBuilders.matchQuery("labelIds", label));
                    }
            );
            builder.filter(labelsBuilder);
        }

        // 自定义标签
        if (!Collections.isEmpty(infoSearchVo.getCustomLabelIds())) {
            BoolQueryBuilder labelsBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getCustomLabelIds().forEach(
                    label ->{
                        labelsBuilder.should(QueryBuilders.matchQuery("customLabelIds", label));
                    }
            );
            builder.filter(labelsBuilder);
        }

        // 总积分
        if (!Collections.isEmpty(infoSearchVo.getIntegral())) {
            BoolQueryBuilder integralBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getIntegral().stream().forEach(
                    integral -> {
                        integralBuilder.should(QueryBuilders.rangeQuery("countIntegral")
                                .includeLower(true)
                                .includeUpper(true)
                                .gte(integral.getMin())
                                .lte(integral.getMax()));
                    });
            builder.filter(integralBuilder);
        }

        //即将过期积分
        if (!Collections.isEmpty(infoSearchVo.getAboutExpireIntegral())) {
            BoolQueryBuilder aboutExpireIntegralBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getAboutExpireIntegral().stream().forEach(
                    aboutExpireIntegral -> {
                        aboutExpireIntegralBuilder.should(QueryBuilders.rangeQuery("expiringIntegral")
                                .includeLower(true)
                                .includeUpper(true)
                                .gte(aboutExpireIntegral.getMin())
                                .lte(aboutExpireIntegral.getMax()));
                    });
            builder.filter(aboutExpireIntegralBuilder);
        }

        // 开卡时间
        if (!Collections.isEmpty(infoSearchVo.getOpenCardTime())) {
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getOpenCardTime().stream().forEach(
                    openCard -> {
                        // rang must hold a start at index 0 and an end at index 1. Fewer entries
                        // throw IndexOutOfBoundsException.
                        openCardBuilder.should(QueryBuilders.rangeQuery("openCardTime")
                                .includeLower(true)
                                .includeUpper(true)
                                .timeZone("Asia/Shanghai")
                                .from(dateFormat(openCard.getRang().get(0)))
                                .to(dateFormat(openCard.getRang().get(1))));
                    });
            builder.filter(openCardBuilder);
        }

        // 开卡时间Date
        if(StringUtils.isNotBlank(infoSearchVo.getOpenCardDateFrom()) && StringUtils.isNotBlank(infoSearchVo.getOpenCardDateTo())){
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            openCardBuilder.should(QueryBuilders.rangeQuery("openCardTime")
                    .includeLower(true)
                    .includeUpper(true)
                    .timeZone("Asia/Shanghai")
                    .from(dateFormat(infoSearchVo.getOpenCardDateFrom()))
                    .to(dateFormat(infoSearchVo.getOpenCardDateTo())));
            builder.filter(openCardBuilder);
        }

        // 绑卡时间
        if (!Collections.isEmpty(infoSearchVo.getBindCardTime())) {
            // Any bind-time range also requires cardStatus to be the already-bound code, so
            // members who never bound a card are dropped.
            builder.must(QueryBuilders.matchQuery("cardStatus", CardStatusEnum.ALREADY_BIND_CARD.getCode()));
            BoolQueryBuilder bindCardBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getBindCardTime().stream().forEach(
                    bindCard -> {
                        bindCardBuilder.should(QueryBuilders.rangeQuery("bindCardTime")
                                .includeLower(true)
                                .includeUpper(true)
                                .timeZone("Asia/Shanghai")
                                .from(dateFormat(bindCard.getRang().get(0)))
                                .to(dateFormat(bindCard.getRang().get(1))));
                    });
            builder.filter(bindCardBuilder);
        }

        // 关注状态
        if (null != infoSearchVo.getFocus() && 0 != infoSearchVo.getFocus()) {
            // Null or 0 means no condition. 1 keeps members without a focus field, 2 and 3 match
            // that stored value, and any other value adds nothing.
            if (1 == infoSearchVo.getFocus()) {
                builder.mustNot(QueryBuilders.existsQuery("focus"));  //查询所有不包含focus字段的文档
            }
            if (2 == infoSearchVo.getFocus() || 3 == infoSearchVo.getFocus()) {
                builder.must(QueryBuilders.matchQuery("focus", infoSearchVo.getFocus().toString()));
            }
        }
        // 公众号关注状态
        if (null != infoSearchVo.getFocusPublic() && 0 != infoSearchVo.getFocusPublic()) {
            BoolQueryBuilder publicBuilder = QueryBuilders.boolQuery();
            // Focus 2 keeps members whose focus is 2. Any other non-zero value excludes focus 2,
            // which still keeps members that have no focus field.
            if (2 == infoSearchVo.getFocusPublic()) {
                builder.must(QueryBuilders.matchQuery("focus", infoSearchVo.getFocusPublic().toString()));
            } else {
                builder.mustNot(QueryBuilders.matchQuery("focus", "2"));
            }
            builder.filter(publicBuilder);
        }
        // 绑卡关注状态
        if (null != infoSearchVo.getCardStatus() && 0 != infoSearchVo.getCardStatus()) {
            String cardStatus = "";
            // Request codes and stored cardStatus codes are swapped: request 1 searches stored 2,
            // and request 2 searches stored 1.
            if (1 == infoSearchVo.getCardStatus()) {
                cardStatus = "2";
            } else if (2 == infoSearchVo.getCardStatus()) {
                cardStatus = "1";
            }
            builder.must(QueryBuilders.matchQuery("cardStatus", cardStatus));
        }
        // wx会员
        if (null != infoSearchVo.getWxMembers() && 0 != infoSearchVo.getWxMembers()) {
            builder.must(QueryBuilders.matchQuery("wxMembers", infoSearchVo.getWxMembers().toString()));
        }
        // 会员分析新会员
        if (null != infoSearchVo.getNewMember() && 0 != infoSearchVo.getNewMember()) {
            builder.must(QueryBuilders.matchQuery("groupNewMember", infoSearchVo.getNewMember().toString()));
        }

        // 会员活跃度
        if (null != infoSearchVo.getMemberLiveness() && 0 != infoSearchVo.getMemberLiveness()) {
            builder.must(QueryBuilders.matchQuery("memberLiveness", infoSearchVo.getMemberLiveness().toString()));
        }

        // 多标签组合
        if (null != infoSearchVo.getLabels()) {
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            // Outer entries are ORed and labels within one entry are ANDed. [[A, B], [C]] keeps
            // members holding both A and B, or holding C.
            infoSearchVo.getLabels().getList().forEach(outer -> {
                BoolQueryBuilder query = QueryBuilders.boolQuery();
                outer.forEach(inner -> {
                    query.must(QueryBuilders.matchQuery("labelIds", inner.getMbrLabelDefId()).operator(Operator.AND));
                });
                labelBuilder.should(query);
            });
            builder.filter(labelBuilder);
        }

        //自动多标签组合
        if (null != infoSearchVo.getAutoLabelList()) {
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            //不包含
            if(infoSearchVo.getAutoLabelSearchType()!=null&&2==infoSearchVo.getAutoLabelSearchType()){
                // Exclude mode turns each inner group into "not all of these labels", and the
                // groups are ORed. With groups [A, B] and [C], a member is kept if it lacks A or
                // lacks B, or if it lacks C.
                infoSearchVo.getAutoLabelList().getList().forEach(outer -> {
                    BoolQueryBuilder query = QueryBuilders.boolQuery();
                    BoolQueryBuilder query2 = QueryBuilders.boolQuery();
                    query.mustNot(query2);
                    outer.forEach(inner -> {
                        query2.must(QueryBuilders.matchQuery("autoLabelList", inner.getLabelCode()).operator(Operator.AND));
                    });
                    labelBuilder.should(query);
                });
            }else{
                infoSearchVo.getAutoLabelList().getList().forEach(outer -> {
                    BoolQueryBuilder query = QueryBuilders.boolQuery();
                    outer.forEach(inner -> {
                        query.must(QueryBuilders.matchQuery("autoLabelList", inner.getLabelCode()).operator(Operator.AND));
                    });
                    labelBuilder.should(query);
                });
            }

            builder.filter(labelBuilder);
        }

        //多群组
        if (null != infoSearchVo.getQaLabelList()) {
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            // Same shape as the label combination: outer entries ORed, audience codes inside one
            // entry ANDed.
            infoSearchVo.getQaLabelList().getList().forEach(outer -> {
                BoolQueryBuilder query = QueryBuilders.boolQuery();
                outer.forEach(inner -> {
                    query.must(QueryBuilders.matchQuery("qaLabelList", inner.getLocalAudienceCode()).operator(Operator.AND));
                });
                labelBuilder.should(query);
            });
            builder.filter(labelBuilder);
        }

        // 同步过来的标签
        if (infoSearchVo.getLabelNames() != null && !Collections.isEmpty(infoSearchVo.getLabelNames().getList())) {
            BoolQueryBuilder labelBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLabelNames().getList().stream().forEach(
                    label -> {
                        labelBuilder.should(QueryBuilders.matchQuery("labelIds", label.getMbrLabelDefId()).operator(Operator.AND));
                    }
            );
            builder.filter(labelBuilder);
        }

        // 同步过来的群组标签
        if (infoSearchVo.getQaLabels() != null) {
            BoolQueryBuilder qaLabelBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getQaLabels().getList().forEach(
                    outer -> {
                        BoolQueryBuilder query = QueryBuilders.boolQuery();
                        // The label name has to appear between two pipe characters inside
                        // audienceName. Name X gives the pattern *|X|*, so a stored value without
                        // the surrounding pipes is not found.
                        query.must(QueryBuilders.wildcardQuery("audienceName.keyword","*|"+outer.getLabelName()+"|*"));
                        qaLabelBuilder.should(query);
                    }
            );
            builder.filter(qaLabelBuilder);
        }

        // 导购
        if (infoSearchVo.getIsAssigned() != null) {  //导购分配关系，true:已分配,false：未分配，不传：全部
            if(infoSearchVo.getIsAssigned()) { //true:已分配
                BoolQueryBuilder serviceGuideBuilder = QueryBuilders.boolQuery();
                // Assigned means serviceGuideId exists and, when a default open-card guide is
                // configured for the company and brand, is not that guide. Members held only by
                // the default guide therefore fall on the unassigned side.
                serviceGuideBuilder.must(QueryBuilders.existsQuery("serviceGuideId"));
                //有人分配 查询两级里面是否有默认导购id   有则排除
                MembersSysModel searchSysModel = new MembersSysModel();
                searchSysModel.setSysCompanyId(infoSearchVo.getSysCompanyId());
                searchSysModel.setBrandId(infoSearchVo.getBrandId());
                MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchSysModel);
                if(membersSysModel != null && membersSysModel.getOpenCardGuideId() != null){
                    serviceGuideBuilder.mustNot(QueryBuilders.matchQuery("serviceGuideId", membersSysModel.getOpenCardGuideId()));
                }
                // Selected guides narrow the assigned members further and sit beside the existence
                // and default-guide clauses.
                if (null != infoSearchVo.getServiceGuide() && CollectionUtils.isNotEmpty(infoSearchVo.getServiceGuide().getList())) {
                    List<Long> newGuideList = infoSearchVo.getServiceGuide().getList().stream().filter(guide -> guide != null).map(guide -> guide.getSysStaffId()).collect(Collectors.toList());
                    while (newGuideList != null && newGuideList.size() > 0) {
                        if (newGuideList.size() > 1000) {
                            serviceGuideBuilder.must(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, 1000)));
                            newGuideList = newGuideList.subList(1000, newGuideList.size());
                        } else {
                            serviceGuideBuilder.must(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, newGuideList.size())));
                            newGuideList = null;
                        }
                    }
                }
                builder.must(serviceGuideBuilder);
            } else {  //false：未分配
                //未分配 查询两级里面是否有默认导购id   有则should
                BoolQueryBuilder serviceGuideBuilder = QueryBuilders.boolQuery();
                MembersSysModel searchSysModel = new MembersSysModel();
                searchSysModel.setSysCompanyId(infoSearchVo.getSysCompanyId());
                searchSysModel.setBrandId(infoSearchVo.getBrandId());
                MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchSysModel);
                // Unassigned with no guide filter keeps members with no serviceGuideId, plus those
                // held by the configured default open-card guide.
                if(null == infoSearchVo.getServiceGuide()){
                    if(membersSysModel != null && membersSysModel.getOpenCardGuideId() != null){
                        serviceGuideBuilder.should(QueryBuilders.matchQuery("serviceGuideId", membersSysModel.getOpenCardGuideId()));
                    }
                    //查询serviceGuideId不存在的文档
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("serviceGuideId"));
                    serviceGuideBuilder.should(nullBuilder);
                }else {
                    if(CollectionUtils.isNotEmpty(infoSearchVo.getServiceGuide().getList())){
                        // Staff id 0 selects members with no serviceGuideId. The 0 also stays in
                        // the terms list below.
                        if(infoSearchVo.getServiceGuide().getList().stream().anyMatch(guide->guide.getSysStaffId()==0)){
                            //0则表示查询值为null的文档
                            BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                            nullBuilder.mustNot(QueryBuilders.existsQuery("serviceGuideId"));
                            serviceGuideBuilder.should(nullBuilder);
                        }
                        List<Long> newGuideList = infoSearchVo.getServiceGuide().getList().stream().filter(guide -> guide != null).map(guide -> guide.getSysStaffId()).collect(Collectors.toList());
                        while (newGuideList != null && newGuideList.size() > 0) {
                            if (newGuideList.size() > 1000) {
                                serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, 1000)));
                                newGuideList = newGuideList.subList(1000, newGuideList.size());
                            } else {
                                serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, newGuideList.size())));
                                newGuideList = null;
                            }
                        }
                    }
                    // containDefaultService adds the default open-card guide as one more
                    // alternative. A null flag counts as false.
                    if(infoSearchVo.getServiceGuide().getContainDefaultService() != null && infoSearchVo.getServiceGuide().getContainDefaultService() == true){
                        if(membersSysModel != null && membersSysModel.getOpenCardGuideId() != null){
                            serviceGuideBuilder.should(QueryBuilders.matchQuery("serviceGuideId", membersSysModel.getOpenCardGuideId()));
                        }
                    }
                }
                builder.must(serviceGuideBuilder);
            }
        } else { //不存在isAssigned字段
            if (null != infoSearchVo.getServiceGuide()) {
                BoolQueryBuilder serviceGuideBuilder = QueryBuilders.boolQuery();
                if (!Collections.isEmpty(infoSearchVo.getServiceGuide().getList())) {
                    // Without isAssigned, guide id 0 still means members with no serviceGuideId,
                    // ORed with the listed guides.
                    if(infoSearchVo.getServiceGuide().getList().stream().anyMatch(guide->guide.getSysStaffId()==0)){
                        //0则表示查询值为null的文档
                        BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                        nullBuilder.mustNot(QueryBuilders.existsQuery("serviceGuideId"));
                        serviceGuideBuilder.should(nullBuilder);
                    }
                    List<Long> newGuideList = infoSearchVo.getServiceGuide().getList().stream().filter(guide -> guide != null).map(guide -> guide.getSysStaffId()).collect(Collectors.toList());
                    while (newGuideList != null && newGuideList.size() > 0) {
                        if (newGuideList.size() > 1000) {
                            serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, 1000)));
                            newGuideList = newGuideList.subList(1000, newGuideList.size());
                        } else {
                            serviceGuideBuilder.should(QueryBuilders.termsQuery("serviceGuideId", newGuideList.subList(0, newGuideList.size())));
                            newGuideList = null;
                        }
                    }
                }
                // The default-guide lookup runs only when it is asked for, so a plain guide list
                // costs no database call.
                if(infoSearchVo.getServiceGuide().getContainDefaultService() != null && infoSearchVo.getServiceGuide().getContainDefaultService() == true){
                    //查询两级里面是否有默认导购id   有则should
                    MembersSysModel searchSysModel = new MembersSysModel();
                    searchSysModel.setSysCompanyId(infoSearchVo.getSysCompanyId());
                    searchSysModel.setBrandId(infoSearchVo.getBrandId());
                    MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(searchSysModel);
                    if(membersSysModel != null && membersSysModel.getOpenCardGuideId() != null){
                        serviceGuideBuilder.should(QueryBuilders.matchQuery("serviceGuideId", membersSysModel.getOpenCardGuideId()));
                    }
                }
                builder.must(serviceGuideBuilder);
            }
        }
        // 服务门店
        if (null != infoSearchVo.getServiceStore()) {
            BoolQueryBuilder serviceStoreBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getServiceStore().getList())) {
                List<Long> newStoreList = infoSearchVo.getServiceStore().getList().stream().filter(store -> store != null).map(SearchStoreRequest::getSysStoreId).collect(Collectors.toList());

                // Store id 0 selects members with no serviceStoreId, alongside the listed stores.
                if(newStoreList.stream().anyMatch(storeId->storeId==0)){
                    //0则表示查询值为null的文档
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("serviceStoreId"));
                    serviceStoreBuilder.should(nullBuilder);
                }

                while (newStoreList != null && newStoreList.size() > 0) {
                    if (newStoreList.size() > 1000) {
                        serviceStoreBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0, 1000)));
                        newStoreList = newStoreList.subList(1000, newStoreList.size());
                    } else {
                        serviceStoreBuilder.should(QueryBuilders.termsQuery("serviceStoreId", newStoreList.subList(0, newStoreList.size())));
                        newStoreList = null;
                    }
                }

                //2表示排除所选门店
                if (null != infoSearchVo.getStoreSearchType() && 2 == infoSearchVo.getStoreSearchType()) {
                    // Excluding inverts the whole selection, so a 0 in the list also removes
                    // members without a service store.
                    builder.mustNot(serviceStoreBuilder);
                } else {
                    builder.must(serviceStoreBuilder);
                }
            }
        }

        // 开卡导购
        if (null != infoSearchVo.getOpenCardGuide()) {
            BoolQueryBuilder openCardGuideBuilder = QueryBuilders.boolQuery();
            // The open-card guide condition is added only for a non-empty list, so an empty list
            // leaves the search unchanged.
            if (!Collections.isEmpty(infoSearchVo.getOpenCardGuide().getList())) {
                List<Long> newGuideList = infoSearchVo.getOpenCardGuide().getList().stream().filter(guide -> guide != null).map(SearchGuideRequest::getSysStaffId).collect(Collectors.toList());

                // Guide id 0 selects members with no openCardGuideId.
                if(newGuideList.stream().anyMatch(guideId->guideId==0)){
                    //0则表示查询值为null的文档
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("openCardGuideId"));
                    openCardGuideBuilder.should(nullBuilder);
                }

                while (newGuideList != null && newGuideList.size() > 0) {
                    if (newGuideList.size() > 1000) {
                        openCardGuideBuilder.should(QueryBuilders.termsQuery("openCardGuideId", newGuideList.subList(0, 1000)));
                        newGuideList = newGuideList.subList(1000, newGuideList.size());
                    } else {
                        openCardGuideBuilder.should(QueryBuilders.termsQuery("openCardGuideId", newGuideList.subList(0, newGuideList.size())));
                        newGuideList = null;
                    }
                }
                builder.must(openCardGuideBuilder);
            }
        }

        // 开卡门店
        if (null != infoSearchVo.getOpenCardStore()) {
            BoolQueryBuilder openCardStoreBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getOpenCardStore().getList())) {

                List<Long> newStoreList = infoSearchVo.getOpenCardStore().getList().stream().filter(store -> store != null).map(SearchStoreRequest::getSysStoreId).collect(Collectors.toList());

                // Store id 0 selects members with no openCardStoreId.
                if(newStoreList.stream().anyMatch(storeId->storeId==0)){
                    //0则表示查询值为null的文档
                    BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
                    nullBuilder.mustNot(QueryBuilders.existsQuery("openCardStoreId"));
                    openCardStoreBuilder.should(nullBuilder);
                }

                while (newStoreList != null && newStoreList.size() > 0) {
                    if (newStoreList.size() > 1000) {
                        openCardStoreBuilder.should(QueryBuilders.termsQuery("openCardStoreId", newStoreList.subList(0, 1000)));
                        newStoreList = newStoreList.subList(1000, newStoreList.size());
                    } else {
                        openCardStoreBuilder.should(QueryBuilders.termsQuery("openCardStoreId", newStoreList.subList(0, newStoreList.size())));
                        newStoreList = null;
                    }
                }
                builder.must(openCardStoreBuilder);
            }
        }

        if (null !=infoSearchVo.getCompanyGuideFriends()){
            BoolQueryBuilder companyGuideFriendsBuilder = QueryBuilders.boolQuery();
            if (!Collections.isEmpty(infoSearchVo.getCompanyGuideFriends().getList())){
                List<Long> friends = infoSearchVo.getCompanyGuideFriends().getList().stream().map(SearchFriendsRequest::getGuideId).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(friends)){
                    friends.stream().forEach(
                            _guideId -> {
                                // Lucene regular expressions must match the whole stored term. The
                                // character classes on both sides let the guide id sit anywhere
                                // inside a term made only of digits, commas and hyphens. Any other
                                // character in the stored value makes the term fail to match.
                                companyGuideFriendsBuilder.should(QueryBuilders.regexpQuery("companyGuideFriends", "[0-9\\,\\-]*" + _guideId + "[0-9\\,\\-]*"));
                            }
                    );
                }
                // has true requires at least one listed guide to match. has false removes every
                // member matching any listed guide.
                if (infoSearchVo.getCompanyGuideFriends().getHas() == true){
                    builder.must(companyGuideFriendsBuilder);
                } else {
                    builder.mustNot(companyGuideFriendsBuilder);
                }
            }else {
                // With no guide ids given, has only decides whether the companyGuideFriends field
                // must exist or must be absent.
                if (infoSearchVo.getCompanyGuideFriends().getHas() == true){
                    builder.must(QueryBuilders.existsQuery("companyGuideFriends"));
                } else {
                    builder.mustNot(QueryBuilders.existsQuery("companyGuideFriends"));
                }
            }
        }

        // 首次消费时间
        if (!Collections.isEmpty(infoSearchVo.getFirstBuyTime())) {
            BoolQueryBuilder firstBuyTimeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getFirstBuyTime().stream().forEach(firstBuyTime -> {
                firstBuyTimeBuilder.should(QueryBuilders.rangeQuery("firstBuyTime")
                        .includeLower(true)
                        .includeUpper(true)
                        .timeZone("Asia/Shanghai")
                        .from(dateFormat(firstBuyTime.getRang().get(0)))
                        .to(dateFormat(firstBuyTime.getRang().get(1))));
            });
            builder.must(firstBuyTimeBuilder);
        }

        // 最近消费时间
        if (!Collections.isEmpty(infoSearchVo.getLastBuyTime())) {
            BoolQueryBuilder lastBuyTimeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getLastBuyTime().stream().forEach(lastBuyTime -> {
                lastBuyTimeBuilder.should(QueryBuilders.rangeQuery("lastBuyTime")
                        .includeLower(true)
                        .includeUpper(true)
                        .timeZone("Asia/Shanghai")
                        .from(dateFormat(lastBuyTime.getRang().get(0)))
                        .to(dateFormat(lastBuyTime.getRang().get(1))));
            });
            builder.must(lastBuyTimeBuilder);
        }
        // 消费金额
        if (!Collections.isEmpty(infoSearchVo.getConsumeAmount())) {
            BoolQueryBuilder consumeAmountBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getConsumeAmount().stream().forEach(consumeAmount -> {
                consumeAmountBuilder.should(QueryBuilders.rangeQuery(getPropertyName("consumeAmount", consumeAmount.getVal()))
                        .gte(consumeAmount.getMin())
                        .lte(consumeAmount.getMax())
                        .includeLower(true)
                        .includeUpper(true));
            });
            builder.must(consumeAmountBuilder);
        }
        // 消费次数
        if (!Collections.isEmpty(infoSearchVo.getConsumeNumber())) {
            BoolQueryBuilder consumeNumberBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getConsumeNumber().stream().forEach(consumeNumber -> {
                consumeNumberBuilder.should(QueryBuilders.rangeQuery(getPropertyName("consumeNumber", consumeNumber.getVal()))
                        .gte(consumeNumber.getMin())
                        .lte(consumeNumber.getMax())
                        .includeLower(true)
                        .includeUpper(true));
            });
            builder.must(consumeNumberBuilder);
        }

        // 退货次数
        if (!Collections.isEmpty(infoSearchVo.getRefundNumber())) {
            BoolQueryBuilder refundNumberBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getRefundNumber().stream().forEach(refundNumber -> {
                refundNumberBuilder.should(QueryBuilders.rangeQuery(getPropertyName("refundNumber", refundNumber.getVal()))
                        .gte(refundNumber.getMin())
                        .lte(refundNumber.getMax())
                        .includeLower(true)
                        .includeUpper(true));
            });
            builder.must(refundNumberBuilder);
        }

        // 退货金额
        if (!Collections.isEmpty(infoSearchVo.getRefundAmount())) {
            BoolQueryBuilder refundAmountBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getRefundAmount().stream().forEach(refundAmount -> {
                // Order matters here. gt and lt mark their bound as exclusive, and the
                // includeLower(true) and includeUpper(true) calls that follow switch both back. So
                // min and max are both inclusive: min 10 and max 50 keep 10 and 50 themselves.
                refundAmountBuilder.should(QueryBuilders.rangeQuery(getPropertyName("refundAmount", refundAmount.getVal()))
                        .gt(refundAmount.getMin())
                        .lt(refundAmount.getMax())
                        .includeLower(true)
                        .includeUpper(true));
            });
            builder.must(refundAmountBuilder);
        }

        // 客单价
        if (null != infoSearchVo.getPctAmount()) {
            BoolQueryBuilder pctAmountBuilder = QueryBuilders.boolQuery();
            // As with refund amount, the include calls come after gt and lt and override them, so
            // both ends of the customer-price range are inclusive.
            pctAmountBuilder.must(QueryBuilders.rangeQuery(getPropertyName("pctAmount", infoSearchVo.getPctAmount().getVal()))
                    .gt(infoSearchVo.getPctAmount().getMin())
                    .lt(infoSearchVo.getPctAmount().getMax())
                    .includeLower(true)
                    .includeUpper(true));
            builder.must(pctAmountBuilder);
        }

        // 折扣率
        if (null != infoSearchVo.getDiscountRate()) {
            BoolQueryBuilder discountRateBuilder = QueryBuilders.boolQuery();
            // The include calls come after gt and lt here as well, so the discount-rate bounds are
            // inclusive at both ends.
            discountRateBuilder.must(QueryBuilders.rangeQuery(getPropertyName("discountRate", infoSearchVo.getDiscountRate().getVal()))
                    .gt(infoSearchVo.getDiscountRate().getMin())
                    .lt(infoSearchVo.getDiscountRate().getMax())
                    .includeLower(true)
                    .includeUpper(true));
            builder.must(discountRateBuilder);
        }

        // APR连带率
        if (null != infoSearchVo.getAprNumber()) {
            BoolQueryBuilder aprNumberBuilder = QueryBuilders.boolQuery();
            // The include calls follow gt and lt, so the APR bounds are inclusive at both ends.
            aprNumberBuilder.must(QueryBuilders.rangeQuery(getPropertyName("aprNumber", infoSearchVo.getAprNumber().getVal()))
                    .gt(infoSearchVo.getAprNumber().getMin())
                    .lt(infoSearchVo.getAprNumber().getMax())
                    .includeLower(true)
                    .includeUpper(true));
            builder.must(aprNumberBuilder);
        }

        // 消费渠道
        if (!Collections.isEmpty(infoSearchVo.getConsumeChannelFrom())) {
            BoolQueryBuilder channelBuilder = QueryBuilders.boolQuery();
            BoolQueryBuilder channelInnerBuilder = QueryBuilders.boolQuery();
            IntSummaryStatistics collect = infoSearchVo.getConsumeChannelFrom().stream().collect(Collectors.summarizingInt(channel -> channel));
            // The channel codes are added into one number, and the script keeps a member whose
            // consumeChannelAllInt shares any bit with that number. The sum works as a bitwise OR
            // only when the codes are distinct single-bit values. For example, 1, 2 and 8 give 11,
            // but 2 and 2 give 4, which is a different bit.
            ScriptQueryBuilder scriptQuery = QueryBuilders.scriptQuery(new Script("(doc['consumeChannelAllInt'].value & " + collect.getSum() + ") > 0 "));
            channelInnerBuilder.filter(scriptQuery);
            channelBuilder.should(channelInnerBuilder);
            builder.must(channelBuilder);
        }

        //是否有wx Union Id
        if (StringUtils.isNotBlank(infoSearchVo.getMemberScope())) {
            /**
             * 1       有
             * 2       无
             * 3       全部
             */
            if ("1".equals(infoSearchVo.getMemberScope())) {
                // Scope 1 needs a wxUnionId, 2 needs none, and 3 or any other value adds no
                // condition.
                builder.must(QueryBuilders.existsQuery("wxUnionId"));
            } else if ("2".equals(infoSearchVo.getMemberScope())) {
                builder.mustNot(QueryBuilders.existsQuery("wxUnionId"));
            } else if ("3".equals(infoSearchVo.getMemberScope())) {
            }
        }

        //会员资料完善度
        if (infoSearchVo.getDataIntegrityPercentage() != null) {
            builder.must(QueryBuilders.matchQuery("dataIntegrityPercentage", infoSearchVo.getDataIntegrityPercentage()));
        }

        //生日临近(会员)
        if (null != infoSearchVo.getBirthdayLine()) {
            BoolQueryBuilder birthDayBuilder = QueryBuilders.boolQuery();
			//获取格式化的当天的日期
            if (infoSearchVo.getBirthdayLine() == 0) {
                String nowDate = DateUtil.format(new Date(), "MMdd");
                birthDayBuilder.must(QueryBuilders.rangeQuery("birthdayMd.keyword").gte(nowDate).lte(nowDate));
            } else {
                //当月的第一天
                Date firstDate = DateUtil.getStartDayOfMonth(new Date());
                //当前时间往后n天
                Date endDate = DateUtil.addDay(new Date(), infoSearchVo.getBirthdayLine());
                String start = DateUtil.format(firstDate, "MMdd");
                String end = DateUtil.format(endDate, "MMdd");
                // The window starts on the first day of the current month, not today, and ends n
                // days ahead. On 15 March with n = 10 it covers 0301 to 0325. Values are compared
                // as MMdd strings on the keyword subfield.
                birthDayBuilder.must(QueryBuilders.rangeQuery("birthdayMd.keyword").gte(start).lte(end));
            }
            //查询的时候判断这个字段存在
            builder.must(QueryBuilders.existsQuery("birthdayMd.keyword"));
            builder.must(birthDayBuilder);
        }

		//生日临近(宝宝)
		if (null != infoSearchVo.getBabyBirthdayLine()) {
				BoolQueryBuilder babyBirthDayBuilder = QueryBuilders.boolQuery();
				// Same rules as the member birthday window, but applied to babyBirthdayMd itself
				// rather than a keyword subfield: 0 means today, otherwise the window runs from
				// the first of this month to n days ahead.
				if (infoSearchVo.getBabyBirthdayLine() == 0) {
						String nowDate = DateUtil.format(new Date(), "MMdd");
						babyBirthDayBuilder.must(QueryBuilders.rangeQuery("babyBirthdayMd").gte(nowDate).lte(nowDate));
				} else {
						Date firstDate = DateUtil.getStartDayOfMonth(new Date());
						Date endDate = DateUtil.addDay(new Date(), infoSearchVo.getBabyBirthdayLine());
						String start = DateUtil.format(firstDate, "MMdd");
						String end = DateUtil.format(endDate, "MMdd");
						babyBirthDayBuilder.must(QueryBuilders.rangeQuery("babyBirthdayMd").gte(start).lte(end));
				}
            builder.must(QueryBuilders.existsQuery("babyBirthdayMd"));
            builder.must(babyBirthDayBuilder);
        }

        //开卡时间临近
        if (null != infoSearchVo.getOpenCardTimeLine()) {
            BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
            if (infoSearchVo.getOpenCardTimeLine() == 0) {
                // Unlike the birthday windows, this one formats yyyyMMdd, so the year takes part
                // in the comparison. A window on 15 March with n = 10 runs from the first to the
                // 25th of March of the current year.
                String nowDate = DateUtil.format(new Date(), "yyyyMMdd");
                openCardBuilder.must(QueryBuilders.rangeQuery("openCardTimeMD").gte(nowDate).lte(nowDate));
            } else {
                Date firstDate = DateUtil.getStartDayOfMonth(new Date());
                Date endDate = DateUtil.addDay(new Date(), infoSearchVo.getOpenCardTimeLine());
                String start = DateUtil.format(firstDate, "yyyyMMdd");
                String end = DateUtil.format(endDate, "yyyyMMdd");
                openCardBuilder.must(QueryBuilders.rangeQuery("openCardTimeMD").gte(start).lte(end));
            }
            builder.must(QueryBuilders.existsQuery("openCardTimeMD"));
            builder.filter(openCardBuilder);
        }

				//升级日期
				if (infoSearchVo.getLevelUpTimeNode() != null) {
						// SimpleDateFormat is not thread-safe, so a new instance per call keeps
						// concurrent searches from sharing one.
						SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						BoolQueryBuilder levelUpTimeBuilder = QueryBuilders.boolQuery();
						BoolQueryBuilder existsBuilder = QueryBuilders.boolQuery();
						// Members without levelUpTime pass as well as those whose levelUpTime is
						// at or before the given moment.
						existsBuilder.mustNot(QueryBuilders.existsQuery("levelUpTime"));
						levelUpTimeBuilder.should(existsBuilder);
						levelUpTimeBuilder.should(QueryBuilders.rangeQuery("levelUpTime")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.to(dateFormat(sd.format(infoSearchVo.getLevelUpTimeNode()))));
						log.info("levelUpTime fhe:{}", infoSearchVo.getLevelUpTimeNode());
						builder.filter(levelUpTimeBuilder);
				}

				//注册日期
				if (infoSearchVo.getCreateTimeNode() != null) {
						SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// createDate gets only an upper bound: members created at or before the
						// given moment.
						builder.must(QueryBuilders.rangeQuery("createDate")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.to(dateFormat(sd.format(infoSearchVo.getCreateTimeNode()))));
				}

				//分销员状态
				if (null != infoSearchVo.getDistributionState()) {
						// Any value other than 1, including 0, searches for distributionState
						// false.
						builder.filter(QueryBuilders.matchQuery("distributionState", infoSearchVo.getDistributionState() == 1));
				}

				//分销员入住日期
				if (null != infoSearchVo.getCreateStartTime() && null != infoSearchVo.getCreateEndTime()) {
						BoolQueryBuilder createTimeBuilder = QueryBuilders.boolQuery();
						createTimeBuilder.must(QueryBuilders.rangeQuery("distributionCreateTime")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.from(dateFormat(infoSearchVo.getCreateStartTime()))
								.to(dateFormat(infoSearchVo.getCreateEndTime())));
						builder.filter(createTimeBuilder);
				}

				//分销员服务留存--通过分销员最后编辑时间
				if (null != infoSearchVo.getModifiedStartTime() && null != infoSearchVo.getModifiedEndTime()) {
						BoolQueryBuilder modifiedTimeBuilder = QueryBuilders.boolQuery();
						modifiedTimeBuilder.must(QueryBuilders.rangeQuery("distributionModifiedTime")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.from(dateFormat(infoSearchVo.getModifiedStartTime()))
								.to(dateFormat(infoSearchVo.getModifiedEndTime())));
						builder.filter(modifiedTimeBuilder);
				}

				//扩展字段
				if (!Collections.isEmpty(infoSearchVo.getExtendValue())) {
						BoolQueryBuilder extendBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getExtendValue().stream().forEach(extend -> {
								if (!Collections.isEmpty(extend.getVal())) {
										BoolQueryBuilder valBuilder = QueryBuilders.boolQuery();
										// The value has to appear between "code:" and ":code"
										// inside textProperty. Code c1 with value red gives the
										// pattern *c1:*red*:c1*. Several values in one entry are
										// ORed, and separate entries are ANDed through
										// extendBuilder.
										extend.getVal().stream().forEach(val -> valBuilder.should(QueryBuilders.wildcardQuery("textProperty", "*" + extend.getCode() + ":*" + val + "*:" + extend.getCode() + "*")));
										extendBuilder.must(valBuilder);
								} else if (!Collections.isEmpty(extend.getRange())) {
										// A range entry queries a field named by the extension
										// code itself. When an entry has both values and a range,
										// only the values are used.
										extendBuilder.must(QueryBuilders.rangeQuery(extend.getCode())
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(extend.getRange().get(0)))
												.to(dateFormat(extend.getRange().get(1))));
								}
						});
						builder.filter(extendBuilder);
				}

				//更多条件---客户备注
				if (StringUtils.isNotBlank(infoSearchVo.getMemberComment())) {
						builder.filter(QueryBuilders.matchQuery("memberComment", infoSearchVo.getMemberComment()));
				}

				//更多条件---客户昵称
				if (StringUtils.isNotBlank(infoSearchVo.getWxNick())) {
						builder.filter(QueryBuilders.matchQuery("wxNick", infoSearchVo.getWxNick()));
				}

				//好友搜索
				if (StringUtils.isNotBlank(infoSearchVo.getFriendsConditions())) {
						builder.must(QueryBuilders.multiMatchQuery(infoSearchVo.getFriendsConditions(),
								"memberComment", "name", "wxNick", "phone.keyword", "cardNo.keyword", "labelNames", "customLabelNames")
								.operator(Operator.AND)
								.type(MultiMatchQueryBuilder.Type.BEST_FIELDS));
				}

				//性别
				if (infoSearchVo.getGenderList() != null) {
						BoolQueryBuilder genderBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getGenderList().forEach(gender -> {
								genderBuilder.should(QueryBuilders.matchQuery("gender", gender));
						});
						builder.filter(genderBuilder);
				}

				//是否企业好友
				if (infoSearchVo.getCompanyFriend() != null) {
						if (infoSearchVo.getCompanyFriend() == 1) {
								//公司好友
								builder.filter(QueryBuilders.matchQuery("companyFriend", infoSearchVo.getCompanyFriend()));
						} else {
								//非企业好友 和不存在字段当成非企业好友
								BoolQueryBuilder companyFriendBuilder = QueryBuilders.boolQuery();
								BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
								nullBuilder.mustNot(QueryBuilders.existsQuery("companyFriend"));
								companyFriendBuilder.should(nullBuilder);
								// Any value other than 1 keeps members with companyFriend 0 or
								// with no such field.
								companyFriendBuilder.should(QueryBuilders.matchQuery("companyFriend", 0));
								builder.filter(companyFriendBuilder);
						}
				}

        //ProductCodeList
        if (!Collections.isEmpty(infoSearchVo.getProductCodeList())) {
            infoSearchVo.getProductCodeList().forEach(products -> {
                ResponseData<List<SysDimSkuPo>> skuRes1 = sysDimSkuServiceRpc.getSysDimSkuListByPrd(null, null, null, null, infoSearchVo.getProductCode(), infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId());
                List<SysDimSkuPo> skuList1 = skuRes1.getData();
                BoolQueryBuilder skuBuilder1 = QueryBuilders.boolQuery();
                if (skuList1 != null && skuList1.size() > 0) {
                    while (skuList1 != null && skuList1.size() > 0) {
                        if (skuList1.size() > 1000) {
                            // terms matching is exact, so SKU ids are rewritten with underscores
                            // for hyphens and in lower case before comparison: AB-12 becomes
                            // ab_12.
                            skuBuilder1.should(QueryBuilders.termsQuery("skus", skuList1.subList(0, 1000).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                            skuList1 = skuList1.subList(1000, skuList1.size());
                        } else {
                            skuBuilder1.should(QueryBuilders.termsQuery("skus", skuList1.subList(0, skuList1.size()).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                            skuList1 = null;
                        }
                    }
                } else {
                    // When no SKU is found, the clause only keeps documents without memberCode
                    // instead of leaving an empty bool that matches everyone.
                    skuBuilder1.mustNot(QueryBuilders.existsQuery("memberCode"));
                }
                builder.filter(skuBuilder1);
            });
        }

        // Any category list, season list or product code triggers one combined SKU lookup. A list
        // holder left null is passed on as null.
        if (infoSearchVo.getCata1PrdList() != null || infoSearchVo.getCata2PrdList() != null || infoSearchVo.getCata3PrdList() != null || infoSearchVo.getSeasonPrdList() != null || StringUtils.isNotBlank(infoSearchVo.getProductCode())) {
            List<String> cata1PrdList = null;
            List<String> cata2PrdList = null;
            List<String> cata3PrdList = null;
            List<String> seasonPrdList = null;
            if (infoSearchVo.getCata1PrdList() != null) {
                cata1PrdList = infoSearchVo.getCata1PrdList().getList();
            }
            if (infoSearchVo.getCata2PrdList() != null) {
                cata2PrdList = infoSearchVo.getCata2PrdList().getList();
            }
            if (infoSearchVo.getCata3PrdList() != null) {
                cata3PrdList = infoSearchVo.getCata3PrdList().getList();
            }
            if (infoSearchVo.getSeasonPrdList() != null) {
                seasonPrdList = infoSearchVo.getSeasonPrdList().getList();
            }
            ResponseData<List<SysDimSkuPo>> skuRes = sysDimSkuServiceRpc.getSysDimSkuListByPrd(cata1PrdList, cata2PrdList, cata3PrdList, seasonPrdList, infoSearchVo.getProductCode(), infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId());
            List<SysDimSkuPo> skuList = skuRes.getData();
            BoolQueryBuilder skuBuilder = QueryBuilders.boolQuery();
            if (skuList != null && skuList.size() > 0) {
                while (skuList != null && skuList.size() > 0) {
                    if (skuList.size() > 1000) {
                        // Same 1000-id chunking and SKU id rewriting as the per-product lookup.
                        skuBuilder.should(QueryBuilders.termsQuery("skus", skuList.subList(0, 1000).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                        skuList = skuList.subList(1000, skuList.size());
                    } else {
                        skuBuilder.should(QueryBuilders.termsQuery("skus", skuList.subList(0, skuList.size()).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                        skuList = null;
                    }
                }
            } else {
                // When the combined lookup finds no SKU, only documents without memberCode are
                // kept, so the condition is not dropped.
                skuBuilder.mustNot(QueryBuilders.existsQuery("memberCode"));
            }
            builder.filter(skuBuilder);
        }

				if (null != infoSearchVo.getQrCodeChannel()) {
						BoolQueryBuilder qrCodeChannelBuilder = QueryBuilders.boolQuery();
						if (!Collections.isEmpty(infoSearchVo.getQrCodeChannel().getList())) {
								infoSearchVo.getQrCodeChannel().getList().stream().forEach(qrCodeChannel -> {
										if (qrCodeChannel.getChannel() != null) {
												// Channel 0 matches any member that has a channel
												// field. Entries with a null channel are skipped,
												// and if all are null the builder stays empty and
												// matches everyone.
												if (0 != qrCodeChannel.getChannel()) {
														qrCodeChannelBuilder.should(QueryBuilders.termQuery("channel", qrCodeChannel.getChannel()));
												} else {
														//0则表示查询存在channel字段的文档
														BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
														nullBuilder.must(QueryBuilders.existsQuery("channel"));
														qrCodeChannelBuilder.should(nullBuilder);
												}
										}
								});
								builder.must(qrCodeChannelBuilder);
						}
				}

        //会员开卡起始时间
				if (infoSearchVo.getOpenCardTimeFrom() != null) {
						SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						BoolQueryBuilder openCardTimeBuilder = QueryBuilders.boolQuery();
						openCardTimeBuilder.should(QueryBuilders.rangeQuery("openCardTime")
								.includeLower(true)
								.includeUpper(true)
								.timeZone("Asia/Shanghai")
								.to(dateFormat(sd.format(infoSearchVo.getOpenCardTimeFrom()))));
						log.info("openCardTime search:{}", infoSearchVo.getOpenCardTimeFrom());
						builder.filter(openCardTimeBuilder);
						// Only an upper bound is set, so this keeps members who opened a card at
						// or before the given moment. The exists clause drops members with no
						// openCardTime.
						builder.must(QueryBuilders.existsQuery("openCardTime"));
				}

				//生日时间段
				if (infoSearchVo.getBirthdayMdRange() != null) {
						BoolQueryBuilder birthdayMdRangeBuilder = QueryBuilders.boolQuery();
						List<SearchRangRequest> rangeList = infoSearchVo.getBirthdayMdRange().getRange();
						//具体时间段
						if (infoSearchVo.getBirthdayMdRange().getType() == 1) {
								for (SearchRangRequest birthdayMd : rangeList) {
										// Bounds are compared as strings, so both have to be
										// four-character MMdd values for string order to follow
										// calendar order. A start later than the end, such as 1220
										// to 0110, wraps past the year end. It is split into
										// 1220–1231 and 0101–0110, and the two parts are ORed.
										if (zeroFill(birthdayMd.getMin()).compareTo(zeroFill(birthdayMd.getMax())) > 0) {
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte(zeroFill(birthdayMd.getMin()))
														.lte("1231"));
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte("0101")
														.lte(zeroFill(birthdayMd.getMax())));
										} else {
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte(zeroFill(birthdayMd.getMin()))
														.lte(zeroFill(birthdayMd.getMax())));
										}
								}
								//今后n天
						} else if (infoSearchVo.getBirthdayMdRange().getType() == 2) {
								SimpleDateFormat mmDdFormat = new SimpleDateFormat("MMdd");
								for (SearchRangRequest birthdayMd : rangeList) {
										// Here min and max are day offsets from today, formatted
										// as MMdd. On 25 December, offsets 0 and 14 give 1225 and
										// 0108; these wrap and are split exactly as in the
										// fixed-period branch. A non-numeric offset throws
										// NumberFormatException.
										String min = mmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(birthdayMd.getMin())));
										String max = mmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(birthdayMd.getMax())));
										if (min.compareTo(max) > 0) {
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte(min)
														.lte("1231"));
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte("0101")
														.lte(max));
										} else {
												birthdayMdRangeBuilder.should(QueryBuilders.rangeQuery("birthdayMd.keyword")
														.includeLower(true)
														.includeUpper(true)
														.gte(min)
														.lte(max));
										}
								}
						}
						builder.must(birthdayMdRangeBuilder);
				}

				//开卡时间段
				if (infoSearchVo.getOpenCardTimeRange() != null) {
						BoolQueryBuilder openCardRangeBuilder = QueryBuilders.boolQuery();
						//具体时间段
						if (infoSearchVo.getOpenCardTimeRange().getType() == 1) {
								infoSearchVo.getOpenCardTimeRange().getData().stream().forEach(openCard -> {
										openCardRangeBuilder.should(QueryBuilders.rangeQuery("openCardTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(openCard.getRang().get(0)))
												.to(dateFormat(openCard.getRang().get(1))));
								});
								//相对今天的天数
						} else if (infoSearchVo.getOpenCardTimeRange().getType() == 2) {
								// Offsets are whole days from today, running from 00:00:00 on the
								// first day to 23:59:59 on the second. Offsets -7 and 0 cover the
								// start of the day a week ago through the end of today.
								SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
								infoSearchVo.getOpenCardTimeRange().getData().stream().forEach(openCard -> {
										openCardRangeBuilder.should(QueryBuilders.rangeQuery("openCardTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(openCard.getRang().get(0)))) + " 00:00:00"))
												.to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(openCard.getRang().get(1)))) + " 23:59:59")));
								});
						}
						builder.filter(openCardRangeBuilder);
				}

				//绑定时间段
				if (infoSearchVo.getBindCardTimeRange() != null) {
						// As with the bind-time list, a bind period also forces cardStatus to the
						// already-bound code before the dates apply.
						builder.must(QueryBuilders.matchQuery("cardStatus", CardStatusEnum.ALREADY_BIND_CARD.getCode()));
						BoolQueryBuilder bindCardRangeBuilder = QueryBuilders.boolQuery();
						//具体时间段
						if (infoSearchVo.getBindCardTimeRange().getType() == 1) {
								infoSearchVo.getBindCardTimeRange().getData().stream().forEach(bindCard -> {
										bindCardRangeBuilder.should(QueryBuilders.rangeQuery("bindCardTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(bindCard.getRang().get(0)))
												.to(dateFormat(bindCard.getRang().get(1))));
								});
								//相对今天的天数
						} else if (infoSearchVo.getBindCardTimeRange().getType() == 2) {
								SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
								infoSearchVo.getBindCardTimeRange().getData().stream().forEach(bindCard -> {
										bindCardRangeBuilder.should(QueryBuilders.rangeQuery("bindCardTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(bindCard.getRang().get(0)))) + " 00:00:00"))
												.to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(bindCard.getRang().get(1)))) + " 23:59:59")));
								});
						}
						builder.filter(bindCardRangeBuilder);
				}

				//首次消费时间段
				if (infoSearchVo.getFirstBuyTimeRange() != null) {
						BoolQueryBuilder firstBuyRangeBuilder = QueryBuilders.boolQuery();
						//具体时间段
						if (infoSearchVo.getFirstBuyTimeRange().getType() == 1) {
								infoSearchVo.getFirstBuyTimeRange().getData().stream().forEach(firstBuy -> {
										firstBuyRangeBuilder.should(QueryBuilders.rangeQuery("firstBuyTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(firstBuy.getRang().get(0)))
												.to(dateFormat(firstBuy.getRang().get(1))));
								});
								//相对今天的天数
						} else if (infoSearchVo.getFirstBuyTimeRange().getType() == 2) {
								SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
								infoSearchVo.getFirstBuyTimeRange().getData().stream().forEach(firstBuy -> {
										firstBuyRangeBuilder.should(QueryBuilders.rangeQuery("firstBuyTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(firstBuy.getRang().get(0)))) + " 00:00:00"))
												.to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(firstBuy.getRang().get(1)))) + " 23:59:59")));
								});
						}
						builder.filter(firstBuyRangeBuilder);
				}

				//最近购物时间段
				if (infoSearchVo.getLastBuyTimeRange() != null) {
						BoolQueryBuilder lastBuyRangeBuilder = QueryBuilders.boolQuery();
						//具体时间段
						if (infoSearchVo.getLastBuyTimeRange().getType() == 1) {
								infoSearchVo.getLastBuyTimeRange().getData().stream().forEach(lastBuy -> {
										lastBuyRangeBuilder.should(QueryBuilders.rangeQuery("lastBuyTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(lastBuy.getRang().get(0)))
												.to(dateFormat(lastBuy.getRang().get(1))));
								});
								//相对今天的天数
						} else if (infoSearchVo.getLastBuyTimeRange().getType() == 2) {
								SimpleDateFormat yyyyMmDdFormat = new SimpleDateFormat("yyyy-MM-dd");
								infoSearchVo.getLastBuyTimeRange().getData().stream().forEach(lastBuy -> {
										lastBuyRangeBuilder.should(QueryBuilders.rangeQuery("lastBuyTime")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.from(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(lastBuy.getRang().get(0)))) + " 00:00:00"))
												.to(dateFormat(yyyyMmDdFormat.format(DateUtil.addDay(new Date(), Integer.parseInt(lastBuy.getRang().get(1)))) + " 23:59:59")));
								});
						}
						builder.filter(lastBuyRangeBuilder);
				}

        //购买产品条件组合(多组之间 与关系  组内产品之间 或关系)
        if (!Collections.isEmpty(infoSearchVo.getProductCodes())) {
            BoolQueryBuilder productcodesBuilder = QueryBuilders.boolQuery();
            // Groups are ANDed and codes inside one group are ORed. Each code costs one SKU RPC,
            // so a group of 20 codes makes 20 remote calls.
            infoSearchVo.getProductCodes().stream().forEach(productCodes -> {
                if(!Collections.isEmpty(productCodes)){
                    BoolQueryBuilder productcodeBuilder = QueryBuilders.boolQuery();
                    productCodes.stream().forEach(productCode -> {
                        ResponseData<List<SysDimSkuPo>> skuRes1 = sysDimSkuServiceRpc.getSysDimSkuListByPrd(null, null, null, null, productCode, infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId());
                        List<SysDimSkuPo> skuList1 = skuRes1.getData();
                        BoolQueryBuilder skuBuilder1 = QueryBuilders.boolQuery();
                        if (skuList1 != null && skuList1.size() > 0) {
                            while (skuList1 != null && skuList1.size() > 0) {
                                if (skuList1.size() > 1000) {
                                    skuBuilder1.should(QueryBuilders.termsQuery("skus", skuList1.subList(0, 1000).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                                    skuList1 = skuList1.subList(1000, skuList1.size());
                                } else {
                                    skuBuilder1.should(QueryBuilders.termsQuery("skus", skuList1.subList(0, skuList1.size()).stream().map(x -> x.getSkuId().replace("-", "_").toLowerCase()).collect(Collectors.toList())));
                                    skuList1 = null;
                                }
                            }
                        } else {
                            // A code with no SKUs becomes a clause keeping only documents without
                            // memberCode, so it still counts as one alternative in its group.
                            skuBuilder1.mustNot(QueryBuilders.existsQuery("memberCode"));
                        }
                        productcodeBuilder.should(skuBuilder1);
                    });
                    productcodesBuilder.must(productcodeBuilder);
                }
            });
            builder.must(productcodesBuilder);
        }

        //购买类目条件组合(多组之间 与关系  组内类目之间 或关系)
        if (!Collections.isEmpty(infoSearchVo.getCategories())) {
            BoolQueryBuilder categoriesBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getCategories().stream().forEach(categories -> {
                if(!Collections.isEmpty(categories)){
                    BoolQueryBuilder categoryBuilder = QueryBuilders.boolQuery();
                    categories.stream().forEach(category -> {
                        // Levels other than 1, 2 and 3 add nothing. A group holding only such
                        // levels leaves an empty bool that matches every member.
                        switch (category.getLevel()){
                            case 1:
                                categoryBuilder.should(QueryBuilders.termQuery("skuCate1s", category.getSkuCataId()));
                                break;
                            case 2:
                                categoryBuilder.should(QueryBuilders.termQuery("skuCate2s", category.getSkuCataId()));
                                break;
                            case 3:
                                categoryBuilder.should(QueryBuilders.termQuery("skuCate3s", category.getSkuCataId()));
                                break;
                        }
                    });
                    categoriesBuilder.must(categoryBuilder);
                }
            });
            builder.must(categoriesBuilder);
        }

        //购买规格条件组合(多个规格之间 或关系  但规格内部是 与关系)
        if (!Collections.isEmpty(infoSearchVo.getSpecs())) {
            BoolQueryBuilder specsBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getSpecs().stream().forEach(specs -> {
                if(!Collections.isEmpty(specs)){
                    BoolQueryBuilder specBuilder = QueryBuilders.boolQuery();
                    specs.stream().forEach(spec -> {
                        // Each spec name is a substring wildcard on skuSpces.keyword. Specs inside
                        // one entry are ANDed and entries are ORed.
                        specBuilder.must(QueryBuilders.wildcardQuery("skuSpces.keyword", "*"+spec.getName()+"*"));
                    });
                    specsBuilder.should(specBuilder);
                }
            });
            builder.must(specsBuilder);
        }

        //购买属性条件组合(多个属性之间 或关系  但属性内部是 与关系)
        if (!Collections.isEmpty(infoSearchVo.getProperties())) {
            BoolQueryBuilder propertiesBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getProperties().stream().forEach(properties -> {
                if(!Collections.isEmpty(properties)){
                    BoolQueryBuilder propertyBuilder = QueryBuilders.boolQuery();
                    properties.stream().forEach(property -> {
                        // Property values follow the same rule as specs: substring wildcards ANDed
                        // within an entry, with entries ORed.
                        propertyBuilder.must(QueryBuilders.wildcardQuery("skuPropertyValues.keyword", "*"+property.getName()+"*"));
                    });
                    propertiesBuilder.should(propertyBuilder);
                }
            });
            builder.must(propertiesBuilder);
        }

				//开卡时间区间
				if (!Collections.isEmpty(infoSearchVo.getOpenCardTimeSection())) {
						BoolQueryBuilder openCardBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getOpenCardTimeSection().stream().forEach(openCardTime -> {
								// This range is half-open: from is included and to is not. A null
								// from or to leaves that end open.
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("openCardTime")
										.includeLower(true)
										.includeUpper(false)
										.timeZone("Asia/Shanghai");
								if (openCardTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(openCardTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (openCardTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(openCardTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								openCardBuilder.should(rangeQueryBuilder);
						});
						builder.filter(openCardBuilder);
				}

				//升级时间区间
				if (!Collections.isEmpty(infoSearchVo.getUpgradeTimeSection())) {
						BoolQueryBuilder upgradeTimeBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getUpgradeTimeSection().stream().forEach(upgradeTime -> {
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("upgradeDate")
										.includeLower(true)
										.includeUpper(true)
										.timeZone("Asia/Shanghai");
								if (upgradeTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(upgradeTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (upgradeTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(upgradeTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								upgradeTimeBuilder.should(rangeQueryBuilder);
						});
						// Members with no upgradeDate are kept as well as those inside any of the
						// given ranges.
						ExistsQueryBuilder upgradeTimeBuilder2 = QueryBuilders.existsQuery("upgradeDate");
						BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
						boolQueryBuilder.mustNot(upgradeTimeBuilder2);
						upgradeTimeBuilder.should(boolQueryBuilder);
						builder.filter(upgradeTimeBuilder);
				}

				//升级等级时间区间(不存在升级等级时间字段的文档也包含在内)
				if (!Collections.isEmpty(infoSearchVo.getLevelUpTimeSection())) {
						BoolQueryBuilder levelUpTimeBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getLevelUpTimeSection().stream().forEach(levelUpTime -> {
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("levelUpTime")
										.includeLower(true)
										.includeUpper(true)
										.timeZone("Asia/Shanghai");
								if (levelUpTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(levelUpTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (levelUpTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(levelUpTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								levelUpTimeBuilder.should(rangeQueryBuilder);
						});
						// Members with no levelUpTime are kept alongside those inside any range.
						ExistsQueryBuilder upgradeTimeBuilder2 = QueryBuilders.existsQuery("levelUpTime");
						BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
						boolQueryBuilder.mustNot(upgradeTimeBuilder2);
						levelUpTimeBuilder.should(boolQueryBuilder);
						builder.filter(levelUpTimeBuilder);
				}

				//降级时间区间
				if (!Collections.isEmpty(infoSearchVo.getDownGradeTimeSection())) {
						BoolQueryBuilder downGradeBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getDownGradeTimeSection().stream().forEach(downGradeTime -> {
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("downgradeDate")
										.includeLower(true)
										.includeUpper(true)
										.timeZone("Asia/Shanghai");
								if (downGradeTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(downGradeTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (downGradeTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(downGradeTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								downGradeBuilder.should(rangeQueryBuilder);
						});
						// Members with no downgradeDate are kept alongside those inside any range.
						ExistsQueryBuilder downGradeBuilder2 = QueryBuilders.existsQuery("downgradeDate");
						BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
						boolQueryBuilder.mustNot(downGradeBuilder2);
						downGradeBuilder.should(boolQueryBuilder);
						builder.filter(downGradeBuilder);
				}

				//降级等级时间区间
				if (!Collections.isEmpty(infoSearchVo.getLevelDownTimeSection())) {
						BoolQueryBuilder levelDownBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getLevelDownTimeSection().stream().forEach(levelDownTime -> {
								RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("levelDownTime")
										.includeLower(true)
										.includeUpper(true)
										.timeZone("Asia/Shanghai");
								if (levelDownTime.getFrom() != null) {
										rangeQueryBuilder.from(dateFormat(DateUtil.format(levelDownTime.getFrom(), "yyyy-MM-dd HH:mm:ss")));
								}
								if (levelDownTime.getTo() != null) {
										rangeQueryBuilder.to(dateFormat(DateUtil.format(levelDownTime.getTo(), "yyyy-MM-dd HH:mm:ss")));
								}
								levelDownBuilder.should(rangeQueryBuilder);
						});
						// Members with no levelDownTime are kept alongside those inside any range.
						ExistsQueryBuilder downGradeBuilder2 = QueryBuilders.existsQuery("levelDownTime");
						BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();
						boolQueryBuilder.mustNot(downGradeBuilder2);
						levelDownBuilder.should(boolQueryBuilder);
						builder.filter(levelDownBuilder);
				}

        //等级+时间段+消费金额组合
        if (!Collections.isEmpty(infoSearchVo.getConsume2LevelCombinationSearches())) {
            BoolQueryBuilder combinationBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getConsume2LevelCombinationSearches().stream().forEach(consumer -> {
                BoolQueryBuilder mustBuilder = QueryBuilders.boolQuery();
                // Each entry ANDs level and amount, and entries are ORed. Level 2, month 6 and
                // price 500 keep level-2 members whose consumeAmount6 is below 500.
                mustBuilder.must(QueryBuilders.matchQuery("levelId",consumer.getLevelId()));

                //比较消费金额(小于给定金额)
                switch (consumer.getMonth()){
                    case 0:
                        // Here includeUpper(true) comes before lt, so lt wins and the bound stays
                        // strict: price 500 keeps amounts of 499.99 or less, never 500. Month 0
                        // uses the all-time field. Any month other than 0, 3, 6, 9, 12 or 24
                        // leaves only the level condition in this entry.
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmountAll").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 3:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount3").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 6:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount6").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 9:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount9").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 12:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount12").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    case 24:
                        mustBuilder.must(QueryBuilders.rangeQuery("consumeAmount24").includeUpper(true).includeLower(true).lt(consumer.getPrice()));
                        break;
                    default:
                        break;
                }

                combinationBuilder.should(mustBuilder);
            });
            builder.must(combinationBuilder);
        }

        //线上经营组织
        if (StringUtils.isNotBlank(infoSearchVo.getOnlineOrgCode())) {
            BoolQueryBuilder onlineOrgBuilder = QueryBuilders.boolQuery();
            OnlineOrgStoreInfoRequestVo requestVo = new OnlineOrgStoreInfoRequestVo();
            requestVo.setSysCompanyId(infoSearchVo.getSysCompanyId());
            requestVo.setBrandId(infoSearchVo.getBrandId());
            requestVo.setOnlineOrgCode(infoSearchVo.getOnlineOrgCode());
            // Stores are fetched 1000 per page, and each page becomes its own terms should. A
            // failed or empty response stops the loop with whatever was gathered so far.
            requestVo.setPageSize(1000);
            int pageNum = 1;
            while (true) {
                requestVo.setPageNum(pageNum);
                ResponseData<PageInfo<OnlineOrgStoreInfoResponseVo>> pageInfoResponseData = sysOnlineOrgServcieRpc.queryOnlineOrgStoreList(requestVo);
                if (pageInfoResponseData != null && pageInfoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode() && pageInfoResponseData.getData() != null) {
                    PageInfo<OnlineOrgStoreInfoResponseVo> pageInfo = pageInfoResponseData.getData();
                    List<Long> storeList = pageInfo.getList().stream().filter(store -> store.getSysStoreId() != null).map(store -> store.getSysStoreId()).collect(Collectors.toList());
                    if (!Collections.isEmpty(storeList)) {
                        onlineOrgBuilder.should(QueryBuilders.termsQuery("serviceStoreId", storeList));
                    }
                    // Page numbers count from 1, so paging stops once pageNum reaches the page
                    // count returned by the service.
                    if (pageNum < pageInfo.getPages()) {
                        pageNum++;
                        continue;
                    }
                    if (onlineOrgBuilder.hasClauses()) {
                        builder.filter(onlineOrgBuilder);
                    }
                }
                // If no store ids came back at all, no filter is added and the org code does not
                // narrow the search.
                if (onlineOrgBuilder.hasClauses()) {
                    builder.filter(onlineOrgBuilder);
                }
                break;
            }
        }

				//成长值
				if (!Collections.isEmpty(infoSearchVo.getGrowthNum())) {
						BoolQueryBuilder growthBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getGrowthNum().stream().forEach(
								growth -> {
										growthBuilder.should(QueryBuilders.rangeQuery("growthNum")
												.includeLower(true)
												.includeUpper(true)
												.timeZone("Asia/Shanghai")
												.gte(growth.getMin())
												.lte(growth.getMax()));
								}
						);
						builder.filter(growthBuilder);
				}

				//积分是否开启（0：关闭，1：开启）
				if (infoSearchVo.getIntegralSwitch() != null) {
						BoolQueryBuilder integralSwitchBuilder = QueryBuilders.boolQuery();
						integralSwitchBuilder.should(QueryBuilders.matchQuery("integralSwitch", infoSearchVo.getIntegralSwitch()));
						//字段不存在时视为开启
						if (infoSearchVo.getIntegralSwitch().equals(1)) {
								BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
								nullBuilder.mustNot(QueryBuilders.existsQuery("integralSwitch"));
								integralSwitchBuilder.should(nullBuilder);
						}
						builder.must(integralSwitchBuilder);
				}

				//成长值是否开启（0：关闭，1：开启）
				if (infoSearchVo.getGrowthSwitch() != null) {
						BoolQueryBuilder growthSwitchBuilder = QueryBuilders.boolQuery();
						growthSwitchBuilder.should(QueryBuilders.matchQuery("growthSwitch", infoSearchVo.getGrowthSwitch()));
						//字段不存在时视为开启
						if (infoSearchVo.getGrowthSwitch().equals(1)) {
								BoolQueryBuilder nullBuilder = QueryBuilders.boolQuery();
								nullBuilder.mustNot(QueryBuilders.existsQuery("growthSwitch"));
								growthSwitchBuilder.should(nullBuilder);
						}
						builder.must(growthSwitchBuilder);
				}

        //集团会员号区间
        if (!Collections.isEmpty(infoSearchVo.getMbrMemberIdRanges())) {
            BoolQueryBuilder rangeBuilder = QueryBuilders.boolQuery();
            infoSearchVo.getMbrMemberIdRanges().stream().forEach(
                    range -> {
                        RangeQueryBuilder rangeQueryBuilder = QueryBuilders.rangeQuery("mbrMemberId")
                                .includeLower(true)
                                .includeUpper(true);
                        if (StringUtils.isNotBlank(range.getMax())) {
                            rangeQueryBuilder.lte(range.getMax());
                        }
                        if (StringUtils.isNotBlank(range.getMin())) {
                            // includeLower(true) is set before gt, so gt makes the lower bound
                            // exclusive while the upper bound stays inclusive. Min 100 and max 200
                            // keep ids above 100 up to and including 200. A blank min or max
                            // leaves that end of the range open.
                            rangeQueryBuilder.gt(range.getMin());
                        }
                        rangeBuilder.should(rangeQueryBuilder);
                    }
            );
            builder.filter(rangeBuilder);
        }

        // 正向会员id集合
        if (!Collections.isEmpty(infoSearchVo.getPositiveMemberCodes())) {
            BoolQueryBuilder membersBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = infoSearchVo.getPositiveMemberCodes();
            // Positive codes must match one of the 1000-code chunks.
            while (memberCodeList != null && !Collections.isEmpty(memberCodeList)) {
                if (memberCodeList.size() > 1000) {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            builder.must(membersBuilder);
        }

        // 反向会员id集合
        if (!Collections.isEmpty(infoSearchVo.getNegativeMemberCodes())) {
            BoolQueryBuilder membersBuilder = QueryBuilders.boolQuery();
            List<String> memberCodeList = infoSearchVo.getNegativeMemberCodes();
            while (memberCodeList != null && !Collections.isEmpty(memberCodeList)) {
                if (memberCodeList.size() > 1000) {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, 1000)));
                    memberCodeList = memberCodeList.subList(1000, memberCodeList.size());
                } else {
                    membersBuilder.should(QueryBuilders.termsQuery("memberCode", memberCodeList.subList(0, memberCodeList.size())));
                    memberCodeList = null;
                }
            }
            // Negative codes remove any member matching one of the chunks.
            builder.mustNot(membersBuilder);
        }

				//排除品牌
				if (!Collections.isEmpty(infoSearchVo.getExcludeSysBrandIdList())) {
						BoolQueryBuilder excludeBrandBuilder = QueryBuilders.boolQuery();
						infoSearchVo.getExcludeSysBrandIdList().stream().forEach(
								brandId -> {
										excludeBrandBuilder.should(QueryBuilders.termQuery("brandId", brandId));
								}
						);
						// Members of any listed brand are dropped, whatever other brand conditions
						// are set.
						builder.mustNot(excludeBrandBuilder);
				}

        return builder;
    }

}
