// Stand-in for the Youzan open SDK (com.youzan.open.sdk): the error a Youzan API call throws.
package com.youzan.open.sdk.exception;

public class KDTException extends RuntimeException {
}
