/*
 * Answers a request for a member's electronic card. It validates the search object, looks up a
 * card-member row matching both its brand id and unionId, and copies that row into a response
 * object. Validation failures return a failed-code response with a message rather than throwing,
 * and a missing row still yields a success response.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;
import com.quatatec.members.facade.service.api.MemberElectCardApiService;
import com.quatatec.members.facade.vo.MemberElectCardResVo;
import com.quatatec.members.facade.vo.MemberElectCardSearchVo;
import com.quatatec.members.service.mappers.MbrElectCardMembersPOMapper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 *     电子卡服务的实现
 */
@RestController
public class MemberElectCardApiServiceImpl implements MemberElectCardApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberElectCardApiServiceImpl.class);

    /**
     * Injected mapper that runs the criteria-based lookup; the class keeps no other state.
     */
    @Autowired
    private MbrElectCardMembersPOMapper mbrElectCardMembersPOMapper;


    /**
     * @description  获取微信电子卡表现
     * @param memberElectCardSearchVo  微信电子卡请求vo
     * @return  com.quatatec.utils.responseinfo.ResponseData<com.quatatec.members.facade.vo.MemberElectCardResVo>  包装过的返回对象
     */
    @Override
    public ResponseData<MemberElectCardResVo> getMemberElectCardByWx(@RequestBody MemberElectCardSearchVo memberElectCardSearchVo) {
        //判空

        if(memberElectCardSearchVo == null){
            // The checks run in order and the first failure returns, so a null request never
            // reaches the getters below.
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"参数对象为空");
        }
        if(memberElectCardSearchVo.getBrandId() == null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"参数品牌id为空");
        }
        // isBlank rejects null, empty and whitespace-only unionIds such as "  ".
        if(StringUtils.isBlank(memberElectCardSearchVo.getUnionId())){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"参数UnionId为空");
        }
        //根据品牌id和unionId查询数据
        MbrElectCardMembersPOExample mbrElectCardMembersPOExample = new MbrElectCardMembersPOExample();

        /**  设置查询条件   */
        mbrElectCardMembersPOExample.createCriteria().andBrandIdEqualTo(memberElectCardSearchVo.getBrandId())
                .andUnionIdEqualTo(memberElectCardSearchVo.getUnionId());
        //执行查询
        MbrElectCardMembersPO mbrElectCardMembersPO = mbrElectCardMembersPOMapper.selectOneByExample(mbrElectCardMembersPOExample);

        // Created before the lookup result is checked, so the response body is never null.
        MemberElectCardResVo memberElectCardResVo = new MemberElectCardResVo();

        if(mbrElectCardMembersPO != null){
            // Spring copies only properties with matching names and assignable types; other
            // response fields keep their defaults.
            BeanUtils.copyProperties(mbrElectCardMembersPO,memberElectCardResVo);
        }
        // If no row matched, this is a success response wrapping an empty object, so callers must
        // check its fields rather than the code.
        return new ResponseData<>(memberElectCardResVo);
    }
}
