/*
 * Runs a screen where the user picks vouchers from a list, with create, done and pull-up load-more
 * controls, while AddVoucherPresenter does the loading and selection through the AddVoucherView
 * callbacks. Split and plugin resources are attached before anything is inflated, and again in
 * attachBaseContext and onConfigurationChanged. onCreate builds the presenter from the intent,
 * reads an optional create flag from push data, then attaches the view. initView wires the
 * controls, shows loading and asks the presenter for vouchers. The presenter's callbacks then fill
 * the adapter, switch the empty state and update the count in the title.
 */
package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.dalveren.addon.dynamicfeatures.ShopeeDFMService;
import com.dalveren.app.application.ApplicationHolder;
import com.dalveren.app.plugin.PluginResourceLoader;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryModule;
import com.dalveren.live.livestreaming.anchor.AnchorClickAction;
import com.dalveren.live.livestreaming.anchor.auction.AuctionClickAction;
import com.dalveren.live.livestreaming.anchor.coin.settingpanel.ErrorMessageSupplier;
import com.dalveren.live.livestreaming.anchor.polling.settings.view.RefreshLoadMoreListener;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity.AddVoucherParam;
import com.dalveren.live.livestreaming.base.BaseActivity;
import com.dalveren.live.livestreaming.common.view.pullrefresh.PullRefreshFooter;
import com.dalveren.live.livestreaming.databinding.ActivityAddVoucherBinding;
import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.log.LiveLogCategory;
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory;
import com.dalveren.live.livestreaming.util.LiveStreamingLocale;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.live.livewrapper.abtest.AbTestServiceHolder;
import com.dalveren.sdk.modules.ui.dialog.AlertDialogConfig;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.ui.LoadingDialog;
import com.dalveren.sdk.util.GsonHolder;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.Collections;
import java.util.List;

public class AddVoucherActivity extends BaseActivity implements AddVoucherView,
    VoucherAdapter.Callback {

    /**
     * Created in onCreate before attachView; its commentingUserIds decides whether showLoading
     * shows the dialog.
     */
    public AddVoucherPresenter presenter;
    public ActivityAddVoucherBinding binding;
    public VoucherAdapter voucherAdapter;
    public LoadingDialog loadingDialog;
    /**
     * Starts true and only push data can turn it off; it hides the create control and is copied to
     * the adapter in initView.
     */
    public boolean canCreateVoucher = true;

    @Override
    public final String getPageName() {
        return "addvoucher_page";
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // checkNotNull stops here if the module was never set, before any resource is looked up on
        // this context.
        DynamicDeliveryModule dynamicDelivery = AbTestServiceHolder.dynamicDelivery;
        Preconditions.checkNotNull(dynamicDelivery);
        dynamicDelivery.getResourceInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        DynamicDeliveryModule dynamicDelivery = AbTestServiceHolder.dynamicDelivery;
        Preconditions.checkNotNull(dynamicDelivery);
        // Runs before super so that the configuration handling there sees resources reinstalled
        // for the new configuration.
        dynamicDelivery.getResourceInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Done before super.onCreate and inflation, so the module's resources are attached first;
        // only one dependency name is read and it is wrapped as a one-item list.
        if (this.getIntent() != null && this.getIntent().getStringExtra("dfm_dependencies") != null) {
            String dfmDependency = this.getIntent().getStringExtra("dfm_dependencies");
            List<String> dfmDependencies = Collections.singletonList(dfmDependency);
            ShopeeDFMService.INSTANCE.loadDependencies(dfmDependencies, null);
            PluginResourceLoader.INSTANCE.attach(this, dfmDependency);
            ApplicationHolder.getInstance().initResource();
        }


        super.onCreate(savedInstanceState);
        binding = ActivityAddVoucherBinding.inflate(getLayoutInflater());
        // Only the top padding changes, to the status bar height; the other three sides keep their
        // values.
        binding.getRoot().setPadding(binding.getRoot().getPaddingLeft(),
                LiveStreamingLocale.getStatusBarHeight(this, false),
                binding.getRoot().getPaddingRight(),
                binding.getRoot().getPaddingBottom());
        setContentView(binding.getRoot());

        AddVoucherParam param;
        Bundle extras = getIntent().getExtras();
        // With a session-id extra the presenter takes the raw extras; otherwise it gets a parsed
        // AddVoucherParam.
        if (extras != null && extras.containsKey("key_session_id")) {
            presenter = new AddVoucherPresenter(this, extras);
        } else {
            // If the intent has no usable param, this falls back to session 0, not from preview.
            param = getIntentParam(getIntent(), AddVoucherParam.class, AddVoucherParam.createEmptyObject());
            presenter = new AddVoucherPresenter(this, param);
        }
        try {
            // A missing key, bad JSON or a non-boolean value throws here; the catch logs it and
            // canCreateVoucher stays true.
            if (extras != null && extras.containsKey("PUSH_DATA_KEY")) {
                String jsonString = (String) extras.get("PUSH_DATA_KEY");
                JsonObject jsonObject = GsonHolder.gson.fromJson(jsonString, JsonObject.class);
                canCreateVoucher = jsonObject.get("canCreateVoucher").getAsBoolean();
            }
        } catch (Throwable throwable) {
            LiveLogCategory.Voucher
                    .log(new ErrorMessageSupplier(throwable, 1));
        }
        // Comes last, so the presenter and canCreateVoucher are ready before the view is attached.
        presenter.attachView(this);
    }



    @Override
    public final void initView() {
        // Create is hidden if either the region is restricted or push data turned the flag off.
        binding.createText.setVisibility((ShopeeRegionUtils.isRestrictedRegion() || !canCreateVoucher) ? View.GONE : View.VISIBLE);
        binding.createText.setOnClickListener(new AnchorClickAction(this, 2));
        binding.doneText.setBackground(CornerBackgroundFactory.createRoundedBackground(DimenUtils.dp2px(2.0F),
            ResourceUtils.getColor(R.color.color_ff5722)));
        binding.doneText.setOnClickListener(new AuctionClickAction(this, 2));
        binding.titleLayout.setOnClickListener(VoucherClickListeners.NOOP);
        binding.backImage.setOnClickListener(v -> showCloseConfirmDialog());
        binding.voucherRecycler.addItemDecoration(new VoucherItemDecoration());
        binding.voucherRecycler.setLayoutManager(new LinearLayoutManager(this));
        voucherAdapter = new VoucherAdapter(this);
        voucherAdapter.listener = this;
        voucherAdapter.canCreate = canCreateVoucher;
        binding.voucherRecycler.setAdapter(voucherAdapter);
        // The load-more footer is 70dp tall.
        binding.voucherRefresh.setRefreshFooter(new PullRefreshFooter(this), -1, (int) DimenUtils.dp2px(70.0F));
        binding.voucherRefresh.setEnableLoadMore(true);
        binding.voucherRefresh.setOnLoadMoreListener(new RefreshLoadMoreListener(this));
        binding.tipCloseLayout.setOnClickListener(v -> binding.tipLayout.setVisibility(View.GONE));
        // Loading shows before the request, and load-more stays off until showVouchers or
        // updateEmptyState turns it back on.
        showLoading();
        presenter.loadVouchers();
    }

    @Override
    public final void showCloseConfirmDialog() {

        AlertDialogConfig.Builder builder = new AlertDialogConfig.Builder();
        builder.message = ResourceUtils.getString(R.string.live_streaming_host_closeconfirm);
        builder.positiveText = ResourceUtils.getString(R.string.live_streaming_common_discard);
        builder.negativeText = ResourceUtils.getString(R.string.live_streaming_btn_cancel);
        AlertDialogConfig dialog = builder.build();

        // data is the index of the clicked button; only 1 finishes the page, any other value and
        // any error leave it open.
        ResultCallback listener = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                int which = (int) data;
                // 1 is the discard (positive) button
                if (which == 1) {
                    finish();
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        };

        new DialogModule().showAlert(this, dialog, listener);
    }

    @Override
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        // The dialog shows only when commentingUserIds is null or empty, but load-more is turned
        // off in every case so a pull cannot overlap a load.
        if ((presenter.commentingUserIds != null ? presenter.commentingUserIds.size() : 0) <= 0) {
            loadingDialog.show();
        }
        binding.voucherRefresh.setEnableLoadMore(false);
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Ends the footer's load-more state even when no dialog was created.
        binding.voucherRefresh.finishLoadMore();
    }

    @Override
    public final void onFinishLoading() {
    }

    @Override
    public final void onVoucherResponse(int errCode, String errMsg, JsonObject data) {
        // errCode, errMsg and data are ignored, so any response, success or not, leads to a full
        // reload.
        if ((presenter.commentingUserIds != null ? presenter.commentingUserIds.size() : 0) <= 0) {
            showLoading();
        }
        presenter.loadVouchers();
    }

    @Override
    public final void showVouchers(List<VoucherEntity> vouchers, int selectedCount) {
        // The adapter's list is cleared and refilled in place rather than replaced, then the whole
        // list is redrawn.
        voucherAdapter.selectedCount = selectedCount;
        voucherAdapter.vouchers.clear();
        voucherAdapter.vouchers.addAll(vouchers);
        voucherAdapter.notifyDataSetChanged();
        binding.voucherRefresh.setEnableLoadMore(true);
        binding.doneLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showOperationFailed() {
        ToastUtils.showShortToast(this,
            ResourceUtils.getString(R.string.live_streaming_viewer_auction_operation_failed));
    }

    @Override
    public final void refreshAdapter() {
        voucherAdapter.notifyDataSetChanged();
    }

    @Override
    public final void updateEmptyState() {
        // An empty list puts the adapter in empty state 16 and hides done and create. Otherwise
        // create is shown only if canCreateVoucher and the region is not restricted; if not,
        // create keeps its current visibility.
        if (voucherAdapter.vouchers.isEmpty() && voucherAdapter != null) {
            voucherAdapter.emptyState = 16;
            voucherAdapter.vouchers.clear();
            voucherAdapter.notifyDataSetChanged();

            // Load-more is turned off here so an empty list offers no pull-up.
            binding.voucherRefresh.setEnableLoadMore(false);
            binding.doneLayout.setVisibility(View.GONE);
            binding.createText.setVisibility(View.GONE);
        } else {
            binding.voucherRefresh.setEnableLoadMore(true);
            binding.doneLayout.setVisibility(View.VISIBLE);
            if (canCreateVoucher && !ShopeeRegionUtils.isRestrictedRegion()) {
                binding.createText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void updateSelectedCount(int count) {
        // For example, a count of 3 gives the title followed by "(3)"; zero or a negative count
        // shows the plain title.
        if (count > 0) {
            binding.titleText.setText(ResourceUtils.getString(R.string.live_streaming_host_addvouchers)
                    + "(" + count + ")");
        } else {
            binding.titleText.setText(R.string.live_streaming_host_addvouchers);
        }
    }

    @Override
    public final void closePage() {
        finish();
    }
}
