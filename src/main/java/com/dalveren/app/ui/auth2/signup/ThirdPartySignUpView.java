package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.dalveren.tw.R;

/** The profile photo of a third-party sign-up: it shows the image that the user picked. */
public class ThirdPartySignUpView extends ImageView {

    /** The view's logic: a picked image becomes the profile photo. */
    public class Presenter {
        public String imageUri;

        public void onImageSelected(String uri) {
            imageUri = uri;
            setImageURI(Uri.parse(uri));
        }
    }

    private final Presenter presenter = new Presenter();

    public ThirdPartySignUpView(Context context) {
        super(context);
        setId(R.id.sign_up_photo);
    }

    public Presenter getPresenter() {
        return presenter;
    }
}
