/*
 * Business exception that only forwards its four constructor forms to BizException, passing the
 * message, code and level through as given.
 */
package com.quatatec.members.facade.exception;

import com.quatatec.utils.exception.BizException;

import java.util.logging.Level;

public class MemberException extends BizException {
    public MemberException(String exceptionMessage) {
        super(exceptionMessage);
    }

    public MemberException(String exceptionMessage, Level level) {
        super(exceptionMessage, level);
    }

    /**
     * Fills the third BizException argument with an empty string and fixes the level at INFO, so
     * callers of this form cannot choose a severity.
     */
    public MemberException(int exceptionCode, String exceptionMessage) {
        super(exceptionCode, exceptionMessage, "", Level.INFO);
    }

    public MemberException(String errorWhere, String errorWhy, Level level){
        super(errorWhere,errorWhy,level);
    }
}
