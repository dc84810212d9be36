/*
 * TAException subtype that is built without a message.
 */
package com.ta.exception;

public class TADBFieldException extends TAException {

    public TADBFieldException() {
        super();
    }
}
