/*
 * A REST endpoint that looks up the stored Taobao binding for a member and returns its seller
 * name, mobile, store id, source, saler id, name and sex. Missing bindings are reported as success
 * with null data rather than as a failure.
 */
package com.quatatec.members.service.services.taobao;

import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;
import com.quatatec.members.facade.service.taobao.MemberTaoBaoQueryApiService;
import com.quatatec.members.facade.vo.taobao.MemberTaoBaoQueryResponseVo;
import com.quatatec.members.service.mappers.MbrTaoBaoPOMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MemberTaoBaoQueryApiServiceImpl implements MemberTaoBaoQueryApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberTaoBaoQueryApiServiceImpl.class);


    @Autowired
    private MbrTaoBaoPOMapper mbrTaoBaoPoMapper;

    @Override
    public ResponseData<MemberTaoBaoQueryResponseVo> taobaoQuery(Long sysCompanyId, Long brandId, String memberCode){
        // The three keys are checked before they are used as query filters.
        ParamValidation.paramsValidate(sysCompanyId, brandId, memberCode);
        MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
        // The conditions are ANDed in one criteria, so a row matches only when company, brand and
        // member code are all equal.
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andBrandIdEqualTo(brandId).andMemberCodeEqualTo(memberCode);
        List<MbrTaoBaoPO> mbrTaoBaoPoList = mbrTaoBaoPoMapper.selectByExample(example);
        // If several rows match, only the first in the order the mapper returns is used. No
        // ordering is set on the example, so which row comes first depends on the database.
        if(mbrTaoBaoPoList!=null && mbrTaoBaoPoList.size()>0) {
            MbrTaoBaoPO mbrTaoBaoPo = mbrTaoBaoPoList.get(0);
            MemberTaoBaoQueryResponseVo memberTaoBaoQueryResponseVo = new MemberTaoBaoQueryResponseVo();
            memberTaoBaoQueryResponseVo.setTaobaoSellerName(mbrTaoBaoPo.getTaobaoSellerName());
            memberTaoBaoQueryResponseVo.setTaobaoMobile(mbrTaoBaoPo.getTaobaoMobile());
            memberTaoBaoQueryResponseVo.setTaobaoStoreId(mbrTaoBaoPo.getTaobaoStoreId());
            memberTaoBaoQueryResponseVo.setTaobaoSource(mbrTaoBaoPo.getTaobaoSource());
            memberTaoBaoQueryResponseVo.setTaobaoSalerId(mbrTaoBaoPo.getTaobaoSalerId());
            memberTaoBaoQueryResponseVo.setTaobaoName(mbrTaoBaoPo.getTaobaoName());
            memberTaoBaoQueryResponseVo.setTaobaoSex(mbrTaoBaoPo.getTaobaoSex());
            // Only these seven fields are copied; any other columns of the row are not exposed.
            return ResponseUtil.getSuccessData(memberTaoBaoQueryResponseVo);
        }
        // No binding gives a successful response with null data, so callers must check the data
        // for null rather than the success flag.
        return ResponseUtil.getSuccessData(null);
    }



}
