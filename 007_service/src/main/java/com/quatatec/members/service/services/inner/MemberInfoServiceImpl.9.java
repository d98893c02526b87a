package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.models.po.MemberInfoImport;
import com.quatatec.members.facade.service.inner.AsyncEsAndDbSaveService;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberScreenService;
import com.quatatec.members.facade.utils.DesensitizeUtil;
import com.quatatec.members.facade.vo.MemberInfoImportVo;
import com.quatatec.members.service.mappers.MemberInfoImportMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

@Service
public class MemberInfoServiceImpl implements MemberInfoService {

    private static final Logger log= LoggerFactory.getLogger(MemberInfoServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private AsyncEsAndDbSaveService asyncEsAndDbSaveService;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    private MemberSysMapper memberSysMapper;

    @Autowired
    private MemberScreenService memberScreenService;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    @Override
    public ResponseData<String> exportMemberInfoImport(MemberInfoImportVo memberInfoImportVo, SysAccountPO currentUser) {
        // The sort is built but never passed on; row order comes from the query itself.
        Sort sort = Sort.by(Sort.Direction.DESC, "createDate");
        // Paging is cleared so the count covers every match, not one page. The export later reads
        // in its own ranges through selectByExampleLimitTo.
        memberInfoImportVo.setPageNumber(null);
        memberInfoImportVo.setPageSize(null);
        // Ids arrive as a comma list, e.g. "3,17,42" becomes [3, 17, 42]. An empty segment such as
        // "3,,42", or a space, makes parseLong throw before any task is created.
        if(StringUtils.isNotEmpty(memberInfoImportVo.getMbrMemberExportIds())){
            List<Long> mbrMemberExportIdList = Arrays.stream(memberInfoImportVo.getMbrMemberExportIds().split(",")).map((Long::parseLong)).collect(Collectors.toList());
            memberInfoImportVo.setMbrMemberExportIdList(mbrMemberExportIdList);
        }
        ResponseData<String> result = new ResponseData<>();
        ResponseData<PageInfo<MemberInfoImport>> responseData = memberScreenService.getMemberInfoImport(memberInfoImportVo, currentUser);
        PageInfo<MemberInfoImport> pageInfo = responseData.getData();
        long dataCount = responseData.getData().getTotal();
        // Nothing matches the filter, so no file task is registered and no threads start.
        if(dataCount==0) {
            return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
        }
        FileTaskPo fileTaskPo = new FileTaskPo();
        // The minus sign is stripped from the UUID hash so the id is non-negative. For example,
        // -1534 becomes 1534. This id keys both the task record and the export progress that the
        // polling thread reads.
        Long taskId = (long)Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", ""));
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("会员数据导出");
        // The task type code carries the row count as text, e.g. "250条".
        fileTaskPo.setTaskTypeCode(String.valueOf(pageInfo.getTotal())+"条");
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setFileName("导出会员信息");
        fileTaskPo.setFileType("EXPORT");
        fileTaskPo.setSysBrandId(currentUser.getBrandId());
        fileTaskPo.setSysCompanyId(currentUser.getSysCompanyId());
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setCreateUserId(currentUser.getSysAccountId());
        fileTaskPo.setCreateUserName(currentUser.getName());
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setValid(true);
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        // Exporting starts only after the task record exists, because every later status update
        // targets that record. If registration fails, the result is returned with nothing set and
        // no export runs.
        if(SysResponseEnum.SUCCESS.getCode() == response.getCode()) {
            // One instance is shared by the writer thread and the polling thread. The progress id
            // must be set before either thread starts.
            StreamingExportExcelUtil<MemberInfoImport> test = new StreamingExportExcelUtil<>(Long.valueOf(pageInfo.getTotal()));
            test.setExportProcessId(taskId);
            result.setCode(SysResponseEnum.SUCCESS.getCode());
            result.setData("添加任务成功");
            test.setExportProcessId(taskId);
            // Resolved once, on the request thread, for the account that created the task. It
            // applies to every exported row.
            Boolean isDesensitize =memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());
            // The method returns as soon as both tasks are queued. The caller gets "task added",
            // not the finished file.
            CacheThreadFactory.cacheThread().execute(() ->{
                try{

                    SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Found by name and parameter types. If the mapper method is renamed or its
                    // signature changes, findMethod returns null.
                    Method method = ReflectionUtils.findMethod(MemberInfoImportMapper.class, "selectByExampleLimitTo",new Class[]{MemberInfoImportVo.class, Long.class, Long.class});
                    test.read("memberInfoImportMapper", method, (model, row)-> {
                        // The phone is masked before the row is written, so masked values land in
                        // the sheet.
                        if (isDesensitize && model != null) {
                            model.setPhone(DesensitizeUtil.encrypt(model.getPhone()));
                        }
                        // Row 0 is the header and does not use the model. The remaining rows map
                        // one record each, in the same nine-column order.
                        if (row.getRowNum() == 0) {
                            row.createCell(0).setCellValue("姓名");
                            row.createCell(1).setCellValue("手机号");
                            row.createCell(2).setCellValue("生日");
                            row.createCell(3).setCellValue("性别");
                            row.createCell(4).setCellValue("卡等级");
                            row.createCell(5).setCellValue("开卡店铺");
                            row.createCell(6).setCellValue("状态");
                            row.createCell(7).setCellValue("失败原因");
                            row.createCell(8).setCellValue("导入时间");
                        } else {
                            row.createCell(0).setCellValue(model.getName() == null ? "" : model.getName());
                            row.createCell(1).setCellValue(model.getPhone() == null ? "" : model.getPhone());
                            row.createCell(2).setCellValue(model.getBirthday() == null ? "" : model.getBirthday());
                            row.createCell(3).setCellValue(model.getSex() == null ? "" : model.getSex());
                            row.createCell(4).setCellValue(model.getLevelName() == null ? "" : model.getLevelName());
                            row.createCell(5).setCellValue(model.getStoreCode() == null ? "" : model.getStoreCode());
                            String status = null;
                            Integer importStatus = model.getImportStatus();
                            // 1 maps to success and 0 to failure. Any other value is shown as
                            // still importing.
                            if (importStatus == 1) {
                                status = "成功";
                            } else if (importStatus == 0) {
                                status = "失败";
                            } else {
                                status = "正在导入中";
                            }
                            row.createCell(6).setCellValue(status);
                            row.createCell(7).setCellValue(model.getErrorInfo() == null ? "" : model.getErrorInfo());
                            row.createCell(8).setCellValue(model.getCreateDate() != null ? sdt.format(model.getCreateDate()) : "");
                        }
                    },memberInfoImportVo);
                } catch (Exception e){
                    // Errors here are only logged. The polling thread learns the outcome solely
                    // through the progress value for taskId.
                    log.error("exportMemberInfoImport#1916 ERROR:",e);
                }
            });

            // poll the export progress, then upload the finished zip and record its url
            CacheThreadFactory.cacheThread().execute(() -> {
                OutputStream out = null;
                ByteArrayInputStream in = null;

                try {
                    // 系数
                    BigDecimal process = null;
                    while (true) {
                        process = StreamingExportExcelUtil.getExportPercentageProcess(taskId);
                        // A negative progress value means the export failed, and the task is
                        // marked -1.
                        if (process.compareTo(new BigDecimal(0)) < 0) {
                            fileTaskPo.setFileStatus(-1L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }

                        // Progress of exactly 1 means all rows are written. The status is set to
                        // 99 while the zip is built and uploaded, and to 100 only once the URL is
                        // stored.
                        if (process.compareTo(new BigDecimal(1)) == 0) {
                            fileTaskPo.setFileStatus(99L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            out = new ByteArrayOutputStream();
                            test.exprotToZipOutputStream(out, FileNameUtil.getBaseMemberInfoExcelFileName(), FileNameUtil.getFileName("excel导入会员导出", ".zip"));
                            in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());

                            String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("excel导入会员导出", ".zip"));
                            fileTaskPo.setFileStatus(100L);
                            fileTaskPo.setFileUnl(qiniuUrl);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }
                        // The fraction becomes a whole percentage, truncated. For example, 0.375
                        // becomes 37. The same task object is updated on every pass.
                        fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                        fileTaskServiceRpc.update(fileTaskPo);
                        // The loop polls once per second until a terminal state is reached.
                        Thread.sleep(1000);

                    }
                } catch (Exception e) {
                    // Any error in zipping, uploading or polling leaves the task at -1.
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    log.error("exportMemberInfoImport#1959 ERROR:",e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            log.error("exportMemberInfoImport#1966",e);
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            log.error("exportMemberInfoImport#1974",e);
                        }
                    }
                }
            });
        }
        return  result;
    }

    @Override
    public void batchUpdateOfflineServiceStore(Long serviceStoreId,List<String> memberCodeList) throws Exception {
        // The store code is resolved once and reused for every member.
        String offlineStoreCode = storeServiceRpc.getStoreCodeById(serviceStoreId).getData();
        // Members are handled one at a time, each with its own lookup and connector call.
        for(String memberCode:memberCodeList){
            log.info("current memberCode is :{}",memberCode);
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(memberCode);
            MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            log.info("查询会员信息成功,erpid:{}",memberInfoByMemberModel.getErpId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoByMemberModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoByMemberModel.getErpId());
            memberInfoUpdateRequestVO.setServiceStoreCode(offlineStoreCode);
            Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVoResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
            // The connector result is only logged, so a failed update does not stop the loop.
            log.info("erpid:{}会员线下修改服务门店结果:{}",memberInfoByMemberModel.getErpId(),memberInfoUpdateResponseVoResult.getMessage());
        }
    }

    @Override
    public void batchUpdateOfflineServiceGuide(Long serviceGuideId,List<String> memberCodeList) throws Exception {
        // The guide's staff code is resolved once, before the loop.
        String offlineGuideCode = staffServiceRpc.getStaffById(serviceGuideId).getData().getStaffCode();
        for(String memberCode:memberCodeList) {
            log.info("current memberCode is :{}",memberCode);
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(memberCode);
            MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            log.info("查询会员信息成功,erpid为:{}",memberInfoByMemberModel.getErpId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setBrandId(memberInfoByMemberModel.getBrandId());
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setErpId(memberInfoByMemberModel.getErpId());
            memberInfoUpdateRequestVO.setServiceGuideCode(offlineGuideCode);
            Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVoResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
            // Only the message is logged; the outcome does not affect the remaining members.
            log.info("erpid:{}会员线下修改服务导购结果:{}",memberInfoByMemberModel.getErpId(),memberInfoUpdateResponseVoResult.getMessage());
        }
    }

    @Override
    public void batchUpdateOfflineServiceStoreAndGuide(Long brandId,Long serviceStoreId,Long serviceGuideId,List<String> memberCodeList) throws Exception {
        String offlineStoreCode = storeServiceRpc.getStoreCodeById(serviceStoreId).getData();
        String offlineGuideCode = staffServiceRpc.getStaffById(serviceGuideId).getData().getStaffCode();
        // The system settings are looked up by the brandId argument. Each request instead takes
        // its brand from the member record.
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        for(String memberCode:memberCodeList){
            log.info("current memberCode is :{}",memberCode);
            MemberInfoModel memberInfoModel = new MemberInfoModel();
            memberInfoModel.setMemberCode(memberCode);
            MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            log.info("查询会员信息成功,erpid:{}",memberInfoByMemberModel.getErpId());
            MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
            memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
            memberInfoUpdateRequestVO.setBrandId(memberInfoByMemberModel.getBrandId());
            memberInfoUpdateRequestVO.setErpId(memberInfoByMemberModel.getErpId());
            memberInfoUpdateRequestVO.setServiceStoreCode(offlineStoreCode);
            memberInfoUpdateRequestVO.setServiceGuideCode(offlineGuideCode);
            log.info("updateUseInfo param:{}",JacksonUtil.bean2Json(memberInfoUpdateRequestVO));
            Result<MemberInfoUpdateResponseVO> memberInfoUpdateResponseVoResult = connectorServiceFeign.updateUseInfo(memberInfoUpdateRequestVO);
            log.info("erpid:{}会员线下修改服务门店导购结果:{}",memberInfoByMemberModel.getErpId(),memberInfoUpdateResponseVoResult.getMessage());
            // The model passed here holds only the member code, not the record loaded above. This
            // call runs after every connector update, whatever that update's result.
            asyncEsAndDbSaveService.asyncReAssignFriends(serviceStoreId,serviceGuideId,membersSysModel,memberInfoModel);
        }
    }
}
