package com.dalveren.live.livestreaming.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the host's live screen keeps on the device: guides seen once, toasts kept apart, each session's product. */
@RunWith(RobolectricTestRunner.class)
public class LiveCommonStoreTest {

    private final LiveCommonStore store = new LiveCommonStore(RuntimeEnvironment.getApplication());

    @Test
    public void aGuideBubbleShowsOnceAndTheMirrorStartsOn() {
        assertFalse(store.isBubbleShown("moderator"));
        store.markGuideShown("moderator");
        assertTrue(new LiveCommonStore(RuntimeEnvironment.getApplication()).isBubbleShown("moderator"));
        assertFalse(store.isBubbleShown("mirror"));
        assertTrue(store.mirrorStore.get());
    }

    @Test
    public void assistantToastsKeepTheTogglesInterval() {
        AbTestConfig.streamerToastMinInterval = 60_000L;
        assertTrue(store.canShowAssistantToast(10_000L));
        assertFalse(store.canShowAssistantToast(69_999L));
        assertTrue(store.canShowAssistantToast(70_000L));
        AbTestConfig.streamerToastMinInterval = 0L;
    }

    @Test
    public void eachSessionKeepsItsProductUntilTheCacheIsCleared() {
        ProductInfoEntity product = new com.google.gson.Gson().fromJson("{}", ProductInfoEntity.class);
        store.productCache.save(42L, product);
        assertNotNull(store.productCache.get(42L));
        assertNull(store.productCache.get(43L));
        store.clearCache();
        assertNull(store.productCache.get(42L));
        assertEquals(0L, store.introRequestStore.get());
    }
}
