package com.dalveren.app.activity;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.inspect.TranslationInspectActivity;

/** The translation inspector's component, wired by hand: the screen takes nothing from it. */
public final class DaggerTranslationInspectComponent {

    private DaggerTranslationInspectComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TranslationInspectActivity activity) {
    }

    public static final class Builder {

        public Builder appUserComponent(AppUserComponent appUserComponent) {
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            return this;
        }

        public DaggerTranslationInspectComponent build() {
            return new DaggerTranslationInspectComponent();
        }
    }
}
