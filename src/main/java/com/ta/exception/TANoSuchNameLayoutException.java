/*
 * TAException subtype that is built without a message.
 */
package com.ta.exception;

public class TANoSuchNameLayoutException extends TAException {

    public TANoSuchNameLayoutException() {
        super();
    }

}
