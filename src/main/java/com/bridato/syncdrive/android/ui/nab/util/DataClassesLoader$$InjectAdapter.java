/*
 * Dagger binding that creates DataClassesLoader instances. attach resolves nine dependencies from
 * the graph, getDependencies reports them, and get calls the loader's constructor with each one's
 * value. The false flag passed to the superclass makes the binding unscoped, so every get builds a
 * new loader instead of reusing one.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.nab.util.DBMappingXmlParser;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DataClassesLoader$$InjectAdapter extends Binding<DataClassesLoader> {
    private Binding<ApiConfigManager> apiConfigManager;
    private Binding<AuthenticationStorage> authenticationStorage;
    private Binding<BaseActivityUtils> baseActivityUtils;
    /**
     * Context is looked up under its plain class name, so the graph must supply an
     * android.content.Context binding.
     */
    private Binding<Context> ctx;
    private Binding<DBMappingXmlParser> dbmappingxmlParser;
    private Binding<NabManager> nabManager;
    private Binding<NabUtil> nabUtil;
    private Binding<PermissionManager> permissionManager;
    private Binding<SyncDrive> syncDrive;

    public DataClassesLoader$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.nab.util.DataClassesLoader", "members/com.bridato.syncdrive.android.ui.nab.util.DataClassesLoader", false, DataClassesLoader.class);
    }

    /**
     * Each key is a fully qualified type name; DataClassesLoader.class is passed as the requester,
     * so the linker can name this class when a key cannot be resolved.
     */
    @Override
    public final void attach(Linker linker) {
        this.ctx = (Binding) linker.requestBinding("android.content.Context", DataClassesLoader.class, getClass().getClassLoader());
        this.apiConfigManager = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", DataClassesLoader.class, getClass().getClassLoader());
        this.baseActivityUtils = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", DataClassesLoader.class, getClass().getClassLoader());
        this.nabUtil = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", DataClassesLoader.class, getClass().getClassLoader());
        this.dbmappingxmlParser = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.DBMappingXmlParser", DataClassesLoader.class, getClass().getClassLoader());
        this.authenticationStorage = (Binding) linker.requestBinding("com.minonia.auth.AuthenticationStorage", DataClassesLoader.class, getClass().getClassLoader());
        this.syncDrive = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", DataClassesLoader.class, getClass().getClassLoader());
        this.nabManager = (Binding) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", DataClassesLoader.class, getClass().getClassLoader());
        this.permissionManager = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionManager", DataClassesLoader.class, getClass().getClassLoader());
    }

    /**
     * All nine dependencies go into the first set, the ones get needs; the second set, for members
     * injected into fields, stays empty because the loader takes everything through its
     * constructor.
     */
    @Override
    public final void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        set.add(this.ctx);
        set.add(this.apiConfigManager);
        set.add(this.baseActivityUtils);
        set.add(this.nabUtil);
        set.add(this.dbmappingxmlParser);
        set.add(this.authenticationStorage);
        set.add(this.syncDrive);
        set.add(this.nabManager);
        set.add(this.permissionManager);
    }

    @Override
    public final DataClassesLoader get() {
        // Arguments follow the constructor's parameter order: context, ApiConfigManager,
        // BaseActivityUtils, NabUtil, DBMappingXmlParser, AuthenticationStorage, SyncDrive,
        // NabManager, PermissionManager.
        return new DataClassesLoader(this.ctx.get(), this.apiConfigManager.get(), this.baseActivityUtils.get(), this.nabUtil.get(), this.dbmappingxmlParser.get(), this.authenticationStorage.get(), this.syncDrive.get(), this.nabManager.get(), this.permissionManager.get());
    }
}
