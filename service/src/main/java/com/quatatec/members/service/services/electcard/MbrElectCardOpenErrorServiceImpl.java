/*
 * Stores, changes, looks up and removes records of failed electronic card openings, exposed as
 * REST endpoints through the RPC service interface. Each endpoint logs its request as JSON and
 * checks it with Spring Assert, which throws IllegalArgumentException when a check fails. Data
 * moves between the VO and the persistence object by matching property names, and every endpoint
 * works through the one shared mapper. Writes report SUCCESS or FAILED from the affected row
 * count. Saved rows are marked valid and lookups only consider valid rows, while delete removes
 * the row by primary key.
 */
package com.quatatec.members.service.services.electcard;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.models.bo.FieldValueBo;
import com.quatatec.members.facade.models.po.MbrElectCardOpenErrorPO;
import com.quatatec.members.facade.models.po.MbrElectCardOpenErrorPOExample;
import com.quatatec.members.facade.service.electcard.MbrElectCardOpenErrorRpcService;
import com.quatatec.members.facade.vo.MbrElectCardOpenErrorVo;
import com.quatatec.members.service.mappers.MbrElectCardOpenErrorPOMapper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrElectCardOpenErrorServiceImpl implements MbrElectCardOpenErrorRpcService {
    private static final Logger log = LoggerFactory.getLogger(MbrElectCardOpenErrorServiceImpl.class);

    @Autowired
    private MbrElectCardOpenErrorPOMapper mbrElectCardOpenErrorPOMapper;

    @Override
    public ResponseData<Long> saveByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo) {
        log.info("MbrElectCardOpenErrorServiceImpl#saveByVo,mbrElectCardOpenErrorVo:{}", JSONObject.toJSONString(mbrElectCardOpenErrorVo));
        checkMbrElectCardOpenErrorVoSaveParam(mbrElectCardOpenErrorVo);
        MbrElectCardOpenErrorPO mbrElectCardOpenErrorPO = new MbrElectCardOpenErrorPO();
        BeanUtils.copyProperties(mbrElectCardOpenErrorVo, mbrElectCardOpenErrorPO);
        mbrElectCardOpenErrorPO.setCreateDate(new Date());
        mbrElectCardOpenErrorPO.setValid(true);
        int count = mbrElectCardOpenErrorPOMapper.insert(mbrElectCardOpenErrorPO);
        if (count > 0) {
            return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), mbrElectCardOpenErrorPO.getElectCardOpenErrorId());
        }
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage(), null);
    }

    @Override
    public ResponseData<Boolean> updateByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo) {
        log.info("MbrElectCardOpenErrorServiceImpl#updateByVo,mbrElectCardOpenErrorVo:{}", JSONObject.toJSONString(mbrElectCardOpenErrorVo));
        Assert.isTrue(mbrElectCardOpenErrorVo != null, "mbrElectCardOpenErrorVo不能为空");
        Assert.isTrue(mbrElectCardOpenErrorVo.getElectCardOpenErrorId() != null, "electCardOpenErrorId不能为空");
        MbrElectCardOpenErrorPO mbrElectCardOpenErrorPO = new MbrElectCardOpenErrorPO();
        BeanUtils.copyProperties(mbrElectCardOpenErrorVo, mbrElectCardOpenErrorPO);
        int count = mbrElectCardOpenErrorPOMapper.updateByPrimaryKeySelective(mbrElectCardOpenErrorPO);
        log.info("MbrElectCardOpenErrorServiceImpl#updateByVo,res:{}", count);
        if (count > 0) {
            return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), true);
        }
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage(), false);
    }

    /**
     * Picks the required fields from whichever payload is present. A non-blank activateTicket
     * demands company id, brand id, appid, cardId and electCode; otherwise a non-blank
     * electCardInfo demands only cardId; if both are blank the call fails. When both are present
     * only the activateTicket rules apply, e.g. a VO with both ticket and info but no brand id is
     * rejected.
     */
    private void checkMbrElectCardOpenErrorVoSaveParam(MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo) {
        Assert.isTrue(mbrElectCardOpenErrorVo != null, "mbrElectCardOpenErrorVo不能为空");
        if (StringUtils.isNotBlank(mbrElectCardOpenErrorVo.getActivateTicket())) {
            Assert.isTrue(mbrElectCardOpenErrorVo.getSysCompanyId() != null, "企业id不能为空");
            Assert.isTrue(mbrElectCardOpenErrorVo.getSysBrandId() != null, "品牌id不能为空");
            Assert.isTrue(mbrElectCardOpenErrorVo.getAppid() != null, "appid不能为空");
            Assert.isTrue(mbrElectCardOpenErrorVo.getActivateTicket() != null, "activateTicket不能为空");
            Assert.isTrue(mbrElectCardOpenErrorVo.getCardId() != null, "cardId不能为空");
            Assert.isTrue(mbrElectCardOpenErrorVo.getElectCode() != null, "electCod不能为空");
        } else if (StringUtils.isNotBlank(mbrElectCardOpenErrorVo.getElectCardInfo())) {
            Assert.isTrue(mbrElectCardOpenErrorVo.getCardId() != null, "cardId不能为空");
            Assert.isTrue(mbrElectCardOpenErrorVo.getElectCardInfo() != null, "electCardInfo不能为空");
        } else {
            Assert.isTrue(false, "activateTicket或者electCardInfo不能为空");
        }

    }

    @Override
    public ResponseData<MbrElectCardOpenErrorVo> getByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo) {
        log.info("MbrElectCardOpenErrorServiceImpl#getByVo,mbrElectCardOpenErrorVo:{}", JSONObject.toJSONString(mbrElectCardOpenErrorVo));
        Assert.isTrue(mbrElectCardOpenErrorVo != null, "mbrElectCardOpenErrorVo不能为空");
        Assert.isTrue(StringUtils.isNotBlank(mbrElectCardOpenErrorVo.getUnionId()) || StringUtils.isNotBlank(mbrElectCardOpenErrorVo.getOpenId()) || StringUtils.isNotBlank(mbrElectCardOpenErrorVo.getElectCode()), "可查条件为空");
        MbrElectCardOpenErrorPOExample mbrElectCardOpenErrorPOExample = new MbrElectCardOpenErrorPOExample();
        MbrElectCardOpenErrorPOExample.Criteria criteria = mbrElectCardOpenErrorPOExample.createCriteria().andValidEqualTo(true);
        if (StringUtils.isNotBlank(mbrElectCardOpenErrorVo.getCardId())) {
            criteria.andCardIdEqualTo(mbrElectCardOpenErrorVo.getCardId());
        }
        if (mbrElectCardOpenErrorVo.getSysCompanyId() != null) {
            criteria.andSysCompanyIdEqualTo(mbrElectCardOpenErrorVo.getSysCompanyId());
        }
        if (mbrElectCardOpenErrorVo.getSysBrandId() != null) {
            criteria.andSysBrandIdEqualTo(mbrElectCardOpenErrorVo.getSysBrandId());
        }
        // Turns whichever of unionId, electCode and openId are non-blank into column/value pairs
        // that are handed to the criteria.
        List<FieldValueBo> moreFieldList = getMoreFieldValueBos(mbrElectCardOpenErrorVo);
        if (!CollectionUtils.isEmpty(moreFieldList)) {
            criteria.andMoreFieldOrSearch(moreFieldList);
        }
        mbrElectCardOpenErrorPOExample.setOrderByClause("create_date desc");
        MbrElectCardOpenErrorPO mbrElectCardOpenErrorPO = mbrElectCardOpenErrorPOMapper.selectOneByExample(mbrElectCardOpenErrorPOExample);
        log.info("mbrElectCardOpenErrorPOMapper#selectOneByExample,res:{}", JSONObject.toJSONString(mbrElectCardOpenErrorPO));
        // Fallback when both company and brand were given but nothing matched: clears them on the
        // caller's own VO and runs the lookup again with the remaining filters. The retry cannot
        // recurse further because both ids are now null; if only one of the two ids was given, no
        // retry happens.
        if (mbrElectCardOpenErrorVo.getSysCompanyId() != null && mbrElectCardOpenErrorVo.getSysBrandId() != null && mbrElectCardOpenErrorPO == null) {
            mbrElectCardOpenErrorVo.setSysBrandId(null);
            mbrElectCardOpenErrorVo.setSysCompanyId(null);
            //如果是带有品牌查询无结果，除去品牌查询一下
            return getByVo(mbrElectCardOpenErrorVo);
        }
        MbrElectCardOpenErrorVo mbrElectCardOpenErrorVoRes = new MbrElectCardOpenErrorVo();
        // A miss still answers SUCCESS, with an empty VO rather than null, so callers must check
        // its fields to tell a miss from a hit.
        if (mbrElectCardOpenErrorPO == null) {
            return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), mbrElectCardOpenErrorVoRes);
        }
        BeanUtils.copyProperties(mbrElectCardOpenErrorPO, mbrElectCardOpenErrorVoRes);
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), mbrElectCardOpenErrorVoRes);
    }

    /**
     * Builds the list in the order union_id, elect_code, open_id and skips blank values; e.g. with
     * only openId set, the list holds one pair, open_id with that value.
     */
    private List<FieldValueBo> getMoreFieldValueBos(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo) {
        List<FieldValueBo> moreFieldList = new ArrayList<>();
        if (StringUtils.isNotBlank(mbrElectCardOpenErrorVo.getUnionId())) {
            FieldValueBo fieldValueBo = new FieldValueBo();
            fieldValueBo.setFieldName("union_id");
            fieldValueBo.setFieldValue(mbrElectCardOpenErrorVo.getUnionId());
            moreFieldList.add(fieldValueBo);
        }
        if (StringUtils.isNotBlank(mbrElectCardOpenErrorVo.getElectCode())) {
            FieldValueBo fieldValueBo = new FieldValueBo();
            fieldValueBo.setFieldName("elect_code");
            fieldValueBo.setFieldValue(mbrElectCardOpenErrorVo.getElectCode());
            moreFieldList.add(fieldValueBo);
        }
        if (StringUtils.isNotBlank(mbrElectCardOpenErrorVo.getOpenId())) {
            FieldValueBo fieldValueBo = new FieldValueBo();
            fieldValueBo.setFieldName("open_id");
            fieldValueBo.setFieldValue(mbrElectCardOpenErrorVo.getOpenId());
            moreFieldList.add(fieldValueBo);
        }
        return moreFieldList;
    }

    @Override
    public ResponseData<Boolean> deleteByVo(@RequestBody MbrElectCardOpenErrorVo mbrElectCardOpenErrorVo) {
        log.info("MbrElectCardOpenErrorServiceImpl#deleteByVo,mbrElectCardOpenErrorVo:{}", JSONObject.toJSONString(mbrElectCardOpenErrorVo));
        Assert.isTrue(mbrElectCardOpenErrorVo != null, "mbrElectCardOpenErrorVo不能为空");
        Assert.isTrue(mbrElectCardOpenErrorVo.getElectCardOpenErrorId() != null, "electCardOpenErrorId不能为空");
        int count = mbrElectCardOpenErrorPOMapper.deleteByPrimaryKey(mbrElectCardOpenErrorVo.getElectCardOpenErrorId());
        log.info("MbrElectCardOpenErrorServiceImpl#deleteByVo,res:{}", count);
        if (count > 0) {
            return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), true);
        }
        return new ResponseData<>(SysResponseEnum.FAILED.getCode(), SysResponseEnum.FAILED.getMessage(), false);
    }
}
