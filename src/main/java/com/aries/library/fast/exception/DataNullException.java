/*
 * A checked exception carrying only a message, passed straight to Exception.
 */
package com.aries.library.fast.exception;

public class DataNullException extends Exception {

    public DataNullException(String message) {
        super(message);
    }
}
