package com.dalveren.app.ui.webview;

import static com.dalveren.app.ui.Screens.intent;
import static com.dalveren.app.ui.Screens.open;
import static com.dalveren.app.ui.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    private WebPageActivity openPage(String url) throws Exception {
        return open(intent("com.dalveren.app.ui.webview.WebPageActivity_").putExtra("url", url)
                .putExtra("navbarJson", "{\"title\":\"Help\"}"));
    }

    @Test
    public void theScreenLoadsItsUrlUnderTheNavbarTitle() throws Exception {
        WebPageActivity activity = openPage("https://help.example.test/faq");
        WebPageView page = (WebPageView) activity.activePage;
        assertEquals("https://help.example.test/faq", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Help", title(activity));
    }

    @Test
    public void thePagesNativeBridgeCallsTheScreensBridgesAndAnswersThePage() throws Exception {
        WebPageActivity activity = openPage("https://help.example.test/faq");
        PageWebView webView = ((WebPageView) activity.activePage).webView;
        webView.getJsInterceptor().call("getSystemAudioMode", "null", "7");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window.onNativeBridgeResponse && window.onNativeBridgeResponse(\"7\", {\"errorCode\":0"));
    }

    @Test
    public void backLeavesTheScreenWhenThePageCannotGoBack() throws Exception {
        WebPageActivity activity = openPage("https://help.example.test/faq");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
