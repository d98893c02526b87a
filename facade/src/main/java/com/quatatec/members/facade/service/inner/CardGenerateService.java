/*
 * Declares card number generation and reset, each answering in ResponseData; the two generate
 * methods share one CardGenerateVO parameter and return a list of String values.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.vo.CardGenerateResetVo;
import com.quatatec.members.facade.vo.CardGenerateVO;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * reset takes its own CardGenerateResetVo and returns a single String.
 */
public interface CardGenerateService {
    /**
     * 生成公共码
     *
     * @param cardGenerateVO
     * @return
     */
    ResponseData<List<String>> generateCardNo(CardGenerateVO cardGenerateVO);

    /**
     * 执行生成
     *
     * @param cardGenerateVO
     */
    ResponseData<List<String>> generateCardNoBak(CardGenerateVO cardGenerateVO);

    /**
     * 重置公共码
     *
     * @param resetVo
     * @return
     */
    ResponseData<String> reset(CardGenerateResetVo resetVo);
}
