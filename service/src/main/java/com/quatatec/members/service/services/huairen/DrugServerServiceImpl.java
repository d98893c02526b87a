/*
 * Reads and writes drug-consultation reserve records through MbrDrugReservePOMapper, and each
 * public method wraps its outcome with ResponseUtil.getSuccessData. The list query builds one
 * MyBatis example, always limited to valid rows of the requested brand and sorted newest first,
 * then adds a condition only for each optional filter the request supplies. Paging through
 * PageHelper is used only when both page index and size are given. The injected mapper is the only
 * state the methods share, and they can be called in any order.
 */
package com.quatatec.members.service.services.huairen;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.models.po.MbrDrugReservePO;
import com.quatatec.members.facade.models.po.MbrDrugReservePOExample;
import com.quatatec.members.facade.vo.GetHuaiRenDrugServerRecordListRequestVO;
import com.quatatec.members.service.mappers.MbrDrugReservePOMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
* @ClassName: DrugServerServiceImpl
* @Description:用药问诊处理类
*/
@Service
public class DrugServerServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(DrugServerServiceImpl.class);
    @Resource
    private MbrDrugReservePOMapper mbrDrugReservePOMapper;

    /**
     * 获取用户用药记录列表
     */
    public ResponseData getDrugServerRecordList(GetHuaiRenDrugServerRecordListRequestVO listRequestVO) {
        PageInfo<MbrDrugReservePO> result = new PageInfo<>();
        MbrDrugReservePOExample selectExample = new MbrDrugReservePOExample();
        MbrDrugReservePOExample.Criteria selectCriteria = selectExample.createCriteria();
        // The valid and brand conditions are always applied, whatever optional filters follow.
        selectCriteria.andValidEqualTo(Boolean.TRUE).andBrandIdEqualTo(listRequestVO.getBrandId());
        selectExample.setOrderByClause(" create_time desc");
        // StringUtils.isEmpty treats both null and "" as no filter, but a string of spaces is
        // still matched literally.
        if (!StringUtils.isEmpty(listRequestVO.getMemberPhone())) {
            selectCriteria.andMemberPhoneEqualTo(listRequestVO.getMemberPhone());
        }
        if (!StringUtils.isEmpty(listRequestVO.getMemberCode())) {
            selectCriteria.andMemberCodeEqualTo(listRequestVO.getMemberCode());
        }
        if (!StringUtils.isEmpty(listRequestVO.getMemberName())) {
            selectCriteria.andMemberNameEqualTo(listRequestVO.getMemberName());
        }
        // Both time bounds are inclusive, so a start and an end that are both set give a closed
        // range on create_time.
        if (listRequestVO.getSearchEndTime() != null) {
            selectCriteria.andCreateTimeLessThanOrEqualTo(listRequestVO.getSearchEndTime());
        }
        if (listRequestVO.getSearchStartTime() != null) {
            selectCriteria.andCreateTimeGreaterThanOrEqualTo(listRequestVO.getSearchStartTime());
        }
        if (listRequestVO.getAnswerStatus() != null) {
            selectCriteria.andAnswerStatusEqualTo(listRequestVO.getAnswerStatus());
        }

        // PageHelper.startPage applies to the next query run on this thread, so the select must
        // come right after it. For example, pageIndex 2 with pageSize 10 returns rows 11 to 20 of
        // the newest-first order, and the PageInfo built from that list carries the paging totals.
        if (listRequestVO.getPageIndex() != null && listRequestVO.getPageSize() != null) {
            PageHelper.startPage(listRequestVO.getPageIndex(), listRequestVO.getPageSize());
            List<MbrDrugReservePO> mbrDrugReservePOS = mbrDrugReservePOMapper.selectByExample(selectExample);
            result = new PageInfo<>(mbrDrugReservePOS);
        } else {
            List<MbrDrugReservePO> mbrDrugReservePOS = mbrDrugReservePOMapper.selectByExample(selectExample);
            result.setList(mbrDrugReservePOS);
        }
        log.info("DrugServerServiceImpl#getDrugServerRecordList#result:{}", JSON.toJSONString(result));
        return ResponseUtil.getSuccessData(result);
    }

    /**
     * 更新问诊记录
     */
    public ResponseData updateDrugServerRecord(MbrDrugReservePO requestVO) {
        log.info("DrugServerServiceImpl#updateDrugServerRecord#mbrDrugupdatePO#:{}", JSON.toJSONString(requestVO));
        // Only the PO's non-null fields are written to the row matched by its primary key. The
        // affected-row count is logged, and success is returned whatever it is.
        int i = mbrDrugReservePOMapper.updateByPrimaryKeySelective(requestVO);
        log.info("DrugServerServiceImpl#updateDrugServerRecord#updateNum:{}", i);
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 插入用药记录
     */
    public ResponseData insertDrugServerRecord(MbrDrugReservePO mbrDrugReservePO) {
        int i = mbrDrugReservePOMapper.insertSelective(mbrDrugReservePO);
        log.info("DrugServerServiceImpl#insertDrugServerRecord#insertNumL{},id:{}", i, mbrDrugReservePO.gettMbrDrugReserveId());
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 获取用药记录详情
     */
    public ResponseData getDrugServerRecordById(Long mbrDrugReserveId) {
        // When no row has this id, the lookup gives null, which is still returned as success data.
        MbrDrugReservePO mbrDrugReservePO = mbrDrugReservePOMapper.selectByPrimaryKey(mbrDrugReserveId);
        log.info("DrugServerServiceImpl#getDrugServerRecordById#mbrDrugReservePO:{}", JSON.toJSONString(mbrDrugReservePO));
        return ResponseUtil.getSuccessData(mbrDrugReservePO);
    }
}
