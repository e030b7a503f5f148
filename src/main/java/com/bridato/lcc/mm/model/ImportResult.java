package com.bridato.lcc.mm.model;

/** The outcome for one imported message: its server id, or an error. */
public class ImportResult {
    private String id;
    private Error error;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
