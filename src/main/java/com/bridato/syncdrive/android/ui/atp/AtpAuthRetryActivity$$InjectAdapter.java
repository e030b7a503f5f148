/*
 * Fills an AtpAuthRetryActivity's injected fields from Dagger's runtime object graph. The linker
 * first calls attach() to look up bindings by key string: four for the activity's own fields, plus
 * the members binding of MainActivity. getDependencies() reports all five as members-injection
 * dependencies. get() builds a new activity and passes it to injectMembers(), which sets the four
 * fields and then lets the superclass binding fill MainActivity's fields. attach() must run before
 * get() or injectMembers(), or the binding fields are still null.
 */
package com.bridato.syncdrive.android.ui.atp;

import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.ui.gui.activities.MainActivity;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AtpAuthRetryActivity$$InjectAdapter extends Binding<AtpAuthRetryActivity> {
  private Binding<AuthenticationStorage> authenticationStorage;
  private Binding<UploadQueue> uploadQueue;
  private Binding<DownloadQueue> downloadQueue;
  private Binding<AuthenticationManager> authenticationManager;
  private Binding<MainActivity> supertype;

  public AtpAuthRetryActivity$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get() builds a new activity.
    super("com.bridato.syncdrive.android.ui.atp.AtpAuthRetryActivity", "members/com.bridato.syncdrive.android.ui.atp.AtpAuthRetryActivity", false, AtpAuthRetryActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    authenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", AtpAuthRetryActivity.class, getClass().getClassLoader());
    uploadQueue = (Binding<UploadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", AtpAuthRetryActivity.class, getClass().getClassLoader());
    downloadQueue = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", AtpAuthRetryActivity.class, getClass().getClassLoader());
    authenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", AtpAuthRetryActivity.class, getClass().getClassLoader());
    // The members/ key requests the injector for MainActivity's own fields rather than a provider
    // of MainActivity instances.
    supertype = (Binding<MainActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity", AtpAuthRetryActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authenticationStorage);
    injectMembersBindings.add(uploadQueue);
    injectMembersBindings.add(downloadQueue);
    injectMembersBindings.add(authenticationManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AtpAuthRetryActivity get() {
    AtpAuthRetryActivity result = new AtpAuthRetryActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AtpAuthRetryActivity object) {
    object.mAuthenticationStorage = authenticationStorage.get();
    object.mUploadQueue = uploadQueue.get();
    object.mDownloadQueue = downloadQueue.get();
    object.mAuthenticationManager = authenticationManager.get();
    // Superclass fields are injected after this class's own four fields.
    supertype.injectMembers(object);
  }
}
