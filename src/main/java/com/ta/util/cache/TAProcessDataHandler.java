/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.ta.util.cache;

public class TAProcessDataHandler {
}
