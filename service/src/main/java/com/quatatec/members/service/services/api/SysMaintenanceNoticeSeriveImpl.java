/*
 * Keeps one live maintenance notice per brand, where valid = 1 marks a notice as live. addNotice
 * inserts a notice only when the caller's brand has no live one, and updateNotice writes the
 * non-null fields of a notice by its primary key. selectNoticeByBrandId returns the newest live
 * notice for a brand. Both writes also send a JSON summary to the action log service, but only
 * when that optional bean is present.
 */
package com.quatatec.members.service.services.api;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.core.facade.interfaces.SysCommonActionLogService;
import com.quatatec.customized.facade.utils.ResponseUtils;
import com.quatatec.members.facade.models.po.SysMaintenanceNoticePo;
import com.quatatec.members.facade.models.po.SysMaintenanceNoticePoExample;
import com.quatatec.members.facade.service.api.SysMaintenanceNoticeSerive;
import com.quatatec.members.facade.vo.SysMaintenanceNoticeVo;
import com.quatatec.members.service.mappers.SysMaintenanceNoticePoMapper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tenant.QuarantineAnnotation;
import com.quatatec.utils.tokens.SysAccountPO;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysMaintenanceNoticeSeriveImpl implements SysMaintenanceNoticeSerive {

    private static final Logger log = LoggerFactory.getLogger(SysMaintenanceNoticeSeriveImpl.class);
    /**
     * Table name handed to the action log so each entry can be tied to the notice table.
     */
    private static final String TABEL_NAME = "t_sys_maintenance_notice";

    @Autowired
    private SysMaintenanceNoticePoMapper sysMaintenanceNoticePoMapper;
    /**
     * Optional dependency that may stay null, so every use is guarded by a null check and logging
     * is skipped when it is absent.
     */
    @Autowired(required = false)
    private SysCommonActionLogService sysCommonActionLogService;

    @Override
    public ResponseData addNotice(SysMaintenanceNoticeVo vo, SysAccountPO currentUser) {
        ResponseData responseData = new ResponseData();
        try {
            SysMaintenanceNoticePoExample example = new SysMaintenanceNoticePoExample();
            // Looks for live notices of the caller's brand; any hit rejects the insert, so this
            // path never adds a second live notice for a brand.
            example.createCriteria().andBrandIdEqualTo(currentUser.getBrandId()).andValidEqualTo(1);
            List<SysMaintenanceNoticePo> poList = sysMaintenanceNoticePoMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(poList)) {
                return ResponseUtils.getFailedData("已存在有效系统维护公告！");
            }
            SysMaintenanceNoticePo po = new SysMaintenanceNoticePo();
            // Copies the same-named properties from the request, then the next lines overwrite
            // brand, company, creator, date and valid so the client cannot set them.
            BeanUtils.copyProperties(vo,po);
            po.setBrandId(currentUser.getBrandId());
            po.setSysCompanyId(currentUser.getSysCompanyId());
            po.setCreateUserId(currentUser.getSysAccountId());
            po.setCreateDate(new Date());
            po.setValid(1);
            sysMaintenanceNoticePoMapper.insert(po);

            // Action code sent with the log entry for an insert.
            Byte b = Byte.valueOf("1");
            //保存beanJson参数给实体日志
            Map map = new HashMap<>();
            map.put("createUserId", po.getCreateUserId());
            map.put("name", currentUser.getName());
            map.put("content", po.getContent());
            if (null != sysCommonActionLogService) {
                sysCommonActionLogService.collect(JSONObject.toJSONString(map), b, TABEL_NAME);
            }
        } catch (BeansException e) {
            log.info("新增系统维护公告失败：{}", e);
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("操作失败！");
        }
        return responseData;
    }

    @Override
    public ResponseData updateNotice(SysMaintenanceNoticeVo vo, SysAccountPO currentUser) {
        ResponseData responseData = new ResponseData();
        try {
            SysMaintenanceNoticePo po = new SysMaintenanceNoticePo();
            // The copy brings the primary key over from the request, and the selective update
            // writes only non-null fields, so fields left null in the request stay unchanged in
            // the row.
            BeanUtils.copyProperties(vo,po);
            po.setModifyUserId(currentUser.getSysAccountId());
            po.setModifyDate(new Date());
            sysMaintenanceNoticePoMapper.updateByPrimaryKeySelective(po);

            Byte b = Byte.valueOf("2");//更新
            // A soft delete goes through this method, so a request with valid set to 0 is logged
            // with the delete code instead of the update code.
            if (null != vo.getValid() && 0 == vo.getValid().intValue()){
                b = Byte.valueOf("3");//删除
            }
            //保存beanJson参数给实体日志
            Map map = new HashMap<>();
            // The creator id is not set in this method, so the log gets whatever the request
            // carried, possibly null.
            map.put("createUserId", po.getCreateUserId());
            map.put("name", currentUser.getName());
            map.put("content", po.getContent());
            // The null check is on the request and the read is on the copy, which holds the same
            // value; 1 is logged as enabled and any other value as closed.
            if(null != vo.getOpenStatus()){
                map.put("openStatus", po.getOpenStatus().intValue() == 1 ? "启用" : "关闭");
            }
            if (null != sysCommonActionLogService) {
                sysCommonActionLogService.collect(JSONObject.toJSONString(map), b, TABEL_NAME);
            }
        } catch (BeansException e) {
            log.info("修改系统维护公告失败：{}", e);
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("操作失败！");
        }
        return responseData;
    }

    @Override
    @QuarantineAnnotation
    public ResponseData<SysMaintenanceNoticeVo> selectNoticeByBrandId(Long brandId) {
        ResponseData responseData = new ResponseData();
        try {
            SysMaintenanceNoticePoExample example = new SysMaintenanceNoticePoExample();
            example.createCriteria().andBrandIdEqualTo(brandId).andValidEqualTo(1);
            List<SysMaintenanceNoticePo> poList = sysMaintenanceNoticePoMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(poList)) {
                // Sorting by creation date in descending order puts the newest notice first, so if
                // live notices from day 1 and day 5 exist, the day 5 one is returned. When there
                // is no match, the data stays null and the code stays at its default.
                List<SysMaintenanceNoticePo> collect = poList.stream()
                        .sorted(Comparator.comparing(SysMaintenanceNoticePo::getCreateDate).reversed())
                        .collect(Collectors.toList());
                SysMaintenanceNoticePo sysMaintenanceNoticePo = collect.get(0);
                responseData.setData(sysMaintenanceNoticePo);
            }
        } catch (Exception e) {
            log.info("查询系统维护公告失败：{}", e);
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("操作失败！");
        }
        return responseData;
    }
}
