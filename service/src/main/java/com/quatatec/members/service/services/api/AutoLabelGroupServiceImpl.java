/*
 * Manages auto-label groups within a brand: listing, creation, renaming and deletion. Deletion is
 * soft: it sets valid to false, and both listing and the name-uniqueness check consider only rows
 * whose valid flag is true. Rename and delete first confirm through isBrandGroup that the group
 * belongs to the caller's brand. Errors in the write methods are turned into failed ResponseData
 * values instead of being thrown.
 */
package com.quatatec.members.service.services.api;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.quatatec.members.facade.models.po.AutoLabelGroupPo;
import com.quatatec.members.facade.models.po.AutoLabelGroupPoExample;
import com.quatatec.members.facade.models.po.AutoLabelPoExample;
import com.quatatec.members.facade.service.api.AutoLabelGroupService;
import com.quatatec.members.facade.vo.AutoLabelGroupRespVo;
import com.quatatec.members.service.mappers.AutoLabelGroupPoMapper;
import com.quatatec.members.service.mappers.AutoLabelPoMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AutoLabelGroupServiceImpl implements AutoLabelGroupService {
    private static final Logger log = LoggerFactory.getLogger(AutoLabelGroupServiceImpl.class);
    @Autowired
    private AutoLabelGroupPoMapper autoLabelGroupPoMapper;
    @Autowired
    private AutoLabelPoMapper autoLabelPoMapper;

    /**
     * Filters on company, brand and valid, newest create_date first, and maps each row to an
     * id-plus-name VO.
     */
    public ResponseData<List<AutoLabelGroupRespVo>> selectAutoLabelGroups(Long sysCompanyId ,Long brandId) {
        AutoLabelGroupPoExample autoLabelGroupPoExample = new AutoLabelGroupPoExample();
        autoLabelGroupPoExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andSysBrandIdEqualTo(brandId).andValidEqualTo(Boolean.TRUE);
        autoLabelGroupPoExample.setOrderByClause("create_date desc");

        //取表数据
        List<AutoLabelGroupPo> autoLabelGroupPos = autoLabelGroupPoMapper.selectByExample(autoLabelGroupPoExample);

        if (CollectionUtils.isNotEmpty(autoLabelGroupPos)) {
            List<AutoLabelGroupRespVo> autoLabelGroupList = autoLabelGroupPos
                    .stream()
                    .map(autoLabelGroupPo ->AutoLabelGroupRespVo.builder().autoLabelGroupId(autoLabelGroupPo.getAutoLabelGroupId())
                            .autoLabelGroupName(autoLabelGroupPo.getName()).build())
                    .collect(Collectors.toList());
            return ResponseUtil.getSuccessData(autoLabelGroupList);
        }
        // When no groups match, success is returned with null data rather than an empty list.
        return ResponseUtil.getSuccessData(null);
    }


    public ResponseData<String> addAutoLabelGroup(String autoLabelName, SysAccountPO sysAccountPo) {
        try {
            AutoLabelGroupPoExample example = new AutoLabelGroupPoExample();
            // Names are unique per brand among valid groups only, so a soft-deleted group's name
            // can be reused.
            example.createCriteria().andSysBrandIdEqualTo(sysAccountPo.getBrandId())
                    .andNameEqualTo(autoLabelName).andValidEqualTo(true);
            List<AutoLabelGroupPo> groupPoList = autoLabelGroupPoMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(groupPoList)){
                return ResponseUtil.getFailedResponse("自动标签分组名称品牌内要唯一哦😊");
            }
            AutoLabelGroupPo autoLabelGroupPo = new AutoLabelGroupPo();
            autoLabelGroupPo.setName(autoLabelName);
            // A single timestamp is shared by the create and modified dates so they are equal on a
            // new row.
            DateTime date = DateUtil.date();
            autoLabelGroupPo.setCreateDate(date);
            autoLabelGroupPo.setCreateUserId(sysAccountPo.getSysAccountId());
            autoLabelGroupPo.setCreateUserName(sysAccountPo.getName());
            autoLabelGroupPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            autoLabelGroupPo.setSysBrandId(sysAccountPo.getBrandId());
            autoLabelGroupPo.setModifiedDate(date);
            autoLabelGroupPo.setModifiedUserId(sysAccountPo.getSysAccountId());
            autoLabelGroupPo.setModifiedUserName(sysAccountPo.getName());
            autoLabelGroupPoMapper.insertSelective(autoLabelGroupPo);
        }catch (Exception e){
            // A database integrity violation, for example a duplicate inserted after the check
            // above, gets the same duplicate-name message; any other exception gives a generic
            // failure.
            if (e.getCause() instanceof SQLIntegrityConstraintViolationException){
                return ResponseUtil.getFailedResponse("自动标签分组名称品牌内要唯一哦😊");
            }
            return ResponseUtil.getFailedResponse();
        }
        return ResponseUtil.getSuccessData(null);
    }

    public ResponseData<String> updateAutoLabelGroup(String autoLabelGroupName, Long autoLabelGroupId, SysAccountPO sysAccountPo) {
        try {
            AutoLabelGroupPoExample example = new AutoLabelGroupPoExample();
            example.createCriteria().andSysBrandIdEqualTo(sysAccountPo.getBrandId())
                    .andNameEqualTo(autoLabelGroupName).andValidEqualTo(true);
            List<AutoLabelGroupPo> groupPoList = autoLabelGroupPoMapper.selectByExample(example);
            // The query does not exclude the group being renamed, so renaming a group to its
            // current name is rejected as a duplicate.
            if (CollectionUtils.isNotEmpty(groupPoList)){
                return ResponseUtil.getFailedResponse("自动标签分组名称品牌内要唯一哦😊");
            }
            // A null id or a group from another brand yields a generic failure with no message.
            if (!isBrandGroup(autoLabelGroupId, sysAccountPo.getBrandId())) {
                return ResponseUtil.getFailedResponse();
            }
            // Only id and name are set, so the selective update changes the name and leaves every
            // other column as it was.
            AutoLabelGroupPo updatePo = new AutoLabelGroupPo();
            updatePo.setAutoLabelGroupId(autoLabelGroupId);
            updatePo.setName(autoLabelGroupName);
            autoLabelGroupPoMapper.updateByPrimaryKeySelective(updatePo);
        } catch (Exception e){
            return ResponseUtil.getFailedResponse();
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * A group that still holds any valid label of the same brand cannot be deleted, and the label
     * count is checked before ownership.
     */
    public ResponseData<String> deleteAutoLabelGroup(Long autoLabelGroupId, SysAccountPO sysAccountPo) {
        try {
            AutoLabelPoExample example = new AutoLabelPoExample();
            example.createCriteria().andSysBrandIdEqualTo(sysAccountPo.getBrandId()).andAutoLabelGroupIdEqualTo(autoLabelGroupId)
            .andValidEqualTo(true);
            long count = autoLabelPoMapper.countByExample(example);
            if (count > 0) {
                return ResponseUtil.getFailedResponse("所选标签分组下有标签，不能删除！");
            }
            if (!isBrandGroup(autoLabelGroupId, sysAccountPo.getBrandId())) {
                return ResponseUtil.getFailedResponse();
            }
            // Soft delete: only valid becomes false, and the row stays in the table.
            AutoLabelGroupPo updatePo = new AutoLabelGroupPo();
            updatePo.setAutoLabelGroupId(autoLabelGroupId);
            updatePo.setValid(false);
            autoLabelGroupPoMapper.updateByPrimaryKeySelective(updatePo);
        } catch (Exception e){
            return ResponseUtil.getFailedResponse();
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * The query has no valid filter, so a soft-deleted group still counts as belonging to the
     * brand.
     */
    private boolean isBrandGroup(Long autoLabelGroupId, Long brandId) {
        if (autoLabelGroupId == null) {
            return false;
        }
        AutoLabelGroupPoExample example = new AutoLabelGroupPoExample();
        example.createCriteria().andAutoLabelGroupIdEqualTo(autoLabelGroupId).andSysBrandIdEqualTo(brandId);
        return CollectionUtils.isNotEmpty(autoLabelGroupPoMapper.selectByExample(example));
    }
}
