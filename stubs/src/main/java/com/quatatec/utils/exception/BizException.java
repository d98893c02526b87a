package com.quatatec.utils.exception;

// Stand-in for the maker's utils library class com.quatatec.utils.exception.BizException:
// unchecked business error (callers read only its message; code and level are not kept).

import java.util.logging.Level;

public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }

    public BizException(String message, Level level) {
        super(message);
    }

    public BizException(int code, String message) {
        super(message);
    }

    public BizException(int code, String message, String errorWhere, Level level) {
        this(errorWhere, message, level);
    }

    public BizException(String errorWhere, String errorWhy, Level level) {
        super(errorWhere == null || errorWhere.isEmpty() ? errorWhy : errorWhere + ":" + errorWhy);
    }
}
