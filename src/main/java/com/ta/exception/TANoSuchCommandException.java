/*
 * TAException subtype that is built without a message.
 */
package com.ta.exception;

public class TANoSuchCommandException extends TAException {
    public TANoSuchCommandException() {
        super();
    }
}
