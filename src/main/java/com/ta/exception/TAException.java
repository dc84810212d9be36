/*
 * Base checked exception, with a constructor that takes no arguments and one that takes a message.
 */
package com.ta.exception;

public class TAException extends Exception {

    public TAException() {
        super();
    }


    public TAException(String detailMessage) {
        super(detailMessage);
    }


}
