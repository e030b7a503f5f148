/*
 * A mutable pair of a nullable Integer code and a description text; the MM ImportResult holds one
 * of these as its error.
 */
package com.bridato.lcc.mm.model;

public class Error {
    private Integer code;
    private String description;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
