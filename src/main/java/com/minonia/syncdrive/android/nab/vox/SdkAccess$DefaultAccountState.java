package com.minonia.syncdrive.android.nab.vox;

/**
 * Whether the device has a writable contacts account, found once per process.
 */
enum SdkAccess$DefaultAccountState {
    STATE_NOT_INITIALIZED, STATE_NO_DEFAULT_ACCOUNT_DETECTED, STATE_DEFAULT_ACCOUNT_DETECTED
}
