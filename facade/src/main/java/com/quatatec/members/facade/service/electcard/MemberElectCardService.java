/*
 * Declares the operations on members' electronic cards: adding, updating and querying a card,
 * looking up per-brand card links, levels and a token, inserting or updating the card-pack order
 * id, and clearing data when a card is unbound by code.
 */
package com.quatatec.members.facade.service.electcard;

import com.quatatec.centercontrolservice.models.po.AppletFunctionPO;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.vo.MbrElectCardVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * 微信相关操作
 *
 */
public interface MemberElectCardService {

    /**
     * Returns a raw ResponseData, so callers get no compile-time payload type; update and
     * addOrUpdateCrmMemberElectCard do the same.
     */
    ResponseData addMemberElectCard(MbrElectCardVO mbrElectCardVO);

    ResponseData updateMemberElectCard(MbrElectCardVO mbrElectCardVO);

    /**
     * 用户打开电子会员卡时  获取用户可用的电子会员卡
     *
     * @param mbrElectEntityVO
     * @return
     */
    ResponseData<MbrElectCardVO> queryMemberElectCard(MbrElectCardVO mbrElectEntityVO);

    ResponseData<List<AppletFunctionPO>> queryCardUrlList(Long sysBrandId);

    /**
     * Takes the brand id as a primitive long, as queryTokenBySysBrandId does, so a null Long fails
     * on unboxing at the caller, unlike queryCardUrlList.
     */
    ResponseData<List<MbrLevelModel>> queryLevelList(long sysBrandId,String source);

    ResponseData<String> queryTokenBySysBrandId(long sysBrandId);

    /**
     * 更新或者插入 微信名片包order_id
     *
     * @param mbrElectCardVO
     * @return
     */
    ResponseData addOrUpdateCrmMemberElectCard(MbrElectCardVO mbrElectCardVO);

    /**
     * 会员解绑数据清理动作
     * @param brandId 品牌id
     * @param cardCode
     * @return
     */
    ResponseData<String> unbindElectMemberCardByCode(Long brandId, String cardCode);
}
