package com.dalveren.live.livestreaming.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.tw.dfpluginshopee7.R;

/** A replay page of the top tabs: it holds the replay's room in front inside its tab. */
public class ReplayTabFragment extends AudienceRoomBaseFragment {

    public ReplayRoomFragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_streaming_fragment_replay_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentFragment = new ReplayRoomFragment();
        currentFragment.replayParams = replayParams;
        currentFragment.pagePosition = pagePosition;
        currentFragment.tabItem = tabItem;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.replay_tab_container, currentFragment)
                .commitNowAllowingStateLoss();
    }

    /** The room in front of the tab, or null before the tab has its view. */
    public AudienceRoomBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPlaying(boolean playing) {
        super.setPlaying(playing);
        if (currentFragment != null) {
            currentFragment.setPlaying(playing);
        }
    }
}
