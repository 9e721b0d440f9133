package com.dalveren.live.livestreaming.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.AddVoucherActivity;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.AddVoucherPresenter;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.liveserver.LiveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The streamer's add-voucher screen against the live server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddVoucherActivityTest {

  private LiveServer server;

  @Before
  public void startServer() throws Exception {
    server = LiveServer.start();
    System.setProperty(AddVoucherPresenter.SERVER_SETTING, server.url());
    server.addVoucher(7, "LIVE10", 71);
    server.addVoucher(7, "LIVE20", 72);
  }

  @After
  public void clearSettings() {
    System.clearProperty(AddVoucherPresenter.SERVER_SETTING);
    System.clearProperty(ShopeeRegionUtils.RESTRICTED_REGIONS_SETTING);
  }

  private AddVoucherActivity open(Intent intent) {
    return open(intent, 7L);
  }

  private AddVoucherActivity open(Intent intent, long sessionId) {
    intent.setClassName(RuntimeEnvironment.getApplication(), AddVoucherActivity.class.getName());
    intent.putExtra("key_session_id", sessionId);
    AddVoucherActivity screen = Robolectric.buildActivity(AddVoucherActivity.class, intent).setup().get();
    waitFor(() -> screen.voucherAdapter.vouchers.size() > 0 || screen.voucherAdapter.emptyState != 0);
    return screen;
  }

  private static void waitFor(BooleanSupplier done) {
    for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
  }

  private static View row(AddVoucherActivity screen, int position) {
    screen.binding.voucherRecycler.measure(0, 0);
    screen.binding.voucherRecycler.layout(0, 0, 1000, 2000);
    return screen.binding.voucherRecycler.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void theStreamerPicksAVoucherAndItIsShownInTheStream() {
    AddVoucherActivity screen = open(new Intent());
    assertEquals(2, screen.voucherAdapter.getItemCount());
    assertEquals(View.VISIBLE, screen.binding.createText.getVisibility());

    assertTrue(row(screen, 1).performClick());
    assertEquals("Add vouchers(1)", screen.binding.titleText.getText().toString());
    screen.binding.doneText.performClick();
    waitFor(screen::isFinishing);

    assertTrue(screen.isFinishing());
    assertFalse(server.vouchers(7).get(0).getAsJsonObject().get("selected").getAsBoolean());
    assertTrue(server.vouchers(7).get(1).getAsJsonObject().get("selected").getAsBoolean());
  }

  @Test
  public void backAsksAndOnlyDiscardEndsTheScreen() {
    AddVoucherActivity screen = open(new Intent());
    screen.binding.backImage.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(screen.isFinishing());

    screen.binding.backImage.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void aCreatedVoucherJoinsTheList() {
    AddVoucherActivity screen = open(new Intent());
    screen.binding.createText.performClick();
    waitFor(() -> screen.voucherAdapter.vouchers.size() == 3);
    assertEquals("LIVE7-3", screen.voucherAdapter.vouchers.get(2).voucher_code);
  }

  @Test
  public void theEmptyRowCreatesASessionsFirstVoucher() {
    AddVoucherActivity screen = open(new Intent(), 8L);
    assertEquals(View.GONE, screen.binding.createText.getVisibility());
    TextView empty = (TextView) row(screen, 0);
    assertEquals("No vouchers yet: create one", empty.getText().toString());

    assertTrue(empty.performClick());
    waitFor(() -> screen.voucherAdapter.vouchers.size() == 1);
    assertEquals("LIVE8-1", screen.voucherAdapter.vouchers.get(0).voucher_code);
    assertEquals(View.VISIBLE, screen.binding.createText.getVisibility());
  }

  @Test
  public void withoutTheServerTheListIsEmptyAndTheFailureShown() {
    System.setProperty(AddVoucherPresenter.SERVER_SETTING, "http://localhost:1");
    AddVoucherActivity screen = open(new Intent());
    assertEquals("Operation failed, please try again", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, screen.binding.doneLayout.getVisibility());
    assertEquals(View.GONE, screen.binding.createText.getVisibility());
  }

  @Test
  public void withoutTheServerSettingTheFailureIsShown() {
    System.clearProperty(AddVoucherPresenter.SERVER_SETTING);
    AddVoucherActivity screen = open(new Intent());
    assertEquals("Operation failed, please try again", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, screen.binding.doneLayout.getVisibility());
  }

  @Test
  public void anAnswerCutShortShowsTheFailure() throws Exception {
    try (ServerSocket cut = new ServerSocket(0)) {
      Thread answers = new Thread(() -> {
        while (true) {
          try (Socket call = cut.accept()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8));
            for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
            }
            call.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"data\"".getBytes(StandardCharsets.UTF_8));
          } catch (IOException e) {
            return;
          }
        }
      });
      answers.start();
      System.setProperty(AddVoucherPresenter.SERVER_SETTING, "http://localhost:" + cut.getLocalPort());
      open(new Intent());
      assertEquals("Operation failed, please try again", ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void thePushCanForbidCreating() {
    AddVoucherActivity screen = open(new Intent().putExtra("PUSH_DATA_KEY", "{\"canCreateVoucher\":false}"));
    assertEquals(View.GONE, screen.binding.createText.getVisibility());

    // nor can the empty row of a session with none
    AddVoucherActivity empty = open(new Intent().putExtra("PUSH_DATA_KEY", "{\"canCreateVoucher\":false}"), 8L);
    assertEquals("No vouchers", ((TextView) row(empty, 0)).getText().toString());
    assertFalse(row(empty, 0).performClick());
    assertEquals(0, server.vouchers(8).size());

    // nor can a streamer of a restricted region, once the list has come
    System.setProperty(ShopeeRegionUtils.RESTRICTED_REGIONS_SETTING, ShopeeRegionUtils.getRegion());
    assertEquals(View.GONE, open(new Intent()).binding.createText.getVisibility());
  }
}
