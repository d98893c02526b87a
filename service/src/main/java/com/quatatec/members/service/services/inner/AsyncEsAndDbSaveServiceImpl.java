/*
 * Keeps member and enterprise-WeChat friend data aligned across two Elasticsearch repositories,
 * the member tables and a remote friends service. It also runs tasks that follow member events:
 * head portrait upload, consume-behavior seeding, recommendation forwarding, level-up job
 * scheduling and copying extended properties between related members. ES-side methods load the
 * stored documents, overlay the new values field by field and save them back. Database-side friend
 * methods instead send a record and a fieldmap to the friends service. After a friend update by
 * unionId and brandId, the member row's friend summary is rebuilt from NORMAL relations, so that
 * rebuild has to come after the update.
 */
package com.quatatec.members.service.services.inner;

import cn.hutool.core.date.DateUtil;

import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.yzw.AddRecommendRequestVo;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.connectorservice.interfaces.rpc.YzwConnectorServiceFeign;
import com.quatatec.members.facade.enums.FriendsStatusEnum;
import com.quatatec.members.facade.es.pojo.MemberInfoWritePojo;
import com.quatatec.members.facade.es.pojo.qywx.FriendsPojo;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.pojo.qywx.WxChannelFlagPojo;
import com.quatatec.members.facade.es.pojo.qywx.WxQyFriendsPojoWritePojo;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import com.quatatec.members.facade.models.po.MbrConsumeBehaviorWithBLOBs;
import com.quatatec.members.facade.models.po.MbrMembersRelativePO;
import com.quatatec.members.facade.models.qywx.WxqyPendingParam;
import com.quatatec.members.facade.service.card.request.RequestOpenCardModel;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.ExtendPropertyValueService;
import com.quatatec.members.facade.service.inner.WxQyFriendsService;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.es.repository.MemberInfoWriteRepository;
import com.quatatec.members.service.es.repository.WxQyFriendsWriteRepository;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.ExtendPropertyValueMapper;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatenterprise.service.entity.po.EsMbrFriendsPO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsListRequestVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsResponseVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsUpdateVO;
import com.quatatec.wechatenterprise.service.entity.vo.EsMbrFriendsVO;
import com.quatatec.wechatenterprise.service.rpc.EsMbrFriendsApiService;
import com.quatatec.wechatenterprise.service.rpc.MbrExternalContactsApiService;
import com.quatatec.wechatenterprise.service.rpc.WeChatServiceRpc;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.data.annotation.Id;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ReflectionUtils;

/**
 * Pairs of methods keep member and friend data in Elasticsearch and in the database in step. Async
 * variants run on Spring's executor only when they are called through the bean; sync variants run
 * in the caller's thread. Throughout, protectFields name the fields whose null value is still
 * written instead of being skipped.
 */
@Service
public class AsyncEsAndDbSaveServiceImpl implements AsyncEsAndDbSaveService {
    private static final Logger log = LoggerFactory.getLogger(AsyncEsAndDbSaveServiceImpl.class);

    /**
     * Member documents in Elasticsearch, read and written by memberCode. Both merge methods and
     * the level overload of syncSaveEsMembers go through this repository.
     */
    @Autowired
    private MemberInfoWriteRepository writeRepository;

    /**
     * Remote friends service behind every relation lookup (listByCondition) and every
     * database-side friend update here. Lookup results are used only when the response is
     * non-null, its code equals SysResponseEnum.SUCCESS and its data list is not empty.
     */
    @Autowired
    private EsMbrFriendsApiService esMbrFriendsApiService;

    /**
     * Member table access: the null-aware update by memberCode, both friend-summary updates, the
     * lookups by memberCode or by model, the insert, and the externalUserId update by unionId.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    /**
     * Friend documents in Elasticsearch. Their ids come from getEsMbrFriendsId on the relations
     * the friends service lists, and documents are written back with saveAll or save.
     */
    @Autowired
    private WxQyFriendsWriteRepository wxQyFriendsWriteRepository;

    /**
     * Used only by asyncUploadQiniuWx, to store the uploaded head portrait's relative URL on the
     * channel row.
     */
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    /**
     * Used only by asyncReAssignFriends, for the external contact transfer between guides.
     */
    @Autowired
    private WeChatServiceRpc weChatServiceRpc;

    /**
     * Used only by asyncSaveConsumeBehavior, to check for an existing behavior row and to insert
     * one.
     */
    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;

    /**
     * Used only by postProcessAfterOpenCard, to forward a recommendation between two members'
     * erpIds.
     */
    @Autowired
    private YzwConnectorServiceFeign yzwConnectorServiceFeign;

    /**
     * Used only by syncSaveDbMembers, to push changed member info to the connector after a row was
     * updated.
     */
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    /**
     * Registers and removes the scheduled level-up job. Both calls use the same job group number
     * and key format.
     */
    @Autowired
    private JobUtil jobUtil;

    /**
     * Supplies the brand member's offline property definitions in asyncUpdateMemberRelative.
     */
    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    /**
     * Writes the extended property values copied onto the brand member in
     * asyncUpdateMemberRelative.
     */
    @Autowired
    private ExtendPropertyValueService extendPropertyValueService;

    /**
     * Reads the master member's extended property values that are marked to be written offline.
     */
    @Autowired
    private ExtendPropertyValueMapper extendPropertyValueMapper;

    /**
     * Read once per call of asyncSaveDbFriendsOnWxWithUnionIdAndBrandId to decide between the
     * pending-switch path and the plain unionId/brandId update.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Used on the pending-switch path to check the externalUserId binding and then to look up the
     * externalUserId for a company, brand and unionId.
     */
    @Autowired
    private WxQyFriendsService wxQyFriendsService;

    /**
     * Moves the unionId onto the external contact found for a brand and externalUserId.
     */
    @Autowired
    private MbrExternalContactsApiService mbrExternalContactsApiService;
    /**
     * 异步合并es会员数据
     *
     * @param pojo
     * @param protectFields 需要更新为空的字段
     */
    @Override
    @Async
    public void asyncSaveEsMembers(MemberInfoWritePojo pojo, String... protectFields) {
        // protectFields lists Java field names whose null value in pojo still overwrites the
        // stored value. Only the key matters; the value repeats it. A null varargs array means no
        // such fields.
        Map<String, String> fieldmap = new HashMap<>();
        if(protectFields!=null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        // Nothing is merged when the member has no ES document under its memberCode.
        Optional<MemberInfoWritePojo> originOptional = writeRepository.findById(pojo.getMemberCode());
        if(!originOptional.isPresent()){
            return;
        }
        // originPojo is the object that gets changed and saved, so any field the copy below does
        // not touch keeps its stored value.
        MemberInfoWritePojo originPojo = originOptional.get();
        /**
         * pojo中引用类型字段非空，或在fieldmap中指定时，覆盖到originPojo中
         */
        ReflectionUtils.doWithFields(MemberInfoWritePojo.class, field ->{
            // Primitive fields are skipped because they can never be null, so an unset primitive
            // cannot be told apart from a real zero.
            if(!field.getType().isPrimitive()) {
                // Makes the field readable and writable even when it is not public, so getField
                // and setField below work on private fields.
                ReflectionUtils.makeAccessible(field);
                Object object = ReflectionUtils.getField(field, pojo);
                // For example, a null pojo.phone with "phone" not listed keeps the stored phone;
                // with "phone" listed, the stored phone becomes null.
                if(object!=null||fieldmap.get(field.getName())!=null){
                    ReflectionUtils.setField(field,originPojo,object);
                }
            }
        }, field ->{
            Id id = AnnotationUtils.findAnnotation(MemberInfoWritePojo.class,Id.class);
            if(null!=id){
                return false;
            }else {
                return true;
            }
        });
        // Logs the merged document as JSON before it is written, so the log shows exactly what
        // replaced the stored copy.
        log.info("originPojo:{}",JacksonUtil.bean2Json(originPojo));
        // The whole merged document is indexed again under its existing id. Because the stored
        // values were loaded first, unchanged fields are written back as they were.
        writeRepository.save(originPojo);
    }
    /**
     * Applies the same protect-field rule as the ES merge, but through the mapper and without a
     * read first. Unlike syncSaveDbMembers, nothing is sent to the connector afterwards. When the
     * caller's model has no modifiedDate, that same object receives the stamped date.
     */
    @Async
    public void asyncSaveDbMembers(MemberInfoModel memberInfoModel,String...protectFields){
        log.info("asyncSaveDbMembers :memberInfoModel:{},protectFields{}",JacksonUtil.bean2Json(memberInfoModel),JacksonUtil.bean2Json(protectFields));
        Map<String, String> fieldmap = new HashMap<>();
        if(protectFields!=null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        // A modifiedDate supplied by the caller is kept; only a missing one is stamped with the
        // current time.
        if (memberInfoModel.getModifiedDate() == null){
            memberInfoModel.setModifiedDate(new Date());
        }
        // fieldmap tells the mapper which columns take the model's null value instead of being
        // left alone.
        int count = memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(memberInfoModel,fieldmap);
        // count only feeds the log. An unknown memberCode gives 0 rows and raises no error.
        log.info("asyncSaveDbMembers update 条数:{}",count);
    }

    /**
     * 根据memberCode异步更新好友
     * @param memberFlagPojo
     * @param protectFields
     */
    @Override
    @Async
    public void asyncSaveDbFriendsWithMemberCode(MemberFlagPojo memberFlagPojo,String... protectFields){
        // The names in this map are sent to the friends service as the fieldmap of the update.
        Map<String,Object> map = new HashMap<>();
        if(protectFields != null){
            for (String s : protectFields) {
                map.put(s,s);
            }
        }
        // The record carries memberCode together with the new values and no separate query object.
        // The remote update is chosen by method name, not by a query.
        EsMbrFriendsVO model = new EsMbrFriendsVO();
        model.setMemberCode(memberFlagPojo.getMemberCode());
        model.setLevelId(memberFlagPojo.getLevelId());
        model.setServiceStoreId(memberFlagPojo.getServiceStoreId());
        model.setServiceGuideId(memberFlagPojo.getServiceGuideId());
        model.setPhone(memberFlagPojo.getPhone());
        model.setMemberName(memberFlagPojo.getMemberName());
        // The member comment is stored on the friend record as friendsComment.
        model.setFriendsComment(memberFlagPojo.getMemberComment());
        // modifiedDate is always the time of this call; MemberFlagPojo supplies none.
        model.setModifiedDate(new Date());
        EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
        updateVO.setRecordVO(model);
        updateVO.setFieldmap(map);
        // The response is only logged. A non-success code is neither retried nor raised to the
        // caller.
        ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsWithNullAssignFieldByMemberCode(updateVO);
        log.info("根据memberCode更新好友关系条数response:{}",JacksonUtil.bean2Json(response));
    }
    /**
     * 根据memberCode异步更新es好友
     * @param memberFlagPojo
     * @param protectFields
     */
    @Override
    @Async
    public void asyncSaveEsFriendsWithMemberCode(MemberFlagPojo memberFlagPojo,String... protectFields){
        Map<String, String> fieldmap = new HashMap<>();
        if (protectFields != null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        // The only search key is memberCode, so each relation of this member is a candidate,
        // whatever its status.
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setMemberCode(memberFlagPojo.getMemberCode());
        ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        // A null response, a non-success code or an empty list skips the ES update without raising
        // an error.
        if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(modelListResponse.getData())) {
            // The ES ids follow the order of the relations the service returned; that order
            // carries no meaning for the copy below.
            List<Long> idsList = modelListResponse.getData().stream().map(model->model.getEsMbrFriendsId()).collect(Collectors.toList());
            // Ids with no ES document are absent from the result, so only existing documents are
            // rewritten.
            Iterable<WxQyFriendsPojoWritePojo> iterable = wxQyFriendsWriteRepository.findAllById(idsList);
            // Collects each loaded document, changed or not, for a single batch save.
            List<WxQyFriendsPojoWritePojo> pojoList = new ArrayList<>();
            if(iterable!=null){
                Iterator<WxQyFriendsPojoWritePojo> it = iterable.iterator();
                while (it.hasNext()){
                    WxQyFriendsPojoWritePojo pojo = it.next();
                    // Each field is copied when the new value is non-null or its name is listed in
                    // protectFields, which is how a field is cleared to null. The protect key for
                    // the comment is "memberComment", although the ES field is friendsComment.
                    if (memberFlagPojo.getLevelId() != null || fieldmap.get("levelId") != null) {
                        pojo.setLevelId(memberFlagPojo.getLevelId());
                    }
                    if (memberFlagPojo.getServiceStoreId() != null || fieldmap.get("serviceStoreId") != null) {
                        pojo.setServiceStoreId(memberFlagPojo.getServiceStoreId());
                    }
                    if (memberFlagPojo.getServiceGuideId() != null || fieldmap.get("serviceGuideId") != null) {
                        pojo.setServiceGuideId(memberFlagPojo.getServiceGuideId());
                    }
                    if (memberFlagPojo.getPhone() != null || fieldmap.get("phone") != null) {
                        pojo.setPhone(memberFlagPojo.getPhone());
                    }
                    if (memberFlagPojo.getMemberName() != null || fieldmap.get("memberName") != null) {
                        pojo.setMemberName(memberFlagPojo.getMemberName());
                    }
                    if (memberFlagPojo.getMemberComment() != null || fieldmap.get("memberComment") != null) {
                        pojo.setFriendsComment(memberFlagPojo.getMemberComment());
                    }
                    // Documents are added even when none of the six fields changed, so each one is
                    // written again.
                    pojoList.add(pojo);
                }
            }
            // The whole batch is saved in one call, even when it is empty.
            wxQyFriendsWriteRepository.saveAll(pojoList);
        }

    }
    /**
     * 根据unionId和brandId异步更新es好友
     * @param memberFlagPojo
     * @param protectFields
     */
    @Async
    public void asyncSaveEsFriendsOnMembersWithUnionIdAndBrandId(MemberFlagPojo memberFlagPojo,String... protectFields){
        Map<String, String> fieldmap = new HashMap<>();
        if (protectFields != null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        // The search sets no memberCode, so the matches are not limited to the member named in the
        // pojo.
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setUnionId(memberFlagPojo.getUnionId());
        searchModel.setBrandId(memberFlagPojo.getBrandId());
        ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(modelListResponse.getData())) {
            List<Long> idsList = modelListResponse.getData().stream().map(model -> model.getEsMbrFriendsId()).collect(Collectors.toList());
            Iterable<WxQyFriendsPojoWritePojo> iterable = wxQyFriendsWriteRepository.findAllById(idsList);
            List<WxQyFriendsPojoWritePojo> pojoList = new ArrayList<>();
            if (iterable != null) {
                Iterator<WxQyFriendsPojoWritePojo> it = iterable.iterator();
                while (it.hasNext()) {
                    WxQyFriendsPojoWritePojo pojo = it.next();
                    // Unlike the memberCode variant, this can move a friend to another memberCode,
                    // or clear it when "memberCode" is protected.
                    if (memberFlagPojo.getMemberCode() != null || fieldmap.get("memberCode") != null) {
                        pojo.setMemberCode(memberFlagPojo.getMemberCode());
                    }
                    // The remaining copies follow the same non-null-or-protected rule as the
                    // memberCode variant, with the comment again stored as friendsComment.
                    if (memberFlagPojo.getLevelId() != null || fieldmap.get("levelId") != null) {
                        pojo.setLevelId(memberFlagPojo.getLevelId());
                    }
                    if (memberFlagPojo.getServiceStoreId() != null || fieldmap.get("serviceStoreId") != null) {
                        pojo.setServiceStoreId(memberFlagPojo.getServiceStoreId());
                    }
                    if (memberFlagPojo.getServiceGuideId() != null || fieldmap.get("serviceGuideId") != null) {
                        pojo.setServiceGuideId(memberFlagPojo.getServiceGuideId());
                    }
                    if (memberFlagPojo.getPhone() != null || fieldmap.get("phone") != null) {
                        pojo.setPhone(memberFlagPojo.getPhone());
                    }
                    if (memberFlagPojo.getMemberName() != null || fieldmap.get("memberName") != null) {
                        pojo.setMemberName(memberFlagPojo.getMemberName());
                    }
                    if (memberFlagPojo.getMemberComment() != null || fieldmap.get("memberComment") != null) {
                        pojo.setFriendsComment(memberFlagPojo.getMemberComment());
                    }
                    pojoList.add(pojo);
                }
            }
            // One batch save for every document found, as in the other ES friend methods.
            wxQyFriendsWriteRepository.saveAll(pojoList);
        }
    }

    /**
     * Updates friend relations and then rebuilds the member's friend summary. With the pending
     * switch on, the record goes to relations matched by brandId and externalUserId with an empty
     * fieldmap, so protectFields are ignored there, and a blank externalUserId skips the update
     * entirely. Otherwise the record, including unionId and brandId, goes to the null-aware
     * unionId/brandId update together with protectFields.
     */
    @Override
    @Async
    public void asyncSaveDbFriendsOnMembersWithUnionIdAndBrandId(MemberFlagPojo memberFlagPojo, String... protectFields){
        log.info("asyncSaveDbFriendsOnMembersWithUnionIdAndBrandId param:{}", JacksonUtil.bean2Json(memberFlagPojo));
        // Only the non-pending branch sends this map; the pending branch sends an empty one.
        Map<String,Object> map = new HashMap<>();
        if(protectFields != null){
            for (String s : protectFields) {
                map.put(s,s);
            }
        }
        EsMbrFriendsVO model = new EsMbrFriendsVO();
        model.setMemberCode(memberFlagPojo.getMemberCode());
        model.setLevelId(memberFlagPojo.getLevelId());
        model.setServiceStoreId(memberFlagPojo.getServiceStoreId());
        model.setServiceGuideId(memberFlagPojo.getServiceGuideId());
        model.setPhone(memberFlagPojo.getPhone());
        model.setMemberName(memberFlagPojo.getMemberName());
        model.setUnionId(memberFlagPojo.getUnionId());
        model.setBrandId(memberFlagPojo.getBrandId());
        model.setFriendsComment(memberFlagPojo.getMemberComment());
        model.setModifiedDate(new Date());
        // The head portrait is sent too, but the sync twin sends neither it nor the friends
        // comment.
        model.setHeadPortraits(memberFlagPojo.getHeadPortraits());
        // count only feeds the log; a failed call or a null body counts as 0.
        int count = 0;
        // 添加对externalUserId的限定，避免相关数据更新
        if (Boolean.TRUE.equals(memberFlagPojo.getQywxPendingSwitch())) {
            String externalUserId = memberFlagPojo.getExternalUserId();
            if (StringUtils.isNotBlank(externalUserId)){
                EsMbrFriendsVO esMbrFriendsModel =new EsMbrFriendsVO();
                esMbrFriendsModel.setBrandId(memberFlagPojo.getBrandId());
                esMbrFriendsModel.setExternalUserId(externalUserId);
                EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
                updateVO.setRecordVO(model);
                updateVO.setQueryVO(esMbrFriendsModel);
                // The empty fieldmap marks no field for nulling, so null values in model do not
                // clear stored columns on this path.
                updateVO.setFieldmap(new HashMap<>());
                ResponseData<Integer> response = esMbrFriendsApiService.updateFriendsCondition(updateVO);
                if(response != null && response.getCode() == SysResponseEnum.SUCCESS.getCode() && response.getData() != null){
                    count = response.getData();
                }else {
                    count = 0;
                }
            }
        }else {
            EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
            updateVO.setRecordVO(model);
            updateVO.setFieldmap(map);
            ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsWithNullAssignFieldByUnionIdAndBrandId(updateVO);
            if(response != null && response.getCode() == SysResponseEnum.SUCCESS.getCode() && response.getData() != null){
                count = response.getData();
            }else {
                count = 0;
            }
        }

        log.info("根据UnionIdAndBrandId更新好友关系条数:{}",count);

        // This is a plain call on this object, so it runs in the current thread. @Async and
        // @Transactional on the target apply only when the call goes through the Spring proxy. It
        // also runs when the pending branch skipped the friend update.
        asyncUpdateMemberWithFriends(memberFlagPojo);
     }


    /**
     * Public entry for the summary rebuild. All of the work is in updateMemberFriends, which
     * returns early when memberCode is blank.
     */
    @Override
    @Async
    @Transactional
    public void asyncUpdateMemberWithFriends(MemberFlagPojo memberFlagPojo){
        // Called through the bean proxy, the summary rebuild runs on the async executor inside its
        // own transaction.
        updateMemberFriends(memberFlagPojo);
    }

    /**
     * Same load, overlay and batch-save pattern as the member variants, but relations are found by
     * unionId and brandId and only focus comes from the WeChat channel flag.
     */
    @Async
    public void asyncSaveEsFriendsOnWxWithUnionIdAndBrandId(WxChannelFlagPojo wxChannelFlagPojo, String... protectFields) {
        Map<String, String> fieldmap = new HashMap<>();
        if (protectFields != null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        // Neither memberCode nor friend status is set, so relations with any status for this
        // unionId and brand are updated.
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setUnionId(wxChannelFlagPojo.getUnionId());
        searchModel.setBrandId(wxChannelFlagPojo.getBrandId());
        ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(modelListResponse.getData())) {
            List<Long> idsList = modelListResponse.getData().stream().map(model -> model.getEsMbrFriendsId()).collect(Collectors.toList());
            Iterable<WxQyFriendsPojoWritePojo> iterable = wxQyFriendsWriteRepository.findAllById(idsList);
            List<WxQyFriendsPojoWritePojo> pojoList = new ArrayList<>();
            if (iterable != null) {
                Iterator<WxQyFriendsPojoWritePojo> it = iterable.iterator();
                while (it.hasNext()) {
                    WxQyFriendsPojoWritePojo pojo = it.next();
                    // Only focus is synced to ES here; listing "focus" in protectFields lets a
                    // null focus clear it.
                    if (wxChannelFlagPojo.getFocus() != null || fieldmap.get("focus") != null) {
                        pojo.setFocus(wxChannelFlagPojo.getFocus());
                    }
                    pojoList.add(pojo);
                }
            }
            wxQyFriendsWriteRepository.saveAll(pojoList);
        }
    }

    /**
     * Syncs a channel's focus onto friend relations. With the brand's pending switch on, the path
     * checks the binding, resolves the externalUserId, updates focus by that id, moves the unionId
     * onto the contact and member row, and rebuilds the summary by externalUserId. With the switch
     * off, it runs the plain null-aware update by unionId and brandId using protectFields.
     */
    @Override
    @Async
    public void asyncSaveDbFriendsOnWxWithUnionIdAndBrandId(WxChannelFlagPojo wxChannelFlagPojo, String... protectFields) {
        Long sysCompanyId = wxChannelFlagPojo.getSysCompanyId();
        Long sysBrandId = wxChannelFlagPojo.getBrandId();
        String unionId = wxChannelFlagPojo.getUnionId();
        String openId = wxChannelFlagPojo.getOpenId();
        Integer focus = wxChannelFlagPojo.getFocus();
        // 获取品牌是否开启待绑定开关
        Boolean qywxPendingSwitch = brandServiceRpc.getBrandByID(sysBrandId).getData().getQywxPendingSwitch();
        if (Boolean.TRUE.equals(qywxPendingSwitch)){
            // 校验是否绑定 externalUserId
            wxQyFriendsService.checkIsBindExternalUserId(new WxqyPendingParam(sysCompanyId,sysBrandId,unionId,openId,null));
            String externalUserId = wxQyFriendsService.getExternalUserId(sysCompanyId, sysBrandId, unionId);
            log.info("AsyncEsAndDbSaveServiceImpl-asyncSaveDbFriendsOnWxWithUnionIdAndBrandId-info,externalUserId:{}",externalUserId);
            if (StringUtils.isBlank(externalUserId)){
                log.info("AsyncEsAndDbSaveServiceImpl-asyncSaveDbFriendsOnWxWithUnionIdAndBrandId-info,externalUserId is blank, end of process");
                return;
            }
            // The update carries focus, unionId and the current time. focus may be null, and with
            // the empty fieldmap a null focus does not clear a stored one.
            EsMbrFriendsVO updateRecord = new EsMbrFriendsVO();
            // 如果有关注信息记录关注信息
            updateRecord.setFocus(focus);
            updateRecord.setUnionId(unionId);
            updateRecord.setModifiedDate(new Date());
            // 根据外部联系人id更新好友的关注信息
            EsMbrFriendsVO queryRecord = new EsMbrFriendsVO();
            queryRecord.setSysCompanyId(sysCompanyId);
            queryRecord.setBrandId(sysBrandId);
            queryRecord.setExternalUserId(externalUserId);
            EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
            updateVO.setRecordVO(updateRecord);
            updateVO.setQueryVO(queryRecord);
            updateVO.setFieldmap(new HashMap<>());
            // The response is discarded; the contact and member updates below run whatever it
            // returned.
            esMbrFriendsApiService.updateFriendsCondition(updateVO);
            log.info("AsyncEsAndDbSaveServiceImpl-asyncSaveDbFriendsOnWxWithUnionIdAndBrandId-info,sysBrandId:{},externalUserId:{},unionId:{}",sysBrandId,externalUserId,unionId);
            // A null unionId skips the external contact and member row updates, but the friend
            // summary below is still rebuilt for the external user id.
            if(unionId!=null){
                // 更新外部联系人的unionId
                ResponseData<Integer> contactResponse = mbrExternalContactsApiService.updateUnionIdByExternalUserId(sysBrandId, externalUserId, unionId);
                log.info("AsyncEsAndDbSaveServiceImpl-asyncSaveDbFriendsOnWxWithUnionIdAndBrandId-info,contactResponse:{}",JacksonUtil.bean2Json(contactResponse));
                // Runs after the contact update whatever its response, which is only logged.
                memberInfoMapper.updateExternalUserIdByUnionId(sysBrandId,  externalUserId,  unionId);
            }
            // The summary is keyed by brandId and externalUserId; no memberCode is involved on
            // this path.
            updateMemberFriendsByExternalUserId(sysBrandId, externalUserId);
        }else {
            // protectFields take effect only on this branch; the pending branch ignores them.
            Map<String,Object> map = new HashMap<>();
            if(protectFields != null){
                for (String s : protectFields) {
                    map.put(s,s);
                }
            }
            EsMbrFriendsVO model = new EsMbrFriendsVO();
            model.setUnionId(wxChannelFlagPojo.getUnionId());
            model.setBrandId(wxChannelFlagPojo.getBrandId());
            model.setFocus(wxChannelFlagPojo.getFocus());
            model.setModifiedDate(new Date());
            EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
            updateVO.setRecordVO(model);
            updateVO.setFieldmap(map);
            ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsWithNullAssignFieldByUnionIdAndBrandId(updateVO);
            // count only feeds the log and stays 0 on a failed call or a null body.
            int count = 0;
            if(response != null && response.getCode() == SysResponseEnum.SUCCESS.getCode() && response.getData() != null){
                count = response.getData();
            }

            log.info("根据UnionIdAndBrandId更新好友关系条数:{}",count);
        }
    }

    /**
     * memberCode counterpart of the unionId/brandId focus sync: the same overlay, but candidates
     * come from a memberCode search.
     */
    @Async
    public void asyncSaveEsFriendsOnWxWithMemberCode(WxChannelFlagPojo wxChannelFlagPojo, String... protectFields) {
        Map<String, String> fieldmap = new HashMap<>();
        if (protectFields != null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setMemberCode(wxChannelFlagPojo.getMemberCode());
        ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(modelListResponse.getData())) {
            List<Long> idsList = modelListResponse.getData().stream().map(model -> model.getEsMbrFriendsId()).collect(Collectors.toList());
            Iterable<WxQyFriendsPojoWritePojo> iterable = wxQyFriendsWriteRepository.findAllById(idsList);
            List<WxQyFriendsPojoWritePojo> pojoList = new ArrayList<>();
            if (iterable != null) {
                Iterator<WxQyFriendsPojoWritePojo> it = iterable.iterator();
                while (it.hasNext()) {
                    WxQyFriendsPojoWritePojo pojo = it.next();
                    if (wxChannelFlagPojo.getFocus() != null || fieldmap.get("focus") != null) {
                        pojo.setFocus(wxChannelFlagPojo.getFocus());
                    }
                    pojoList.add(pojo);
                }
            }
            wxQyFriendsWriteRepository.saveAll(pojoList);
        }
    }

    /**
     * Record-based twin of the ES method above. It carries memberCode, focus and the current time,
     * together with protectFields as the fieldmap, and the response is only logged.
     */
    @Async
    public void asyncSaveDbFriendsOnWxWithMemberCode(WxChannelFlagPojo wxChannelFlagPojo, String... protectFields) {
        Map<String,Object> map = new HashMap<>();
        if(protectFields != null){
            for (String s : protectFields) {
                map.put(s,s);
            }
        }
        EsMbrFriendsVO model = new EsMbrFriendsVO();
        model.setMemberCode(wxChannelFlagPojo.getMemberCode());
        model.setFocus(wxChannelFlagPojo.getFocus());
        model.setModifiedDate(new Date());
        EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
        updateVO.setRecordVO(model);
        updateVO.setFieldmap(map);
        ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsWithNullAssignFieldByMemberCode(updateVO);
        log.info("根据UnionIdAndBrandId更新好友关系条数response:{}",JacksonUtil.bean2Json(response));
    }

    /**
     * Saves the document as given, with no merge against a stored copy, so every field of the
     * argument replaces what was indexed under that id.
     */
    @Async
    public void asyncSaveEsFriends(WxQyFriendsPojoWritePojo wxQyFriendsPojoWritePojo) {
        WxQyFriendsPojoWritePojo test = wxQyFriendsWriteRepository.save(wxQyFriendsPojoWritePojo);
        System.out.println(JacksonUtil.bean2Json(test));
    }

    // ****************************  以下是同步保存信息方法  *********************************************
    /**
     * 同步合并es会员数据
     * @param pojo
     * @param protectFields 需要更新为空的字段
     */
    public void syncSaveEsMembers(MemberInfoWritePojo pojo, String... protectFields) {
        Map<String, String> fieldmap = new HashMap<>();
        if(protectFields!=null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        // Same merge as asyncSaveEsMembers, run in the caller's thread so the document is already
        // updated when this returns.
        Optional<MemberInfoWritePojo> originOptional = writeRepository.findById(pojo.getMemberCode());
        if(!originOptional.isPresent()){
            return;
        }
        MemberInfoWritePojo originPojo = originOptional.get();
        /**
         * pojo中引用类型字段非空，或在fieldmap中指定时，覆盖到originPojo中
         */
        ReflectionUtils.doWithFields(MemberInfoWritePojo.class, field ->{
            if(!field.getType().isPrimitive()) {
                ReflectionUtils.makeAccessible(field);
                Object object = ReflectionUtils.getField(field, pojo);
                if(object!=null||fieldmap.get(field.getName())!=null){
                    ReflectionUtils.setField(field,originPojo,object);
                }
            }
        }, field ->{
            Id id = AnnotationUtils.findAnnotation(MemberInfoWritePojo.class,Id.class);
            if(null!=id){
                return false;
            }else {
                return true;
            }
        });
        log.info("originPojo:{}",JacksonUtil.bean2Json(originPojo));
        writeRepository.save(originPojo);
    }
    /**
     * Same null-aware update as asyncSaveDbMembers, including the modifiedDate stamp, followed by
     * the connector notification when rows changed.
     */
    @Override
    public void syncSaveDbMembers(MemberInfoModel memberInfoModel,String...protectFields){
        log.info("asyncSaveDbMembers :memberInfoModel:{},protectFields{}",JacksonUtil.bean2Json(memberInfoModel),JacksonUtil.bean2Json(protectFields));
        Map<String, String> fieldmap = new HashMap<>();
        if(protectFields!=null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        if (memberInfoModel.getModifiedDate() == null){
            memberInfoModel.setModifiedDate(new Date());
        }
        int count = memberInfoMapper.updateMembersWithNullAssignFieldByMemberCode(memberInfoModel,fieldmap);
        log.info("asyncSaveDbMembers update 条数:{}",count);
        // The connector is told only when at least one row changed. Offline card number, brand and
        // erpId are re-read from the row, while memberComment comes from the input model and may
        // be null.
        if (count>0){
            // The row is read again after the update, so the connector receives the stored offline
            // card number, brand and erpId even when the input model left them null.
            MemberInfoModel memberInfoByMemberCode = memberInfoMapper.findMemberInfoByMemberCode(memberInfoModel.getMemberCode());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberCode.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoByMemberCode.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoByMemberCode.getErpId());
            memberInfoUpdateRequestVO.setMemberComment(memberInfoModel.getMemberComment());
            log.info("asyncSaveDbMembers connectorServiceFeign updateUseInfo:{}",JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
            // The connector's response is not checked. A failure there does not undo the database
            // update already made.
            connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
        }
    }

    /**
     * 同步根据memberCode更新es好友
     * @param memberFlagPojo
     * @param protectFields
     */
    public void syncSaveEsFriendsWithMembers(MemberFlagPojo memberFlagPojo, String... protectFields) {
        Map<String, String> fieldmap = new HashMap<>();
        if (protectFields != null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        // Synchronous twin of asyncSaveEsFriendsWithMemberCode, with the same search, the same
        // copy rules and the same "memberComment" protect key.
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setMemberCode(memberFlagPojo.getMemberCode());
        ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(modelListResponse.getData())) {
            List<Long> idsList = modelListResponse.getData().stream().map(model->model.getEsMbrFriendsId()).collect(Collectors.toList());
            Iterable<WxQyFriendsPojoWritePojo> iterable = wxQyFriendsWriteRepository.findAllById(idsList);
            List<WxQyFriendsPojoWritePojo> pojoList = new ArrayList<>();
            if(iterable!=null){
                Iterator<WxQyFriendsPojoWritePojo> it = iterable.iterator();
                while (it.hasNext()){
                    WxQyFriendsPojoWritePojo pojo = it.next();
                    if (memberFlagPojo.getLevelId() != null || fieldmap.get("levelId") != null) {
                        pojo.setLevelId(memberFlagPojo.getLevelId());
                    }
                    if (memberFlagPojo.getServiceStoreId() != null || fieldmap.get("serviceStoreId") != null) {
                        pojo.setServiceStoreId(memberFlagPojo.getServiceStoreId());
                    }
                    if (memberFlagPojo.getServiceGuideId() != null || fieldmap.get("serviceGuideId") != null) {
                        pojo.setServiceGuideId(memberFlagPojo.getServiceGuideId());
                    }
                    if (memberFlagPojo.getPhone() != null || fieldmap.get("phone") != null) {
                        pojo.setPhone(memberFlagPojo.getPhone());
                    }
                    if (memberFlagPojo.getMemberName() != null || fieldmap.get("memberName") != null) {
                        pojo.setMemberName(memberFlagPojo.getMemberName());
                    }
                    if (memberFlagPojo.getMemberComment() != null || fieldmap.get("memberComment") != null) {
                        pojo.setFriendsComment(memberFlagPojo.getMemberComment());
                    }
                    pojoList.add(pojo);
                }
            }
            wxQyFriendsWriteRepository.saveAll(pojoList);
        }
    }
    /**
     * 同步根据memberCode更新好友
     * @param memberFlagPojo
     * @param protectFields
     */
    @Override
    public void syncSaveDbFriendsWithMembers(MemberFlagPojo memberFlagPojo,String... protectFields){
        Map<String,Object> map = new HashMap<>();
        if(protectFields != null){
            for (String s : protectFields) {
                map.put(s,s);
            }
        }
        EsMbrFriendsVO model = new EsMbrFriendsVO();
        model.setMemberCode(memberFlagPojo.getMemberCode());
        model.setLevelId(memberFlagPojo.getLevelId());
        model.setServiceStoreId(memberFlagPojo.getServiceStoreId());
        model.setServiceGuideId(memberFlagPojo.getServiceGuideId());
        model.setPhone(memberFlagPojo.getPhone());
        model.setMemberName(memberFlagPojo.getMemberName());
        model.setModifiedDate(new Date());
        model.setFriendsComment(memberFlagPojo.getMemberComment());
        EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
        updateVO.setRecordVO(model);
        updateVO.setFieldmap(map);
        ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsWithNullAssignFieldByMemberCode(updateVO);
        log.info("根据memberCode更新好友关系条数response:{}",JacksonUtil.bean2Json(response));
    }

    /**
     * 同步根据unionId和brandId更新es好友
     * @param memberFlagPojo
     * @param protectFields
     */
    public void syncSaveEsFriendsOnMembersWithUnionIdAndBrandId(MemberFlagPojo memberFlagPojo, String... protectFields) {
        Map<String, String> fieldmap = new HashMap<>();
        if (protectFields != null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        // Synchronous twin of the async unionId/brandId ES update, including the memberCode copy
        // that can move or clear a friend's member link.
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setUnionId(memberFlagPojo.getUnionId());
        searchModel.setBrandId(memberFlagPojo.getBrandId());
        ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(modelListResponse.getData())) {
            List<Long> idsList = modelListResponse.getData().stream().map(model -> model.getEsMbrFriendsId()).collect(Collectors.toList());
            Iterable<WxQyFriendsPojoWritePojo> iterable = wxQyFriendsWriteRepository.findAllById(idsList);
            List<WxQyFriendsPojoWritePojo> pojoList = new ArrayList<>();
            if (iterable != null) {
                Iterator<WxQyFriendsPojoWritePojo> it = iterable.iterator();
                while (it.hasNext()) {
                    WxQyFriendsPojoWritePojo pojo = it.next();
                    if (memberFlagPojo.getMemberCode() != null || fieldmap.get("memberCode") != null) {
                        pojo.setMemberCode(memberFlagPojo.getMemberCode());
                    }
                    if (memberFlagPojo.getLevelId() != null || fieldmap.get("levelId") != null) {
                        pojo.setLevelId(memberFlagPojo.getLevelId());
                    }
                    if (memberFlagPojo.getServiceStoreId() != null || fieldmap.get("serviceStoreId") != null) {
                        pojo.setServiceStoreId(memberFlagPojo.getServiceStoreId());
                    }
                    if (memberFlagPojo.getServiceGuideId() != null || fieldmap.get("serviceGuideId") != null) {
                        pojo.setServiceGuideId(memberFlagPojo.getServiceGuideId());
                    }
                    if (memberFlagPojo.getPhone() != null || fieldmap.get("phone") != null) {
                        pojo.setPhone(memberFlagPojo.getPhone());
                    }
                    if (memberFlagPojo.getMemberName() != null || fieldmap.get("memberName") != null) {
                        pojo.setMemberName(memberFlagPojo.getMemberName());
                    }
                    if (memberFlagPojo.getMemberComment() != null || fieldmap.get("memberComment") != null) {
                        pojo.setFriendsComment(memberFlagPojo.getMemberComment());
                    }
                    pojoList.add(pojo);
                }
            }
            wxQyFriendsWriteRepository.saveAll(pojoList);
        }
    }

    /**
     * Unlike the async variant, this always updates by unionId and brandId and sends no friends
     * comment or head portrait. The member summary is then rebuilt in the caller's thread.
     */
    public void syncSaveDbFriendsOnMembersWithUnionIdAndBrandId(MemberFlagPojo memberFlagPojo, String... protectFields){
        Map<String,Object> map = new HashMap<>();
        if(protectFields != null){
            for (String s : protectFields) {
                map.put(s,s);
            }
        }
        EsMbrFriendsVO model = new EsMbrFriendsVO();
        model.setMemberCode(memberFlagPojo.getMemberCode());
        model.setLevelId(memberFlagPojo.getLevelId());
        model.setServiceStoreId(memberFlagPojo.getServiceStoreId());
        model.setServiceGuideId(memberFlagPojo.getServiceGuideId());
        model.setPhone(memberFlagPojo.getPhone());
        model.setMemberName(memberFlagPojo.getMemberName());
        model.setUnionId(memberFlagPojo.getUnionId());
        model.setBrandId(memberFlagPojo.getBrandId());
        model.setModifiedDate(new Date());
        EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
        updateVO.setRecordVO(model);
        updateVO.setFieldmap(map);
        // The response is only logged; the summary rebuild below runs whether or not this update
        // succeeded.
        ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsWithNullAssignFieldByUnionIdAndBrandId(updateVO);

        log.info("根据UnionIdAndBrandId更新好友关系条数response:{}",JacksonUtil.bean2Json(response));

        // Uses the pojo's memberCode. When it is blank the rebuild returns at once and the member
        // row is left as it was.
        updateMemberFriends(memberFlagPojo);
    }

    /**
     * Rebuilds the member row's friend summary from the current NORMAL friend relations.
     * companyGuideFriends joins the distinct guide ids with "-" in the order returned, so guides
     * 12, 7, 12 give "12-7" with companyFriend 1. No relation, a failed call or an empty list all
     * write "-" with companyFriend 0, so a failed remote call also clears the summary.
     */
    private void updateMemberFriends(MemberFlagPojo memberFlagPojo){
        log.info("[AsyncEsAndDbSaveServiceImpl-updateMemberFriends-info-], memberFlagPojo:{}",JacksonUtil.bean2Json(memberFlagPojo));
        //查询客户所有的关系，更新memberInfo表的好友信息；如果传进来的memberCode为空，直接return出去
        if(StringUtils.isBlank(memberFlagPojo.getMemberCode())){
            log.info("updateMemberFriends memberCode不能同时为空");
            return;
        }
        // unionId, brandId, memberCode and externalUserId from the pojo all go into the search,
        // each as given, null or not, together with NORMAL status.
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setUnionId(memberFlagPojo.getUnionId());
        searchModel.setBrandId(memberFlagPojo.getBrandId());
        searchModel.setMemberCode(memberFlagPojo.getMemberCode());
        searchModel.setExternalUserId(memberFlagPojo.getExternalUserId());
        searchModel.setFriendStatus(FriendsStatusEnum.NORMAL.getCode());
        ResponseData<List<EsMbrFriendsResponseVO>> friendsModelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        if (friendsModelListResponse != null && friendsModelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(friendsModelListResponse.getData())) {
            // distinct keeps the first occurrence of each guide id in list order, which fixes the
            // order of ids in the summary string.
            List<Long> guideList = friendsModelListResponse.getData().stream().map(EsMbrFriendsPO::getGuideId).distinct().collect(Collectors.toList());
            String companyGuideFriends = "";
            if (!CollectionUtils.isEmpty(guideList)){
                for (Long guideId:guideList) {
                    // The first id goes in without a separator; each later id is prefixed with
                    // "-".
                    if (StringUtils.isBlank(companyGuideFriends)){
                        companyGuideFriends = companyGuideFriends+guideId;
                    }else {
                        companyGuideFriends = companyGuideFriends+"-"+guideId;
                    }
                }
            }
            //更新memberInfo
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(memberFlagPojo.getMemberCode());
            // externalUserId and brandId travel with memberCode in the update model; the mapper
            // decides which of them select the row.
            memberInfoModel.setExternalUserId(memberFlagPojo.getExternalUserId());
            memberInfoModel.setBrandId(memberFlagPojo.getBrandId());
            if (StringUtils.isBlank(companyGuideFriends)){
                memberInfoModel.setCompanyGuideFriends("-");
                memberInfoModel.setCompanyFriend(0);
            }else {
                memberInfoModel.setCompanyGuideFriends(companyGuideFriends);
                memberInfoModel.setCompanyFriend(1);
            }
            // Writes both summary fields at once, so companyFriend and companyGuideFriends always
            // come from the same relation list.
            memberInfoMapper.updateFriends(memberInfoModel);
        }else {
            //更新memberInfo
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(memberFlagPojo.getMemberCode());
            memberInfoModel.setExternalUserId(memberFlagPojo.getExternalUserId());
            memberInfoModel.setBrandId(memberFlagPojo.getBrandId());
            memberInfoModel.setCompanyGuideFriends("-");
            memberInfoModel.setCompanyFriend(0);
            memberInfoMapper.updateFriends(memberInfoModel);
        }
    }

    /**
     * 根据externalUserId更新客户与导购信息
     * @param sysBrandId
     * @param externalUserId
     */
    @Override
    public void updateMemberFriendsByExternalUserId(Long sysBrandId, String externalUserId) {
        log.info("[AsyncEsAndDbSaveServiceImpl-updateMemberFriendsByExternalUserId-info-], sysBrandId:{}, externalUserId: {}",sysBrandId,externalUserId);
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setBrandId(sysBrandId);
        searchModel.setExternalUserId(externalUserId);
        searchModel.setFriendStatus(FriendsStatusEnum.NORMAL.getCode());
        ResponseData<List<EsMbrFriendsResponseVO>> friendsModelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        if (friendsModelListResponse != null && friendsModelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(friendsModelListResponse.getData())){
            // Guide ids are joined with "-" in first-seen order, as in updateMemberFriends; for
            // example, guides 5, 9, 5 give "5-9" with companyFriend 1.
            List<Long> guideList = friendsModelListResponse.getData().stream().map(EsMbrFriendsPO::getGuideId).distinct().collect(Collectors.toList());
            String companyGuideFriends = "";
            if (!CollectionUtils.isEmpty(guideList)){
                for (Long guideId:guideList) {
                    if (StringUtils.isBlank(companyGuideFriends)){
                        companyGuideFriends = companyGuideFriends+guideId;
                    }else {
                        companyGuideFriends = companyGuideFriends+"-"+guideId;
                    }
                }
            }
            //更新memberInfo
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setExternalUserId(externalUserId);
            memberInfoModel.setBrandId(sysBrandId);
            if (StringUtils.isBlank(companyGuideFriends)){
                memberInfoModel.setCompanyGuideFriends("-");
                memberInfoModel.setCompanyFriend(0);
            }else {
                memberInfoModel.setCompanyGuideFriends(companyGuideFriends);
                memberInfoModel.setCompanyFriend(1);
            }
            // The model has no memberCode, so the mapper can only match on brandId and
            // externalUserId.
            memberInfoMapper.updateFriendsByExternalUserId(memberInfoModel);
        }else {
            //更新memberInfo
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setExternalUserId(externalUserId);
            memberInfoModel.setBrandId(sysBrandId);
            memberInfoModel.setCompanyGuideFriends("-");
            memberInfoModel.setCompanyFriend(0);
            memberInfoMapper.updateFriendsByExternalUserId(memberInfoModel);
        }
    }

    /**
     * Synchronous twin of asyncSaveEsFriendsOnWxWithUnionIdAndBrandId: only focus is copied, and
     * listing "focus" lets a null clear it.
     */
    public void syncSaveEsFriendsOnWxWithUnionIdAndBrandId(WxChannelFlagPojo wxChannelFlagPojo, String... protectFields) {
        Map<String, String> fieldmap = new HashMap<>();
        if (protectFields != null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setUnionId(wxChannelFlagPojo.getUnionId());
        searchModel.setBrandId(wxChannelFlagPojo.getBrandId());
        ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(modelListResponse.getData())) {
            List<Long> idsList = modelListResponse.getData().stream().map(model -> model.getEsMbrFriendsId()).collect(Collectors.toList());
            Iterable<WxQyFriendsPojoWritePojo> iterable = wxQyFriendsWriteRepository.findAllById(idsList);
            List<WxQyFriendsPojoWritePojo> pojoList = new ArrayList<>();
            if (iterable != null) {
                Iterator<WxQyFriendsPojoWritePojo> it = iterable.iterator();
                while (it.hasNext()) {
                    WxQyFriendsPojoWritePojo pojo = it.next();
                    if (wxChannelFlagPojo.getFocus() != null || fieldmap.get("focus") != null) {
                        pojo.setFocus(wxChannelFlagPojo.getFocus());
                    }
                    pojoList.add(pojo);
                }
            }
            wxQyFriendsWriteRepository.saveAll(pojoList);
        }
    }

    /**
     * Synchronous twin of the non-pending branch only. There is no brand switch check and no
     * summary rebuild, just the null-aware unionId/brandId update with protectFields.
     */
    public void syncSaveDbFriendsOnWxWithUnionIdAndBrandId(WxChannelFlagPojo wxChannelFlagPojo, String... protectFields){
        Map<String,Object> map = new HashMap<>();
        if(protectFields != null){
            for (String s : protectFields) {
                map.put(s,s);
            }
        }
        EsMbrFriendsVO model = new EsMbrFriendsVO();
        model.setUnionId(wxChannelFlagPojo.getUnionId());
        model.setBrandId(wxChannelFlagPojo.getBrandId());
        model.setFocus(wxChannelFlagPojo.getFocus());
        model.setModifiedDate(new Date());
        EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
        updateVO.setRecordVO(model);
        updateVO.setFieldmap(map);
        ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsWithNullAssignFieldByUnionIdAndBrandId(updateVO);
        log.info("根据UnionIdAndBrandId更新好友关系条数response:{}",JacksonUtil.bean2Json(response));
    }

    /**
     * Synchronous twin of asyncSaveEsFriendsOnWxWithMemberCode, with the same memberCode search
     * and the same focus-only overlay.
     */
    public void syncSaveEsFriendsOnWxWithMemberCode(WxChannelFlagPojo wxChannelFlagPojo, String... protectFields) {
        Map<String, String> fieldmap = new HashMap<>();
        if (protectFields != null) {
            for (String protectField : protectFields) {
                fieldmap.put(protectField, protectField);
            }
        }
        EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
        searchModel.setMemberCode(wxChannelFlagPojo.getMemberCode());
        ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(searchModel);
        if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(modelListResponse.getData())) {
            List<Long> idsList = modelListResponse.getData().stream().map(model -> model.getEsMbrFriendsId()).collect(Collectors.toList());
            Iterable<WxQyFriendsPojoWritePojo> iterable = wxQyFriendsWriteRepository.findAllById(idsList);
            List<WxQyFriendsPojoWritePojo> pojoList = new ArrayList<>();
            if (iterable != null) {
                Iterator<WxQyFriendsPojoWritePojo> it = iterable.iterator();
                while (it.hasNext()) {
                    WxQyFriendsPojoWritePojo pojo = it.next();
                    if (wxChannelFlagPojo.getFocus() != null || fieldmap.get("focus") != null) {
                        pojo.setFocus(wxChannelFlagPojo.getFocus());
                    }
                    pojoList.add(pojo);
                }
            }
            wxQyFriendsWriteRepository.saveAll(pojoList);
        }
    }

    /**
     * Synchronous twin of asyncSaveDbFriendsOnWxWithMemberCode; the record carries memberCode,
     * focus and the current time, and the response is only logged.
     */
    public void syncSaveDbFriendsOnWxWithMemberCode(WxChannelFlagPojo wxChannelFlagPojo, String... protectFields) {
        Map<String,Object> map = new HashMap<>();
        if(protectFields != null){
            for (String s : protectFields) {
                map.put(s,s);
            }
        }
        EsMbrFriendsVO model = new EsMbrFriendsVO();
        model.setMemberCode(wxChannelFlagPojo.getMemberCode());
        model.setFocus(wxChannelFlagPojo.getFocus());
        model.setModifiedDate(new Date());
        EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
        updateVO.setRecordVO(model);
        updateVO.setFieldmap(map);
        ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsWithNullAssignFieldByMemberCode(updateVO);
        log.info("根据UnionIdAndBrandId更新好友关系条数response:{}",JacksonUtil.bean2Json(response));
    }


    /**
     * Saves the document as given without a merge and logs the saved result as JSON.
     */
    public void syncSaveEsFriends(WxQyFriendsPojoWritePojo wxQyFriendsPojoWritePojo) {
        WxQyFriendsPojoWritePojo test = wxQyFriendsWriteRepository.save(wxQyFriendsPojoWritePojo);
        log.info(JacksonUtil.bean2Json(test));
    }

    /**
     * Inserts the member row only; no ES document or friend relation is written here.
     */
    @Async
    public void asyncInsertDbMembers(MemberInfoModel memberInfoModel) {
        memberInfoMapper.insertMemberInfo(memberInfoModel);
    }

    /**
     * The source is the model's current headPortraits value. When called through the bean, the
     * upload and the row update both run off the caller's thread.
     */
    @Async
    public void asyncUploadQiniuWx(WxChannelInfoModel wxChannelInfoModel){
        // The upload key is sysCompanyId/brandId/ followed by a random UUID without dashes, 32 hex
        // characters, so each call gets a fresh key. The returned relative URL replaces the stored
        // head portrait.
        String headPortraits = QiNiuUtil.uploadRelativeUrl(wxChannelInfoModel.getHeadPortraits(),wxChannelInfoModel.getSysCompanyId()+"/"+wxChannelInfoModel.getBrandId()+"/"+UUID.randomUUID().toString().replaceAll("-",""));
        // A fresh model carries only the new head portrait and the three match keys, so none of
        // the input model's other values are passed to the mapper.
        WxChannelInfoModel updateModel = new WxChannelInfoModel();
        updateModel.setHeadPortraits(headPortraits);
        updateModel.setBrandId(wxChannelInfoModel.getBrandId());
        updateModel.setUnionId(wxChannelInfoModel.getUnionId());
        updateModel.setOpenId(wxChannelInfoModel.getOpenId());
        // The channel row is matched by openId, unionId and brandId together.
        wxChannelInfoMapper.updateWxChannelInfoByOpenIdAndUnionIdAndBrandId(updateModel);
    }

    /**
     * Matches friends by sysCompanyId and guideId and sets their friendStatus; the empty fieldmap
     * marks no field for nulling. A failure or a null body returns 0, the same as no row updated.
     */
    public int syncSaveDbFriendsOnGuideIdAndBrandId(FriendsPojo friendsPojo) {
        EsMbrFriendsVO model = new EsMbrFriendsVO();
        model.setSysCompanyId(friendsPojo.getSysCompanyId());
        model.setGuideId(friendsPojo.getGuideId());
        // The friendStatus in the pojo becomes the new status of every relation the service
        // matches for this company and guide.
        model.setFriendStatus(friendsPojo.getFriendStatus());
        EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
        updateVO.setRecordVO(model);
        updateVO.setFieldmap(new HashMap<>());
        ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsWithNullAssingFieldBySysCompanyIdAndGuideId(updateVO);
        if(response != null && response.getCode() == SysResponseEnum.SUCCESS.getCode() && response.getData() != null){
            return response.getData();
        }
        return 0;
    }

    /**
     * Generic conditional update: record holds the new values, query the match, and fieldMap is
     * forwarded unchanged. asyncReAssignFriends passes a limit entry through it. The result is the
     * updated count, or 0 on a failed call or a null body.
     */
    @Override
    public int updateFriendsCondition(EsMbrFriendsVO record, EsMbrFriendsVO query, Map<String, Object> fieldMap) {
        log.info("enter into updateFriendsBySysCompanyIdAndGuideId param:record:{},query:{}",JacksonUtil.bean2Json(record),JacksonUtil.bean2Json(query));
        EsMbrFriendsUpdateVO updateVO = new EsMbrFriendsUpdateVO();
        updateVO.setRecordVO(record);
        updateVO.setQueryVO(query);
        updateVO.setFieldmap(fieldMap);
        ResponseData<Integer> response =  esMbrFriendsApiService.updateFriendsCondition(updateVO);
        if(response != null && response.getCode() == SysResponseEnum.SUCCESS.getCode() && response.getData() != null){
            return response.getData();
        }
        return 0;
    }

    /**
     * Returns only the first match, in whatever order the friends service returns them. Returns
     * null when the call fails or nothing matches.
     */
    public EsMbrFriendsResponseVO selectFriends(EsMbrFriendsListRequestVO record) {
        ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(record);
        if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                && CollectionUtils.isNotEmpty(modelListResponse.getData())) {
            return modelListResponse.getData().get(0);
        }
        return null;
    }

    /**
     * 重新分配好友
     * @param serviceStoreId
     * @param serviceGuideId
     * @param membersSysModel
     * @param memberInfoModel
     */
    @Override
    @Async
    public void asyncReAssignFriends(Long serviceStoreId, Long serviceGuideId, MembersSysModel membersSysModel,MemberInfoModel memberInfoModel) {
        // The flow runs only when the member's service guide equals the open-card guide. It stops
        // if the target guide already has a NORMAL or CONFIRM relation. Otherwise it finds the
        // ASSING relation created under the open-card guide, asks WeChat to transfer the external
        // contact to serviceGuideId, and marks that relation CONFIRM under the new store and
        // guide.
        log.info("enter asyncReAssignFriends serviceStoreId:{},{},{},{}",serviceStoreId,serviceGuideId,JacksonUtil.bean2Json(membersSysModel),JacksonUtil.bean2Json(memberInfoModel));
        // There is nothing to reassign when the member has no service guide.
        if (memberInfoModel.getServiceGuideId() == null){
            return;
        }
        // 会员服务导购与开卡导购相同
        if (membersSysModel != null && membersSysModel.getOpenCardGuideId() != null
                && membersSysModel.getOpenCardGuideId().longValue() == memberInfoModel.getServiceGuideId().longValue()){
            // This lookup uses the serviceGuideId parameter, while the comparison above uses the
            // member's own service guide id.
            EsMbrFriendsListRequestVO friendsModel = new EsMbrFriendsListRequestVO();
            friendsModel.setMemberCode(memberInfoModel.getMemberCode());
            friendsModel.setGuideId(serviceGuideId);
            friendsModel.setBrandId(memberInfoModel.getBrandId());
            friendsModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
            ResponseData<List<EsMbrFriendsResponseVO>> modelListResponse = esMbrFriendsApiService.listByCondition(friendsModel);
            if (modelListResponse != null && modelListResponse.getCode() == SysResponseEnum.SUCCESS.getCode()
                    && CollectionUtils.isNotEmpty(modelListResponse.getData())){
                // Every returned relation is checked. The first NORMAL or CONFIRM status ends the
                // method; any other status lets the loop go on to the next one.
                for (int i = 0; i <modelListResponse.getData().size(); i++) {
                    EsMbrFriendsResponseVO esMbrFriendsModel = modelListResponse.getData().get(i);
                    // An existing NORMAL or CONFIRM relation with the target guide means the
                    // member is already served, so no transfer happens.
                    if (FriendsStatusEnum.NORMAL.getCode().intValue() == esMbrFriendsModel.getFriendStatus().intValue() ||
                        FriendsStatusEnum.CONFIRM.getCode().intValue() == esMbrFriendsModel.getFriendStatus().intValue()){
                        return;
                    }
                }
            }

            // 获取开卡私域好友
            EsMbrFriendsListRequestVO searchModel = new EsMbrFriendsListRequestVO();
            // membersSysModel is known to be non-null here because the enclosing condition checked
            // it.
            searchModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
            searchModel.setBrandId(memberInfoModel.getBrandId());
            searchModel.setFriendStatus(FriendsStatusEnum.ASSING.getCode());
            // Only a relation still in ASSING status whose precedeGuideId is the open-card guide
            // qualifies; if none is found, the method ends.
            searchModel.setPrecedeGuideId(membersSysModel.getOpenCardGuideId());
            searchModel.setMemberCode(memberInfoModel.getMemberCode());
            // selectFriends returns only the first match, so when several ASSING relations
            // qualify, only that one is transferred.
            EsMbrFriendsResponseVO esMbrFriendsModel = selectFriends(searchModel);
            if (esMbrFriendsModel == null){
                return;
            }
            //转移微信好友
            log.info("enter weChatServiceRpc.externalContactTransfer param:{},{},{},{}",esMbrFriendsModel.getExternalUserId(),esMbrFriendsModel.getGuideId(),serviceGuideId,memberInfoModel.getSysCompanyId());
            // Transfer failures, whether an error code or an exception, are only logged, and the
            // relation below is set to CONFIRM either way.
            try {
                // Arguments in order: external user id, current guide, the relation's userId,
                // target guide, company.
                ResponseData<String> responseData = weChatServiceRpc.externalContactTransfer(esMbrFriendsModel.getExternalUserId(),esMbrFriendsModel.getGuideId(),esMbrFriendsModel.getUserId(),serviceGuideId,memberInfoModel.getSysCompanyId());
                // A null response throws inside the try and lands in the catch below, so it is
                // logged like any other failure.
                if (SysResponseEnum.SUCCESS.getCode() != responseData.getCode()){
                    log.warn("企微接口weChatServiceRpc.externalContactTransfer param:{}{}{}{},return param:{}",esMbrFriendsModel.getExternalUserId(),esMbrFriendsModel.getGuideId(),serviceGuideId,memberInfoModel.getSysCompanyId(),JacksonUtil.bean2Json(responseData));
                }
            }catch (Exception e){
                log.warn("企微接口weChatServiceRpc.externalContactTransfer param:{}{}{}{}",e,esMbrFriendsModel.getExternalUserId(),memberInfoModel.getServiceGuideId(),serviceGuideId,memberInfoModel.getSysCompanyId());
            }
            // 修改好友关系
            EsMbrFriendsVO record = new EsMbrFriendsVO();
            // CONFIRM is written even when the transfer failed, so the relation counts as
            // reassigned from then on.
            record.setFriendStatus(FriendsStatusEnum.CONFIRM.getCode());
            record.setStoreId(serviceStoreId);
            record.setGuideId(serviceGuideId);
            // The guide the relation moves away from is kept as precedeGuideId.
            record.setPrecedeGuideId(esMbrFriendsModel.getGuideId());

            // The query selects the same relation again by its current guide, the open-card guide,
            // memberCode and ASSING status, so a relation already moved out of ASSING is not
            // touched.
            EsMbrFriendsVO query = new EsMbrFriendsVO();
            query.setSysCompanyId(memberInfoModel.getSysCompanyId());
            query.setBrandId(memberInfoModel.getBrandId());
            query.setGuideId(esMbrFriendsModel.getGuideId());
            query.setPrecedeGuideId(membersSysModel.getOpenCardGuideId());
            query.setMemberCode(memberInfoModel.getMemberCode());
            query.setFriendStatus(FriendsStatusEnum.ASSING.getCode());

            Map<String,Object> friendsFieldMap = new HashMap<>();
            // A "limit" entry of 1 travels in the fieldmap next to a query that re-selects the
            // same ASSING relation.
            friendsFieldMap.put("limit",1);

            // The updated count is not checked; 0 rows changed ends the method the same way as a
            // success.
            updateFriendsCondition(record,query,friendsFieldMap);
        }
    }

    /**
     * Seeds the consume-behavior row for a member. The check and the insert are separate calls,
     * not one atomic step.
     */
    @Async
    public void asyncSaveConsumeBehavior(MemberInfoModel memberInfoModel) {
        log.info("enter memberInfoModel param:{}",JacksonUtil.bean2Json(memberInfoModel));
        // A behavior row is created only when none exists for the memberCode; an existing row is
        // left untouched. vipId takes the member's erpId.
        MbrConsumeBehavior mbrConsumeBehavior = mbrConsumeBehaviorMapper.selectByMemberCode(memberInfoModel.getMemberCode());
        if (mbrConsumeBehavior == null){
            // Only identity columns are filled: company, brand, memberCode, vipId and the two
            // offline codes. No behavior values are set here.
            MbrConsumeBehaviorWithBLOBs mbrConsumeBehaviorModel = new MbrConsumeBehaviorWithBLOBs();
            mbrConsumeBehaviorModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
            mbrConsumeBehaviorModel.setBrandId(memberInfoModel.getBrandId());
            mbrConsumeBehaviorModel.setMemberCode(memberInfoModel.getMemberCode());
            mbrConsumeBehaviorModel.setVipId(memberInfoModel.getErpId());
            mbrConsumeBehaviorModel.setBrandCode(memberInfoModel.getOfflineBrandCode());
            mbrConsumeBehaviorModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
            mbrConsumeBehaviorMapper.insertSelective(mbrConsumeBehaviorModel);
        }
    }

    /**
     * 根据memberCode同步更新es会员的等级和降级时间
     * @param memberCode
     * @param newLevelId
     * @param newLevelCode
     * @param companyId
     * @param brandId
     */
    @Override
    public void syncSaveEsMembers(String memberCode ,Long newLevelId,String newLevelCode, Long companyId, Long brandId){
        log.info("AsyncEsAndDbSaveServiceImpl syncSaveEsMembers by memberCode : {}", memberCode);
        // ES数据同步更新
        Optional<MemberInfoWritePojo> optional = writeRepository.findById(memberCode);
        if (!optional.isPresent()) {
            return;
        }
        MemberInfoWritePojo memberInfoWritePojo = optional.get();
        // Unlike the merge methods, these are set unconditionally, so a null newLevelId or
        // newLevelCode clears the stored value.
        memberInfoWritePojo.setLevelId(newLevelId);
        memberInfoWritePojo.setOfflineLevelCode(newLevelCode);
        // downgradeDate is stamped with the current time on every call, whatever the new level is.
        memberInfoWritePojo.setDowngradeDate(new Date());
        // ES数据更新
        writeRepository.save(memberInfoWritePojo);
        log.info("AsyncEsAndDbSaveServiceImpl syncSaveEsMembers success by memberCode : {}", memberCode);
    }


    /**
     * 开卡之后的异步操作
     * @param member
     * @param requestOpenCardModel
     */
    @Override
    @Async
    public void postProcessAfterOpenCard(MemberInfoModel member,RequestOpenCardModel requestOpenCardModel){
        log.info("postProcessAfterOpenCard member:{},requestOpenCardModel:{}",JacksonUtil.bean2Json(member),JacksonUtil.bean2Json(requestOpenCardModel));
        // The recommendation is forwarded only when a recommender code is given and that member is
        // found in the same company and brand. The erpIds of both members are sent, and the
        // response is only logged.
        if(StringUtils.isNotBlank(requestOpenCardModel.getRecommendMemberCode())){
            MemberInfoModel searchRecommend = new MemberInfoModel();
            searchRecommend.setMemberCode(requestOpenCardModel.getRecommendMemberCode());
            searchRecommend.setSysCompanyId(member.getSysCompanyId());
            searchRecommend.setBrandId(member.getBrandId());
            MemberInfoModel recommendMember = memberInfoMapper.findMemberInfoByMemberModel(searchRecommend);
            if(recommendMember !=null){
                // The recommender's erpId goes in as ErpId and the new member's as
                // RecommendedErpId, scoped by the new member's brand.
                AddRecommendRequestVo requestVO = new AddRecommendRequestVo();
                requestVO.setSysBrandId(member.getBrandId());
                requestVO.setErpId(recommendMember.getErpId());
                requestVO.setRecommendedErpId(member.getErpId());
                log.info("yzwConnectorServiceFeign addRecommend requestVo:{}",JacksonUtil.bean2Json(requestVO));
                ResponseData responseData = yzwConnectorServiceFeign.addRecommend(requestVO);
                log.info("responseData:{}",JacksonUtil.bean2Json(responseData));
            }
        }
    }

    @Override
    @Async
    public void asyncAddLevelUpJob(MembersSysModel membersSysModel) {
        // The job's cron, name, parameter and key all come from this model. Calling this twice for
        // the same brand builds the same key, and what happens then depends on jobUtil.
        StringBuilder sb = new StringBuilder();
        // The job key joins sysCompanyId, brandId and "startMbrUpGrade" with no separator, so
        // company 12 and brand 345 give "12345startMbrUpGrade". asyncRemoveLevelUpJob rebuilds the
        // same key, so the two must stay identical.
        sb.append(membersSysModel.getSysCompanyId()).append(membersSysModel.getBrandId()).append("startMbrUpGrade");
        // The cron expression fires daily at 04:00:00. The job parameter is "brandId,sysCompanyId"
        // in that order.
        jobUtil.addJob("00 00 04 * * ?", "会员升级",membersSysModel.getBrandId()+","+membersSysModel.getSysCompanyId(), "张三","startMbrUpGrade",10,sb.toString());
    }

    @Override
    @Async
    public void asyncRemoveLevelUpJob(MembersSysModel membersSysModel) {
        // Rebuilt exactly as in asyncAddLevelUpJob; any change to one key format has to be made in
        // the other too.
        StringBuilder sb = new StringBuilder();
        sb.append(membersSysModel.getSysCompanyId()).append(membersSysModel.getBrandId()).append("startMbrUpGrade");
        // Removes the job registered by asyncAddLevelUpJob; the first argument must match the one
        // used there.
        jobUtil.doRemoveJobe(10, sb.toString());
    }

    @Override
    @Async
    public void asyncUpdateMemberRelative(MemberInfoModel masterMember, MemberInfoModel brandMember) {
        // Copies the master member's offline extended values for nine named slots onto the brand
        // member. Each value is written under the brand's own property code whose offline code
        // matches. It ends early when the master has no such values, the brand has no offline
        // properties, or no slot has a non-blank value.
        log.info("masterMember:{},brandMember:{}", JacksonUtil.bean2Json(masterMember),JacksonUtil.bean2Json(brandMember));

        //查询会员要写入线下的拓展属性
        ExtendPropertyValueModel offlineModel = new ExtendPropertyValueModel();
        offlineModel.setMemberCode(masterMember.getMemberCode());
        // Reads only the master's values flagged to be written offline, keyed by the master's
        // memberCode.
        List<ExtendPropertyValueVO> offlineList = extendPropertyValueMapper.findExtendPropertyValueListToWriteOfflineByMemberCode(offlineModel);
        log.info("查会员线下要写入线下的拓展属性:{}", JacksonUtil.bean2Json(offlineList));
        // jjwt's Collections.isEmpty is true for null as well as for an empty list, so both end
        // the method.
        if(Collections.isEmpty(offlineList))return;
        // Collectors.toMap throws IllegalStateException on a repeated offline property code and
        // NullPointerException on a null property value.
        Map<String, String> extendPropertyValueVoMap = offlineList.stream().collect(Collectors.toMap(ExtendPropertyValueVO::getOfflinePropertyCode, ExtendPropertyValueVO::getPropertyValue));
        Map<String, String> extendMap = new HashMap<>();
        // Only these nine keys are carried over; any other offline property of the master is
        // ignored.
        extendMap.put("babyBirthday361OneName", extendPropertyValueVoMap.get("babyBirthday361OneName"));
        extendMap.put("babyBirthday361OneSex", extendPropertyValueVoMap.get("babyBirthday361OneSex"));
        extendMap.put("babyBirthday361OneDate", extendPropertyValueVoMap.get("babyBirthday361OneDate"));

        extendMap.put("babyBirthday361TwoName", extendPropertyValueVoMap.get("babyBirthday361TwoName"));
        extendMap.put("babyBirthday361TwoSex", extendPropertyValueVoMap.get("babyBirthday361TwoSex"));
        extendMap.put("babyBirthday361TwoDate", extendPropertyValueVoMap.get("babyBirthday361TwoDate"));

        extendMap.put("babyBirthday361ThreeName", extendPropertyValueVoMap.get("babyBirthday361ThreeName"));
        extendMap.put("babyBirthday361ThreeSex", extendPropertyValueVoMap.get("babyBirthday361ThreeSex"));
        extendMap.put("babyBirthday361ThreeDate", extendPropertyValueVoMap.get("babyBirthday361ThreeDate"));

        // The brand member's company and brand choose the property definitions, so the codes
        // written are the brand's, not the master's.
        List<ExtendPropertyModel> propertyList = extendPropertyMapper.queryOfflinePropertyList(brandMember.getSysCompanyId(), brandMember.getBrandId());
        // When the brand has no offline properties there is nothing to write.
        if(propertyList==null||propertyList.size()==0)return;

        List<ExtendPropertyValueModel> list = new ArrayList<>();
        // For example, a brand property with propertyCode P and offline code
        // "babyBirthday361OneName" picks up the master's value for that key and adds (P, value,
        // brand memberCode) to the list.
        for (int i=0;i<propertyList.size();i++){
            ExtendPropertyModel model = propertyList.get(i);
            // Brand properties whose offline code has no non-blank value are skipped, so blank
            // values never overwrite the brand member's data.
            String value = extendMap.get(model.getOfflinePropertyCode());
            if(StringUtils.isNotBlank(value)){
                ExtendPropertyValueModel valueModel = new ExtendPropertyValueModel();
                valueModel.setPropertyCode(model.getPropertyCode());
                valueModel.setPropertyValue(value);
                valueModel.setMemberCode(brandMember.getMemberCode());
                list.add(valueModel);
            }
        }
        // Nothing is written when no brand property matched a non-blank value.
        if(list.size()==0)return;

        // Context for the value service: the brand member's brand and company, plus the fixed user
        // id and name the changes are recorded under.
        Map<String, Object> map = new HashMap<>();
        map.put("brandId", brandMember.getBrandId());
        map.put("sysCompanyId", brandMember.getSysCompanyId());
        // Changes are recorded under userId 0 with a fixed user name.
        map.put("userId", 0L);
        map.put("userName", "361亲属关系");
        extendPropertyValueService.updateExtendPropertyValueByMemberCode(list, map, false);
        log.info("list:{}", JacksonUtil.list2Json(list));
    }
    /**
     * Returns a stateful predicate that passes only the first element for each key, so a new one
     * is needed for each stream. ConcurrentHashMap keeps it usable in parallel streams, but a null
     * key throws NullPointerException.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {

        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        // putIfAbsent returns null only the first time a key is seen; for example, keys a, b, a
        // give true, true, false.
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }


    /**
     * invokeTimes 0, 1 and 2 fill the One, Two and Three slots; any other value changes nothing.
     * Name and sex come from mbrMembersRelativePo, the date from relation.
     */
    private void doMembersRelation(Map<String, String> extendMap, int invokeTimes, MbrMembersRelativePO relation, MbrMembersRelativePO mbrMembersRelativePo) {
        switch (invokeTimes){
            case 0:
                // A slot's earlier values are replaced, and a null relative name or gender writes
                // null into the map.
                extendMap.put("babyBirthday361OneName",mbrMembersRelativePo.getRelationName());
                extendMap.put("babyBirthday361OneSex",convertSex(mbrMembersRelativePo.getRelationGender()));
                extendMap.put("babyBirthday361OneDate",convertBirthday(relation.getRelationBirthday()));
                break;
            case 1:
                extendMap.put("babyBirthday361TwoName",mbrMembersRelativePo.getRelationName());
                extendMap.put("babyBirthday361TwoSex",convertSex(mbrMembersRelativePo.getRelationGender()));
                extendMap.put("babyBirthday361TwoDate",convertBirthday(relation.getRelationBirthday()));
                break;
            case 2:
                extendMap.put("babyBirthday361ThreeName",mbrMembersRelativePo.getRelationName());
                extendMap.put("babyBirthday361ThreeSex",convertSex(mbrMembersRelativePo.getRelationGender()));
                extendMap.put("babyBirthday361ThreeDate",convertBirthday(relation.getRelationBirthday()));
                break;
                default:
                    break;
        }

    }

    /**
     * "1" maps to 女, "2" to 男, any other non-blank flag to 未知; a blank or null flag gives null.
     */
    private String convertSex(String sexFlag){
        if(StringUtils.isNotBlank(sexFlag)){
            switch (sexFlag){
                case "1":
                    return "女";
                case "2":
                    return "男";
                default:
                    return "未知";
            }
        }
        return null;
    }

    private String convertBirthday( Date birthday){
        if(birthday != null){
           // The time part is kept, so a date-only value ends in 00:00:00; a null birthday stays
           // null.
           return DateUtil.format(birthday,"yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }


}
