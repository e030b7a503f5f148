/*
 * Dagger binding that gives the report-abuse screen its ReportAbuseManager and then lets the
 * BaseActivity binding fill the inherited fields. attach must run first to resolve both bindings
 * through the Linker. getDependencies then reports them as members-injection dependencies, and get
 * or injectMembers uses them.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.report.abuse.ReportAbuseManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReportAbusiveContentScreenActivity$$InjectAdapter extends Binding<ReportAbusiveContentScreenActivity> {
  private Binding<ReportAbuseManager> reportAbuseManagerBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public ReportAbusiveContentScreenActivity$$InjectAdapter() {
    // The second key is the "members/" key used for field injection, and false marks the binding
    // as not a singleton.
    super("com.bridato.syncdrive.android.ui.gui.activities.ReportAbusiveContentScreenActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.ReportAbusiveContentScreenActivity", false, ReportAbusiveContentScreenActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    reportAbuseManagerBinding = (Binding<ReportAbuseManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.report.abuse.ReportAbuseManager", ReportAbusiveContentScreenActivity.class, getClass().getClassLoader());
    // The two trailing flags ask for the supertype's members binding without requiring it to have
    // injections of its own, and mark it as a library binding.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", ReportAbusiveContentScreenActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(reportAbuseManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public ReportAbusiveContentScreenActivity get() {
    ReportAbusiveContentScreenActivity result = new ReportAbusiveContentScreenActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReportAbusiveContentScreenActivity object) {
    object.mReportAbuseManager = reportAbuseManagerBinding.get();
    // Runs after the subclass field is set, so the inherited BaseActivity fields are filled on the
    // same object.
    baseActivityBinding.injectMembers(object);
  }

}
