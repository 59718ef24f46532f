package com.briderel.backend;

/**
 * STAND-IN part (see Backend): a refused request, with the error code and message the reply
 * carries.
 */
public class BackendException extends Exception {

    final String code;

    public BackendException(String code, String message) {
        super(message);
        this.code = code;
    }
}
