/*
 * A FrameLayout button that inflates an action text view and a loading progress bar. It switches
 * among five visual states, numbered 0 to 4, each of which sets the background, text color,
 * spinner visibility and enabled flag. Construction fails fast if either child view is missing,
 * and it ends in state 0.
 */
package com.dalveren.live.livestreaming.feature.auction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalveren.live.livestreaming.databinding.LiveStreamingLayoutAuctionProgressButtonBinding;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class AuctionProgressButton extends FrameLayout {
    public LiveStreamingLayoutAuctionProgressButtonBinding binding;
    /**
     * -1 means no state has been applied yet, so the constructor's setState(0) is not skipped as a
     * repeat.
     */
    public int state = -1;

    public AuctionProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View rootView = layoutInflater.inflate(R.layout.live_streaming_layout_auction_progress_button, this, false);
        addView(rootView);

        // missingId is updated before each lookup so that the exception below names whichever view
        // was absent.
        int missingId = R.id.btn_action;
        final RobotoTextView btn_action = rootView.findViewById(R.id.btn_action);
        if (btn_action != null) {
            missingId = R.id.loading_progress;
            final ProgressBar progressBar = rootView.findViewById(R.id.loading_progress);
            if (progressBar != null) {
                this.binding = new LiveStreamingLayoutAuctionProgressButtonBinding((FrameLayout)rootView, btn_action, progressBar);
                setState(0);
                return;
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView
                        .getResources()
                        .getResourceName(missingId)));
    }

    public void setState(int state) {
        // Out-of-range values and repeats of the current state are ignored. For example,
        // setState(5), or a second call to setState(2), changes nothing.
        if (state < 0 || state > 4 || this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case 0: // disabled state
                binding.loadingProgress.setVisibility(View.GONE);
                binding.btnAction.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_auction_action_button_3));
                binding.btnAction.setTextColor(ResourceUtils.getColor(R.color.color_69));
                // setEnabled acts on this frame, not on the btnAction text view.
                setEnabled(false);
                break;
            // Disabled, with white text on the second background.
            case 1:
                binding.loadingProgress.setVisibility(View.GONE);
                binding.btnAction.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_auction_action_button_2));
                binding.btnAction.setTextColor(ResourceUtils.getColor(R.color.white));
                setEnabled(false);
                break;
            // The only state that enables the button.
            case 2:
                binding.loadingProgress.setVisibility(View.GONE);
                binding.btnAction.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_auction_action_button_1));
                binding.btnAction.setTextColor(ResourceUtils.getColor(R.color.white));
                setEnabled(true);
                break;
            case 3: // loading, text hidden behind the progress bar
                binding.loadingProgress.setVisibility(View.VISIBLE);
                binding.btnAction.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_auction_action_button_1));
                binding.btnAction.setTextColor(ResourceUtils.getColor(R.color.white));
                // Clearing the text means that leaving state 3 does not bring the label back;
                // setText has to be called again.
                binding.btnAction.setText("");
                setEnabled(false);
                break;
            // Looks the same as state 0 and is also disabled; only the stored state number
            // differs.
            case 4:
                binding.loadingProgress.setVisibility(View.GONE);
                binding.btnAction.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_bg_auction_action_button_3));
                binding.btnAction.setTextColor(ResourceUtils.getColor(R.color.color_69));
                setEnabled(false);
                break;
        }
    }

    /**
     * Writes the label directly. setState clears it only when entering state 3.
     */
    public void setText(String string) {
        binding.btnAction.setText(string);
    }
}
