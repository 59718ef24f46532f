package com.briderel.model;

/**
 * One reply of the backend: errorCode ("0000" on success), message, and result, the reply's
 * data as JSON text.
 */
public class ReturnBean extends BaseBean {

    private String errorCode;
    private String message;
    private String result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /** The result under the name the odds detail screen reads. */
    public String getValue() {
        return result;
    }
}
