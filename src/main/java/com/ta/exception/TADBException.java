/*
 * Checked exception that extends Exception directly, not TAException, and has no message.
 */
package com.ta.exception;

public class TADBException extends Exception {

    public TADBException() {
        super();
    }

}
