/*
 * Declares the three classes this library can inject; complete = false lets their dependencies
 * come from other modules.
 */
package com.minonia.android.vault.sync;

import com.minonia.android.vault.sync.dv.SyncService;
import com.minonia.android.vault.sync.dv.provider.VaultProvider;

import dagger.Module;

@Module(injects =
{
        VaultProvider.class,
        SyncService.class,
        AccountAuthenticatorService.class
}, complete = false, library = true)
public class VaultSyncLibraryModule
{

}
