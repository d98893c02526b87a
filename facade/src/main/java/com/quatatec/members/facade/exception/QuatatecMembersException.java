/*
 * Business exception for member flows, built either from a message alone or from a numeric code
 * plus message. The second form hands BizException an empty string and Level.INFO along with the
 * code.
 */
package com.quatatec.members.facade.exception;

import com.quatatec.utils.exception.BizException;
import java.util.logging.Level;

/**
 * 会员开卡等流程中的业务异常(可带返回码)
 */
public class QuatatecMembersException extends BizException {

    public QuatatecMembersException(String exceptionMessage) {
        super(exceptionMessage);
    }

    public QuatatecMembersException(int exceptionCode, String exceptionMessage) {
        // The code travels to BizException as its first argument, and Level.INFO is fixed for
        // every exception built this way.
        super(exceptionCode, exceptionMessage, "", Level.INFO);
    }
}
