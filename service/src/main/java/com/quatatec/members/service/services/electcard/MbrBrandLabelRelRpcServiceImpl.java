/*
 * Serves brand-level card label lookups from three mappers. queryMbrBrandLabelRel loads the label
 * relations for a brand and attaches the matching label row to each relation.
 * getSysBrandIdByCardId maps a card id to its brand id. The two methods do not depend on each
 * other.
 */
package com.quatatec.members.service.services.electcard;

import com.quatatec.members.facade.models.po.MbrCardLabelPO;
import com.quatatec.members.facade.models.po.MbrCardLabelPOExample;
import com.quatatec.members.facade.service.electcard.MbrBrandLabelRelRpcService;
import com.quatatec.members.facade.vo.MbrCardLabelRefVO;
import com.quatatec.members.service.mappers.MbrCardLabelPOMapper;
import com.quatatec.members.service.mappers.MbrCardLabelRefPOMapper;
import com.quatatec.members.service.mappers.MbrElectCardPOMapper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrBrandLabelRelRpcServiceImpl implements MbrBrandLabelRelRpcService {

    private final static Logger log = LoggerFactory.getLogger(MbrBrandLabelRelRpcServiceImpl.class);

    @Autowired
    private MbrCardLabelRefPOMapper mbrCardLabelRefPoMapper;
    @Autowired
    private MbrCardLabelPOMapper mbrCardLabelPoMapper;
    @Autowired
    private MbrElectCardPOMapper mbrElectCardPoMapper;


    @Override
    public ResponseData<List<MbrCardLabelRefVO>> queryMbrBrandLabelRel(Long sysBrandId) {
        ResponseData responseData = new ResponseData();
        // Each relation in this list costs one more label query in the loop below, so n relations
        // mean n + 1 database calls.
        List<MbrCardLabelRefVO> mbrCardLabelRefVOList = mbrCardLabelRefPoMapper.getInfoBySysBrandId(sysBrandId);
        if (mbrCardLabelRefVOList.size() > 0 && mbrCardLabelRefVOList != null) {
            for (MbrCardLabelRefVO vo : mbrCardLabelRefVOList) {
                MbrCardLabelPOExample example = new MbrCardLabelPOExample();
                example.createCriteria().andMbrCardLabelIdEqualTo(vo.getMbrCardLabelId());
                List<MbrCardLabelPO> mbrCardLabelPoList = mbrCardLabelPoMapper.selectByExample(example);
                // The label is matched by the relation's label id, and only the first row of that
                // query is attached to the view object.
                vo.setMbrCardLabelPO(mbrCardLabelPoList.get(0));
            }
        }
        // The success code and message are set even when the list is empty, so a brand with no
        // relations still reports success.
        responseData.setData(mbrCardLabelRefVOList);
        responseData.setCode(SysResponseEnum.SUCCESS.getCode());
        responseData.setMessage(SysResponseEnum.SUCCESS.getMessage());
        return responseData;
    }


    @Override
    public ResponseData<Long> getSysBrandIdByCardId(String card_id){
        ResponseData responseData = new ResponseData();
        Long sysBrandId = mbrElectCardPoMapper.getSysBrandIdByCardId(card_id);
        // Only the data is set; the code and message keep whatever the no-argument ResponseData
        // constructor gives them, while queryMbrBrandLabelRel sets success explicitly.
        responseData.setData(sysBrandId);
        return responseData;
    }
}
