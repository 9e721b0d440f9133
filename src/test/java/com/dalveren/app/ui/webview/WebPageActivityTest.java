package com.dalveren.app.ui.webview;

import static com.dalveren.app.ui.Screens.intent;
import static com.dalveren.app.ui.Screens.open;
import static com.dalveren.app.ui.Screens.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;

import com.dalveren.app.host.HostFileInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
    public void aFileInputGetsTheFilesPickedInTheSystemsPickerAndNoneWhenItIsLeft() throws Exception {
        WebPageActivity activity = openPage("https://help.example.test/faq");
        PageWebView webView = ((WebPageView) activity.activePage).webView;
        WebChromeClient page = shadowOf(webView).getWebChromeClient();
        List<Uri[]> got = new ArrayList<>();
        assertTrue(page.onShowFileChooser(webView, got::add, new HostFileInput("image/*", true)));
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", asked.getType());
        Uri[] picked = {Uri.parse("file:///sdcard/a.png"), Uri.parse("file:///sdcard/b.png")};
        ClipData clip = ClipData.newRawUri("", picked[0]);
        clip.addItem(new ClipData.Item(picked[1]));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        page.onShowFileChooser(webView, got::add, new HostFileInput("image/*", true));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertArrayEquals(picked, got.get(0));
        assertNull(got.get(1));
    }

    @Test
    public void backLeavesTheScreenWhenThePageCannotGoBack() throws Exception {
        WebPageActivity activity = openPage("https://help.example.test/faq");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
