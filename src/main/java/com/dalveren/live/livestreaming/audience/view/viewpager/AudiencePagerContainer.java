package com.dalveren.live.livestreaming.audience.view.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.feature.lptab.api.LpTabListManager;

/**
 * The audience screen's pager of rooms, whichever layout holds it: the plain or full-screen cube
 * pager, or the left-right container.
 */
public interface AudiencePagerContainer {

    void init(FragmentManager fm, String sourceSessionId, boolean videoRecEnabled, AudiencePageParams pageParams,
            BaseCubePager.PageCallback callback);

    CubePager getCurrentCubePager();

    LpTabListManager<AudiencePageParams> getCurrentSessionManager();

    long getCurrentSessionId();

    int getCurInstreamId();

    void setCurInstreamId(int instreamId);

    String getCurInstreamSoure();

    void setCurInstreamSource(String source);

    String getBackSessionAvatar();

    void setBackPagerAvatarFromFull(String avatar);

    boolean isIdle();

    boolean isStandalone();

    void onEnterPip();

    void refreshCurrentPage();

    void setSwipeEnabled(boolean enabled);

    void setTabsVisible(boolean visible, boolean animated);

    void showSwipeGuide();

    void setCurrentItem(int item, boolean smoothScroll);

    void syncPage(int item, boolean smoothScroll);

    String getFragmentKey(Fragment fragment);

    int getFragmentPosition(Fragment fragment);
}
