package com.dalveren.app.ui.inspect;

import static com.dalveren.app.ui.Screens.intent;
import static com.dalveren.app.ui.Screens.open;
import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslationInspectActivityTest {

    @Test
    public void searchShowsTheTextOfAKeyOrSaysThereIsNone() throws Exception {
        TranslationInspectActivity activity = open(intent(TranslationInspectActivity.class.getName()));
        TranslationInspectActivity.InspectView view = (TranslationInspectActivity.InspectView)
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        view.getKeyInput().setText("sp_label_cancel");
        ((LinearLayout) view).getChildAt(1).performClick();
        assertEquals("Cancel", view.getResultText().getText().toString());

        view.getKeyInput().setText("no_such_key");
        view.getChildAt(1).performClick();
        assertEquals("No text for the key no_such_key", view.getResultText().getText().toString());
    }
}
