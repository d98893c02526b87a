/*
 * Exposes member-friend endpoints over a member-friend table. One endpoint adds or updates a
 * member's friends. The other two search for friends whose birthday falls inside a range. The
 * add-or-update path first gets the brand id from the Redis brand cache by company id and brand
 * code. It then gets the member code through MemberInfoService and keys every friend row on
 * company, brand, member code and friend phone. The two birthday searches share the same id check
 * and datetime parsing but return different results: one returns pages of member code and friend
 * phone pairs, the other a plain list of member codes from its own mapper query.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.MbrFriendsBirthdayBO;
import com.quatatec.members.facade.models.bo.MbrFriendsByBirthdayBO;
import com.quatatec.members.facade.models.bo.MemberFriendBO;
import com.quatatec.members.facade.models.bo.MemberFriendsBO;
import com.quatatec.members.facade.models.po.MbrMemberFriendPO;
import com.quatatec.members.facade.models.po.MbrMemberFriendPOExample;
import com.quatatec.members.facade.service.api.MemberFriendApiService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.service.mappers.MbrMemberFriendPOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.thymeleaf.util.StringUtils;

@RestController
public class MemberFriendApiServiceImpl implements MemberFriendApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberFriendApiServiceImpl.class);

    @Autowired
    private MemberInfoService memberInfoService;

    @Autowired
    private IRedisCacheService redisCacheService;

    @Autowired
    private MbrMemberFriendPOMapper mbrMemberFriendPOMapper;

    /**
     * 功能描述：新增或更新会员好友
     *
     * @param memberFriendsBO
     * @return
     */
    @Override
    public ResponseData addOrModifyMemFriend(@RequestBody MemberFriendsBO memberFriendsBO) {
        log.info("MemberFriendApiServiceImpl addOrModifyMemFriend params:{}", JacksonUtil.bean2Json(memberFriendsBO));
        ResponseData responseData = new ResponseData();
        // One formatter is created per call and reused for every friend in the loop below; friend
        // birthdays are expected in day-only year-month-day form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The brand id from this cache entry is used for the member lookup and as the brand column
        // of every friend row read or written below.
        BrandCacheDto brandCacheDto = redisCacheService.getBrandCache(memberFriendsBO.getSysCompanyId(), memberFriendsBO.getBrandCode());
        MemberInfoModel model = MemberInfoModel.builder()
                .sysCompanyId(memberFriendsBO.getSysCompanyId())
                .brandId((brandCacheDto.getBrandId())).erpId(memberFriendsBO.getErpId()).cardNo(memberFriendsBO.getCardNo())
                .phone(memberFriendsBO.getPhone())
                .build();
        // The member is looked up by company, brand, ERP id, card number and phone together; its
        // member code becomes the owner key of the friend rows.
        ResponseData<MemberInfoModel> byMemberCode = memberInfoService.findByMemberCode(model);
        // A non-success code and a success with no data are both treated as failure, and the call
        // ends before any friend is touched.
        if (byMemberCode.getCode() != SysResponseEnum.SUCCESS.getCode() || byMemberCode.getData() == null) {
            log.info("MemberFriendApiServiceImpl addOrModifyMemFriend 查询会员失败。cardNo:{},phone:{},erpId:{}", memberFriendsBO.getCardNo(), memberFriendsBO.getPhone(), memberFriendsBO.getErpId());
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("查询会员信息失败");
            return responseData;
        }
        String memberCode = byMemberCode.getData().getMemberCode();
        List<MemberFriendBO> friendsDataList = memberFriendsBO.getFriendsData();
        // Null and empty friend lists are both rejected, and this check runs only after the member
        // lookup.
        if (CollectionUtils.isEmpty(friendsDataList)) {
            log.info("MemberFriendApiServiceImpl addOrModifyMemFriend 入参会员好友为空。cardNo:{},phone:{},erpId:{}", memberFriendsBO.getCardNo(), memberFriendsBO.getPhone(), memberFriendsBO.getErpId());
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("入参会员好友为空");
            return responseData;
        }
        friendsDataList.forEach(friend -> {
            // A friend without a phone cannot be matched to a row, so it is skipped and the loop
            // moves on; the call still returns the default response, so callers are not told which
            // friends were dropped.
            if (StringUtils.isEmpty(friend.getFriendPhone())) {
                log.info("好友手机号入参为空。");
                return;
            }
            MbrMemberFriendPOExample friendPoExample = new MbrMemberFriendPOExample();
            // Company, brand, member code and friend phone identify a friend; the same criteria
            // object drives both the existence check and the update, so every matching row is
            // updated if more than one matches.
            friendPoExample.createCriteria().andSysCompanyIdEqualTo(memberFriendsBO.getSysCompanyId())
                    .andSysBrandIdEqualTo(brandCacheDto.getBrandId()).andMemberCodeEqualTo(memberCode)
                    .andFriendPhoneEqualTo(friend.getFriendPhone());
            List<MbrMemberFriendPO> mbrMemberFriendPos = mbrMemberFriendPOMapper.selectByExample(friendPoExample);
            if (CollectionUtils.isNotEmpty(mbrMemberFriendPos)) {
                // A fresh object holds only the fields to change; under the MyBatis Generator
                // selective update, its null properties, including the key columns left unset
                // here, keep their stored values.
                MbrMemberFriendPO mbrMemberFriendPo = new MbrMemberFriendPO();
                mbrMemberFriendPo.setModifyDate(new Date());
                mbrMemberFriendPo.setFriendName(friend.getFriendName());
                mbrMemberFriendPo.setFriendGender(friend.getFriendGender());
                mbrMemberFriendPo.setFriendRelation(friend.getFriendRelation());
                try {
                    // A null birthday, or one that fails to parse (logged, then ignored), leaves
                    // the property null, so the stored birthday is kept rather than cleared.
                    mbrMemberFriendPo.setFriendBirthday(friend.getFriendBirthday() == null ? null : sdf.parse(friend.getFriendBirthday()));
                } catch (ParseException e) {
                    log.info("好友生日格式错误。friendPhone:{}", friend.getFriendPhone());
                }
                mbrMemberFriendPo.setRemark(friend.getRemark());
                // Valid maps 1 to true and null or any other number to false; for example, 0 and 2
                // both store false.
                mbrMemberFriendPo.setValid((friend.getValid() == null) ? false : friend.getValid() == 1);
                mbrMemberFriendPOMapper.updateByExampleSelective(mbrMemberFriendPo, friendPoExample);
            } else {
                // No row matched, so a new row is built carrying the full key plus the friend's
                // data.
                MbrMemberFriendPO mbrMemberFriendPo = new MbrMemberFriendPO();
                mbrMemberFriendPo.setSysCompanyId(memberFriendsBO.getSysCompanyId());
                mbrMemberFriendPo.setSysBrandId((brandCacheDto.getBrandId()));
                mbrMemberFriendPo.setMemberCode(memberCode);
                mbrMemberFriendPo.setFriendName((friend.getFriendName()));
                mbrMemberFriendPo.setFriendPhone(friend.getFriendPhone());
                mbrMemberFriendPo.setFriendGender(friend.getFriendGender());
                try {
                    // On a parse failure the row is still inserted, only without a birthday.
                    mbrMemberFriendPo.setFriendBirthday(friend.getFriendBirthday() == null ? null : sdf.parse(friend.getFriendBirthday()));
                } catch (ParseException e) {
                    log.info("好友生日格式错误。friendPhone:{}", friend.getFriendPhone());
                }
                mbrMemberFriendPo.setFriendRelation(friend.getFriendRelation());
                mbrMemberFriendPo.setRemark(friend.getRemark());
                // Only inserts set the create date; updates set the modify date instead.
                mbrMemberFriendPo.setCreateDate(new Date());
                mbrMemberFriendPo.setValid((friend.getValid() == null ? false : friend.getValid() == 1));
                mbrMemberFriendPOMapper.insertSelective(mbrMemberFriendPo);
            }
        });
        // The response is returned as first constructed, carrying whatever code ResponseData holds
        // by default.
        return responseData;
    }


    @Override
    public ResponseData<PageInfo<MbrFriendsBirthdayBO>> selectFriendByBirthday(@RequestBody MbrFriendsByBirthdayBO bo) {
        log.info("MemberFriendServiceImpl selectFriendByBirthday params:{}", JacksonUtil.bean2Json(bo));
        ResponseData<PageInfo<MbrFriendsBirthdayBO>> responseData = new ResponseData<>();
        // Company and brand ids are both required; the birthday strings are checked only by the
        // parse below.
        if (bo.getSysCompanyId() == null || bo.getSysBrandId() == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("企业id或品牌id不能为空!");
            return responseData;
        }
        Date birthdayStart = null;
        Date birthdayEnd = null;
        // Both bounds must include a time of day to match this pattern, unlike the day-only
        // birthdays accepted by the add-or-update endpoint.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            birthdayStart = sdf.parse(bo.getBirthdayStartTime());
            birthdayEnd = sdf.parse(bo.getBirthdayEndTime());
        } catch (Exception e) {
            log.info("selectFriendByBirthday 传入时间格式错误!birthdayStart:{},birthdayEnd:{}", bo.getBirthdayStartTime(), bo.getBirthdayEndTime());
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("传入时间格式错误!");
            return responseData;
        }

        // PageHelper pages the next query run on this thread, so selectByExample must follow with
        // no other query in between; page number and size come straight from the request.
        PageHelper.startPage(bo.getPageNumber(), bo.getPageSize());
        MbrMemberFriendPOExample example = new MbrMemberFriendPOExample();
        example.createCriteria().andSysCompanyIdEqualTo(bo.getSysCompanyId())
                .andSysBrandIdEqualTo(bo.getSysBrandId()).andFriendBirthdayLessThanOrEqualTo(birthdayEnd).andFriendBirthdayGreaterThanOrEqualTo(birthdayStart)
                .andValidEqualTo(true);
        example.setOrderByClause("member_code");
        List<MbrMemberFriendPO> mbrMemberFriendPos = mbrMemberFriendPOMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(mbrMemberFriendPos)) {
            // Wrapping the mapper's result captures the total row count and page count that
            // PageHelper attached to the query's list.
            PageInfo<MbrMemberFriendPO> pageInfoPo = new PageInfo(mbrMemberFriendPos);
            List<MbrFriendsBirthdayBO> friendsBirthdayBoList = new ArrayList<>();
            mbrMemberFriendPos.forEach(friend -> {
                MbrFriendsBirthdayBO friendsBirthdayBo = MbrFriendsBirthdayBO.builder()
                        .memberCode(friend.getMemberCode())
                        .friendPhone(friend.getFriendPhone()).build();
                friendsBirthdayBoList.add(friendsBirthdayBo);
            });
            // The converted list is a plain list, so a PageInfo built from it would describe only
            // this page; total and pages are copied from the PageInfo built from the mapper
            // result.
            PageInfo<MbrFriendsBirthdayBO> pageInfo = new PageInfo(friendsBirthdayBoList);
            pageInfo.setTotal(pageInfoPo.getTotal());
            pageInfo.setPages(pageInfoPo.getPages());
            responseData.setData(pageInfo);
            log.info("MemberFriendServiceImpl selectFriendByBirthday return:{}", JacksonUtil.bean2Json(responseData.getData()));
        }
        // When no rows match, the data field is left unset rather than holding an empty page.
        return responseData;
    }


    /**
     * 根据好友生日查询会员
     *
     * @param bo
     * @return
     */
    @Override
    public ResponseData<List<String>> getMemberCodeByFriend(MbrFriendsByBirthdayBO bo) {
        log.info("MemberFriendServiceImpl getMemberCodeByFriend params:{}", JacksonUtil.bean2Json(bo));
        ResponseData<List<String>> responseData = new ResponseData<>();
        if (bo.getSysCompanyId() == null || bo.getSysBrandId() == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("企业id或品牌id不能为空!");
            return responseData;
        }
        Date birthdayStart = null;
        Date birthdayEnd = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            birthdayStart = sdf.parse(bo.getBirthdayStartTime());
            birthdayEnd = sdf.parse(bo.getBirthdayEndTime());
        } catch (Exception e) {
            log.info("getMemberCodeByFriend 传入时间格式错误!birthdayStart:{},birthdayEnd:{}", bo.getBirthdayStartTime(), bo.getBirthdayEndTime());
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("传入时间格式错误!");
            return responseData;
        }
        // The parsed bounds are written back onto the request object because the mapper query
        // reads them from it, which changes the caller's object.
        bo.setBirthdayStart(birthdayStart);
        bo.setBirthdayEnd(birthdayEnd);
        // No paging is applied here, so every matching member code comes back in one list.
        List<String> memberCodeByFriend = mbrMemberFriendPOMapper.getMemberCodeByFriend(bo);
        responseData.setData(memberCodeByFriend);
        return responseData;
    }


}
