package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.LevelRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.vo.MemberCardBindWxRequestVo;
import com.quatatec.members.facade.vo.MemberCardBindWxResponseVo;
import com.quatatec.members.facade.vo.MemberCardInfoRes;
import com.quatatec.members.facade.vo.MemberInfoCardVo;
import com.quatatec.members.facade.vo.MemberInfoRes;
import com.quatatec.members.facade.vo.TaoBaoBindHistoryVo;
import com.quatatec.members.facade.vo.TurnoverWxBindRelationRequestVo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.List;
import java.util.Optional;

/**
 * Ids are not typed the same way across this interface: member info ids, brand and store ids are
 * Strings in some methods and Longs in others, so callers must convert to match each signature.
 */
public interface MemberCardService {

    /**
     * The card of the member (member code) in the brand (brand id); a given shopStatus narrows its labels.
     */
    ResponseData<MemberCardInfoRes> queryMemberCardInfo(Long brandId, String memberCode, Integer shopStatus);

    /**
     * The member info id is passed as a String here, unlike the Long member ids used elsewhere in
     * this interface.
     */
    ResponseData<MemberInfoRes> queryMemberInfo(String memberInfoId);

    /**
     * 修改会员信息
     *
     * @param memberInfoModel
     * @return
     */
    ResponseData updateMemberInfo(MemberInfoModel memberInfoModel) throws MemberException;

    ResponseData<List<LevelRecordModel>> queryMemberLevelRecord(String memberCode);

    ResponseData<MemberInfoCardVo> queryMemberCard(String memberCode);

    ResponseData updateMemberPhone(MemberInfoModel memberInfoModel);

    ResponseData<MemberCardBindWxResponseVo> queryMemberCardBindWxRelation(MemberCardBindWxRequestVo sourceVo);

    /**
     * sysAccountPO is an Optional, so a call with no account should pass Optional.empty() rather
     * than null. This method also declares MemberException.
     */
    ResponseData<String> turnoverWxBindRelation(TurnoverWxBindRelationRequestVo sourceVo, Optional<SysAccountPO> sysAccountPO) throws MemberException;

    ResponseData<List<TaoBaoBindHistoryVo>> queryTaoBaoBindHistoryVo(String memberCode);

    /**
     * 查询会员渠道
     *
     * @param memberId
     * @param sysAccountPO
     * @return
     */
    ResponseData queryMemberChannel(String memberId, Optional<SysAccountPO> sysAccountPO);

    /**
     * 完善线上实体卡会员信息
     */
    void updateMemberLevelByErpIdOnline(String erpId, Long companyId, Long brandId, Long newLevelId, String newLevelCode);

    /**
     * This takes the same parameter list as updateMemberLevelOffline below (erpId, cardNo, phone,
     * level code, brandId). Both are kept as separate entry points.
     */
    void updateMemberLevelOffline361(String erpId, String cardNo, String phone, String levelCode, Long brandId);

    void updateMemberLevelOffline(String erpId, String cardNo, String phone, String newLevelCode, Long brandId);

    /**
     * This returns a primitive boolean, so callers never receive null.
     */
    boolean checkPhoneByGroupCard(Long groupCardId, Long brandId, String mobile);
}
