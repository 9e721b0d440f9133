/*
 * Injects dependencies into job-queue jobs by checking each job's type and passing it to the
 * matching inject method on the application's component.
 */
package com.dalveren.app.application;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.di.DependencyInjector;
import com.dalveren.app.ui.subaccount.jobs.SubAccountJob;
import com.dalveren.app.ui.subaccount.jobs.SubAccountSyncJob;
import com.dalveren.app.util.jobs.InjectableJob;

public class JobInjector implements DependencyInjector {

  public final AppModule component;

  public JobInjector(AppModule component) {
    this.component = component;
  }

  @Override
  public void inject(Job job) {
    // The first matching branch wins if a job matches more than one type. Jobs of any other type
    // pass through with nothing injected.
    if (job instanceof InjectableJob) {
      component.application.component.injectJob((InjectableJob) job);
    } else if (job instanceof SubAccountJob) {
      component.application.component.injectSubAccountJob((SubAccountJob) job);
    } else if (job instanceof SubAccountSyncJob) {
      component.application.component.injectSubAccountSyncJob((SubAccountSyncJob) job);
    }
  }
}
