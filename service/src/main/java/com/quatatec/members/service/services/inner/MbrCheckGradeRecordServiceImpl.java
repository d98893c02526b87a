/*
 * Serves the member level-change screens: it pages grade-check batch records and per-member
 * level-change records, queues export jobs, and retries level changes that failed. Every entry
 * point takes the brand and company from the token user and scopes its reads to them. The three
 * retry entry points all funnel into retryMemberLevelRecord. That method pushes the new grade to
 * an external connector, then updates the local member row and writes the sync flags back onto the
 * level record. rePerformanceCheckGrade and retryDownMemberLevelRecord also adjust the batch
 * counters on the grade-check record, so batch totals follow each retry.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberModifyGradeRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.exporttask.common.bean.ResultBean;
import com.quatatec.exporttask.remote.dto.LevelRequestDto;
import com.quatatec.exporttask.remote.service.IRemoteExportService;
import com.quatatec.members.facade.dto.MbrLevelRecordDto;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrCheckGradeRecordPO;
import com.quatatec.members.facade.models.po.MbrCheckGradeRecordPOExample;
import com.quatatec.members.facade.models.po.MbrLevelRecordPO;
import com.quatatec.members.facade.models.po.MbrLevelRecordPOExample;
import com.quatatec.members.facade.service.inner.MbrCheckGradeRecordService;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.utils.BasicServiceResUtil;
import com.quatatec.members.facade.utils.DesensitizeUtil;
import com.quatatec.members.facade.vo.DownTotalRecordVO;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.mappers.MbrCheckGradeRecordPOMapper;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import com.quatatec.utils.tokens.TokenUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrCheckGradeRecordServiceImpl implements MbrCheckGradeRecordService {
    private static final Logger log = LoggerFactory.getLogger(MbrCheckGradeRecordServiceImpl.class);
    @Autowired
    private MbrCheckGradeRecordPOMapper mbrCheckGradeRecordPoMapper;
    @Autowired
    private MbrLevelRecordPOMapper mbrLevelRecordPoMapper;
    @Autowired
    private JobUtil jobUtil;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Remote client for the offline member system; retryMemberLevelRecord uses it to change a
     * member's grade there before the local row is touched.
     */
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    /**
     * Queues export jobs; exportUpDownMemberGradeRecoredList only hands over parameters and
     * reports whether the job was accepted.
     */
    @Autowired
    private IRemoteExportService iRemoteExportService;

    /**
     * Answers per account whether phone and card numbers must be masked in listings and exports.
     */
    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    @Override
    public ResponseData<PageInfo<MbrCheckGradeRecordPO>> getDownTotalRecord(HttpServletRequest request, DownTotalRecordVO vo) throws ParseException {
        ResponseData<PageInfo<MbrCheckGradeRecordPO>> responseData = new ResponseData<>();
        SysAccountPO currentUser = TokenUtils.getStageUser(request);
        // PageHelper applies paging only to the next query run on this thread, so startPage must
        // stay directly before selectByExample with no other mapper call in between.
        PageHelper.startPage(vo.getPageNumber(), vo.getPageSize());
        MbrCheckGradeRecordPOExample example = new MbrCheckGradeRecordPOExample();
        MbrCheckGradeRecordPOExample.Criteria criteria = example.createCriteria().andBrandIdEqualTo(currentUser.getBrandId()).andSysCompanyIdEqualTo(currentUser.getSysCompanyId());
        Date startTime = vo.getStartTime();
        Date endTime = vo.getEndTime();
        if (startTime != null) {
            // Both bounds are strict: a check time exactly at the widened start or end is
            // excluded.
            criteria.andCheckTimeGreaterThan(jobUtil.getNewDate(startTime, " 00:00:00"));
        }
        if (endTime != null) {
            criteria.andCheckTimeLessThan(jobUtil.getNewDate(endTime, " 23:59:59"));
        }
        example.setOrderByClause("mbr_check_grade_record_id desc");
        List<MbrCheckGradeRecordPO> mbrCheckGradeRecordPos = mbrCheckGradeRecordPoMapper.selectByExample(example);
        // An empty result is replaced by an empty list, so PageInfo reports zero rows instead of
        // failing on null.
        if (CollectionUtils.isEmpty(mbrCheckGradeRecordPos)) {
            mbrCheckGradeRecordPos = new ArrayList<>();
        }
        PageInfo<MbrCheckGradeRecordPO> pageInfo = new PageInfo<>(mbrCheckGradeRecordPos);
        responseData.setData(pageInfo);
        return responseData;
    }

    @Override
    public ResponseData<PageInfo<MbrLevelRecordDto>> getDownMemberLevelRecord(HttpServletRequest request, DownTotalRecordVO vo) throws ParseException {
        ResponseData<PageInfo<MbrLevelRecordDto>> responseData = new ResponseData<>();
        SysAccountPO currentUser = TokenUtils.getStageUser(request);
        // The mapper query filters on the vo's brand and company, so they are overwritten from the
        // token user before any values supplied by the client can reach the query.
        vo.setBrandId(currentUser.getBrandId());
        vo.setSysCompanyId(currentUser.getSysCompanyId());
        Date startTime = vo.getStartTime();
        Date endTime = vo.getEndTime();
        PageHelper.startPage(vo.getPageNumber(), vo.getPageSize());
        List<MbrLevelRecordDto> downMemberLevelRecord = mbrLevelRecordPoMapper.getDownMemberLevelRecord(vo);
        if (CollectionUtils.isEmpty(downMemberLevelRecord)) {
            downMemberLevelRecord = new ArrayList<>();
        } else {
            List<MbrLevelModel> levelList = memberLevelMapper.queryLevelList(vo.getBrandId(), null);
            // When the brand has records but no level definitions, the method returns success with
            // null data instead of a page.
            if (levelList == null || levelList.size() == 0) {
                log.info("未定义会员等级");
                return ResponseUtil.getSuccessData(null);
            }

            // Level ids map to their models for name lookup; an id missing from the map leaves
            // that name unset rather than failing.
            Map<Long, MbrLevelModel> levelMap = new LinkedHashMap<>();
            levelList.forEach(x -> {
                levelMap.put(x.getMbrLevelId(), x);
            });

            // Items are changed in place and the list object is kept, so the paging totals
            // PageHelper attached to it still reach PageInfo.
            downMemberLevelRecord.stream()
                    .forEach(obj -> {
                        MbrLevelModel originLevelModel = levelMap.get(obj.getOriginLevelId());
                        MbrLevelModel currentLevelModel = levelMap.get(obj.getCurrentLevelId());
                        if (originLevelModel != null) {
                            obj.setOriginLevelName(originLevelModel.getLevelName());
                        }
                        if (currentLevelModel != null) {
                            obj.setCurrentLevelName(currentLevelModel.getLevelName());
                        }
                    });
            //是否开启会员数据脱敏(设置 - 数据权限设置
            if (null != currentUser.getSysAccountId()
                    && memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(currentUser.getSysAccountId())) {
                // Masking applies only when the account id is non-null and the account config says
                // so; records are masked after name resolution, on the returned page only.
                downMemberLevelRecord.stream().forEach(item -> {
                    item.setPhone(DesensitizeUtil.encrypt(item.getPhone()));
                    item.setCardNo(DesensitizeUtil.encrypt(item.getCardNo()));
                });
            }
        }
        PageInfo<MbrLevelRecordDto> pageInfo = new PageInfo<>(downMemberLevelRecord);
        responseData.setData(pageInfo);
        return responseData;
    }

    @Override
    public ResponseData exportUpDownMemberGradeRecoredList(DownTotalRecordVO downTotalRecordVO,
                                                           SysAccountPO currentUser) {
        log.info("exportUpDownMemberGradeRecoredList param of vo={}", JSON.toJSON(downTotalRecordVO));
        LevelRequestDto dto = new LevelRequestDto();
        // Properties are copied first so that the tenant, account id and account name set next
        // replace any same-named values from the request.
        BeanUtils.copyProperties(downTotalRecordVO, dto);
        dto.setSysCompanyId(currentUser.getSysCompanyId());
        dto.setBrandId(currentUser.getBrandId());
        dto.setSysAccountId(currentUser.getSysAccountId());
        dto.setAccountName(currentUser.getName());
        log.info("exportUpDownMemberGradeRecoredList param in={}", JSON.toJSON(dto));

        // Scope selection: all=true picks 0, all change records, whatever opsType says. Otherwise
        // opsType is required: 1 picks the ascending-record export and 2 the descending one. For
        // example, all=null with opsType=2 calls exportLevelDescRecored.
        int type = 0;
        if (Objects.nonNull(downTotalRecordVO.getAll()) && downTotalRecordVO.getAll()) {
            type = 0;
        } else {
            if (Objects.isNull(downTotalRecordVO.getOpsType())) {
                return ResponseUtil.getFailedData(null, "opsType不能为空!");
            }
            type = downTotalRecordVO.getOpsType();
        }

        //是否开启会员数据脱敏(设置 - 数据权限设置
        if (memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(currentUser.getSysAccountId())){
            dto.setMemberDataDesensitize(true);
        }

        // For an unknown type no export runs, and this empty ResultBean is what gets converted
        // into the response.
        ResultBean<Boolean> res = new ResultBean();
        switch (type) {
            case 0:
                res = iRemoteExportService.exportLevelChangeRecord(dto);
                break;
            case 1:
                res = iRemoteExportService.exportLevelAscRecored(dto);
                break;
            case 2:
                res = iRemoteExportService.exportLevelDescRecored(dto);
                break;
            default:
                log.error("exportUpDownMemberGradeRecoredList type err.");
                break;
        }
        return BasicServiceResUtil.convertResponseData(res, "添加导出任务成功");
    }

    @Override
    public ResponseData<Integer> retryDownMemberLevelRecord(HttpServletRequest request, DownTotalRecordVO vo) {
        SysAccountPO currentUser = TokenUtils.getStageUser(request);
        // Without a token user nothing runs and the failure response carries 0.
        if (currentUser == null) {
            return ResponseUtil.getFailedData(0);
        }
        // A null id list is not an error: nothing is retried and the response is still success
        // with 1.
        if (vo.getMbrLevelTraceId() != null) {

            Map<Long, MbrLevelModel> levelMap = transferMbrLevel(currentUser.getBrandId());
            List<Long> traceIdList = vo.getMbrLevelTraceId();
            for (Long traceId : traceIdList) {
                MbrLevelRecordPO levelRecordPo = mbrLevelRecordPoMapper.selectByPrimaryKey(traceId);
                // Ids that do not exist, or whose record belongs to another brand or company, are
                // skipped silently.
                if (!belongsToAccount(levelRecordPo, currentUser)) {
                    continue;
                }
                Integer opsCount = retryMemberLevelRecord(levelRecordPo, levelMap);
                // opsCount is the record's new result flag, and it can be null when neither sync
                // branch ran, hence the null check. Counters are only touched when the record's
                // batch matches the batch named in the request.
                if (opsCount != null && opsCount > 0
                        && Objects.equals(levelRecordPo.getMbrCheckGradeRecord(), vo.getMbrCheckGradeRecord())) {
                    MbrCheckGradeRecordPO record = new MbrCheckGradeRecordPO();
                    // The -1 and 1 follow the same signed form rePerformanceCheckGrade sends,
                    // which is -n and n for n successes, so each call describes this one member's
                    // change.
                    record.setDownGradeFailNum(-1);
                    record.setDownGradeNum(1);
                    record.setMbrCheckGradeRecordId(vo.getMbrCheckGradeRecord().intValue());
                    mbrCheckGradeRecordPoMapper.updateByPrimaryKeySelectivePlus(record);
                }
            }
        }
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * Retries one failed level change and returns the stored result flag. It returns 1 when the
     * sync now succeeded and 0 when it failed again. It returns 0 without doing anything when the
     * record is null or its result flag is not 0. It returns null when both sync flags were
     * already nonzero, because no branch sets a flag.
     */
    private Integer retryMemberLevelRecord(MbrLevelRecordPO levelRecordPo, Map<Long, MbrLevelModel> levelMap) {
        if (levelRecordPo != null && levelRecordPo.getResultFlag() != null && levelRecordPo.getResultFlag() == 0) {

            // The member row supplies the connector fields and the member's current level, which
            // becomes the old level code sent offline.
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(levelRecordPo.getMemberCode());

            int offlineFlag = 0;//线下降级结果0失败1 成功
            int onlineFlag = 0;//线上同步影响条数

            MbrLevelRecordPO record = new MbrLevelRecordPO();
            // Offline sync not yet done: the offline system is called first, and the local level
            // is only updated if that call succeeds, so the two never disagree through a
            // local-only change.
            if (levelRecordPo.getOfflineFlag() == 0) {
                MemberModifyGradeRequestVO paramMemberModifyGradeRequestVO = new MemberModifyGradeRequestVO();
                paramMemberModifyGradeRequestVO.setBrandId(memberInfoModel.getBrandId());
                paramMemberModifyGradeRequestVO.setErpId(memberInfoModel.getErpId());
                // The target grade is the record's current level; both it and the member's present
                // level must exist in levelMap, since their offline codes are read directly.
                paramMemberModifyGradeRequestVO.setNewLevelCode(levelMap.get(levelRecordPo.getCurrentLevelId()).getOfflineLevelCode());
                paramMemberModifyGradeRequestVO.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                paramMemberModifyGradeRequestVO.setOfflineCardNo(memberInfoModel.getCardNo());
                paramMemberModifyGradeRequestVO.setOldLevelCode(levelMap.get(memberInfoModel.getLevelId()).getOfflineLevelCode());
                paramMemberModifyGradeRequestVO.setName(memberInfoModel.getName());

                paramMemberModifyGradeRequestVO.setGender(memberInfoModel.getGender());
                paramMemberModifyGradeRequestVO.setPhone(memberInfoModel.getPhone());
                // The connector takes birthdays as compact year-month-day text, for example
                // 19900305; a missing birthday is simply not sent.
                SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
                if (memberInfoModel.getBirthday() != null) {
                    paramMemberModifyGradeRequestVO.setBirthday(sd.format(memberInfoModel.getBirthday()));
                }
                log.info("调线下升级param:{}", JacksonUtil.bean2Json(paramMemberModifyGradeRequestVO));
                Result result = connectorServiceFeign.modifyMemberGrade(paramMemberModifyGradeRequestVO);
                // Success is judged by comparing the connector's code with
                // SysResponseEnum.SUCCESS; any other code leaves both flags at 0.
                if (SysResponseEnum.SUCCESS.getCode() == result.getCode()) {
                    offlineFlag = 1;
                    log.info("线下升级成功，开始线上升级");
                    MemberInfoModel updateInfoModel = new MemberInfoModel();
                    updateInfoModel.setMemberCode(memberInfoModel.getMemberCode());
                    updateInfoModel.setLevelId(levelMap.get(levelRecordPo.getCurrentLevelId()).getMbrLevelId());
                    updateInfoModel.setOfflineLevelCode(levelMap.get(levelRecordPo.getCurrentLevelId()).getOfflineLevelCode());
                    // The returned update count serves as the online flag: 0 rows updated means
                    // the local sync failed.
                    onlineFlag = memberInfoMapper.updateMemberLevelByMemberCode(updateInfoModel);
                    log.info("线上更新等级影响条数:{}", onlineFlag);
                }
                record.setMbrLevelTraceId(levelRecordPo.getMbrLevelTraceId());
                record.setOfflineFlag(offlineFlag > 0 ? 1 : 0);
                record.setOnlineFlag(onlineFlag > 0 ? 1 : 0);
                if (offlineFlag > 0 && onlineFlag > 0) {
                    record.setResultFlag(1);
                    // For records whose opsType is 1, a full success also stamps the member's
                    // level-up time with the current moment.
                    if (1 == levelRecordPo.getOpsType()) {
                        MemberInfoModel updateLevelUpTimeModel = new MemberInfoModel();
                        updateLevelUpTimeModel.setLevelUpTime(new Date());
                        updateLevelUpTimeModel.setMemberCode(levelRecordPo.getMemberCode());
                        memberInfoMapper.updateMemberLevelUpTimeByMemberCode(updateLevelUpTimeModel);
                    }
                } else {
                    record.setResultFlag(0);
                    // The reason names each side that failed; when offline fails, online never
                    // ran, so both phrases appear together.
                    StringBuilder reason = new StringBuilder();
                    if (offlineFlag == 0) {
                        reason.append("线下同步失败");
                    }
                    if (onlineFlag == 0) {
                        reason.append("线上同步失败");
                    }
                    record.setReason(reason.toString());
                }
                // updateByPrimaryKeySelective skips null fields, so a success would otherwise keep
                // the old failure text; a single space overwrites it.
                if (StringUtils.isBlank(record.getReason())) {
                    record.setReason(" ");
                }
                // The connector's full response is stored as JSON on the record, so the outcome of
                // the last offline attempt can be inspected.
                record.setConditions(JacksonUtil.bean2Json(result));
                record.setModifiedDate(new Date());
                record.setCreateDate(new Date());

                mbrLevelRecordPoMapper.updateByPrimaryKeySelective(record);
            } else if (levelRecordPo.getOnlineFlag() == 0) {

                MemberInfoModel updateInfoModel = new MemberInfoModel();
                updateInfoModel.setMemberCode(memberInfoModel.getMemberCode());
                updateInfoModel.setLevelId(levelMap.get(levelRecordPo.getCurrentLevelId()).getMbrLevelId());
                updateInfoModel.setOfflineLevelCode(levelMap.get(levelRecordPo.getCurrentLevelId()).getOfflineLevelCode());
                onlineFlag = memberInfoMapper.updateMemberLevelByMemberCode(updateInfoModel);
                log.info("线上更新等级影响条数:{}", onlineFlag);
                record.setMbrLevelTraceId(levelRecordPo.getMbrLevelTraceId());
                record.setOnlineFlag(onlineFlag > 0 ? 1 : 0);
                if (onlineFlag > 0) {
                    record.setResultFlag(1);
                } else {
                    record.setResultFlag(0);
                    StringBuilder reason = new StringBuilder();
                    if (onlineFlag == 0) {
                        reason.append("线上同步失败");
                    }
                    record.setReason(reason.toString());
                }
                if (StringUtils.isBlank(record.getReason())) {
                    record.setReason(" ");
                }
                record.setModifiedDate(new Date());
                record.setCreateDate(new Date());
                mbrLevelRecordPoMapper.updateByPrimaryKeySelective(record);
            }


            // Returns the flag set above, or null if record was never filled in.
            return record.getResultFlag();
        }
        return 0;
    }

    /**
     * A record belongs to the caller only if it exists and both brand and company ids equal the
     * token user's; Objects.equals makes two null ids count as equal.
     */
    private boolean belongsToAccount(MbrLevelRecordPO levelRecordPo, SysAccountPO currentUser) {
        return levelRecordPo != null
                && Objects.equals(levelRecordPo.getBrandId(), currentUser.getBrandId())
                && Objects.equals(levelRecordPo.getSysCompanyId(), currentUser.getSysCompanyId());
    }

    /**
     * Builds a level-id-to-model map for one brand, keeping the mapper's order. Duplicate ids keep
     * the last model, and the list is read without a null check.
     */
    private Map<Long, MbrLevelModel> transferMbrLevel(Long brandId) {
        List<MbrLevelModel> levelList = memberLevelMapper.queryLevelList(brandId, "x");
        Map<Long, MbrLevelModel> levelMap = new LinkedHashMap<>();
        levelList.forEach(x -> {
            levelMap.put(x.getMbrLevelId(), x);
        });
        return levelMap;
    }


    @Override
    public ResponseData<Integer> retryUpMemberLevelRecord(HttpServletRequest request, DownTotalRecordVO vo) {
        SysAccountPO currentUser = TokenUtils.getStageUser(request);
        if (currentUser == null) {
            return ResponseUtil.getFailedData(0);
        }
        if (vo.getMbrLevelTraceId() != null) {

            Map<Long, MbrLevelModel> levelMap = transferMbrLevel(currentUser.getBrandId());
            List<Long> traceIdList = vo.getMbrLevelTraceId();
            for (Long traceId : traceIdList) {
                MbrLevelRecordPO levelRecordPo = mbrLevelRecordPoMapper.selectByPrimaryKey(traceId);
                if (!belongsToAccount(levelRecordPo, currentUser)) {
                    continue;
                }
                retryMemberLevelRecord(levelRecordPo, levelMap);
            }
        }
        return ResponseUtil.getSuccessData(1);
    }

    @Override
    public ResponseData<Integer> rePerformanceCheckGrade(HttpServletRequest request, DownTotalRecordVO vo) {
        SysAccountPO currentUser = TokenUtils.getStageUser(request);
        if (currentUser == null) {
            return ResponseUtil.getFailedData(0);
        }
        // The batch id is checked before use, because it is needed both for the query and for
        // intValue below.
        ParamValidation.paramsValidate(vo.getMbrCheckGradeRecord());

        MbrLevelRecordPOExample example = new MbrLevelRecordPOExample();
        MbrLevelRecordPOExample.Criteria criteria = example.createCriteria();
        criteria.andBrandIdEqualTo(currentUser.getBrandId());
        criteria.andSysCompanyIdEqualTo(currentUser.getSysCompanyId());
        criteria.andMbrCheckGradeRecordEqualTo(vo.getMbrCheckGradeRecord());
        List<MbrLevelRecordPO> levelRecordPoList = mbrLevelRecordPoMapper.selectByExample(example);
        // A batch with no level records in this tenant returns success with 0 and leaves the
        // counters untouched.
        if (levelRecordPoList == null || levelRecordPoList.size() == 0) {
            return ResponseUtil.getSuccessData(0);
        }
        Map<Long, MbrLevelModel> levelMap = transferMbrLevel(currentUser.getBrandId());
        int lowerMemberCount = 0;
        for (MbrLevelRecordPO levelRecordPo : levelRecordPoList) {
            Integer opsCount = retryMemberLevelRecord(levelRecordPo, levelMap);
            // Records that had already succeeded return 0 from retryMemberLevelRecord, so only
            // members fixed by this run are counted.
            if (opsCount != null && opsCount > 0) {
                lowerMemberCount++;
            }
        }
        log.info("降级成功会员数:{}", lowerMemberCount);
        MbrCheckGradeRecordPO record = new MbrCheckGradeRecordPO();
        // Example: five records of which three now succeed gives -3 failures and 3 successes in
        // one counter update; with no successes both values are 0.
        record.setDownGradeFailNum(-lowerMemberCount);
        record.setDownGradeNum(lowerMemberCount);
        record.setMbrCheckGradeRecordId(vo.getMbrCheckGradeRecord().intValue());
        mbrCheckGradeRecordPoMapper.updateByPrimaryKeySelectivePlus(record);

        return ResponseUtil.getSuccessData(1);
    }
}
