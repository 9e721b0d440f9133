/*
 * Builds a panel header from an inflated layout and keeps its seven required children in a
 * PanelTopViewBinding that the accessors go through. The constructor looks each child up in turn
 * and throws a NullPointerException naming the first one not found, so binding is always set once
 * construction succeeds. Callers then drive it through setters for the title; the add, close, cart
 * and search buttons; and a count badge that updateBadge formats and sizes with BadgeUtils. The
 * cart button's screen position and size can be read back.
 */
package com.dalveren.live.livestreaming.common.view.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.audience.flexbox.BoxLayoutParams;
import com.dalveren.live.livestreaming.common.view.LSImageView;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.common.view.badge.BadgeUtils;
import com.dalveren.live.livestreaming.databinding.PanelTopViewBinding;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class PanelTopView extends ConstraintLayout {

    public static final int DEFAULT_BADGE = 0;

    public final PanelTopViewBinding binding;

    /**
     * setBadge and updateBadge write this field, and volatile makes a write from any thread
     * visible to other threads. setBadge only stores the number and leaves the badge view as it
     * is.
     */
    public volatile int badge = DEFAULT_BADGE;

    public PanelTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // Passing a non-null root attaches the inflated layout to this view.
        LayoutInflater.from(context).inflate(R.layout.live_streaming_layout_panel_top_view, this);
        // 逐个查找必需的子视图, 缺失时报出对应的资源名
        int missingId = R.id.badge;
        LSRobotoTextView badgeView = findViewById(R.id.badge);
        if (badgeView != null) {
            missingId = R.id.bar;
            Barrier barrier = findViewById(R.id.bar);
            if (barrier != null) {
                missingId = R.id.btn_add;
                RobotoTextView addButton = findViewById(R.id.btn_add);
                if (addButton != null) {
                    missingId = R.id.img_close;
                    ImageView closeButton = findViewById(R.id.img_close);
                    if (closeButton != null) {
                        missingId = R.id.iv_cart;
                        ImageView cartButton = findViewById(R.id.iv_cart);
                        if (cartButton != null) {
                            missingId = R.id.search;
                            LSImageView searchButton = findViewById(R.id.search);
                            if (searchButton != null) {
                                missingId = R.id.title;
                                RobotoTextView titleView = findViewById(R.id.title);
                                if (titleView != null) {
                                    binding = new PanelTopViewBinding(this, badgeView, barrier, addButton,
                                        closeButton, cartButton, searchButton, titleView);
                                    // The barrier gets the search, add and close buttons as its
                                    // references here, after the binding exists.
                                    barrier.setReferencedIds(new int[] { R.id.search, R.id.btn_add, R.id.img_close });
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the id in package:type/entry form.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the raw visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean.
     */
    public int getCloseButtonVisible() {
        return binding.closeButton.getVisibility();
    }

    public void setAddButtonClickListener(OnClickListener l) {
        binding.addButton.setOnClickListener(l);
    }

    public void setAddButtonText(String buttonText) {
        binding.addButton.setText(buttonText);
    }

    public void setAddButtonVisible(boolean visible) {
        binding.addButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setCartButtonClickListener(OnClickListener l) {
        binding.cartButton.setOnClickListener(l);
    }

    public void setCartButtonVisible(boolean visible) {
        binding.cartButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseButtonClickListener(OnClickListener l) {
        binding.closeButton.setOnClickListener(l);
    }

    public void setCloseButtonVisible(boolean visible) {
        binding.closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchButtonVisible(boolean visible) {
        binding.searchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchClickListener(OnClickListener l) {
        binding.searchButton.setOnClickListener(l);
    }

    public void setTitle(String title) {
        binding.titleView.setText(title);
    }

    public int[] getCartPosition() {
        int[] res = new int[2];
        // Without a context the array stays {0, 0}; otherwise it holds the cart's x and y on
        // screen.
        if (getContext() != null) {
            binding.cartButton.getLocationOnScreen(res);
        }
        return res;
    }

    public int[] getCartSize() {
        // Both values are 0 until the cart button has been laid out.
        return new int[]{binding.cartButton.getWidth(), binding.cartButton.getHeight()};
    }

    public final void updateBadge(int badge) {
        this.badge = badge;

        // A count of 0 or below hides the badge and clears its text. A positive count shows the
        // formatted text and resizes the badge.
        if (badge > 0) {
            binding.badge.setVisibility(VISIBLE);
            binding.badge.setText(BadgeUtils.formatBadgeText(badge));
            // LayoutParams here resolves to ConstraintLayout.LayoutParams, so this cast requires
            // the badge's parent to be a ConstraintLayout.
            LayoutParams lp = (LayoutParams) binding.badge.getLayoutParams();
            BoxLayoutParams badgeSize = BadgeUtils.getBadgeSize(badge, (int) DimenUtils.dp2px(8), (int) DimenUtils.dp2px(8));
            lp.width = badgeSize.width;
            lp.height = badgeSize.height;
            binding.badge.setLayoutParams(lp);
            // dp2px returns a float, and the casts truncate it to whole pixels.
            binding.badge.setMinWidth((int) DimenUtils.dp2px(16));
            binding.badge.setMinHeight((int) DimenUtils.dp2px(16));
        } else {
            binding.badge.setVisibility(GONE);
            binding.badge.setText("");
        }
    }
}
