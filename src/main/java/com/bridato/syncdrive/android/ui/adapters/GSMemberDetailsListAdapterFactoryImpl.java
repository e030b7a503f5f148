/*
 * Builds the list adapter of a groupspace's members, handing the member map to a new
 * GroupSpaceMemberDetailsListAdapter along with the injected context, log and API configuration.
 * This class carries no scope annotation, unlike the singleton factories beside it, so its
 * lifetime rests on how the injector binds it.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.util.Log;

import java.util.HashMap;

import javax.inject.Inject;

public class GSMemberDetailsListAdapterFactoryImpl implements GSMemberDetailsListAdapterFactory {

    private final Context context;
    private final Log log;
    private final ApiConfigManager apiConfigManager;
    private final ResourcesHelper resourcesHelper;

    @Inject
    public GSMemberDetailsListAdapterFactoryImpl(Context context, Log log, ApiConfigManager apiConfigManager,
            ResourcesHelper resourcesHelper) {
        this.context = context;
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.resourcesHelper = resourcesHelper;
    }

    @Override
    public GroupSpaceMemberDetailsListAdapter create(HashMap<String, String> members) {
        return new GroupSpaceMemberDetailsListAdapter(context, log, apiConfigManager, members);
    }
}
