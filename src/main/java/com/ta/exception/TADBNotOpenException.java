/*
 * Checked exception that extends Exception directly and has no message.
 */
package com.ta.exception;

//DB未开启
public class TADBNotOpenException extends Exception {

    public TADBNotOpenException() {
        super();
    }

}
