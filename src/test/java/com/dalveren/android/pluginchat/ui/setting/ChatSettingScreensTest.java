package com.dalveren.android.pluginchat.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveren.android.pluginchat.data.MessageShortcutStore;
import com.dalveren.android.pluginchat.ui.setting.chatsetting.ChatSettingActivity;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutsActivity;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutsEditActivity;
import com.dalveren.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingScreensTest {

  private static MessageShortcutsEditActivity editor(Intent intent) {
    return Robolectric.buildActivity(MessageShortcutsEditActivity.class, intent).setup().get();
  }

  @Test
  public void chatSettingsShowTheAutoReplyAndLeadToTheShortcuts() {
    ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
    assertEquals("Chat Settings", ((TextView) settings.findViewById(R.id.chat_action_bar_title)).getText().toString());
    shadowOf(settings).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("AUTO_REPLY", "Back at 9"));
    assertEquals("Back at 9", ((TextView) settings.findViewById(R.id.chat_setting_auto_reply)).getText().toString());
    settings.findViewById(R.id.chat_setting_message_shortcuts).performClick();
    assertEquals(MessageShortcutsActivity.class.getName(),
        shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aShortcutIsAddedThenEditedAndListed() {
    ActivityController<MessageShortcutsActivity> list = Robolectric.buildActivity(MessageShortcutsActivity.class).setup();
    list.get().findViewById(R.id.message_shortcuts_add).performClick();
    MessageShortcutsEditActivity add = editor(shadowOf(list.get()).getNextStartedActivity());
    ((EditText) add.findViewById(R.id.message_shortcut_edit_text)).setText("Thanks for your order!");
    add.findViewById(R.id.message_shortcut_save).performClick();
    assertTrue(add.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

    list.pause().resume();
    TextView item = list.get().findViewById(R.id.message_shortcut_item);
    assertEquals("Thanks for your order!", item.getText().toString());
    item.performClick();
    MessageShortcutsEditActivity edit = editor(shadowOf(list.get()).getNextStartedActivity());
    ((EditText) edit.findViewById(R.id.message_shortcut_edit_text)).setText("Thanks!");
    edit.findViewById(R.id.message_shortcut_save).performClick();
    list.pause().resume();
    assertEquals("Thanks!", ((TextView) list.get().findViewById(R.id.message_shortcut_item)).getText().toString());
  }

  @Test
  public void anEmptyShortcutIsNotSavedAndAnEditIsDiscardedOnlyWhenConfirmed() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageShortcutsEditActivity.class)
        .putExtra("position", 0).putExtra("msg", "Hello");
    MessageShortcutsEditActivity edit = editor(intent);
    EditText text = edit.findViewById(R.id.message_shortcut_edit_text);
    text.setText(" ");
    edit.findViewById(R.id.message_shortcut_save).performClick();
    assertFalse(edit.isFinishing());
    assertEquals("The message is empty", text.getError().toString());

    edit.onBackPressed();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(edit.isFinishing());
    edit.onBackPressed();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(edit.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
  }

  @Test
  public void anUnchangedShortcutIsLeftAtOnce() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageShortcutsEditActivity.class)
        .putExtra("position", 0).putExtra("msg", "Hello");
    MessageShortcutsEditActivity edit = editor(intent);
    edit.onBackPressed();
    assertNull(ShadowDialog.getLatestDialog());
    assertTrue(edit.isFinishing());
  }

  @Test
  public void aShortcutIsDeletedFromTheMoreMenu() {
    MessageShortcutStore store = new MessageShortcutStore(RuntimeEnvironment.getApplication());
    store.put(-1, "Hello");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageShortcutsEditActivity.class)
        .putExtra("position", 0).putExtra("msg", "Hello");
    MessageShortcutsEditActivity edit = editor(intent);
    ArrayList<View> more = new ArrayList<>();
    edit.getWindow().getDecorView().findViewsWithText(more, "more", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    more.get(0).performClick();
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
    assertTrue(edit.isFinishing());
    assertTrue(store.getAll().isEmpty());
  }
}
