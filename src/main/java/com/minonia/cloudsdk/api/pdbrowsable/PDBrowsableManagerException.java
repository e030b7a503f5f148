package com.minonia.cloudsdk.api.pdbrowsable;

import com.minonia.cloudsdk.api.CloudSDKException;

public class PDBrowsableManagerException extends CloudSDKException {
}
