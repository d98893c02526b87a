/*
 * Keeps one Alipay electronic member card template per brand, along with its child rows: marketing
 * actions, marketing column areas and one benefit plan. Creating a card first checks for an
 * existing valid card with the same brand and company. It then inserts the card and inserts each
 * child stamped with the card's id. Editing updates the card by primary key and replaces its
 * children by marking the currently valid ones invalid and inserting the submitted ones. Reads
 * load a card and attach its valid children to a view object. Rows are never deleted: valid=false
 * is the soft-delete marker that the example-based queries filter on.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.quatatec.members.facade.models.po.MbrAlipayElectCardActionPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardActionPoExample;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardBenefitPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardBenefitPoExample;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardColumnPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardColumnPoExample;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPo;
import com.quatatec.members.facade.models.po.MbrAlipayElectCardPoExample;
import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardVo;
import com.quatatec.members.service.mappers.MbrAlipayElectCardActionPoMapper;
import com.quatatec.members.service.mappers.MbrAlipayElectCardBenefitPoMapper;
import com.quatatec.members.service.mappers.MbrAlipayElectCardColumnPoMapper;
import com.quatatec.members.service.mappers.MbrAlipayElectCardPoMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring service whose only state is the injected logger and mappers, so the card and view objects
 * passed into each call carry all data between steps.
 */
@Service
public class AlipayElectCardServiceImpl {
    
    private static final Logger log = LoggerFactory.getLogger(AlipayElectCardServiceImpl.class);
    
    /**
     * Mapper for the card table. The three mappers below serve the child tables, and each child
     * row points back to its card through the card id.
     */
    @Resource
    private MbrAlipayElectCardPoMapper mbrAlipayElectCardPoMapper;
    
    @Resource
    private MbrAlipayElectCardActionPoMapper mbrAlipayElectCardActionPoMapper;
    
    @Resource
    private MbrAlipayElectCardBenefitPoMapper mbrAlipayElectCardBenefitPoMapper;
    
    @Resource
    private MbrAlipayElectCardColumnPoMapper mbrAlipayElectCardColumnPoMapper;
    
    /**
     * 添加支付宝电子会员卡
     * @param mbrAlipayElectCardVo
     * @return
     */
    public ResponseData addCrmMemberAlipayElectCard(MbrAlipayElectCardVo mbrAlipayElectCardVo) {
        // The card inside the view object is used directly. createDate is set on it, and after the
        // insert its id is read from it to link the children.
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardVo.getMbrAlipayElectCardPo();
        //首先查询是否已经创建了此品牌的支付宝电子会员卡，如果已经创建了不允许在此创建
        MbrAlipayElectCardPoExample mbrAlipayElectCardPoExample = new MbrAlipayElectCardPoExample();
        // The duplicate check matches brand, company and valid=true. A brand whose earlier card
        // was invalidated can therefore create a new one.
        mbrAlipayElectCardPoExample.createCriteria()
                .andSysBrandIdEqualTo(mbrAlipayElectCardPo.getSysBrandId())
                .andSysCompanyIdEqualTo(mbrAlipayElectCardPo.getSysCompanyId())
                .andValidEqualTo(true);
        List<MbrAlipayElectCardPo> mbrAlipayElectCardPos = mbrAlipayElectCardPoMapper.selectByExample(mbrAlipayElectCardPoExample);
        // A single match is enough to reject the request, and nothing is written before this
        // return.
        if (CollectionUtils.isNotEmpty(mbrAlipayElectCardPos)) {
            return ResponseUtil.getFailedResponse("此品牌已经创建过支付宝电子会员卡模板");
        }
        
        // The timestamp is set on the incoming object so that insertSelective includes createDate.
        // Fields left null are left out of the insert.
        mbrAlipayElectCardPo.setCreateDate(new Date());
        
        // The child inserts below read the card id from this same object, so they depend on it
        // holding the new card's id once this insert returns.
        mbrAlipayElectCardPoMapper.insertSelective(mbrAlipayElectCardPo);
        
        // The card must be inserted first because the children need its id. Each helper checks its
        // own flag or list, so a card with nothing enabled gets no child rows.
        addMbrAlipayElectCardActionPos(mbrAlipayElectCardVo, mbrAlipayElectCardPo);
        
        addMbrAlipayElectCardColumnPos(mbrAlipayElectCardVo, mbrAlipayElectCardPo);
        
        addMbrAlipayElectCardBenefitPo(mbrAlipayElectCardVo, mbrAlipayElectCardPo);
        
        // Success carries no data; the caller has to query again to see the stored card and its
        // children.
        return ResponseUtil.getSuccessData(null, "保存支付宝电子会员卡模板成功");
    }
    
    /**
     * 编辑支付宝电子会员卡
     * @param mbrAlipayElectCardVo
     * @return
     */
    public ResponseData updateCrmMemberAlipayElectCard(MbrAlipayElectCardVo mbrAlipayElectCardVo) {
        // The card must carry its id, because the card update and all three invalidations are
        // keyed on it.
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardVo.getMbrAlipayElectCardPo();
        //首先编辑支付宝电子会员卡
        modifyMbrAlipayElectCardPo(mbrAlipayElectCardPo);
        //判断是否开启福利
        Boolean electCardActionStatus = mbrAlipayElectCardPo.getElectCardActionStatus();
        // Null and FALSE both skip this step. For example, with a null status the existing valid
        // actions stay valid and the submitted action list is ignored. The helper that is called
        // checks the same flag again before inserting.
        if (electCardActionStatus != null && electCardActionStatus) {
            //作废原来的支付宝电子会员卡营销活动，创建新的支付宝电子会员卡营销活动
            invalidAndAddMbrAlipayElectCardActionPos(mbrAlipayElectCardVo, mbrAlipayElectCardPo);
        }
        //作废原来的支付宝电子会员卡营销区域，创建新的支付宝电子会员卡营销区域
        invalidAndAddMbrAlipayElectCardColumnPos(mbrAlipayElectCardVo, mbrAlipayElectCardPo);
        //判断是否开启权益
        Boolean electCardBenefitStatus = mbrAlipayElectCardPo.getElectCardBenefitStatus();
        // Columns were replaced just above with no flag check: they are always invalidated, so a
        // null or empty column list leaves the card with no valid columns. Benefits follow the
        // same gating as actions, so with a FALSE status the old benefit stays valid.
        if (electCardBenefitStatus != null && electCardBenefitStatus) {
            //作废原来的支付宝电子会员卡权益方案，创建新的支付宝电子会员卡权益方案
            invalidAndAddMbrAlipayElectCardBenefitPo(mbrAlipayElectCardVo, mbrAlipayElectCardPo);
        }
        
        // Success is returned without checking how many rows the card update or the invalidations
        // touched.
        return ResponseUtil.getSuccessData(null, "编辑支付宝电子会员卡模板成功");
    }
    
    /**
     * 根据品牌Id查询品牌创建的电子会员卡
     * @param sysBrandId
     * @return
     */
    public ResponseData<MbrAlipayElectCardVo> queryCrmMemberAlipayElectCardVoByBrandId(Long sysBrandId) {
        // A null result means the brand has no valid card. It is reported as success with null
        // data, not as a failure.
        MbrAlipayElectCardPo mbrAlipayElectCardPo = queryCrmMemberAlipayElectCardPoByBrandId(sysBrandId);
        if (mbrAlipayElectCardPo == null) {
            return ResponseUtil.getSuccessData(null);
        }
        MbrAlipayElectCardVo mbrAlipayElectCardVo = builderMbrAlipayElectCardVo(mbrAlipayElectCardPo);
        return ResponseUtil.getSuccessData(mbrAlipayElectCardVo);
    }
    
    /**
     * 根据品牌Id查询品牌创建的电子会员卡
     * @param sysBrandId
     * @return
     */
    public MbrAlipayElectCardPo queryCrmMemberAlipayElectCardPoByBrandId(Long sysBrandId) {
        // Only brand and valid are matched here, while the creation check also matches company.
        // Cards from several companies under one brand can therefore all match.
        MbrAlipayElectCardPoExample mbrAlipayElectCardPoExample = new MbrAlipayElectCardPoExample();
        mbrAlipayElectCardPoExample.createCriteria()
            .andSysBrandIdEqualTo(sysBrandId)
            .andValidEqualTo(true);
        List<MbrAlipayElectCardPo> mbrAlipayElectCardPos = mbrAlipayElectCardPoMapper.selectByExample(mbrAlipayElectCardPoExample);
        if (CollectionUtils.isEmpty(mbrAlipayElectCardPos)) {
            return null;
        }
        // When several cards match, the first one in the mapper's returned order wins. No ordering
        // clause is set on the example.
        return mbrAlipayElectCardPos.get(0);
    }
    
    /**
     * 查询电子会员卡
     * @param alipayElectCardId
     * @return
     */
    public ResponseData<MbrAlipayElectCardVo> queryCrmMemberAlipayElectCardByAlipayElectCardId(Long alipayElectCardId) {
        // The primary-key lookup has no valid filter, so a card marked invalid is still returned
        // together with its valid children.
        MbrAlipayElectCardPo mbrAlipayElectCardPo = mbrAlipayElectCardPoMapper.selectByPrimaryKey(alipayElectCardId);
        if (mbrAlipayElectCardPo == null) {
            return ResponseUtil.getSuccessData(null);
        }
        MbrAlipayElectCardVo mbrAlipayElectCardVo = builderMbrAlipayElectCardVo(mbrAlipayElectCardPo);
        return ResponseUtil.getSuccessData(mbrAlipayElectCardVo);
    }
    
    /**
     * Builds the read view. It attaches the given card, then runs one query per child table for
     * valid rows with that card's id. Action and column lists are set exactly as returned,
     * possibly empty.
     */
    private MbrAlipayElectCardVo builderMbrAlipayElectCardVo(MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        MbrAlipayElectCardVo mbrAlipayElectCardVo = new MbrAlipayElectCardVo();
        mbrAlipayElectCardVo.setMbrAlipayElectCardPo(mbrAlipayElectCardPo);
        //查询支付宝电子会员卡领取营销活动
        MbrAlipayElectCardActionPoExample mbrAlipayElectCardActionPoExample = new MbrAlipayElectCardActionPoExample();
        mbrAlipayElectCardActionPoExample.createCriteria()
            .andValidEqualTo(true)
            .andMbrAlipayElectCardIdEqualTo(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
        List<MbrAlipayElectCardActionPo> mbrAlipayElectCardActionPos = mbrAlipayElectCardActionPoMapper.selectByExample(mbrAlipayElectCardActionPoExample);
        mbrAlipayElectCardVo.setMbrAlipayElectCardActionPos(mbrAlipayElectCardActionPos);
        //查询支付宝电子会员卡营销区域
        MbrAlipayElectCardColumnPoExample mbrAlipayElectCardColumnPoExample = new MbrAlipayElectCardColumnPoExample();
        mbrAlipayElectCardColumnPoExample.createCriteria()
                .andValidEqualTo(true)
                .andMbrAlipayElectCardIdEqualTo(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
        List<MbrAlipayElectCardColumnPo> mbrAlipayElectCardColumnPos = mbrAlipayElectCardColumnPoMapper.selectByExample(mbrAlipayElectCardColumnPoExample);
        mbrAlipayElectCardVo.setMbrAlipayElectCardColumnPos(mbrAlipayElectCardColumnPos);
        //查询支付宝电子会员卡权益方案
        MbrAlipayElectCardBenefitPoExample mbrAlipayElectCardBenefitPoExample = new MbrAlipayElectCardBenefitPoExample();
        mbrAlipayElectCardBenefitPoExample.createCriteria()
            .andValidEqualTo(true)
            .andMbrAlipayElectCardIdEqualTo(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
        List<MbrAlipayElectCardBenefitPo> mbrAlipayElectCardBenefitPos = mbrAlipayElectCardBenefitPoMapper.selectByExample(mbrAlipayElectCardBenefitPoExample);
        // Only the first valid benefit is exposed, even if several exist. When there are none, the
        // benefit field is left untouched on the new view object.
        if (CollectionUtils.isNotEmpty(mbrAlipayElectCardBenefitPos)) {
            mbrAlipayElectCardVo.setMbrAlipayElectCardBenefitPo(mbrAlipayElectCardBenefitPos.get(0));
        }
        return mbrAlipayElectCardVo;
    }
    
    /**
     * 添加支付宝电子会员卡权益方案
     * @param mbrAlipayElectCardVo
     * @param mbrAlipayElectCardPo
     */
    private void addMbrAlipayElectCardBenefitPo(MbrAlipayElectCardVo mbrAlipayElectCardVo, MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        // Same null-or-FALSE gating as the update path. When the status is TRUE, the view's
        // benefit object is modified in place with the card id and a createDate, then inserted as
        // one row.
        Boolean electCardBenefitStatus = mbrAlipayElectCardPo.getElectCardBenefitStatus();
        if (electCardBenefitStatus != null && electCardBenefitStatus) {
            MbrAlipayElectCardBenefitPo mbrAlipayElectCardBenefitPo = mbrAlipayElectCardVo.getMbrAlipayElectCardBenefitPo();
            mbrAlipayElectCardBenefitPo.setMbrAlipayElectCardId(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
            mbrAlipayElectCardBenefitPo.setCreateDate(new Date());
            mbrAlipayElectCardBenefitPoMapper.insertSelective(mbrAlipayElectCardBenefitPo);
        }
    }
    
    /**
     * 作废支付宝电子会员卡权益方案
     * @param mbrAlipayElectCardPo
     */
    private void invalidMbrAlipayElectCardBenefitPo(MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        // Template for a selective update. Only valid=false and modifiedDate are non-null, so
        // those are the only two columns changed on the matched rows.
        MbrAlipayElectCardBenefitPo mbrAlipayElectCardBenefitPo = new MbrAlipayElectCardBenefitPo();
        mbrAlipayElectCardBenefitPo.setValid(false);
        mbrAlipayElectCardBenefitPo.setModifiedDate(new Date());
        MbrAlipayElectCardBenefitPoExample mbrAlipayElectCardBenefitPoExample = new MbrAlipayElectCardBenefitPoExample();
        // Only rows that are still valid are matched, so rows invalidated earlier keep their
        // original modifiedDate. Running this twice in a row changes nothing the second time.
        mbrAlipayElectCardBenefitPoExample.createCriteria()
            .andMbrAlipayElectCardIdEqualTo(mbrAlipayElectCardPo.getMbrAlipayElectCardId())
            .andValidEqualTo(true);
        mbrAlipayElectCardBenefitPoMapper.updateByExampleSelective(mbrAlipayElectCardBenefitPo, mbrAlipayElectCardBenefitPoExample);
    }
    
    /**
     * 添加支付宝电子会员卡营销区域
     * @param mbrAlipayElectCardVo
     * @param mbrAlipayElectCardPo
     */
    private void addMbrAlipayElectCardColumnPos(MbrAlipayElectCardVo mbrAlipayElectCardVo, MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        // A null or empty list inserts nothing. Each element is modified in place with the card id
        // and its own new Date, then inserted one row at a time.
        List<MbrAlipayElectCardColumnPo> mbrAlipayElectCardColumnPos = mbrAlipayElectCardVo.getMbrAlipayElectCardColumnPos();
        if (CollectionUtils.isNotEmpty(mbrAlipayElectCardColumnPos)) {
            for (MbrAlipayElectCardColumnPo mbrAlipayElectCardColumnPo : mbrAlipayElectCardColumnPos) {
                mbrAlipayElectCardColumnPo.setMbrAlipayElectCardId(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
                mbrAlipayElectCardColumnPo.setCreateDate(new Date());
                mbrAlipayElectCardColumnPoMapper.insertSelective(mbrAlipayElectCardColumnPo);
            }
        }
    }
    
    /**
     * 作废支付宝电子会员卡营销区域
     * @param mbrAlipayElectCardPo
     */
    private void invalidMbrAlipayElectCardColumnPos(MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        // Same soft-delete pattern as the benefit plan: only valid and modifiedDate are written,
        // on the card's currently valid column rows.
        MbrAlipayElectCardColumnPo mbrAlipayElectCardColumnPo = new MbrAlipayElectCardColumnPo();
        mbrAlipayElectCardColumnPo.setValid(false);
        mbrAlipayElectCardColumnPo.setModifiedDate(new Date());
        MbrAlipayElectCardColumnPoExample mbrAlipayElectCardColumnPoExample = new MbrAlipayElectCardColumnPoExample();
        mbrAlipayElectCardColumnPoExample.createCriteria()
            .andMbrAlipayElectCardIdEqualTo(mbrAlipayElectCardPo.getMbrAlipayElectCardId())
            .andValidEqualTo(true);
        // Matching zero rows is not treated as an error, so the first edit of a card with no
        // columns simply goes on to the insert step.
        mbrAlipayElectCardColumnPoMapper.updateByExampleSelective(mbrAlipayElectCardColumnPo, mbrAlipayElectCardColumnPoExample);
    }
    
    /**
     * 添加支付宝电子会员卡营销活动
     * @param mbrAlipayElectCardVo
     * @param mbrAlipayElectCardPo
     */
    private void addMbrAlipayElectCardActionPos(MbrAlipayElectCardVo mbrAlipayElectCardVo, MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        //判断是否开启福利
        Boolean electCardActionStatus = mbrAlipayElectCardPo.getElectCardActionStatus();
        // Both conditions must hold: a TRUE flag with an empty or null action list inserts nothing
        // and leaves no valid actions when called after an invalidation.
        if (electCardActionStatus != null && electCardActionStatus) {
            List<MbrAlipayElectCardActionPo> mbrAlipayElectCardActionPos = mbrAlipayElectCardVo.getMbrAlipayElectCardActionPos();
            if (CollectionUtils.isNotEmpty(mbrAlipayElectCardActionPos)) {
                for (MbrAlipayElectCardActionPo mbrAlipayElectCardActionPo : mbrAlipayElectCardActionPos) {
                    mbrAlipayElectCardActionPo.setMbrAlipayElectCardId(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
                    mbrAlipayElectCardActionPo.setCreateDate(new Date());
                    mbrAlipayElectCardActionPoMapper.insertSelective(mbrAlipayElectCardActionPo);
                }
            }
        }
    }
    
    /**
     * 作废支付宝电子会员卡营销活动
     * @param mbrAlipayElectCardPo
     */
    private void invalidMbrAlipayElectCardActionPos(MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        // Same soft-delete template as the other child tables, applied to the card's currently
        // valid action rows.
        MbrAlipayElectCardActionPo mbrAlipayElectCardActionPo = new MbrAlipayElectCardActionPo();
        mbrAlipayElectCardActionPo.setValid(false);
        mbrAlipayElectCardActionPo.setModifiedDate(new Date());
        MbrAlipayElectCardActionPoExample mbrAlipayElectCardActionPoExample = new MbrAlipayElectCardActionPoExample();
        mbrAlipayElectCardActionPoExample.createCriteria()
            .andMbrAlipayElectCardIdEqualTo(mbrAlipayElectCardPo.getMbrAlipayElectCardId())
            .andValidEqualTo(true);
        mbrAlipayElectCardActionPoMapper.updateByExampleSelective(mbrAlipayElectCardActionPo, mbrAlipayElectCardActionPoExample);
    }
    
    /**
     * 修改支付宝电子会员卡
     * @param mbrAlipayElectCardPo
     */
    private void modifyMbrAlipayElectCardPo(MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        // Only the editable fields are copied into a fresh object. Because the update is
        // selective, fields not copied (brand, company, valid, createDate) are never changed here.
        // A null incoming value, such as a null logo, keeps the stored value instead of clearing
        // it.
        MbrAlipayElectCardPo mbrAlipayElectCardModify = new MbrAlipayElectCardPo();
        mbrAlipayElectCardModify.setMbrAlipayElectCardId(mbrAlipayElectCardPo.getMbrAlipayElectCardId());
        mbrAlipayElectCardModify.setMbrCardName(mbrAlipayElectCardPo.getMbrCardName());
        mbrAlipayElectCardModify.setMbrCardLogo(mbrAlipayElectCardPo.getMbrCardLogo());
        mbrAlipayElectCardModify.setCardCover(mbrAlipayElectCardPo.getCardCover());
        mbrAlipayElectCardModify.setCodeType(mbrAlipayElectCardPo.getCodeType());
        mbrAlipayElectCardModify.setMbrLevelId(mbrAlipayElectCardPo.getMbrLevelId());
        mbrAlipayElectCardModify.setDisplayEquity(mbrAlipayElectCardPo.getDisplayEquity());
        mbrAlipayElectCardModify.setMbrPrivilege(mbrAlipayElectCardPo.getMbrPrivilege());
        mbrAlipayElectCardModify.setElectCardActionStatus(mbrAlipayElectCardPo.getElectCardActionStatus());
        mbrAlipayElectCardModify.setElectCardColumnType(mbrAlipayElectCardPo.getElectCardColumnType());
        mbrAlipayElectCardModify.setElectCardBenefitStatus(mbrAlipayElectCardPo.getElectCardBenefitStatus());
        
        // The card is updated by its id. If no card has that id, no row changes, and the caller
        // still goes on to replace the children and report success.
        mbrAlipayElectCardPoMapper.updateByPrimaryKeySelective(mbrAlipayElectCardModify);
    }
    
    /**
     * 作废支付宝电子会员卡营销活动，添加新的支付宝电子会员卡营销活动
     * @param mbrAlipayElectCardVo
     * @param mbrAlipayElectCardPo
     */
    private void invalidAndAddMbrAlipayElectCardActionPos(MbrAlipayElectCardVo mbrAlipayElectCardVo, MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        //作废原来的支付宝电子会员卡营销活动
        invalidMbrAlipayElectCardActionPos(mbrAlipayElectCardPo);
        //创建新的支付宝电子会员卡营销活动
        addMbrAlipayElectCardActionPos(mbrAlipayElectCardVo, mbrAlipayElectCardPo);
    }
    
    /**
     * 作废支付宝电子会员卡营销区域，创建新的支付宝电子会员卡营销区域
     * @param mbrAlipayElectCardVo
     * @param mbrAlipayElectCardPo
     */
    private void invalidAndAddMbrAlipayElectCardColumnPos(MbrAlipayElectCardVo mbrAlipayElectCardVo, MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        //作废原来的支付宝电子会员卡营销区域
        invalidMbrAlipayElectCardColumnPos(mbrAlipayElectCardPo);
        //创建新的支付宝电子会员卡营销区域
        addMbrAlipayElectCardColumnPos(mbrAlipayElectCardVo, mbrAlipayElectCardPo);
    }
    
    /**
     * 作废支付宝电子会员卡权益方案，创建新的支付宝电子会员卡权益方案
     * @param mbrAlipayElectCardVo
     * @param mbrAlipayElectCardPo
     */
    private void invalidAndAddMbrAlipayElectCardBenefitPo(MbrAlipayElectCardVo mbrAlipayElectCardVo, MbrAlipayElectCardPo mbrAlipayElectCardPo) {
        //作废原来的支付宝电子会员卡权益方案
        invalidMbrAlipayElectCardBenefitPo(mbrAlipayElectCardPo);
        //创建新的支付宝电子会员卡权益方案
        addMbrAlipayElectCardBenefitPo(mbrAlipayElectCardVo, mbrAlipayElectCardPo);
    }
}
