/*
 * Declares a public class that has no fields and no methods.
 */
package com.ta.common.weibo;

public class Status {
}
