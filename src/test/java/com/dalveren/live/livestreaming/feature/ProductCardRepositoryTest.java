package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.anchor.askhost.network.entity.AskHostEntity;
import com.dalveren.live.livestreaming.base.mvvm.LoadState;
import com.dalveren.live.livestreaming.base.mvvm.ResultLiveData;
import com.dalveren.live.livestreaming.feature.askhost.network.ProductCardRepository;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livestreaming.feature.product.data.ProductShowOptEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.liveserver.LiveServer;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product card's requests to the live server: a product's info, its show state and a question to the host. */
@RunWith(RobolectricTestRunner.class)
public class ProductCardRepositoryTest {

  private LiveServer server;
  private final ProductCardRepository repository = new ProductCardRepository(new MutableLiveData<LoadState>());

  @Before
  public void startServer() throws Exception {
    server = LiveServer.start();
    System.setProperty(ApiServiceGenerator.SERVER_SETTING, server.url());
    server.addItem(9, 501, "Oolong tea", "120");
  }

  @After
  public void clearSettings() {
    System.clearProperty(ApiServiceGenerator.SERVER_SETTING);
  }

  private static <T> T await(ResultLiveData<T> liveData) {
    for (long end = System.currentTimeMillis() + 10_000; liveData.getValue() == null && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    return liveData.getValue();
  }

  @Test
  public void aProductIsFetchedAndAnUnknownOneAnswersTheServersError() {
    ResultLiveData<BaseResponse<ProductInfoEntity>> found = new ResultLiveData<>();
    repository.fetchProductInfo(9, 3, 501, found);
    assertEquals("Oolong tea", await(found).getData().getName());

    ResultLiveData<BaseResponse<ProductInfoEntity>> missing = new ResultLiveData<>();
    repository.fetchProductInfo(9, 3, 502, missing);
    assertEquals(1, await(missing).getErrorCode());
    assertNull(missing.getValue().getData());
  }

  @Test
  public void theShowStateIsSentAndTheHostIsAskedAboutTheSessionsProductOnly() throws Exception {
    ProductInfoEntity tea = new ProductInfoEntity();
    tea.setItem_id(501);
    tea.setName("Oolong tea, new harvest");
    ResultLiveData<BaseResponse<ProductShowOptEntity>> shown = new ResultLiveData<>();
    repository.updateProductShowOpt(9, new ProductShowOptEntity(0, 0, tea, false, 1), shown);
    assertEquals(0, await(shown).getErrorCode());
    ResultLiveData<BaseResponse<ProductInfoEntity>> kept = new ResultLiveData<>();
    repository.fetchProductInfo(9, 3, 501, kept);
    assertEquals("Oolong tea, new harvest", await(kept).getData().getName());

    ResultLiveData<BaseResponse<Pair<AskHostEntity, ProductInfoEntity>>> asked = new ResultLiveData<>();
    repository.askHostProduct(9, "sig", tea, asked);
    assertEquals(0, await(asked).getErrorCode());
    assertTrue(asked.getValue().getData().getFirst().getMsgSent());
    assertTrue(LiveStreamingHolder.getInstance().getStore().askedItems.get(9L).contains(501L));

    ProductInfoEntity other = new ProductInfoEntity();
    other.setItem_id(777);
    ResultLiveData<BaseResponse<Pair<AskHostEntity, ProductInfoEntity>>> refused = new ResultLiveData<>();
    repository.askHostProduct(9, "sig", other, refused);
    assertEquals(1, await(refused).getErrorCode());
    assertNull(refused.getValue().getData().getFirst());
    assertTrue(!LiveStreamingHolder.getInstance().getStore().askedItems.get(9L).contains(777L));
  }
}
