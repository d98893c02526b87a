/*
 * Serves the points exchange settings, keyed by company and brand. The query reads the first
 * matching row into a DTO, and the save picks a path by whether the input carries an id. An update
 * first checks that the id belongs to the account's company and brand, then writes by primary key.
 * An insert stamps company, brand and creator from the account. Both methods wrap results with
 * ResponseUtil.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.dto.MbrExchangeIntegralDto;
import com.quatatec.members.facade.models.po.MbrExchangeIntegralPO;
import com.quatatec.members.facade.models.po.MbrExchangeIntegralPOExample;
import com.quatatec.members.facade.service.inner.MbrExchangeIntegralService;
import com.quatatec.members.facade.vo.MbrExchangeIntegralVo;
import com.quatatec.members.service.mappers.MbrExchangeIntegralPOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Reads and saves the points exchange settings for each company and brand.
 */
@Service
public class MbrExchangeIntegralServiceImpl implements MbrExchangeIntegralService {
    private static final Logger log = LoggerFactory.getLogger(MbrExchangeIntegralServiceImpl.class);

    @Autowired
    private MbrExchangeIntegralPOMapper mbrExchangeIntegralPoMapper;

    /**
     * Returns success with null data when no settings exist, so callers must handle a null
     * payload.
     */
    public ResponseData<MbrExchangeIntegralDto> queryExchangeIntegralReg(Long sysCompanyId,Long brandId) {
        // Both company and brand must match, so a brand under another company gives an empty list
        // and null data.
        MbrExchangeIntegralPOExample example = new MbrExchangeIntegralPOExample();
        MbrExchangeIntegralPOExample.Criteria criteria = example.createCriteria();
        criteria.andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(brandId);
        List<MbrExchangeIntegralPO> mbrExchangeIntegralPoList=mbrExchangeIntegralPoMapper.selectByExample(example);
        // If several rows match, only the first one is used.
        if (mbrExchangeIntegralPoList.size()>0){
            MbrExchangeIntegralPO exchangeIntegralPo=mbrExchangeIntegralPoList.get(0);
            // The DTO gets only the four exchange fields; company, brand and audit columns are not
            // returned.
            MbrExchangeIntegralDto dto = new MbrExchangeIntegralDto();
            dto.setMbrExchangeIntegral(exchangeIntegralPo.getMbrExchangeIntegral());
            dto.setCrmIntegral(exchangeIntegralPo.getCrmIntegral());
            dto.setOtherIntegral(exchangeIntegralPo.getOtherIntegral());
            dto.setDescription(exchangeIntegralPo.getDescription());
            return ResponseUtil.getSuccessData(dto);
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * A non-null mbrExchangeIntegral selects the update path. Null means insert, with company,
     * brand and creator taken from the account.
     */
    public ResponseData<Integer> saveOrUpdateExchangeIntegral(MbrExchangeIntegralVo mbrExchangeIntegralVo, SysAccountPO sysAccountPo) {
        log.info("enter saveOrUpdateExchangeIntegral param:{}", JacksonUtil.bean2Json(mbrExchangeIntegralVo));
        // Holds the row count from the chosen mapper call, which decides success or failure at the
        // end.
        int effectRow;
        if (mbrExchangeIntegralVo.getMbrExchangeIntegral()!=null){
            // Company and brand are never set here, so an update cannot move the row to another
            // brand; it changes only the exchange values and the modifier fields.
            MbrExchangeIntegralPO record = new MbrExchangeIntegralPO();
            record.setMbrExchangeIntegral(mbrExchangeIntegralVo.getMbrExchangeIntegral());
            record.setCrmIntegral(mbrExchangeIntegralVo.getCrmIntegral());
            record.setOtherIntegral(mbrExchangeIntegralVo.getOtherIntegral());
            record.setDescription(mbrExchangeIntegralVo.getDescription());
            record.setModifiedUserId(sysAccountPo.getSysAccountId());
            record.setModifiedUserName(sysAccountPo.getName());
            record.setModifiedDate(new Date());
            // The selective update writes only non-null fields, so null inputs leave the stored
            // values unchanged.
            MbrExchangeIntegralPOExample example = new MbrExchangeIntegralPOExample();
            example.createCriteria().andSysCompanyIdEqualTo(sysAccountPo.getSysCompanyId()).andBrandIdEqualTo(sysAccountPo.getBrandId());
            // Becomes true only if the submitted id is among the rows of the account's own company
            // and brand.
            boolean owned = false;
            // For example, if the account's rows have ids 7 and 42, a submitted 42 sets owned,
            // while 99 leaves it false, so the update is skipped and the failure response follows.
            for (MbrExchangeIntegralPO po : mbrExchangeIntegralPoMapper.selectByExample(example)) {
                if (mbrExchangeIntegralVo.getMbrExchangeIntegral().equals(po.getMbrExchangeIntegral())) {
                    owned = true;
                    break;
                }
            }
            // The update is keyed by the id alone, so it runs only after the ownership loop has
            // matched it.
            effectRow=owned ? mbrExchangeIntegralPoMapper.updateByPrimaryKeySelective(record) : 0;
        }else {
            // No id is set on the new record, and nothing checks for an existing row for this
            // company and brand, so repeated inserts add rows and the query reads only the first.
            MbrExchangeIntegralPO record = new MbrExchangeIntegralPO();
            record.setCrmIntegral(mbrExchangeIntegralVo.getCrmIntegral());
            record.setOtherIntegral(mbrExchangeIntegralVo.getOtherIntegral());
            record.setDescription(mbrExchangeIntegralVo.getDescription());
            record.setSysCompanyId(sysAccountPo.getSysCompanyId());
            record.setBrandId(sysAccountPo.getBrandId());
            record.setCreateUserId(sysAccountPo.getSysAccountId());
            record.setCreateUserName(sysAccountPo.getName());
            record.setCreateDate(new Date());
            // This path calls insert, not the selective form used for updates.
            effectRow=mbrExchangeIntegralPoMapper.insert(record);
        }
        // When no row is affected, for example when an update matches nothing, the response is a
        // failure with data 0.
        if (effectRow>0){
            return ResponseUtil.getSuccessData(effectRow);
        }
        return ResponseUtil.getFailedData(0);
    }
}
