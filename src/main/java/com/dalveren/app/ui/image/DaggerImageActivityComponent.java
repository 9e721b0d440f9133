package com.dalveren.app.ui.image;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;

import dagger.internal.Preconditions;

/** Builds the image screens' component (ImageActivityComponent), in the place of Dagger's builder. */
public final class DaggerImageActivityComponent {

  private DaggerImageActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private final ImageActivityComponent.Builder fields = new ImageActivityComponent.Builder();

    public Builder userComponent(AppUserComponent userComponent) {
      fields.userComponent = userComponent;
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      fields.activityModule = activityModule;
      return this;
    }

    public ImageActivityComponent build() {
      Preconditions.checkBuilderRequirement(fields.userComponent, AppUserComponent.class);
      return new ImageActivityComponent(fields.activityModule, fields.userComponent);
    }
  }
}
