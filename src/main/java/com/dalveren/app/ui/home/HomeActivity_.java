package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/** The home screen as the app starts it: the generated subclass of HomeActivity. */
public class HomeActivity_ extends HomeActivity {

    /** Builds the intent that opens home: the task it belongs to and where it redirects to. */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        /** Only an activity starts home for a result; another context starts it plainly. */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ taskId(int taskId) {
            return super.extra("taskId", taskId);
        }

        public IntentBuilder_ redirect(String redirect) {
            return super.extra("redirect", redirect);
        }

        /** The app's path that home redirects to, as a redirect. */
        public IntentBuilder_ redirectPath(String redirectPath) {
            return redirect(redirectPath);
        }
    }
}
