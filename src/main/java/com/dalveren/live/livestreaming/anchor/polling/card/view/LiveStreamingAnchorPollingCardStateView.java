/*
 * Inflates the host polling card's state layout into itself, looks up six required children in a
 * fixed order, and wraps them in a binding. It then copies the inflated constraints into
 * constraintSet, which callers can edit and apply. A missing child throws NullPointerException
 * naming the first absent id. setTerminateClickListener passes a click listener to the binding's
 * terminateText view.
 */
package com.dalveren.live.livestreaming.anchor.polling.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dalveren.live.livestreaming.databinding.PollingCardStateBinding;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class LiveStreamingAnchorPollingCardStateView extends ConstraintLayout {


    public final PollingCardStateBinding binding;
    public final ConstraintSet constraintSet = new ConstraintSet();


    public LiveStreamingAnchorPollingCardStateView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStreamingAnchorPollingCardStateView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, 0);
        // Inflated and attached directly to this view, so findViewById on this finds the children.
        LayoutInflater.from(context).inflate(R.layout.live_straeming_anchor_polling_card_state_view, this);
        // id of the first required child that is missing from the layout
        int missingId = R.id.rtv_count_down;
        RobotoTextView rtvCountDown = findViewById(R.id.rtv_count_down);
        if (rtvCountDown != null) {
            missingId = R.id.rtv_polling_num;
            RobotoTextView rtvPollingNum = findViewById(R.id.rtv_polling_num);
            if (rtvPollingNum != null) {
                missingId = R.id.rtv_polling_terminate;
                RobotoTextView rtvPollingTerminate = findViewById(R.id.rtv_polling_terminate);
                if (rtvPollingTerminate != null) {
                    missingId = R.id.view_bg;
                    View viewBg = findViewById(R.id.view_bg);
                    if (viewBg != null) {
                        missingId = R.id.view_cut;
                        View viewCut = findViewById(R.id.view_cut);
                        if (viewCut != null) {
                            missingId = R.id.view_top;
                            View viewTop = findViewById(R.id.view_top);
                            if (viewTop != null) {
                                binding = new PollingCardStateBinding(this, rtvCountDown, rtvPollingNum,
                                        rtvPollingTerminate, viewBg, viewCut, viewTop);
                                // Cloned after inflation, so the set holds the constraints of the
                                // children just added.
                                constraintSet.clone(this);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first child not found.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * binding is final and always set once the constructor returns, so this call needs no null
     * check.
     */
    public void setTerminateClickListener(OnClickListener listener){
        binding.terminateText.setOnClickListener(listener);
    }
}
