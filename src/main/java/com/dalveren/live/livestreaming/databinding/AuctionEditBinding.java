package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.tw.dfpluginshopee7.R;

/** The view binding of layout auction_edit: the auction's input field under the overlay that locks it. */
public final class AuctionEditBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final EditText input;
    @NonNull
    public final View editOverlay;

    private AuctionEditBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.input = rootView.findViewById(R.id.input);
        this.editOverlay = rootView.findViewById(R.id.edit_overlay);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AuctionEditBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.auction_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AuctionEditBinding(root);
    }
}
