/*
 * Keeps the rows that link a member to a label, using MyBatis-Plus queries keyed on the member
 * code and the label definition code. add and remove first look up the pair, change the relation
 * row, and then save an audit row built by getMbrLabelRecordPO, with operate type 1 for add and 2
 * for remove. Both run in a Spring transaction, so a runtime exception from the audit save also
 * undoes the relation change. delete removes by the pair with no audit row, and the two list
 * methods only read.
 */
package com.quatatec.members.domain.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.quatatec.members.domain.config.BusinessNoUtils;
import com.quatatec.members.domain.mapper.MbrMemberLabelMapper;
import com.quatatec.members.domain.model.dto.request.MbrMemberLabelChangeRequestDTO;
import com.quatatec.members.domain.model.entity.MbrLabelRecordPO;
import com.quatatec.members.domain.model.entity.MbrMemberLabelPO;
import com.quatatec.members.domain.service.IMbrLabelRecordService;
import com.quatatec.members.domain.service.IMbrMemberLabelService;
import com.quatatec.members.feign.model.vo.MbrMemberLabelVO;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 会员与标签的关系 服务实现类
 * </p>
 *
 */
@Service
public class MbrMemberLabelServiceImpl extends ServiceImpl<MbrMemberLabelMapper, MbrMemberLabelPO> implements IMbrMemberLabelService {

    private static final Logger log = LoggerFactory.getLogger(MbrMemberLabelServiceImpl.class);

    /**
     * Stores the audit rows that add and remove write after a relation change succeeds.
     */
    @Autowired
    private IMbrLabelRecordService imbrLabelRecordService;

    @Override
    @Transactional
    public ResponseData<Boolean> add(MbrMemberLabelChangeRequestDTO dto) {
        log.info("MbrMemberLabelServiceImpl.add:{}", JacksonUtil.bean2Json(dto));
        String mbrLabelDefCode = dto.getMbrLabelDefCode();
        // The lookup needs both codes to match, so the same label held by another member does not
        // count as a duplicate.
        LambdaQueryWrapper<MbrMemberLabelPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrMemberLabelPO::getMbrMembersCode, dto.getMbrMembersCode());
        queryWrapper.eq(MbrMemberLabelPO::getMbrLabelDefCode, mbrLabelDefCode);
        // getOne throws if the member and label pair matches more than one row.
        MbrMemberLabelPO currentPO = getOne(queryWrapper);
        // A duplicate add is reported as a failure with data false, and nothing is written.
        if (currentPO != null) {
            // 已有标签，不需要再次添加
            log.info("当前已有标签:{},{}", mbrLabelDefCode, dto.getMbrMembersCode());
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "当前已有标签", false);
        }
        // Each relation row gets a newly generated system number as its business code.
        String mbrMemberLabelCode = BusinessNoUtils.getSystemNo();
        MbrMemberLabelPO po = new MbrMemberLabelPO();
        po.setMbrMemberLabelCode(mbrMemberLabelCode);
        po.setMbrLabelDefCode(mbrLabelDefCode);
        po.setMbrMembersCode(dto.getMbrMembersCode());
        po.setCreateUserCode(dto.getUserCode());
        po.setCreateUserName(dto.getUserName());
        po.setCreateDate(LocalDateTime.now());
        boolean saved = this.save(po);
        // A false from save returns a failure before any audit row is built, so no record exists
        // for an insert that did not happen.
        if (!saved) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "添加标签失败:未知原因", false);
        }
        // Operate type 1 marks an add in the label change record.
        MbrLabelRecordPO mbrLabelRecordPO = getMbrLabelRecordPO(dto, 1);
        // The response is true once the relation row is saved, whatever this call returns.
        imbrLabelRecordService.save(mbrLabelRecordPO);
        return new ResponseData<>(true);
    }

    @Override
    @Transactional
    public ResponseData<Boolean> remove(MbrMemberLabelChangeRequestDTO dto) {
        log.info("MbrMemberLabelServiceImpl.delete:{}", JacksonUtil.bean2Json(dto));
        String mbrLabelDefCode = dto.getMbrLabelDefCode();
        LambdaQueryWrapper<MbrMemberLabelPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrMemberLabelPO::getMbrMembersCode, dto.getMbrMembersCode());
        queryWrapper.eq(MbrMemberLabelPO::getMbrLabelDefCode, mbrLabelDefCode);
        MbrMemberLabelPO currentPO = getOne(queryWrapper);
        if (currentPO == null) {
            // 标签不存在，无需删除
            log.info("标签不存在，无需删除:{},{}", mbrLabelDefCode, dto.getMbrMembersCode());
            // Unlike the other failures, this response is built without a data value, so callers
            // should check the code rather than the data.
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "标签不存在，无需删除");
        }
        // Deletes by the primary key of the row just found, so only that single relation is
        // removed.
        boolean removed = this.removeById(currentPO);
        if (!removed) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "删除标签失败:未知原因", false);
        }
        // Operate type 2 marks a removal in the label change record.
        MbrLabelRecordPO mbrLabelRecordPO = getMbrLabelRecordPO(dto, 2);
        imbrLabelRecordService.save(mbrLabelRecordPO);
        return new ResponseData<>(true);
    }

    /**
     * Removes every row matching the pair in one statement, so if the pair matched two rows both
     * go and the call returns true. It has no transaction annotation and writes no audit row,
     * unlike remove.
     */
    @Override
    public ResponseData<Boolean> delete(String mbrMembersCode, String mbrLabelDefCode){
        log.info("MbrMemberLabelServiceImpl.delete:{},{}", mbrMembersCode, mbrLabelDefCode);
        LambdaQueryWrapper<MbrMemberLabelPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrMemberLabelPO::getMbrMembersCode, mbrMembersCode);
        queryWrapper.eq(MbrMemberLabelPO::getMbrLabelDefCode, mbrLabelDefCode);
        boolean removed = this.remove(queryWrapper);
        // remove returns false when no row matched, so a missing relation is reported as a
        // failure.
        if(!removed){
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), "删除标签失败:未知原因", false);
        }
        return new ResponseData<>(true);
    }

    @Override
    public List<MbrMemberLabelVO> list(String mbrMembersCode) {
        log.info("MbrMemberLabelServiceImpl.list:{}", mbrMembersCode);
        // Returns view objects from the mapper's own listDetail query, not entity rows from the
        // base table.
        return this.getBaseMapper().listDetail(mbrMembersCode);
    }

    @Override
    public IPage<MbrMemberLabelPO> listByMbrLabelDefCode(String mbrLabelDefCode, int pageNum, int pageSize, long minId) {
        log.info("MbrMemberLabelServiceImpl.listByMbrLabelDefCode:{},{},{},{}", mbrLabelDefCode, pageNum, pageSize, minId);
        // MyBatis-Plus page numbers start at 1.
        IPage<MbrMemberLabelPO> page = new Page<MbrMemberLabelPO>(pageNum, pageSize);
        LambdaQueryWrapper<MbrMemberLabelPO> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(MbrMemberLabelPO::getMbrLabelDefCode, mbrLabelDefCode);
        queryWrapper.gt(MbrMemberLabelPO::getId, minId);
        queryWrapper.orderByAsc(MbrMemberLabelPO::getId);
        // page fills the given page object and returns it, so the total and the records come back
        // together.
        return this.page(page, queryWrapper);
    }

    /**
     * Builds the audit row from the request. The card number, phone, name and label name are
     * copied from the DTO, not read from stored data.
     */
    private MbrLabelRecordPO getMbrLabelRecordPO(MbrMemberLabelChangeRequestDTO dto, Integer operateType) {
        MbrLabelRecordPO mbrLabelRecordPO = new MbrLabelRecordPO();
        // The audit row gets its own system number, separate from the relation row's code, so the
        // two cannot be joined by code.
        mbrLabelRecordPO.setMbrLabelRecordLabelCode(BusinessNoUtils.getSystemNo());
        mbrLabelRecordPO.setMbrMembersCode(dto.getMbrMembersCode());
        mbrLabelRecordPO.setMbrLabelDefCode(dto.getMbrLabelDefCode());
        mbrLabelRecordPO.setCardNo(dto.getCardNo());
        mbrLabelRecordPO.setPhone(dto.getPhone());
        mbrLabelRecordPO.setName(dto.getName());
        mbrLabelRecordPO.setLabelName(dto.getLabelName());
        // Callers pass 1 for add and 2 for remove.
        mbrLabelRecordPO.setOperateType(operateType);
        mbrLabelRecordPO.setCreateUserCode(dto.getUserCode());
        mbrLabelRecordPO.setCreateUserName(dto.getUserName());
        // The time is read again here, so it can differ slightly from the relation row's
        // createDate.
        mbrLabelRecordPO.setCreateDate(LocalDateTime.now());
        return mbrLabelRecordPO;
    }

}
