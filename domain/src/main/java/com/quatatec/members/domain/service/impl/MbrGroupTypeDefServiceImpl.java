/*
 * Manages group-directory entries, each with a level and a parent code, and answers with a
 * ResponseData that holds either the result or a FAILED code with a message. add and update check
 * that the name is unique before writing. delete refuses to remove a level-1 entry that still has
 * level-2 entries pointing at it. It also refuses to remove a level-2 entry that still has member
 * groups, which it finds through the injected group-definition service. Every lookup and write
 * keys on mbrGroupTypeDefCode, the business code generated in add, not on the database id.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrGroupTypeDefMapper;
import com.quatatec.members.domain.model.entity.MbrGroupDefPO;
import com.quatatec.members.domain.model.entity.MbrGroupTypeDefPO;
import com.quatatec.members.domain.service.IMbrGroupDefService;
import com.quatatec.members.domain.service.IMbrGroupTypeDefService;
import com.quatatec.members.feign.model.bo.MbrGroupDefListRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupTypeDefAddRequestParam;
import com.quatatec.members.feign.model.bo.MbrGroupTypeDefUpdateRequestParam;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 分组目录定义信息表 服务实现类
 * </p>
 */
@Service
public class MbrGroupTypeDefServiceImpl extends ServiceImpl<MbrGroupTypeDefMapper, MbrGroupTypeDefPO> implements IMbrGroupTypeDefService {

    private static final Logger log = LoggerFactory.getLogger(MbrGroupTypeDefServiceImpl.class);

    /**
     * Used only by delete, to find out whether a level-2 entry still has member groups attached.
     */
    @Autowired
    private IMbrGroupDefService iMbrGroupDefService;

    @Override
    public ResponseData<String> add(MbrGroupTypeDefAddRequestParam param) {

        log.info("MbrGroupTypeDefServiceImpl.add:{}",JacksonUtil.bean2Json(param));

        String groupTypeName = param.getGroupTypeName();
        // The name must be unique across every entry, whatever its level or parent, and a match
        // anywhere makes add fail without writing. If several rows already share the name, getOne
        // throws instead of returning one.
        LambdaQueryWrapper<MbrGroupTypeDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrGroupTypeDefPO::getGroupTypeName,groupTypeName);
        MbrGroupTypeDefPO exist  = this.getOne(queryWrapper);
        if(exist != null){
            return new ResponseData(SysResponseEnum.FAILED.getCode(),"分组目录名称已存在");
        }

        // This generated code becomes the key that update, delete and detail use, and it is what
        // the caller receives on success.
        String mbrGroupTypeDefCode = BusinessNoUtils.getSystemNo();
        MbrGroupTypeDefPO mbrGroupTypeDefPO = new MbrGroupTypeDefPO();
        mbrGroupTypeDefPO.setMbrGroupTypeDefCode(mbrGroupTypeDefCode);
        mbrGroupTypeDefPO.setGroupTypeName(groupTypeName);
        mbrGroupTypeDefPO.setLevel(param.getLevel());
        mbrGroupTypeDefPO.setParentGroupTypeCode(param.getParentGroupTypeCode());
        mbrGroupTypeDefPO.setCreateUserCode(param.getUserCode());
        mbrGroupTypeDefPO.setCreateUserName(param.getUserName());
        mbrGroupTypeDefPO.setCreateDate(LocalDateTime.now());

        this.save(mbrGroupTypeDefPO);

        return new ResponseData<String>(mbrGroupTypeDefCode);
    }

    @Override
    public ResponseData<Boolean> update(MbrGroupTypeDefUpdateRequestParam param) {

        log.info("MbrGroupTypeDefServiceImpl.update:{}",JacksonUtil.bean2Json(param));

        String groupTypeName = param.getGroupTypeName();
        String mbrGroupTypeDefCode = param.getMbrGroupTypeDefCode();
        // Leaving out the entry's own code lets it keep its current name, so the request fails
        // only when another entry already uses the name.
        LambdaQueryWrapper<MbrGroupTypeDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrGroupTypeDefPO::getGroupTypeName,groupTypeName);
        queryWrapper.ne(MbrGroupTypeDefPO::getMbrGroupTypeDefCode,mbrGroupTypeDefCode);
        MbrGroupTypeDefPO exist = this.getOne(queryWrapper);
        if(exist !=null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"分组类型名称已存在");
        }

        // Only the name and modifier fields are set. Under MyBatis-Plus's default not-null field
        // strategy, the other columns, such as level and parent code, are left out of the update.
        MbrGroupTypeDefPO mbrGroupTypeDefPO = new MbrGroupTypeDefPO();
        mbrGroupTypeDefPO.setMbrGroupTypeDefCode(param.getMbrGroupTypeDefCode());
        mbrGroupTypeDefPO.setGroupTypeName(param.getGroupTypeName());
        mbrGroupTypeDefPO.setModifiedUserCode(param.getUserCode());
        mbrGroupTypeDefPO.setModifiedUserName(param.getUserName());
        mbrGroupTypeDefPO.setModifiedDate(LocalDateTime.now());

        LambdaUpdateWrapper<MbrGroupTypeDefPO> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(MbrGroupTypeDefPO::getMbrGroupTypeDefCode,mbrGroupTypeDefCode);

        // Existence is not checked first, so when no row has the code the result is false rather
        // than a failure message.
        return new ResponseData<Boolean>(this.update(mbrGroupTypeDefPO,updateWrapper));
    }

    @Override
    public ResponseData<Boolean> delete(String mbrGroupTypeDefCode) {

        log.info("MbrGroupTypeDefServiceImpl.delete:{}",mbrGroupTypeDefCode);

        LambdaQueryWrapper<MbrGroupTypeDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrGroupTypeDefPO::getMbrGroupTypeDefCode,mbrGroupTypeDefCode);
        MbrGroupTypeDefPO po = this.getOne(queryWrapper);
        if(po == null){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"分组类型不存在");
        }
        // Comparing from the constant side is null-safe. An entry whose level is null, or is
        // anything other than 1 or 2, skips both checks and is deleted directly.
        if(Integer.valueOf(1).equals(po.getLevel())){

            // Children are level-2 rows whose parent code is this entry's code, and a single one
            // is enough to block the deletion.
            LambdaQueryWrapper<MbrGroupTypeDefPO> childWrapper = new LambdaQueryWrapper<>();
            childWrapper.eq(MbrGroupTypeDefPO::getParentGroupTypeCode,mbrGroupTypeDefCode);
            childWrapper.eq(MbrGroupTypeDefPO::getLevel,2);
            if(this.count(childWrapper) > 0){
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"该分组目录下有子目录，无法删除");
            }

        }else if(Integer.valueOf(2).equals(po.getLevel())){

            // Only whether the returned page holds any record matters, not the total, and an empty
            // page lets the deletion go ahead.
            IPage<MbrGroupDefPO> page = iMbrGroupDefService.list(new MbrGroupDefListRequestParam(mbrGroupTypeDefCode,null,null,1,1));
            if(CollectionUtils.isNotEmpty(page.getRecords())){
                return new ResponseData<>(SysResponseEnum.FAILED.getCode(),"该分组目录下有会员分组，无法删除");
            }

        }

        // The delete runs only after the checks for the entry's level have passed, and the result
        // reports whether any row was removed.
        LambdaQueryWrapper<MbrGroupTypeDefPO> deleteWrapper = new LambdaQueryWrapper<>();
        deleteWrapper.eq(MbrGroupTypeDefPO::getMbrGroupTypeDefCode,mbrGroupTypeDefCode);
        return new ResponseData<>(this.remove(deleteWrapper));
    }

    @Override
    public MbrGroupTypeDefPO detail(String mbrGroupTypeCode) {

        log.info("MbrGroupTypeDefServiceImpl.detail:{}",mbrGroupTypeCode);

        LambdaQueryWrapper<MbrGroupTypeDefPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrGroupTypeDefPO::getMbrGroupTypeDefCode,mbrGroupTypeCode);
        // Returns null when no entry has the code.
        return this.getOne(queryWrapper);
    }
}
