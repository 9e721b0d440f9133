package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.live.livestreaming.feature.voucher.data.VoucherShowItemEntity;
import com.dalveren.live.livestreaming.feature.voucher.vm.VoucherViewModel;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.liveserver.LiveServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.concurrent.atomic.AtomicInteger;

/** The host screen's voucher load: the session's vouchers come as a refresh or one more page; a failed answer changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class VoucherViewModelTest {

  private final VoucherViewModel viewModel = new VoucherViewModel();

  @After
  public void clearSettings() {
    System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
  }

  private static void idleUntil(java.util.function.BooleanSupplier done) {
    for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void theSessionsVouchersComeAsARefreshOrAsOneMorePage() throws Exception {
    LiveServer server = LiveServer.start();
    System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    server.addVoucher(9, "LIVE9-1", 9001);
    server.addVoucher(9, "LIVE9-2", 9002);
    AtomicInteger loaded = new AtomicInteger();

    viewModel.loadVouchers(9, true, () -> {
      loaded.incrementAndGet();
      return kotlin.Unit.INSTANCE;
    });
    idleUntil(() -> loaded.get() == 1);
    VoucherShowItemEntity first = viewModel.voucherEvent.getValue().getValue();
    assertEquals(9, viewModel.sessionId);
    assertFalse(first.isLoadMore());
    assertEquals(2, first.getVoucherData().size());
    assertEquals("LIVE9-1", ((VoucherEntity) first.getVoucherData().get(0)).voucher_code);

    viewModel.loadVouchers(9, false, null);
    idleUntil(() -> viewModel.voucherEvent.getValue().getValue() != first);
    assertTrue(viewModel.voucherEvent.getValue().getValue().isLoadMore());
  }

  @Test
  public void aFailedAnswerLeavesTheVouchersAsTheyWere() throws Exception {
    LiveServer server = LiveServer.start();
    System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    server.load(new StringReader("{\"/api/v1/session/9/vouchers\": {\"err_code\": 3, \"err_msg\": \"closed\"}}"));
    AtomicInteger loaded = new AtomicInteger();

    viewModel.loadVouchers(9, true, () -> {
      loaded.incrementAndGet();
      return kotlin.Unit.INSTANCE;
    });
    long end = System.currentTimeMillis() + 1_000;
    idleUntil(() -> System.currentTimeMillis() > end);
    assertEquals(0, loaded.get());
    assertNull(viewModel.voucherEvent.getValue().getValue());
  }
}
