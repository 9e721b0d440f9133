package com.dalveren.live.livestreaming.anchor.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/** The older beauty-skin panel (arg "progress", 0-100): a slider of the skin smoothing strength. */
public class AnchorBeautySkinPanel extends DialogFragment {

    public interface Listener {
        default void onProgressChanged(int progress) {
        }

        default void onDismiss() {
        }
    }

    public Listener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SeekBar seekBar = new SeekBar(inflater.getContext());
        seekBar.setMax(100);
        seekBar.setProgress(getArguments() != null ? getArguments().getInt("progress", 50) : 50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return seekBar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
