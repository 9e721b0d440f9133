/*
 * A labelled picker row inflates its binding in the constructor and shows the chosen value next to
 * the row's name. setupPanel stores the options, preselects the first one, and builds either a
 * bottom-panel fragment or a sheet fragment whose arguments carry the options and the current
 * name. Clicks go through PickerClickListener only when there is more than one choice. showPanel
 * adds only the sheet kind, with enter and exit animations. setName must be called before
 * setupPanel for the name to reach the fragment's arguments.
 */
package com.dalveren.live.livestreaming.anchor.auction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.ViewBindingFactory;
import com.dalveren.live.livestreaming.databinding.AuctionPickerOptionBinding;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;

public class AuctionPickerOptionView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Starts empty, so a panel built before setName gets an empty pickerName argument.
     */
    public String name = "";
    public Fragment panel;
    public ArrayList<String> options;
    public AuctionPickerOptionBinding binding;
    public String choseString;
    public AuctionPickerOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = (AuctionPickerOptionBinding) ViewBindingFactory.inflate(getContext(), this, new PickerBindingInflater(this));
    }

    public final void setupPanel(
            Fragment mainFragment,
            boolean isBottomPanel,
            ArrayList<String> options,
            ViewGroup container,
            OnClickListener onClickListener) {
        // Invalid input returns with no changes, so the earlier options, choice and panel stay in
        // place. The same happens when the fragment has no activity or is detached.
        if (options == null || options.isEmpty()) return;
        if (mainFragment == null || mainFragment.getActivity() == null || mainFragment.isDetached()) return;
        this.options = options;
        // options is assigned first because setChoseString only accepts values contained in it.
        setChoseString(options.get(0));
        if (isBottomPanel) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pickerOptions", options);
            bundle.putString("pickerName", name);
            Fragment fragment = new AuctionPickerPanelFragment();
            fragment.setArguments(bundle);
            panel = fragment;
            if (container != null) {
                // A bottom panel hides the container with INVISIBLE, which keeps its layout space.
                container.setVisibility(INVISIBLE);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pickerOptions", options);
            bundle.putString("pickerName", name);
            Fragment fragment = new AuctionPickerSheetFragment();
            fragment.setArguments(bundle);
            panel = fragment;
        }
        OnClickListener clickListener = new PickerClickListener(this, container, mainFragment, onClickListener);
        // A single option cannot be changed, so no listener is set, the views are made
        // non-clickable, and the arrow is removed with GONE.
        if (options.size() > 1) {
            binding.tvChose.setOnClickListener(clickListener);
            binding.ivArrow.setOnClickListener(clickListener);
        } else {
            binding.tvChose.setClickable(false);
            binding.ivArrow.setClickable(false);
        }
        binding.ivArrow.setVisibility(options.size() > 1 ? VISIBLE : GONE);
    }

    public final void showPanel(FragmentManager manager) {
        // Only sheet fragments are shown here. A bottom-panel fragment or a null panel does
        // nothing, and the animations are set on the transaction before the panel is handed to it.
        if (panel instanceof AuctionPickerSheetFragment) {
            BackStackRecord fragmentTransaction = new BackStackRecord(manager);
            fragmentTransaction.setCustomAnimations(R.anim.live_streaming_bottom_sheet_dialog_enter, R.anim.live_streaming_bottom_sheet_dialog_exit);
            fragmentTransaction.q(panel);
            fragmentTransaction.c();
        }
    }

    public void setChoseString(String choseString) {
        // Null, empty or unknown values are ignored, so the chosen value is always one of the
        // options. Before setupPanel stores options, every call is ignored.
        if (TextUtils.isEmpty(choseString)) return;
        if (options != null && options.contains(choseString)) {
            this.choseString = choseString;
            binding.tvChose.setText(choseString);
        }
    }

    public void setName(String name) {
        // Updates only the label and the field, not the arguments of a panel that has already been
        // built.
        binding.tvName.setText(name);
        this.name = name;
    }

    public String getChoseString() {
        return choseString;
    }

    public String getName() {
        return name;
    }

    public Fragment getPanel() {
        return panel;
    }
}
