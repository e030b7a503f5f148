/*
 * Holds one cloud storage count as public fields: which kind of item it counts, and how many.
 */
package com.vallevel.api.userdirectory;

import java.io.Serializable;

/**
 * One count of the cloud storage.
 */
public class Storage$Data implements Serializable {

    private static final long serialVersionUID = 1L;

    public Storage$Type _type;
    public long _number;

    public Storage$Data(Storage$Type type, long number) {
        this._type = type;
        this._number = number;
    }
}
