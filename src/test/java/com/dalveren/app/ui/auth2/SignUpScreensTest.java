package com.dalveren.app.ui.auth2;

import static com.dalveren.app.ui.Screens.intent;
import static com.dalveren.app.ui.Screens.open;
import static com.dalveren.app.ui.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalveren.app.ui.auth2.captcha.ScenarioType;
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity;
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_;
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_;
import com.dalveren.app.ui.auth2.signup2.phone.SignUpWithPhoneActivity_;
import com.dalveren.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SignUpScreensTest {

    @Test
    public void otpProxyReadsTheServiceRequest() throws Exception {
        OtpV4SharedServiceProxyActivity_ activity =
                open(intent(OtpV4SharedServiceProxyActivity_.class.getName()).putExtra("requestData", "{\"scene\":1}"));
        assertEquals("{\"scene\":1}", activity.requestData);
        assertEquals("Verification", title(activity));
    }

    @Test
    public void captchaReadsItsScenarioAndANewIntentKeepsWhatItLacks() throws Exception {
        Intent start = VerifyCaptchaActivity_.intent(RuntimeEnvironment.getApplication())
                .setScenario(ScenarioType.SIGN_UP).setPhoneNumber("0912345678").setIsV4(true).get();
        VerifyCaptchaActivity activity = open(start);
        assertEquals(ScenarioType.SIGN_UP, activity.scenario);
        assertTrue(activity.isV4);

        activity.setIntent(new Intent().putExtra("email", "a@b.c"));

        assertEquals("a@b.c", activity.email);
        assertEquals("0912345678", activity.phoneNumber);
        assertEquals("Verify that you are human", title(activity));
    }

    @Test
    public void addPhoneNumberOpens() throws Exception {
        assertEquals("Add phone number", title(open(intent("com.dalveren.app.ui.auth2.phone.AddPhoneNumberActivity_"))));
    }

    @Test
    public void signUpWithPhoneReadsWhereItCameFrom() throws Exception {
        SignUpWithPhoneActivity_ activity = open(intent(SignUpWithPhoneActivity_.class.getName())
                .putExtra("isFromSignInPage", true).putExtra("fromSource", "login"));
        assertTrue(activity.isFromSignInPage);
        assertEquals("login", activity.fromSource);
        assertEquals("Sign up with phone number", title(activity));
    }

    @Test
    public void thirdPartySignUpTakesTheFirstPickedPhotoOnly() throws Exception {
        ThirdPartySignUpActivity_ activity = open(intent(ThirdPartySignUpActivity_.class.getName())
                .putExtra("thirdPartAppType", 2));
        assertEquals(2, activity.thirdPartyAppType);

        activity.onActivityResult(4, Activity.RESULT_CANCELED, new Intent()
                .putStringArrayListExtra("add_product_image_uri_list", new ArrayList<>(Arrays.asList("file:///x.jpg"))));
        assertNull(activity.imageUploadView.getPresenter().imageUri);

        activity.onActivityResult(4, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("add_product_image_uri_list", new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg"))));
        assertEquals("file:///a.jpg", activity.imageUploadView.getPresenter().imageUri);
    }

    @Test
    public void signUpConnectsAGoogleOrAppleAccountAndToastsAFailedGoogleSignIn() throws Exception {
        SignUp2Activity_ activity = open(intent(SignUp2Activity_.class.getName()));
        TextView account = activity.findViewById(R.id.sign_up_account);

        activity.onActivityResult(31, Activity.RESULT_OK, new Intent());
        assertEquals("Could not connect to Google. Please try again.", ShadowToast.getTextOfLatestToast());

        activity.onActivityResult(31, Activity.RESULT_OK, new Intent().putExtra("idToken", "t").putExtra("email", "g@mail.com"));
        assertEquals("Sign up as g@mail.com", account.getText().toString());

        activity.onActivityResult(32, Activity.RESULT_CANCELED, new Intent().putExtra("code", "c").putExtra("email", "x@icloud.com"));
        assertEquals("Sign up as g@mail.com", account.getText().toString());
        activity.onActivityResult(32, Activity.RESULT_OK, new Intent().putExtra("code", "c").putExtra("email", "x@icloud.com"));
        assertEquals("Sign up as x@icloud.com", account.getText().toString());
    }

    @Test
    public void whatsappLoginEndsCancelledWithoutWhatsapp() throws Exception {
        Activity activity = open(intent("com.dalveren.app.ui.auth2.whatsapp.view.WhatsappLoginTransparentActivity_"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
