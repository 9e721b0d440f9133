/*
 * Shows the anchor's vouchers in a horizontal landscape list, with a fixed add-voucher item at
 * position 0 and one voucher row per entry after it. The view only forwards calls: setVouchers and
 * setAddBtnClickListener go to its VoucherAdapter. The adapter builds the add-voucher holder once,
 * in its constructor, so a click listener and the empty-list hint can be set before any layout
 * pass. onCreateViewHolder hands back that same holder for view type 0. Voucher rows are created
 * normally and bound from dataList at an offset of one.
 */
package com.dalveren.live.livestreaming.anchor.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.live.livestreaming.R;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.VoucherManagerUtils;
import com.dalveren.live.livestreaming.base.BaseRecyclerAdapter;
import com.dalveren.live.livestreaming.base.BaseViewHolder;
import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;
import com.dalveren.live.livestreaming.feature.voucher.VoucherSpacingDecoration;
import com.dalveren.live.livestreaming.util.DisplayUtils;

import java.util.List;
import java.util.Map;

public class AnchorVoucherLandListView extends RecyclerView {

  private VoucherAdapter adapter;

  public AnchorVoucherLandListView(Context context) {
    this(context, null);
  }

  public AnchorVoucherLandListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnchorVoucherLandListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    // Adds right-side spacing between items, taken from a dimension resource, and no other offset.
    addItemDecoration(new VoucherSpacingDecoration(0, ResourceHelper.getDimension(R.dimen.live_streaming_voucher_land_audience_item_padding_right)));
    adapter = new AnchorVoucherLandListView.VoucherAdapter(context);
    setAdapter(adapter);
  }

  public void setAddBtnClickListener(OnClickListener listener) {
    adapter.setAddClickListener(listener);
  }

  public void setVouchers(List<VoucherEntity> vouchers) {
    adapter.setData(vouchers);
  }

  public List<VoucherEntity> getDataSet() {
    return adapter.getData();
  }

  static class VoucherItemViewHolder extends BaseViewHolder {

    TextView titleView;
    TextView contentView;
    TextView voucherCodeView;
    ImageView exhaustedIcon;
    TextView exclusiveTag;

    @SuppressLint("InflateParams")
    static VoucherItemViewHolder create(LayoutInflater inflater) {
      View view = inflater.inflate(R.layout.live_streaming_layout_voucher_land_list_item_anchor, null, false);
      return new VoucherItemViewHolder(view);
    }

    VoucherItemViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) findView(R.id.tv_title);
      contentView = (TextView) findView(R.id.tv_content);
      voucherCodeView = (TextView) findView(R.id.tv_voucher_code);
      exhaustedIcon = (ImageView) findView(R.id.iv_exhausted);
      exclusiveTag = (TextView) findView(R.id.rtv_exclusive);
    }
  }

  static class AddVoucherViewHolder extends BaseViewHolder {
    View addButton;
    TextView explanationView;

    static AddVoucherViewHolder create(LayoutInflater inflater) {
      View view = inflater.inflate(R.layout.live_streaming_layout_voucher_land_list_btn_add_voucher, null, false);
      return new AddVoucherViewHolder(view);
    }

    AddVoucherViewHolder(View itemView) {
      super(itemView);
      addButton = findView(R.id.fl_btn_add_voucher);
      explanationView = (TextView) findView(R.id.tv_explanation);
      // The hint width is 95% of the screen width minus 124dp. For example, on a 1080px screen
      // where 124dp comes to 372px, the width is 1026 − 372 = 654px.
      float width = itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.95f - DisplayUtils.dpToPx(itemView.getContext(), 124.0f);
      ((LinearLayout.LayoutParams)explanationView.getLayoutParams()).width = (int) width;;
      explanationView.setText(ResourceHelper.getString(R.string.live_streaming_host_novouchertips));
    }
  }

  public static class VoucherAdapter extends BaseRecyclerAdapter<VoucherEntity> {

    /**
     * A single instance works because only position 0 has view type 0, so at most one such holder
     * is ever needed.
     */
    private AddVoucherViewHolder addVoucherHolder;

    VoucherAdapter(Context context) {
      super(context);
      addVoucherHolder = AddVoucherViewHolder.create(inflater);
    }

    void setAddClickListener(OnClickListener listener) {
      // This writes straight to the eagerly built holder, so it works even before the list has
      // been laid out.
      addVoucherHolder.addButton.setOnClickListener(listener);
    }

    @Override
    public void setData(List<VoucherEntity> list) {
      super.setData(list);
      // The hint under the add button shows only when the new list is empty and is hidden
      // otherwise.
      addVoucherHolder.explanationView.setVisibility(dataList.size() == 0 ? VISIBLE : GONE);
    }

    // Position 0 is the add-voucher button; the vouchers follow it.
    @Override
    public int getItemCount() {
      // A null list still yields one item, so the add button is always present.
      return dataList != null ? dataList.size() + 1 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 0) {
        // The prebuilt holder is returned instead of inflating a new one, which keeps the listener
        // and hint visibility set earlier.
        return addVoucherHolder;
      }
      return VoucherItemViewHolder.create(inflater);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      // Position 0 is never bound here, because its content is set up entirely through the shared
      // holder.
      if (position > 0) {
        VoucherItemViewHolder itemHolder = (VoucherItemViewHolder) holder;
        // Subtracting one skips the add button. For example, adapter position 3 reads dataList
        // index 2.
        VoucherEntity entity = dataList.get(position - 1);
        Map<String, String> infoMap = VoucherManagerUtils.getVoucherTexts(entity);
        itemHolder.titleView.setText(infoMap.get("title"));
        itemHolder.contentView.setText(infoMap.get("content"));
        itemHolder.voucherCodeView.setText(entity.getVoucher_code());
        // Only status 1 shows the exhausted icon, and the same flag is passed on to decide how the
        // exclusive tag looks.
        boolean isExhausted = (entity.getStatus() == 1);
        itemHolder.exhaustedIcon.setVisibility(isExhausted ? VISIBLE : GONE);
        VoucherManagerUtils.bindExclusiveTag(itemHolder.exclusiveTag, entity, isExhausted);
      }
    }

    @Override
    public int getItemViewType(int position) {
      if (position == 0) {
        // Type 0 marks the add button and type 1 a voucher row, and onCreateViewHolder branches on
        // the same values.
        return 0;
      }
      return 1;
    }
  }
}
