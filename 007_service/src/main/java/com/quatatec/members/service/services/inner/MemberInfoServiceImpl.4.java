package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.members.facade.constants.BandConstants;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.pojo.qywx.MemberFlagPojo;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MbrStoreRecordService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.services.card.MbrCorpAttributeDelegate;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.google.common.collect.Lists;

import io.jsonwebtoken.lang.Collections;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Reassigns a batch of members to a service guide, or to a store and guide. It updates the member
 * and wx channel tables, writes store change records and pushes the new values to the friend
 * copies.
 */
@Service
public class MemberInfoServiceImpl implements MemberInfoService {

    private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;


    @Autowired
    private MbrCorpAttributeDelegate mbrCorpAttributeDelegate;

    @Autowired
    private MbrStoreRecordService mbrStoreRecordService;

    @Override
    public ResponseData batchUpdateServiceGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException {
        log.info("enter memberInfoServiceImpl batchUpdateServiceGuideName method param:{} !",JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
        int result = memberInfoMapper.batchUpdate(batchUpdateMemberInfoVo);
        // No affected rows stops the call before the wx channel update and the friend sync run.
        if (result<1)throw new MemberException("分配导购失败");
        // This is set after the member table update, so among the two mapper calls only the wx
        // channel update reads this date from the vo.
        batchUpdateMemberInfoVo.setModifiedDate(new Date());
        wxChannelInfoMapper.batchUpdate(batchUpdateMemberInfoVo);
        batchUpdateMemberInfoVo.getMembersCode().stream().forEach(s -> {
            MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
            memberFlagPojo.setMemberCode(s);
            memberFlagPojo.setServiceGuideId(batchUpdateMemberInfoVo.getServiceGuideId());
            memberFlagPojo.setServiceStoreId(batchUpdateMemberInfoVo.getServiceStoreId());
            // Both the DB and the ES friend copies receive only serviceGuideId and serviceStoreId.
            asyncEsAndDbSaveService.asyncSaveDbFriendsWithMemberCode(memberFlagPojo,new String[]{"serviceGuideId","serviceStoreId"});
            asyncEsAndDbSaveService.asyncSaveEsFriendsWithMemberCode(memberFlagPojo,new String[]{"serviceGuideId","serviceStoreId"});
        });
        return ResponseUtil.getSuccessData(0,"分配导购成功");
    }

    @Override
    public ResponseData batchUpdateServiceStoreAndGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo) throws MemberException {
        log.info("enter memberInfoServiceImpl batchUpdateServiceStoreAndGuide method param:{} !",JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
        SysStaffPo sysStaffPo = null;
        // The guide is optional. When no guide id is given, sysStaffPo stays null: every record
        // keeps the member's current guide as guideId, and no guide code is set.
        if(batchUpdateMemberInfoVo.getServiceGuideId()!=null){
            ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(batchUpdateMemberInfoVo.getServiceGuideId());
            if(SysResponseEnum.SUCCESS.getCode()!=sysStaffPoResponseData.getCode()){
                return ResponseUtil.getFailedData("查询导购失败");
            }
            sysStaffPo = sysStaffPoResponseData.getData();
            log.info("sysStaffPo param:{}",JacksonUtil.bean2Json(sysStaffPo));
        }
        // The store is always looked up, so a service store id is required even when only the
        // guide changes.
        ResponseData<SysStoreVo> sysStoreVoResponseData = storeServiceRpc.getSysStoreById(batchUpdateMemberInfoVo.getServiceStoreId());
        if(SysResponseEnum.SUCCESS.getCode()!=sysStoreVoResponseData.getCode()){
            return ResponseUtil.getFailedData("查询店铺失败");
        }
        SysStoreVo sysStoreVo = sysStoreVoResponseData.getData();
        log.info("enter sysStoreVo param:{}",JacksonUtil.bean2Json(sysStoreVo));
        // A false result becomes a failure response. A MemberException from the update passes
        // through to the caller.
        if(!doUpdateStoreAndGuide(batchUpdateMemberInfoVo, sysStaffPo, sysStoreVo))return ResponseUtil.getFailedData("分配店铺和导购失败");
        return ResponseUtil.getSuccessData(0,"分配门店和导购成功");
    }

    /**
     * Runs the offline update, writes change records, then updates member and wx channel rows for
     * the final code list. Returns false when no codes remain. Throws MemberException when the
     * offline step fails or no member row changes.
     */
    private boolean doUpdateStoreAndGuide(BatchUpdateMemberInfoVo batchUpdateMemberInfoVo, SysStaffPo sysStaffPo, SysStoreVo sysStoreVo) {
        List<MemberInfoModel> memberInfoModelList = null;
        try {
            memberInfoModelList = batchUpdateOfflineServiceStoreAndGuide(sysStaffPo,sysStoreVo,batchUpdateMemberInfoVo);
            // From here on, membersCode holds the codes returned by the offline update, not the
            // caller's list. All later queries and updates use this list.
            batchUpdateMemberInfoVo.setMembersCode(memberInfoModelList.stream().map(member -> member.getMemberCode()).collect(Collectors.toList()));
        } catch (Exception e) {
            log.error("分配店铺导购修改线下失败"+e.getMessage());
            // Any failure in the offline update or code mapping becomes this MemberException. Only
            // the original message is logged, not the stack trace.
            throw new MemberException("分配店铺导购修改线下失败");
        }
        //存在主品牌时按erpId处理品牌共享的会员
        SysBrandPo sysBrandPo = mbrCorpAttributeDelegate.findMasterBrand(batchUpdateMemberInfoVo.getSysCompanyId());
        // Without a master brand, one record is written per member returned by the offline update,
        // and the code list is left as it is.
        if(sysBrandPo != null){
            //通过会员code查询erpId
            AdvancedFlexibleSearchVo erpAdvancedSearchVo = new AdvancedFlexibleSearchVo();
            erpAdvancedSearchVo.setSysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId());
            erpAdvancedSearchVo.setMemberCodeList(batchUpdateMemberInfoVo.getMembersCode());
            // Only erpId is requested, because this query just maps member codes to erpIds.
            MemberFieldEnum [] erpFieldEnums = {MemberFieldEnum.erpId};
            erpAdvancedSearchVo.setMemberFieldEnums(erpFieldEnums);
            // The page size equals the number of member codes, so one page holds every erpId. An
            // empty code list gives a page size of 0.
            erpAdvancedSearchVo.setPageSize(batchUpdateMemberInfoVo.getMembersCode().size());
            List<Map<String, Object>> erpIdMapList = advancedFlexibleEs(erpAdvancedSearchVo);
            if(!org.springframework.util.CollectionUtils.isEmpty(erpIdMapList)){
                // Brands in BRAND_CODES take their linked members from ES by erpId. All other
                // master brands look up members per erpId in the database and apply the
                // open-card-time rule.
                if (Arrays.asList(BandConstants.BRAND_CODES).contains(sysBrandPo.getBrandCode())) {
                 //品牌共享的情况
                 List<String> erpIdList = erpIdMapList.stream().map(erpMap -> erpMap.get("erpId").toString()).collect(Collectors.toList());
                 //通过erpId查询会员
                 AdvancedFlexibleSearchVo membersAdvancedSearchVo = new AdvancedFlexibleSearchVo();
                 membersAdvancedSearchVo.setSysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId());
                 membersAdvancedSearchVo.setErpIdList(erpIdList);
                 MemberFieldEnum [] memberFieldEnums = {MemberFieldEnum.memberCode,MemberFieldEnum.brandId,MemberFieldEnum.erpId,MemberFieldEnum.serviceStoreId,MemberFieldEnum.serviceGuideId,MemberFieldEnum.wxUnionId};
                 membersAdvancedSearchVo.setMemberFieldEnums(memberFieldEnums);
                 // At most 1000 members are returned across all erpIds. Any beyond that get no
                 // change record and are left out of the rewritten code list.
                 membersAdvancedSearchVo.setPageSize(1000);
                 List<Map<String, Object>> memberCodeMapList = advancedFlexibleEs(membersAdvancedSearchVo);
                 if(!org.springframework.util.CollectionUtils.isEmpty(memberCodeMapList)){
                     memberCodeMapList.stream().forEach(map -> {
                         //生成会员变动记录
                         StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                                 .sysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId())
                                 .sysBrandId(((Integer) map.get("brandId")).longValue())
                                 .memberCode(String.valueOf(map.get("memberCode")))
                                 .erpId(String.valueOf(map.get("erpId")))
                                 .changedStoreId(map.get("serviceStoreId")!=null?((Integer) map.get("serviceStoreId")).longValue():null)
                                 .changedGuideId(map.get("serviceGuideId")!=null?((Integer) map.get("serviceGuideId")).longValue():null)
                                 .scene(StringUtils.isNotBlank(batchUpdateMemberInfoVo.getMembersFromCode())?Integer.parseInt(batchUpdateMemberInfoVo.getMembersFromCode()):null)
                                 .changeDate(new Date())
                                 .storeId(sysStoreVo.getSysStoreId())
                                 .guideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():map.get("serviceGuideId")!=null?((Integer) map.get("serviceGuideId")).longValue():null)
                                 .wxUnionId(map.get("wxUnionId")!=null ? String.valueOf(map.get("wxUnionId")) : null)
                                 .createUserId(batchUpdateMemberInfoVo.getModifiedUserId())
                                 .createUserName(batchUpdateMemberInfoVo.getModifiedUserName()).build();
                         //入库
                         mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                     });
                     //重新覆盖要修改的会员code
                     List<String> codeList = memberCodeMapList.stream().map(member -> member.get("memberCode").toString()).collect(Collectors.toList());
                     // Replaces the caller's member codes with every member found under the shared
                     // erpIds. The batch update and sync below then cover members of the other
                     // brands too.
                     batchUpdateMemberInfoVo.setMembersCode(codeList);
                 }
                }else{
                    ArrayList<String> memberCodeList = Lists.newArrayList();
                    erpIdMapList.forEach(erpMap -> {
                      // Issues one database query per erpId, so the cost grows with the batch
                      // size.
                      List<MemberInfoModel> memberList = memberInfoMapper.queryMembersByErpIdCompanyId(batchUpdateMemberInfoVo.getSysCompanyId(),String.valueOf(erpMap.get("erpId")));
                      //按照会员的开卡时间排序
                      List<MemberInfoModel> sortedMember = memberList.stream()
                              .sorted(Comparator.comparing(MemberInfoModel::getOpenCardTime))
                              .collect(Collectors.toList());
                      //查询当前店铺所属品牌的会员
                      Optional<MemberInfoModel> currentBrandMember = memberList.stream().filter(model -> model.getBrandId().intValue() == sysStoreVo.getSysBrandId().intValue()).findFirst();
                      //取开卡最早的两个会员
                      MemberInfoModel oneMember = sortedMember.get(0);
                      // Assumes at least two members share this erpId. With only one, get(1)
                      // throws IndexOutOfBoundsException, and the whole assignment fails before
                      // any row is updated.
                      MemberInfoModel twoMember = sortedMember.get(1);
                      // Assumes one member of this erpId belongs to the store's brand. If none
                      // does, get() throws NoSuchElementException.
                      Date openCardTime = currentBrandMember.get().getOpenCardTime();
                      // Uses exact Date equality. The store's brand member qualifies only if its
                      // open-card time equals the earliest or second-earliest time. Ties count, so
                      // if three members opened at the same instant, all of them qualify.
                      if(openCardTime.compareTo(oneMember.getOpenCardTime())==0||openCardTime.compareTo(twoMember.getOpenCardTime())==0){
                          //当前品牌会员的开卡时间与最早开卡的两个会员之一一致，为该erpId下的所有会员生成记录
                          List<String> list = memberList.stream().map(MemberInfoModel::getMemberCode).collect(Collectors.toList());
                          memberCodeList.addAll(list);
                          // Every member under this erpId gets a record and is added to
                          // memberCodeList.
                          memberList.stream().forEach(member -> {
                              StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                                  .sysCompanyId(member.getSysCompanyId())
                                  .sysBrandId(member.getBrandId())
                                  .memberCode(member.getMemberCode())
                                  .erpId(member.getErpId())
                                  .changedStoreId(member.getServiceStoreId())
                                  .changedGuideId(member.getServiceGuideId())
                                  .scene(StringUtils.isNotBlank(batchUpdateMemberInfoVo.getMembersFromCode())?Integer.parseInt(batchUpdateMemberInfoVo.getMembersFromCode()):null)
                                  .changeDate(new Date())
                                  .storeId(sysStoreVo.getSysStoreId())
                                  .guideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():member.getServiceGuideId())
                                  .wxUnionId(member.getWxUnionId())
                                  .createUserId(batchUpdateMemberInfoVo.getModifiedUserId())
                                  .createUserName(batchUpdateMemberInfoVo.getModifiedUserName()).build();
                              mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
                            });

                      }else{
                       //只取当前品牌会员
                          memberCodeList.add(currentBrandMember.get().getMemberCode());
                          // Only the store's brand member gets a record; its linked members are
                          // left out.
                          MemberInfoModel member = currentBrandMember.get();
                          StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                              .sysCompanyId(member.getSysCompanyId())
                              .sysBrandId(member.getBrandId())
                              .memberCode(member.getMemberCode())
                              .erpId(member.getErpId())
                              .changedStoreId(member.getServiceStoreId())
                              .changedGuideId(member.getServiceGuideId())
                              .scene(StringUtils.isNotBlank(batchUpdateMemberInfoVo.getMembersFromCode())?Integer.parseInt(batchUpdateMemberInfoVo.getMembersFromCode()):null)
                              .changeDate(new Date())
                              .storeId(sysStoreVo.getSysStoreId())
                              .guideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():member.getServiceGuideId())
                              .wxUnionId(member.getWxUnionId())
                              .createUserId(batchUpdateMemberInfoVo.getModifiedUserId())
                              .createUserName(batchUpdateMemberInfoVo.getModifiedUserName()).build();
                          mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);

                      }
                     });
                }
            }

        }else{
            memberInfoModelList.stream().forEach(member -> {
                //生成会员与门店导购绑定变更记录
                StoreRecordBo storeRecordBo = StoreRecordBo.builder()
                        .sysCompanyId(batchUpdateMemberInfoVo.getSysCompanyId())
                        .sysBrandId(member.getBrandId())
                        .memberCode(member.getMemberCode())
                        .erpId(member.getErpId())
                        .changedStoreId(member.getServiceStoreId())
                        .changedGuideId(member.getServiceGuideId())
                        .scene(StringUtils.isNotBlank(batchUpdateMemberInfoVo.getMembersFromCode())?Integer.parseInt(batchUpdateMemberInfoVo.getMembersFromCode()):null)
                        .changeDate(new Date())
                        .storeId(sysStoreVo.getSysStoreId())
                        .guideId(sysStaffPo!=null?sysStaffPo.getSysStaffId():member.getServiceGuideId())
                        .wxUnionId(member.getWxUnionId())
                        .createUserId(batchUpdateMemberInfoVo.getModifiedUserId())
                        .createUserName(batchUpdateMemberInfoVo.getModifiedUserName()).build();
                //入库
                mbrStoreRecordService.asyncSaveStoreRecord(storeRecordBo);
            });
        }
        // With no member codes left, nothing is written to the member table. The caller turns
        // false into a failure response.
        if(Collections.isEmpty(batchUpdateMemberInfoVo.getMembersCode()))return Boolean.FALSE;
        if(sysStaffPo!=null){
            batchUpdateMemberInfoVo.setServiceGuideCode(sysStaffPo.getStaffCode());
        }
        if(sysStoreVo!= null){
            batchUpdateMemberInfoVo.setServiceStoreCode(sysStoreVo.getSysStoreOfflineCode());
        }
        int result = memberInfoMapper.batchUpdateStoreAndGuide(batchUpdateMemberInfoVo);
        // A batch that changes no member row throws, and the wx channel update and friend sync are
        // skipped.
        if(result<1)throw new MemberException("分配店铺和导购失败");
        wxChannelInfoMapper.batchUpdateStoreAndGuide(batchUpdateMemberInfoVo);
        batchUpdateMemberInfoVo.getMembersCode().stream().forEach(s -> {
            MemberFlagPojo memberFlagPojo = new MemberFlagPojo();
            memberFlagPojo.setMemberCode(s);
            memberFlagPojo.setServiceGuideId(batchUpdateMemberInfoVo.getServiceGuideId());
            memberFlagPojo.setServiceStoreId(batchUpdateMemberInfoVo.getServiceStoreId());
            // Only the DB friend copy is saved here, and no field names are passed. No ES save
            // follows, unlike batchUpdateServiceGuide.
            asyncEsAndDbSaveService.asyncSaveDbFriendsWithMemberCode(memberFlagPojo,new String[]{});
        });
        return Boolean.TRUE;
    }

}
