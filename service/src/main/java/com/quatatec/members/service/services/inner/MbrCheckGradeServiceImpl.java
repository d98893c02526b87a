/*
 * Manages, per brand and company, the member upgrade and downgrade check settings stored as
 * grade-check records, and validates member level edits. Every settings read, update and delete is
 * scoped by the account's brand id, company id and valid = true, through the same example
 * criteria. The first matching record's keepStatus acts as a lock: 1 blocks changes to the
 * settings, and 0 or no record allows them. addJob reads that first record to build the schedule
 * for a level's check job, and getTotalOrderAmount sums a member's orders over a window derived
 * from a record.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.po.MbrCheckGradePO;
import com.quatatec.members.facade.models.po.MbrCheckGradePOExample;
import com.quatatec.members.facade.service.inner.MbrCheckGradeService;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.mappers.MbrCheckGradePOMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MbrCheckGradeServiceImpl implements MbrCheckGradeService {
    private static final Logger log = LoggerFactory.getLogger(MbrCheckGradeServiceImpl.class);

    @Autowired
    private MbrCheckGradePOMapper mbrCheckGradePoMapper;
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    @Autowired
    private JobUtil jobUtil;

    /**
     * Both checks must pass before the selective update runs: no other level in the brand may
     * share the name, and the offline level code may map only to this level. Example: if the code
     * already maps to level 7 and the model's id is 7, the update proceeds.
     */
    @Transactional
    public ResponseData updateLevel(SysAccountPO stageUser, MbrLevelModel mbrLevelModel) throws MemberException, ParseException {
        log.info("enter memberLevel updateLevel method !");
        ResponseData responseData = new ResponseData();

        if (StringUtils.isNotEmpty(mbrLevelModel.getLevelName())) {
            int count = memberLevelMapper.selectCountByName(mbrLevelModel);
            if (count > 0) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("该品牌已存在相同名称的等级!");
                return responseData;
            }
        }
        // Reaching this line means no failure code has been set yet, so execution continues to the
        // offline code check.
        if (responseData.getCode() == SysResponseEnum.FAILED.getCode()) {
            return responseData;
        }
        Long levelId = memberLevelMapper.queryIdByOfflineCode(mbrLevelModel.getOfflineLevelCode(), mbrLevelModel.getBrandId());
        if (levelId != null && !mbrLevelModel.getMbrLevelId().equals(levelId)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("该线下等级code在当前品牌已存在对应线上会员等级!");
            return responseData;
        }
        memberLevelMapper.updateByPrimaryKeySelectiveOnCondition(mbrLevelModel);
        return responseData;
    }

    /**
     * A levelType other than "1" clears the stored level value through the mapper and reports
     * false; for type "1" it reports true only when the mapper counts at least one matching level
     * value.
     */
    private Boolean judgeLevelValue(MbrLevelModel mbrLevelModel) {
        if (!"1".equals(mbrLevelModel.getLevelType())) {
            memberLevelMapper.cleanLevelValue(mbrLevelModel);
            return false;
        }
        int count = memberLevelMapper.selectCountByLevelValue(mbrLevelModel);
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Brand, company, keepStatus 0 and type 0 are set on the incoming record before the branch, so
     * both the insert and the update write them. With no valid record, one is inserted with
     * creation audit fields; otherwise every valid row for the brand and company is overwritten
     * with the record's non-null fields.
     */
    @Override
    public ResponseData<Integer> insertMbrCheckGrade(SysAccountPO stageUser, MbrCheckGradePO mbrCheckGradepo) {
        mbrCheckGradepo.setBrandId(stageUser.getBrandId());
        mbrCheckGradepo.setSysCompanyId(stageUser.getSysCompanyId());
        mbrCheckGradepo.setKeepStatus(0);
        mbrCheckGradepo.setType(0);
        ResponseData<Integer> responseData = new ResponseData<>();
        List<MbrCheckGradePO> mbrCheckGradePos = selectMbrCheckGrade(stageUser);
        if (CollectionUtils.isEmpty(mbrCheckGradePos)) {
            mbrCheckGradepo.setBrandId(stageUser.getBrandId());
            mbrCheckGradepo.setSysCompanyId(stageUser.getSysCompanyId());
            mbrCheckGradepo.setCreateDate(new Date());
            mbrCheckGradepo.setCreateUserId(stageUser.getSysAccountId());
            mbrCheckGradepo.setCreateUserName(stageUser.getName());
            mbrCheckGradePoMapper.insertSelective(mbrCheckGradepo);
            return responseData;
        }
        // Only the first returned record is checked; keepStatus 1 rejects the change with a
        // failure code.
        Integer keepStatus = mbrCheckGradePos.get(0).getKeepStatus();
        if (1 == keepStatus) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("会员升降级执行中无法修改!");
            return responseData;
        }
        MbrCheckGradePOExample example = new MbrCheckGradePOExample();
        example.createCriteria().andBrandIdEqualTo(stageUser.getBrandId()).andSysCompanyIdEqualTo(stageUser.getSysCompanyId()).andValidEqualTo(true);
        mbrCheckGradePoMapper.updateByExampleSelective(mbrCheckGradepo, example);
        return responseData;

    }

    /**
     * The returned list may be empty; callers that use get(0) rely on at least one valid record
     * existing.
     */
    @Override
    public List<MbrCheckGradePO> selectMbrCheckGrade(SysAccountPO stageUser) {
        MbrCheckGradePOExample example = new MbrCheckGradePOExample();
        example.createCriteria().andBrandIdEqualTo(stageUser.getBrandId()).andSysCompanyIdEqualTo(stageUser.getSysCompanyId()).andValidEqualTo(true);
        List<MbrCheckGradePO> mbrCheckGradePos = mbrCheckGradePoMapper.selectByExample(example);
        return mbrCheckGradePos;
    }

    /**
     * Returns false only when the first record's keepStatus is something other than 0, such as 1.
     */
    @Override
    public Boolean judgeCanUpdate(SysAccountPO stageUser) {
        List<MbrCheckGradePO> mbrCheckGradePos = selectMbrCheckGrade(stageUser);
        if (CollectionUtils.isEmpty(mbrCheckGradePos)) {
            return true;
        }
        Integer keepStarus = mbrCheckGradePos.get(0).getKeepStatus();
        if (0 == keepStarus) {
            return true;
        }
        return false;
    }

    /**
     * Fills the modifier audit fields and updates the row by its primary key, writing only
     * non-null fields.
     */
    public ResponseData<Integer> updateMbrCheckGrade(SysAccountPO stageUser, MbrCheckGradePO mbrCheckGradepo) {
        mbrCheckGradepo.setModifiedUserId(stageUser.getSysAccountId());
        mbrCheckGradepo.setModifiedUserName(stageUser.getName());
        mbrCheckGradepo.setModifiedDate(new Date());
        mbrCheckGradePoMapper.updateByPrimaryKeySelective(mbrCheckGradepo);
        return new ResponseData<>();
    }

    /**
     * Removes every valid grade-check row for the account's brand and company.
     */
    public void deleteMbrCheckGrade(SysAccountPO stageUser) {
        MbrCheckGradePOExample example = new MbrCheckGradePOExample();
        example.createCriteria().andBrandIdEqualTo(stageUser.getBrandId()).andSysCompanyIdEqualTo(stageUser.getSysCompanyId()).andValidEqualTo(true);
        mbrCheckGradePoMapper.deleteByExample(example);
    }

    /**
     * The end date comes from the record and the start date from monthNum and that end date; the
     * order mapper then totals the member's orders between the two dates.
     */
    public BigDecimal getTotalOrderAmount(String memberCode, Integer monthNum, MbrCheckGradePO mbrCheckGradepo)
            throws ParseException {
        Date endTime = JobUtil.getEndDate(mbrCheckGradepo);
        Date startTime = JobUtil.getStartDate(monthNum, endTime);
        return orderMapper.getTotalOrderAmount(memberCode, startTime, endTime);
    }

    /**
     * Requires at least one valid grade-check record, because get(0) throws on an empty list. The
     * level id serves as the job key, and the removal call uses the same 1 and key before addJob
     * registers the job with the cron expression built from the record.
     */
    public void addJob(SysAccountPO stageUser, MbrLevelModel model) throws ParseException {
        MbrCheckGradePO mbrCheckGradepo = selectMbrCheckGrade(stageUser).get(0);
        String corn = JobUtil.getCorn(mbrCheckGradepo);
        String mbrLevelId = String.valueOf(model.getMbrLevelId());
        jobUtil.doRemoveJobe(1, mbrLevelId);
        jobUtil.addJob(corn, "会员保级与降级", mbrLevelId, stageUser.getName(), "startMbrCheckGrade", 1, mbrLevelId);
    }

}
