/*
 * Builds ShareMetaDataFragment instances and fills their injected fields for a Dagger 1 object
 * graph. attach asks the linker for one binding per injected field, plus a members-only binding
 * for the AbstractBaseFragment superclass. getDependencies reports all of them as
 * members-injection dependencies. get creates the fragment with its no-argument constructor and
 * passes it to injectMembers. attach has to run before get or injectMembers, because the binding
 * fields stay null until then and every assignment dereferences them.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.SelectionHandler;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.contacts.ContactsWrapper;
import com.minonia.cloudshare.contacts.NativeContactsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding keyed on ShareMetaDataFragment; each field below holds the linked binding whose get()
 * supplies the fragment field of the matching type.
 */
public final class ShareMetaDataFragment$$InjectAdapter extends Binding<ShareMetaDataFragment> {
  private Binding<DialogFactory> dialogFactoryBinding;
  private Binding<ShareManager> shareManagerBinding;
  private Binding<ShareOptionsHelper> shareOptionsHelperBinding;
  private Binding<ToastFactory> toastFactoryBinding;
  private Binding<CsDtoBuilder> csDtoBuilderBinding;
  private Binding<ContactsWrapper> contactsWrapperBinding;
  private Binding<NativeContactsHelper> nativeContactsHelperBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<InstrumentationManager> instrumentationManagerBinding;
  private Binding<Converter> converterBinding;
  private Binding<CloudSDK> cloudSdkBinding;
  private Binding<NabUiUtils> nabUiUtilsBinding;
  private Binding<SelectionHandler> selectionHandlerBinding;
  private Binding<PermissionManager> permissionManagerBinding;
  /**
   * Members-only binding for the superclass: it never creates an AbstractBaseFragment, it only
   * fills the fields that class declares on an instance that already exists.
   */
  private Binding<AbstractBaseFragment> fragmentBinding;

  public ShareMetaDataFragment$$InjectAdapter() {
    // The first key is the provide key used for get() and the second the members key used for
    // injectMembers; false marks the binding as not a singleton, so every call to get() yields a
    // new fragment.
    super("com.bridato.syncdrive.android.ui.gui.fragments.ShareMetaDataFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.ShareMetaDataFragment", false, ShareMetaDataFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name under which that type is bound.
    // ShareMetaDataFragment.class is passed as the type that requires the binding, and this
    // adapter's class loader is used to find adapters for the key.
    dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", ShareMetaDataFragment.class, getClass().getClassLoader());
    shareManagerBinding = (Binding<ShareManager>) linker.requestBinding("com.minonia.cloudshare.ShareManager", ShareMetaDataFragment.class, getClass().getClassLoader());
    shareOptionsHelperBinding = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", ShareMetaDataFragment.class, getClass().getClassLoader());
    toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", ShareMetaDataFragment.class, getClass().getClassLoader());
    csDtoBuilderBinding = (Binding<CsDtoBuilder>) linker.requestBinding("com.minonia.cloudshare.api.dto.CsDtoBuilder", ShareMetaDataFragment.class, getClass().getClassLoader());
    contactsWrapperBinding = (Binding<ContactsWrapper>) linker.requestBinding("com.minonia.cloudshare.contacts.ContactsWrapper", ShareMetaDataFragment.class, getClass().getClassLoader());
    nativeContactsHelperBinding = (Binding<NativeContactsHelper>) linker.requestBinding("com.minonia.cloudshare.contacts.NativeContactsHelper", ShareMetaDataFragment.class, getClass().getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", ShareMetaDataFragment.class, getClass().getClassLoader());
    instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", ShareMetaDataFragment.class, getClass().getClassLoader());
    converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", ShareMetaDataFragment.class, getClass().getClassLoader());
    cloudSdkBinding = (Binding<CloudSDK>) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", ShareMetaDataFragment.class, getClass().getClassLoader());
    nabUiUtilsBinding = (Binding<NabUiUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", ShareMetaDataFragment.class, getClass().getClassLoader());
    selectionHandlerBinding = (Binding<SelectionHandler>) linker.requestBinding("com.bridato.syncdrive.android.model.util.SelectionHandler", ShareMetaDataFragment.class, getClass().getClassLoader());
    permissionManagerBinding = (Binding<PermissionManager>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionManager", ShareMetaDataFragment.class, getClass().getClassLoader());
    // The "members/" prefix asks for members injection only; the two trailing flags tell the
    // linker that the superclass need not have injectable members and that the binding may be
    // treated as a library binding.
    fragmentBinding = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", ShareMetaDataFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dialogFactoryBinding);
    injectMembersBindings.add(shareManagerBinding);
    injectMembersBindings.add(shareOptionsHelperBinding);
    injectMembersBindings.add(toastFactoryBinding);
    injectMembersBindings.add(csDtoBuilderBinding);
    injectMembersBindings.add(contactsWrapperBinding);
    injectMembersBindings.add(nativeContactsHelperBinding);
    injectMembersBindings.add(apiConfigManagerBinding);
    injectMembersBindings.add(instrumentationManagerBinding);
    injectMembersBindings.add(converterBinding);
    injectMembersBindings.add(cloudSdkBinding);
    injectMembersBindings.add(nabUiUtilsBinding);
    injectMembersBindings.add(selectionHandlerBinding);
    injectMembersBindings.add(permissionManagerBinding);
    injectMembersBindings.add(fragmentBinding);
  }

  @Override
  public ShareMetaDataFragment get() {
    // get adds nothing beyond what injectMembers does on a fragment the Android framework created
    // itself; both paths end with the same fields filled.
    ShareMetaDataFragment result = new ShareMetaDataFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShareMetaDataFragment object) {
    // Each get() returns whatever its binding provides. The fragment fields are package-visible or
    // protected, so this adapter, which sits in the same package, can assign them directly.
    object.mDialogFactory = dialogFactoryBinding.get();
    object.mShareManager = shareManagerBinding.get();
    object.mShareOptionsHelper = shareOptionsHelperBinding.get();
    object.mToastFactory = toastFactoryBinding.get();
    object.mCsDtoBuilder = csDtoBuilderBinding.get();
    object.mContactsWrapper = contactsWrapperBinding.get();
    object.mNativeContactsHelper = nativeContactsHelperBinding.get();
    object.mApiConfigManager = apiConfigManagerBinding.get();
    object.mInstrumentationManager = instrumentationManagerBinding.get();
    object.mConverter = converterBinding.get();
    object.mCloudSDK = cloudSdkBinding.get();
    object.mNabUiUtils = nabUiUtilsBinding.get();
    object.mSelectionHandler = selectionHandlerBinding.get();
    object.mPermissionManager = permissionManagerBinding.get();
    // Inherited fields are filled last, by the superclass members binding acting on the same
    // object.
    fragmentBinding.injectMembers(object);
  }

}
