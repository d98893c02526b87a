/*
 * Implements member storage on MyBatis-Plus's ServiceImpl, so each method builds a lambda query or
 * update wrapper over MbrMembersPO and passes it to the inherited
 * page/save/remove/getOne/list/update calls. The methods do not depend on each other, keep no
 * state besides the logger, and need no call order. Reads select by a single key such as member
 * code, encrypted phone, unionId, openId, card number or id card number, and list adds a filter
 * only for each criterion that is present. Writes either copy a bean onto a new row, set chosen
 * columns through a wrapper, or run a raw SQL increment; birthdayMd is always derived from
 * birthday by toBirthdayMd.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrMembersMapper;
import com.quatatec.members.domain.model.dto.request.MbrOpenCardRequesDTO;
import com.quatatec.members.domain.model.entity.MbrMembersPO;
import com.quatatec.members.domain.service.IMbrMembersService;
import com.quatatec.members.feign.model.bo.MbrMemberListRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberQueryRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberRealVerificationRequestParam;
import com.quatatec.members.feign.model.bo.MbrMemberUpdateByPhoneRequest;
import com.quatatec.members.feign.model.bo.MbrMemberUpdateRequestParam;
import com.quatatec.utils.enumutils.SysOrderByEnum;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
* IMbrMembersService接口的具体实现
* @ClassName: MbrMembersServiceImpl
*/
@Service
public class MbrMembersServiceImpl extends ServiceImpl<MbrMembersMapper, MbrMembersPO> implements IMbrMembersService{

    private final static Logger log = LoggerFactory.getLogger(MbrMembersServiceImpl.class);

    @Override
    public IPage<MbrMembersPO> list(MbrMemberListRequestParam param) {
        log.info("MbrMembersServiceImpl.list:{}", JacksonUtil.bean2Json(param));
        // The third argument makes the page also run a count query, so the returned IPage carries
        // the total along with the records for pageNum/pageSize.
        Page<MbrMembersPO> userPage = new Page<>(param.getPageNum(), param.getPageSize(), true);
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        //排序
        if (param.getOrderByEnum() == SysOrderByEnum.DESC) {
            queryWrapper.orderByDesc(MbrMembersPO::getId);
        } else if (param.getOrderByEnum()==SysOrderByEnum.ASC) {
            queryWrapper.orderByAsc(MbrMembersPO::getId);
        }

        // Each filter below is added only when its parameter is present (non-empty list, non-blank
        // string or non-null value), so an empty param pages through every member.
        if (CollectionUtils.isNotEmpty(param.getMbrMembersCodeList())) {
            queryWrapper.in(MbrMembersPO::getMbrMembersCode, param.getMbrMembersCodeList());
        }
        if (StringUtils.isNotBlank(param.getCardNo())) {
            queryWrapper.eq(MbrMembersPO::getCardNo, param.getCardNo());
        }
        if (StringUtils.isNotBlank(param.getPhoneEncrypt())) {
            queryWrapper.eq(MbrMembersPO::getPhoneEncrypt, param.getPhoneEncrypt());
        }
        if (StringUtils.isNotBlank(param.getMbrLevelDefCode())) {
            queryWrapper.eq(MbrMembersPO::getMbrLevelDefCode, param.getMbrLevelDefCode());
        }
        if (param.getOpenCardTimeStart() != null) {
            // The open-card window is half-open: the start is inclusive (ge) and the end exclusive
            // (lt), so consecutive windows sharing a boundary do not count a member twice.
            queryWrapper.ge(MbrMembersPO::getOpenCardTime, param.getOpenCardTimeStart());
        }
        if (param.getOpenCardTimeEnd() != null) {
            queryWrapper.lt(MbrMembersPO::getOpenCardTime, param.getOpenCardTimeEnd());
        }
        if (param.getCardStatus()!=null) {
            queryWrapper.eq(MbrMembersPO::getCardStatus, param.getCardStatus());
        }
        if (StringUtils.isNotBlank(param.getSourceCode())) {
            queryWrapper.eq(MbrMembersPO::getSourceCode, param.getSourceCode());
        }
        if (param.getBirthdateStart() != null) {
            // Unlike the open-card window, both birthday bounds are inclusive (ge and le).
            queryWrapper.ge(MbrMembersPO::getBirthday, param.getBirthdateStart());
        }
        if (param.getBirthdateEnd() != null) {
            queryWrapper.le(MbrMembersPO::getBirthday, param.getBirthdateEnd());
        }
        if (param.getMinId() != null) {
            // Strictly greater than minId, so passing the last id of one batch as minId returns
            // only later rows, with none repeated.
            queryWrapper.gt(MbrMembersPO::getId, param.getMinId());
        }

        return this.page(userPage, queryWrapper);
    }

    @Override
    public ResponseData<MbrMembersPO> openCard(MbrOpenCardRequesDTO param) {
        log.info("MbrMembersServiceImpl.openCard:{}", JacksonUtil.bean2Json(param));
        String mbrMembersCode = BusinessNoUtils.getCouponNo();
        MbrMembersPO po = new MbrMembersPO();
        // copyProperties fills every same-named property first, and the explicit setters after it
        // overwrite the generated codes and the phone fields.
        BeanUtils.copyProperties(param, po);
        po.setMbrMembersCode(mbrMembersCode);
        po.setCardNo(BusinessNoUtils.getCardNo());
        po.setPhoneEncrypt(param.getPhoneEncrypt());
        // The phone column receives the masked phone from the request, while the encrypted value
        // goes to phoneEncrypt, which is the column the phone lookups and updates match on.
        po.setPhone(param.getPhoneMask());
        po.setBirthdayMd(toBirthdayMd(param.getBirthday()));

        // When save reports failure, the request is logged at error level and a SYSTEM_ERROR
        // response is returned instead of the entity.
        if (this.save(po)) {
            return new ResponseData<>(po);
        }
        log.error("MbrMembersServiceImpl.openCard:{}", JacksonUtil.bean2Json(param));
        return new ResponseData<>(SysResponseEnum.SYSTEM_ERROR.getCode(), SysResponseEnum.SYSTEM_ERROR.getMessage());
    }

    @Override
    public boolean deregister(String mbrMembersCode) {
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrMembersPO::getMbrMembersCode, mbrMembersCode);
        // Deletes every row whose member code matches and returns the boolean that remove reports.
        return this.remove(queryWrapper);
    }

    @Override
    public MbrMembersPO detail(String mbrMembersCode) {
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrMembersPO::getMbrMembersCode, mbrMembersCode);
        // getOne with a wrapper yields null when nothing matches and raises an error when several
        // rows match, so this relies on member code picking out a single row; the phone, unionId,
        // openId and card-number lookups below work the same way.
        return this.getOne(queryWrapper);
    }

    @Override
    public MbrMembersPO getMemberByPhone(String phoneEncrypt) {
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrMembersPO::getPhoneEncrypt, phoneEncrypt);
        return this.getOne(queryWrapper);
    }

    @Override
    public MbrMembersPO getMemberByUnionId(String unionId) {
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrMembersPO::getUnionId, unionId);
        return this.getOne(queryWrapper);
    }

    @Override
    public MbrMembersPO getMemberByOpenId(String openId) {
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrMembersPO::getOpenId, openId);
        return this.getOne(queryWrapper);
    }

    @Override
    public MbrMembersPO getMemberByPhoneOrUnionId(MbrMemberQueryRequestParam param) {
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        // The param's phone is compared with the phoneEncrypt column, so callers must pass the
        // encrypted value; when both fields are given, the row has to match both.
        if(StringUtils.isNotBlank(param.getPhone())){
            queryWrapper.eq(MbrMembersPO::getPhoneEncrypt, param.getPhone());
        }
        if(StringUtils.isNotBlank(param.getUnionId())){
            queryWrapper.eq(MbrMembersPO::getUnionId, param.getUnionId());
        }
        return this.getOne(queryWrapper);
    }

    @Override
    public MbrMembersPO getMemberByCardNo(String cardNo) {
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrMembersPO::getCardNo, cardNo);
        return this.getOne(queryWrapper);
    }

    @Override
    public MbrMembersPO getMemberByIdCardNumber(String idCardNumber) {
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrMembersPO::getIdCardNumber, idCardNumber);
        // Reads every matching row and returns the first, or null when there are none, rather than
        // calling getOne, so duplicate id card numbers yield a row instead of an error.
        List<MbrMembersPO> list = this.list(queryWrapper);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public boolean update(MbrMembersPO po) {
        log.info("按条件更新不覆盖MbrMembersServiceImpl.update:{}", JacksonUtil.bean2Json(po));
        LambdaUpdateWrapper<MbrMembersPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(MbrMembersPO::getMbrMembersCode,po.getMbrMembersCode());
        // Under MyBatis-Plus's default not-null field strategy, only the non-null fields of po
        // become SET clauses, so fields left null keep their stored values; rows are selected by
        // po's member code.
        return this.update(po,updateWrapper);
    }

    @Override
    public boolean update(String mbrMembersCode,String mbrLabelDefCodeList) {
        log.info("MbrMembersServiceImpl.update.mbrLabelDefCodeList:{}", JacksonUtil.bean2Json(mbrLabelDefCodeList));
        LambdaUpdateWrapper<MbrMembersPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(MbrMembersPO::getMbrMembersCode,mbrMembersCode);
        // Sets the label column unconditionally, so passing null writes NULL rather than leaving
        // the column unchanged.
        updateWrapper.set(MbrMembersPO::getMbrLabelDefCodeList,mbrLabelDefCodeList);
        return this.update(updateWrapper);
    }

    @Override
    public ResponseData<Boolean> update(MbrMemberUpdateRequestParam updateRequestParam) {
        log.info("MbrMembersServiceImpl.update:{}", JacksonUtil.bean2Json(updateRequestParam));
        LambdaUpdateWrapper<MbrMembersPO> updateWrapper = new LambdaUpdateWrapper<>();
        //条件字段
        updateWrapper.eq(MbrMembersPO::getMbrMembersCode,updateRequestParam.getMbrMembersCode());
        //更新字段
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getUnionId()),MbrMembersPO::getUnionId,updateRequestParam.getUnionId());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getName()),MbrMembersPO::getName,updateRequestParam.getName());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getGender()),MbrMembersPO::getGender,updateRequestParam.getGender());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getHeadPortraits()),MbrMembersPO::getHeadPortraits,updateRequestParam.getHeadPortraits());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getEmail()),MbrMembersPO::getEmail,updateRequestParam.getEmail());
        updateWrapper.set(updateRequestParam.getBirthday()!=null,MbrMembersPO::getBirthday,updateRequestParam.getBirthday());
        // Guarded by the same birthday check as the line above, so birthdayMd changes together
        // with birthday; for example, a 1990-03-07 birthday also writes "0307".
        updateWrapper.set(updateRequestParam.getBirthday()!=null,MbrMembersPO::getBirthdayMd,toBirthdayMd(updateRequestParam.getBirthday()));
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getProvince()),MbrMembersPO::getProvince,updateRequestParam.getProvince());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getCity()),MbrMembersPO::getCity,updateRequestParam.getCity());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getCounty()),MbrMembersPO::getCounty,updateRequestParam.getCounty());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getAddress()),MbrMembersPO::getAddress,updateRequestParam.getAddress());
        updateWrapper.set(updateRequestParam.getType()!=null,MbrMembersPO::getType,updateRequestParam.getType());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getRemark()),MbrMembersPO::getRemark,updateRequestParam.getRemark());
        // A null entity means the SET clauses come only from the wrapper, and the boolean reports
        // whether the update was accepted.
        return new ResponseData<>(this.update(null,updateWrapper));
    }

    @Override
    public ResponseData<Boolean> updateByPhone(MbrMemberUpdateByPhoneRequest updateRequestParam) {
        log.info("MbrMembersServiceImpl.updateByPhone:{}", JacksonUtil.bean2Json(updateRequestParam));
        // Exactly one of phone and phoneList must be given: both empty or both present returns
        // FAILED before any SQL is built.
        if(CollectionUtils.isEmpty(updateRequestParam.getPhoneList()) && StringUtils.isBlank(updateRequestParam.getPhone())){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"phone和phoneList不能同时为空");
        }
        if(CollectionUtils.isNotEmpty(updateRequestParam.getPhoneList()) && StringUtils.isNotBlank(updateRequestParam.getPhone())){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"phone和phoneList不能同时存在");
        }
        LambdaUpdateWrapper<MbrMembersPO> updateWrapper = new LambdaUpdateWrapper<>();
        //条件字段
        if(null != updateRequestParam.getPhoneList() && !updateRequestParam.getPhoneList().isEmpty()){
            // A non-empty phoneList updates every member whose encrypted phone is in the list;
            // otherwise the single phone is matched by equality against phoneEncrypt.
            updateWrapper.in(MbrMembersPO::getPhoneEncrypt, updateRequestParam.getPhoneList());
        }else{
            updateWrapper.eq(MbrMembersPO::getPhoneEncrypt, updateRequestParam.getPhone());
        }

        //更新字段
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getUnionId()),MbrMembersPO::getUnionId,updateRequestParam.getUnionId());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getName()),MbrMembersPO::getName,updateRequestParam.getName());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getGender()),MbrMembersPO::getGender,updateRequestParam.getGender());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getHeadPortraits()),MbrMembersPO::getHeadPortraits,updateRequestParam.getHeadPortraits());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getEmail()),MbrMembersPO::getEmail,updateRequestParam.getEmail());
        updateWrapper.set(updateRequestParam.getBirthday()!=null,MbrMembersPO::getBirthday,updateRequestParam.getBirthday());
        updateWrapper.set(updateRequestParam.getBirthday()!=null,MbrMembersPO::getBirthdayMd,toBirthdayMd(updateRequestParam.getBirthday()));
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getProvince()),MbrMembersPO::getProvince,updateRequestParam.getProvince());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getCity()),MbrMembersPO::getCity,updateRequestParam.getCity());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getCounty()),MbrMembersPO::getCounty,updateRequestParam.getCounty());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getAddress()),MbrMembersPO::getAddress,updateRequestParam.getAddress());
        updateWrapper.set(updateRequestParam.getType()!=null,MbrMembersPO::getType,updateRequestParam.getType());
        updateWrapper.set(StringUtils.isNotBlank(updateRequestParam.getRemark()),MbrMembersPO::getRemark,updateRequestParam.getRemark());

        return new ResponseData<>(this.update(null,updateWrapper));
    }

    /**
     * Formats month and day as four digits, with the year dropped, for example 2001-12-25T00:00
     * gives "1225"; a null birthday yields null.
     */
    private String toBirthdayMd(LocalDateTime birthday) {
        if (birthday != null) {
            return birthday.format(DateTimeFormatter.ofPattern("MMdd"));
        }
        return null;
    }

    @Override
    public ResponseData<Boolean> updateMbrLevel(String mbrMembersCode, String mbrLevelDefCode) {
        log.info("更新会员等级:{},{}",mbrLevelDefCode,mbrMembersCode);
        LambdaUpdateWrapper<MbrMembersPO> updateWrapper = new LambdaUpdateWrapper<>();
        //条件字段
        updateWrapper.eq(MbrMembersPO::getMbrMembersCode,mbrMembersCode);
        // Only the level code is set on this otherwise empty entity, so it is the only column
        // written, given MyBatis-Plus's default skipping of null fields.
        MbrMembersPO updateMember = new MbrMembersPO();
        updateMember.setMbrLevelDefCode(mbrLevelDefCode);
        //更新字段
        boolean result = this.update(updateMember,updateWrapper);
        // update returns false when no row matched the member code, which is reported as FAILED
        // with a message instead of false.
        if(!result){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"操作失败");
        }
        return new ResponseData<>(true);
    }

    @Override
    public boolean updateIntegral(String mbrMembersCode, int changeIntegral) {
        log.info("MbrMembersServiceImpl.updateIntegral:{},{}", mbrMembersCode, changeIntegral);
        LambdaUpdateWrapper<MbrMembersPO> updateWrapper = new LambdaUpdateWrapper<>();
        //条件字段
        updateWrapper.eq(MbrMembersPO::getMbrMembersCode,mbrMembersCode);
        //更新字段
        updateWrapper.setSql("count_integral="+"count_integral+"+ changeIntegral +"");
        return this.update(null,updateWrapper);
    }

    @Override
    public ResponseData<Boolean> realVerification(MbrMemberRealVerificationRequestParam param) {
        log.info("MbrMembersServiceImpl.realVerification:{}", JacksonUtil.bean2Json(param));
        LambdaQueryWrapper<MbrMembersPO> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(MbrMembersPO::getMbrMembersCode, param.getMbrMembersCode());
        MbrMembersPO mbrMembersPO = this.getOne(queryWrapper);
        // A missing member returns MEMBER_NOT_FOUND and an already verified member returns
        // MEMBER_REAL_VERIFIED, and neither case writes anything.
        if (mbrMembersPO == null) {
            return new ResponseData<>(SysResponseEnum.MEMBER_NOT_FOUND.getCode(), SysResponseEnum.MEMBER_NOT_FOUND.getMessage());
        }
        if (Boolean.TRUE.equals(mbrMembersPO.getRealVerificationStatus())) {
            return new ResponseData<>(SysResponseEnum.MEMBER_REAL_VERIFIED.getCode(), SysResponseEnum.MEMBER_REAL_VERIFIED.getMessage());
        }
        LambdaUpdateWrapper<MbrMembersPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(MbrMembersPO::getMbrMembersCode, param.getMbrMembersCode());
        // The UPDATE repeats the not-yet-verified check, so if another call verifies the member
        // between the read above and this write, no row matches and the result is false.
        updateWrapper.ne(MbrMembersPO::getRealVerificationStatus,true);
        MbrMembersPO updateMember = new MbrMembersPO();
        updateMember.setRealVerificationStatus(true);
        updateMember.setIdCardName(param.getIdCardName());
        updateMember.setIdCardNumber(param.getIdCardNumber());
        // Writes the verification flag together with the id card name and number in a single
        // statement, and returns whether a row was updated.
        boolean result = this.update(updateMember, updateWrapper);
        return new ResponseData<>(result);
    }

}
