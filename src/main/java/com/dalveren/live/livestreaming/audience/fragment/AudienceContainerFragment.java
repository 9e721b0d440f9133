package com.dalveren.live.livestreaming.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalveren.live.livestreaming.audience.view.viewpager.CubePageItem;
import com.dalveren.tw.dfpluginshopee7.R;

/** A page of the pager that holds a room fragment as its child. */
public class AudienceContainerFragment extends Fragment implements CubePageItem {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_streaming_fragment_audience_container, container, false);
    }

    /** The room shown in this page; null before it is added. */
    public AudienceRoomBaseFragment getRoomFragment() {
        if (!isAdded()) {
            return null;
        }
        Fragment child = getChildFragmentManager().findFragmentById(R.id.audience_room_container);
        return child instanceof AudienceRoomBaseFragment ? (AudienceRoomBaseFragment) child : null;
    }
}
