/*
 * A full-width, white-backed header for the chat list's sub-filters, inflated from its layout and
 * bound to a help icon and a filter container. Tapping the help icon records an analytics click
 * when user info is present, and it shows a tooltip about the due-soon and overdue filters with
 * the current due-soon threshold filled in. The constructor throws if the layout lacks either
 * required view.
 */
package com.dalveren.app.ui.chat2.chatlist.filter.subfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.databinding.ChatListSubFilterLayoutBinding;
import com.dalveren.app.ui.chat.ChatSettings;
import com.dalveren.app.ui.chat2.ChatAnalytics;
import com.dalveren.app.ui.chat2.utils.TooltipHelper;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.tooltip.TooltipAlignment;
import com.dalveren.plugins.chatinterface.tooltip.TooltipData;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class SubFilterView extends ConstraintLayout {
  @NotNull
  public final ChatListSubFilterLayoutBinding binding;

  public SubFilterView(@NotNull Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.chat_list_sub_filter_layout, this);
    // Binds the inflated children; fails if a required view is missing.
    int missingId = R.id.iv_filter_description;
    AppCompatImageView descriptionIcon = (AppCompatImageView) ViewBindings.a(R.id.iv_filter_description, this);
    if (descriptionIcon != null) {
      LinearLayout filterContainer = (LinearLayout) ViewBindings.a(R.id.l_filter_container, this);
      if (filterContainer != null) {
        binding = new ChatListSubFilterLayoutBinding(this, descriptionIcon, filterContainer);
        // On the platform, -1 and -2 are the match-parent and wrap-content values, so the view is
        // full width and as tall as its content.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        ((AppCompatImageView) findViewById(R.id.iv_filter_description)).setOnClickListener(new HelpClickListener());
        // As a color int, -1 is opaque white (0xFFFFFFFF).
        setBackgroundColor(-1);
        return;
      }
      missingId = R.id.l_filter_container;
    }
    String resourceName = getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static void onHelpClicked(View view) {
    showHelpTooltip(view);
  }

  private static final void showHelpTooltip(View view) {
    UserInfo userInfo = ShopeeApplication.get().userInfo;
    // With no user info, the analytics event is skipped but the tooltip still shows.
    if (userInfo != null) {
      long shopId = userInfo.getShopId();
      ChatAnalytics chatAnalytics = ChatAnalytics.INSTANCE;
      JsonObject json = new JsonObject();
      json.addProperty("shopid", shopId);
      json.addProperty("hover_tab", "overdue_due_soon");
      chatAnalytics.trackEvent("click", "chat_list_dropdown", "info", json);
    }
    // The threshold is read from chat settings on every click, so a changed value appears in the
    // next tooltip, which is aligned to the end of the icon.
    TooltipHelper.INSTANCE.show(new TooltipData(view, ResourceUtils.getFormattedString(R.string.sp_chat_list_duesoon_overdue_filter_tooltip, String.valueOf(ChatSettings.Companion.getInstance().getDueSoonThreshold())), TooltipAlignment.END, 0, ScreenDimens.mediumSpacing));
  }
}
