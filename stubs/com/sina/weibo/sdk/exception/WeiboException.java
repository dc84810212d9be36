package com.sina.weibo.sdk.exception;

/**
 * STAND-IN for the Weibo SDK: an authorization that failed.
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
