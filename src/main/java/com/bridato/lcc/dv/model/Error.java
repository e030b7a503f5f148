/*
 * Holds one DV error's code and message. The code is an Integer, so it stays null until setCode is
 * called.
 */
package com.bridato.lcc.dv.model;

public class Error {
    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
