/*
 * Raised when the server answers with an error status: carries the server's message and its
 * status code.
 */
package com.aries.library.fast.exception;

public class StatusErrorException extends Exception {

    private final int code;

    public StatusErrorException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
