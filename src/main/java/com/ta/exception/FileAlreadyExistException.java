/*
 * Checked TAException subtype that carries only a detail message.
 */
package com.ta.exception;

public class FileAlreadyExistException extends TAException {


    public FileAlreadyExistException(String detailMessage) {
        super(detailMessage);
    }

}
