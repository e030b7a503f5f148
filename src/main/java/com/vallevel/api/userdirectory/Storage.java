package com.vallevel.api.userdirectory;

import java.io.Serializable;

/**
 * What the user keeps in the cloud, one count per kind.
 */
public class Storage implements Serializable {

    private static final long serialVersionUID = 1L;

    public Storage$Data[] _datas;

    public Storage(Storage$Data[] datas) {
        this._datas = datas;
    }
}
