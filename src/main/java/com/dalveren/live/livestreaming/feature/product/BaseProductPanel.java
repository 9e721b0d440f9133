package com.dalveren.live.livestreaming.feature.product;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.anchor.product.ProductAdapter;
import com.dalveren.live.livestreaming.common.view.product.PanelTopView;
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoForAnchorEntity;
import com.dalveren.live.livestreaming.feature.product.data.ProductListAnchorEntity;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.service.ApiService;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A live session's product list in a panel: the header and the session's products, which
 * {@link #loadData} fetches from the live server (the session is the argument "key_session_id").
 * The screen that shows the panel gets its product clicks and show requests when it implements
 * {@link OnProductClickListener} and {@link ProductAdapter.Callback}.
 */
public abstract class BaseProductPanel extends DialogFragment {

    public Context context;
    public PanelTopView headerView;
    public RecyclerView recyclerView;
    public ProductAdapter adapter;
    /** The products shown, as loaded last. */
    public final List<ProductInfoForAnchorEntity> dataSource = new ArrayList<>();
    public ProductAdapter.Callback callback;
    public OnProductClickListener listener;
    public boolean isShowing;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface OnProductClickListener {
        void onProductClicked(ProductInfoForAnchorEntity product, List<ProductInfoForAnchorEntity> products);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof OnProductClickListener) {
            listener = (OnProductClickListener) context;
        }
        if (context instanceof ProductAdapter.Callback) {
            callback = (ProductAdapter.Callback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_streaming_layout_product_panel, container, false);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        headerView = view.findViewById(R.id.product_panel_top);
        headerView.setTitle(getString(R.string.live_streaming_product_panel_title));
        headerView.setCloseButtonClickListener(v -> dismiss());
        recyclerView = view.findViewById(R.id.product_panel_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        isShowing = true;
    }

    @Override
    public void onStop() {
        isShowing = false;
        super.onStop();
    }

    /** Fetches the session's products; once they come, the list shows them. A failed fetch keeps the list as it was. */
    protected void loadData() {
        Bundle args = getArguments();
        long sessionId = args == null ? 0 : args.getLong("key_session_id");
        ApiServiceGenerator.create(ApiService.class).getAnchorProducts(sessionId)
                .enqueue(new Callback<BaseResponse<ProductListAnchorEntity>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<ProductListAnchorEntity>> call,
                            Response<BaseResponse<ProductListAnchorEntity>> response) {
                        BaseResponse<ProductListAnchorEntity> body = response.body();
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            List<ProductInfoForAnchorEntity> items = body.getData().getItems();
                            main.post(() -> {
                                dataSource.clear();
                                dataSource.addAll(items);
                                if (adapter != null) {
                                    adapter.refresh();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<ProductListAnchorEntity>> call, Throwable t) {
                    }
                });
    }
}
