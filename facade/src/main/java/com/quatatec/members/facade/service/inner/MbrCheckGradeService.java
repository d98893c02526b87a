/*
 * Declares create, read, update and delete on check-grade records, plus level updates, and every
 * call takes the caller's SysAccountPO.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.po.MbrCheckGradePO;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.text.ParseException;
import java.util.List;

/**
 * @desc 会员管理-高级设置-等级规则-储值等级升降级 操作
 */
public interface MbrCheckGradeService {
    /**
     * Callers must handle the checked ParseException declared here.
     */
    ResponseData updateLevel(SysAccountPO sysAccountPo, MbrLevelModel mbrLevelModel) throws ParseException;

    ResponseData<Integer> insertMbrCheckGrade(SysAccountPO sysAccountPo, MbrCheckGradePO mbrCheckGradePo);

    List<MbrCheckGradePO> selectMbrCheckGrade(SysAccountPO sysAccountPo);

    /**
     * Returns a boxed Boolean, not a primitive boolean.
     */
    Boolean judgeCanUpdate(SysAccountPO sysAccountPo);

    ResponseData<Integer> updateMbrCheckGrade(SysAccountPO sysAccountPo, MbrCheckGradePO mbrCheckGradePo);

    void deleteMbrCheckGrade(SysAccountPO sysAccountPo);
}
