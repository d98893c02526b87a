/*
 * Reads electronic card configuration rows through MbrElectCardPOMapper and returns them wrapped
 * in ResponseData. queryElectCardConfig matches on company and brand and returns only the remark
 * of a row. queryElectCardConfigByCardId looks up a card view object by card id. The two methods
 * share no state beyond the mapper.
 */
package com.quatatec.members.service.services.electcard;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.members.facade.models.po.MbrElectCardPO;
import com.quatatec.members.facade.models.po.MbrElectCardPOExample;
import com.quatatec.members.facade.service.electcard.ElectCardConfigApiService;
import com.quatatec.members.facade.vo.MbrElectCardVO;
import com.quatatec.members.service.mappers.MbrElectCardPOMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ElectCardConfigApiServiceImpl implements ElectCardConfigApiService {

    private final static Logger log = LoggerFactory.getLogger(ElectCardConfigApiServiceImpl.class);

    @Autowired
    private MbrElectCardPOMapper mbrElectCardPOMapper;

    //查询配置
    @Override
    public ResponseData<String> queryElectCardConfig(Long sysCompanyId, Long sysBrandId) {
        log.info("queryElectCardConfig sysCompanyId:{} sysBrandId:{} ", sysCompanyId, sysBrandId);

        MbrElectCardPOExample example = new MbrElectCardPOExample();
        // Both conditions go into a single criteria, so a row is returned only when the company
        // and the brand both match.
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andSysBrandIdEqualTo(sysBrandId);

        List<MbrElectCardPO> mbrElectCardPOS = mbrElectCardPOMapper.selectByExample(example);
        if (CollectionUtil.isEmpty(mbrElectCardPOS)) {
            // Finding no configuration is still reported as success, with null data, so callers
            // must check the data rather than the code.
            return ResponseUtil.getSuccessData(null);
        }

        // When several rows match, only the first one in the mapper's result is used; no ordering
        // is set on the example.
        MbrElectCardPO mbrElectCardPO = mbrElectCardPOS.get(0);
        return ResponseUtil.getSuccessData(mbrElectCardPO.getRemark(),"\u67e5\u8be2\u6210\u529f");
    }

    @Override
    public ResponseData<MbrElectCardVO> queryElectCardConfigByCardId(String cardId){
        log.info("queryElectCardConfig cardId:{} ", cardId);

        // isBlank treats null, empty and whitespace-only values alike, so a card id of "  " fails
        // here before any database call.
        if (StringUtils.isBlank(cardId)){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"cardId\u4e3a\u7a7a");
        }

        MbrElectCardVO mbrElectCardVO = mbrElectCardPOMapper.getInfoByCardId(cardId);

        // A card id with no matching row gives a failure code, unlike the company and brand query,
        // which reports success with null data.
        if (mbrElectCardVO == null){
            return new ResponseData(SysResponseEnum.FAILED.getCode(), "\u67e5\u8be2\u7ed3\u679c\u4e3a\u7a7a");
        }
        return new ResponseData(mbrElectCardVO);
    }
}
