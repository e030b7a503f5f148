/*
 * A mutable pair of a nullable integer code and a message text; unlike the MM Error, its text is
 * called message.
 */
package com.bridato.lcc.osg.model;

public class Error {
    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
