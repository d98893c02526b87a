package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.facade.service.api.AdvancedFlexibleApiService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.BatchMemberTaskVo;
import com.quatatec.members.facade.vo.BatchUpdateMemberInfoVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.TaskProcessHelper;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import io.jsonwebtoken.lang.Collections;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 会员信息服务
 */
@Service
public class MemberInfoServiceImpl implements MemberInfoService {
  private static final Logger log = LoggerFactory.getLogger(MemberInfoServiceImpl.class);


  @Autowired private StoreServiceRpc storeServiceRpc;

  @Autowired private StaffServiceRpc staffServiceRpc;

  @Autowired
  @Lazy
  private MembersAdvancedSearchService membersAdvancedSearchService;

  @Autowired private AdvancedFlexibleApiService advancedFlexibleApiService;

  @Autowired private SysBatchTaskRpc sysBatchTaskRpc;

  public ResponseData<BatchTaskBo> batchUpdateServiceStoreAndGuideTask(
      BatchMemberTaskVo batchMemberTaskVo, SysAccountPO sysAccountPo) {
    log.info("batchUpdateServiceStoreAndGuideTask batchMemberTaskVo:{}", JacksonUtil.bean2Json(batchMemberTaskVo));

    // 查询导购信息
    ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(batchMemberTaskVo.getServiceGuideId());
    if(SysResponseEnum.SUCCESS.getCode() != sysStaffPoResponseData.getCode()){
      return ResponseUtil.getFailedData("查询导购失败");
    }
    SysStaffPo sysStaffPo=sysStaffPoResponseData.getData();
    log.info("sysStaffPo param:{}", JacksonUtil.bean2Json(sysStaffPo));
    // 查询店铺信息
    ResponseData<SysStoreVo> sysStoreVoResponseData = storeServiceRpc.getSysStoreById(batchMemberTaskVo.getServiceStoreId());
    if(SysResponseEnum.SUCCESS.getCode() != sysStoreVoResponseData.getCode()){
      return ResponseUtil.getFailedData("查询店铺失败");
    }
    SysStoreVo sysStoreVo = sysStoreVoResponseData.getData();
    log.info("enter sysStoreVo param:{}", JacksonUtil.bean2Json(sysStoreVo));

    // 批量查询会员
    MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
    // With no search object, members are selected only by the code lists and the tenant.
    if(membersInfoSearchVo == null){
      membersInfoSearchVo = new MembersInfoSearchVo();
    }
    // The code lists always replace any on the search object, even when they are null.
    membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
    membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());
    membersInfoSearchVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
    membersInfoSearchVo.setBrandId(sysAccountPo.getBrandId());
    // Only the total of this search is read, so a small first page is enough to get the count.
    PageVo pageVo = new PageVo();
    pageVo.setPageNumber(1);
    pageVo.setPageSize(10);
    //查询会员
    ResponseData<PageInfo<MemberInfoVo>> responseData = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);

    if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
      // check count
      if (responseData.getData().getTotal() > 500000L) {
        return ResponseUtil.getFailedData(null, "批量任务不能超过50万");
      }
      //插入批量任务表
      String batchId = UUIDUtil.getUuid16();
      SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
      sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
      sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
      sysBatchTaskInsertVo.setBatchId(batchId);
      sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_STORE_AND_GUIDE.getType());
      sysBatchTaskInsertVo.setTaskName("会员批量修改服务店铺/导购");
      sysBatchTaskInsertVo.setTaskCount(responseData.getData().getTotal());
      sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
      sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
      sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
      // Store and guide ids are kept as text on the task; String.valueOf turns a null id into
      // "null".
      sysBatchTaskInsertVo.setTaskExtend1(String.valueOf(batchMemberTaskVo.getServiceStoreId()));
      sysBatchTaskInsertVo.setTaskExtend2(String.valueOf(batchMemberTaskVo.getServiceGuideId()));
      sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);

      // The store and staff looked up above travel with the task, so the async run does not query
      // them again.
      BatchTaskBo batchTaskBo = BatchTaskBo.builder().sysCompanyId(sysAccountPo.getSysCompanyId()).sysBrandId(sysAccountPo.getBrandId()).batchId(batchId).taskCount(responseData.getData().getTotal()).retryFlag(false).sysAccountPo(sysAccountPo).sysStoreVo(sysStoreVo).sysStaffPo(sysStaffPo).build();

      return ResponseUtil.getSuccessData(batchTaskBo);
    }
    log.error("batchUpdateServiceStoreAndGuideTask advancedSearch error");

    return ResponseUtil.getFailedData(null, "批量任务失败");
  }

  /**
   * Runs on Spring's async executor when called through the bean proxy; a call from inside this
   * class would run on the caller's thread.
   */
  @Async
  public void asyncBatchStoreAndGuideTask(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo) {
    log.info("doBatchStoreAndGuideTask batchMemberTaskVo:{} batchTaskBo:{}", JacksonUtil.bean2Json(batchMemberTaskVo), batchTaskBo);
    // init task helper
    TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
    // The total is the count taken when the task was created, while the scroll below re-runs the
    // search, so processed rows can differ from it.
    BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId()).sysBrandId(batchTaskBo.getSysBrandId()).batchId(batchTaskBo.getBatchId()).totalNum(batchTaskBo.getTaskCount()).build();
    taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
    // start task
    doBatchStoreAndGuide(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
    //task over
    taskProcessHelper.stepOver(batchTaskBo.getBatchId());
  }

  @Override
  @Async
  public void asyncRetryStoreAndGuideTask(BatchTaskBo batchTaskBo) {
    //查询失败任务
    SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
    searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
    searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
    searchVo.setBatchId(batchTaskBo.getBatchId());
    //分页查询
    searchVo.setPageSize(100);
    // init task helper
    TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
    // Success starts from the earlier run's count, so retry progress adds to it instead of
    // starting at zero.
    BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId()).sysBrandId(batchTaskBo.getSysBrandId()).batchId(batchTaskBo.getBatchId()).totalNum(batchTaskBo.getTaskCount()).successNum(new AtomicLong(batchTaskBo.getSuccessCount())).build();
    taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);

    // Failed records are read 100 per page, and the loop ends at the first empty page.
    int pageNumber = 1;
    while (true) {
      searchVo.setPageNumber(pageNumber);
      ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
      //无失败任务则退出
      if (Collections.isEmpty(pageInfoResponseData.getData().getList())) {
        break;
      }

      BatchMemberTaskVo batchMemberTaskVo = new BatchMemberTaskVo();
      // For these records, taskPk holds the member code written in doBatchStoreAndGuide.
      List<String> memberCodeList = pageInfoResponseData.getData().getList().stream().map(resultVo -> resultVo.getTaskPk()).collect(Collectors.toList());
      // With no search object or exclusion list, the retry pass selects only these member codes.
      batchMemberTaskVo.setPositiveMemberCodes(memberCodeList);
      log.info("batchMemberTaskVo:{}", JacksonUtil.bean2Json(batchMemberTaskVo));
      doBatchStoreAndGuide(batchMemberTaskVo, batchTaskBo, taskProcessHelper);
      pageNumber++;
    }
    taskProcessHelper.stepOver(batchTaskBo.getBatchId());
  }


  /**
   * 批量修改服务店铺/导购
   *
   * @param batchMemberTaskVo
   * @param batchTaskBo
   * @param taskProcessHelper
   */
  private void doBatchStoreAndGuide(BatchMemberTaskVo batchMemberTaskVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {

    //高级搜索的搜索对象
    MembersInfoSearchVo membersInfoSearchVo = batchMemberTaskVo.getMembersInfoSearchVo();
    if (membersInfoSearchVo == null) {
      membersInfoSearchVo = new MembersInfoSearchVo();
    }
    membersInfoSearchVo.setPositiveMemberCodes(batchMemberTaskVo.getPositiveMemberCodes());
    membersInfoSearchVo.setNegativeMemberCodes(batchMemberTaskVo.getNegativeMemberCodes());

    //高级搜索的vo对象
    AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
    advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
    advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysBrandId());
    advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
    //租户信息
    SysAccountPO sysAccountPo = batchTaskBo.getSysAccountPo();
    // 需要查询的字段
    MemberFieldEnum[] erpFieldEnums = new MemberFieldEnum[]{MemberFieldEnum.memberCode, MemberFieldEnum.name, MemberFieldEnum.phone, MemberFieldEnum.cardNo, MemberFieldEnum.serviceStoreId};
    advancedFlexibleSearchVo.setMemberFieldEnums(erpFieldEnums);
    // Each scroll request fetches up to 1000 members.
    int pageSize = 1000;
    advancedFlexibleSearchVo.setPageSize(pageSize);

    // Each response's scroll id is fed into the next request. The loop ends on an empty page or a
    // null result, and a query exception is only logged and ends it the same way.
    while (true) {
      AdvancedFlexibleResult response = null;
      try {
        //查询会员数据
        response = advancedFlexibleApiService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();
      } catch (Exception e) {
        log.error("升级活动查询会员失败:{}", e.getMessage());
      }
      //无数据则退出
      if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
        break;
      }
      advancedFlexibleSearchVo.setScrollId(response.getScrollId());
      List<Map<String, Object>> mapList = response.getMapList();
      for (Map<String, Object> map : mapList) {
        String memberCode = map.get("memberCode").toString();
        String name = map.get("name") != null ? String.valueOf(map.get("name")) : null;
        String phone = map.get("phone") != null ? String.valueOf(map.get("phone")) : null;
        String cardNo = map.get("cardNo") != null ? String.valueOf(map.get("cardNo")) : null;
        String serviceStoreId = map.get("serviceStoreId") != null ? String.valueOf(map.get("serviceStoreId")) : null;

        BatchUpdateMemberInfoVo batchUpdateMemberInfoVo = new BatchUpdateMemberInfoVo();
        batchUpdateMemberInfoVo.setMembersCode(Arrays.asList(memberCode));
        // Every update is tagged with the same STAGE_FROM_OPENCARD source, whatever the member's
        // own source is.
        batchUpdateMemberInfoVo.setMembersFrom(MemberFromEnum.STAGE_FROM_OPENCARD.getMsg());
        batchUpdateMemberInfoVo.setMembersFromCode(MemberFromEnum.STAGE_FROM_OPENCARD.getCode());
        batchUpdateMemberInfoVo.setServiceStoreId(batchMemberTaskVo.getServiceStoreId());
        batchUpdateMemberInfoVo.setServiceGuideId(batchMemberTaskVo.getServiceGuideId());
        batchUpdateMemberInfoVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        batchUpdateMemberInfoVo.setBrandId(batchTaskBo.getSysBrandId());
        batchUpdateMemberInfoVo.setModifiedUserId(sysAccountPo == null ? null : sysAccountPo.getSysAccountId());
        // Without an account, the batch id stands in as the modifier name.
        batchUpdateMemberInfoVo.setModifiedUserName(sysAccountPo == null ? batchTaskBo.getBatchId() : sysAccountPo.getName());
        // The record keeps the member's name, phone, card number and previous service store, and
        // taskPk lets a retry select the member again.
        SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .taskPk(memberCode)
                .extend1(name)
                .extend2(phone)
                .extend3(cardNo)
                .extend4(serviceStoreId)
                .build();
        boolean flag;
        // An exception and a false result are handled alike: one failed step and a record with
        // status 2.
        try {
          flag = doUpdateStoreAndGuide(batchUpdateMemberInfoVo, batchTaskBo.getSysStaffPo(), batchTaskBo.getSysStoreVo());
        } catch (Exception e) {
          log.error("分配导购失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
          taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
          sysBatchTaskRecordVo.setStatus(2);
          sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
          continue;
        }
        if (!flag) {
          log.error("分配导购失败:{}", JacksonUtil.bean2Json(batchUpdateMemberInfoVo));
          taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
          sysBatchTaskRecordVo.setStatus(2);
          sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
          continue;
        }

        // Status 1 marks success; each member gets exactly one record per pass.
        taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
        sysBatchTaskRecordVo.setStatus(1);
        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
      }
    }
  }


}
