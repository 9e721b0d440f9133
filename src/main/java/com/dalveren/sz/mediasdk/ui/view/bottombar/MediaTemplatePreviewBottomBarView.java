package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * The bottom bar of the template preview: one cell for each picked photo or video, the cell of the
 * page that plays now marked. A tap on a cell goes to the page's callback.
 */
public class MediaTemplatePreviewBottomBarView extends RecyclerView {

    public ArrayList<MediaEditBottomBarEntity> mediaList = new ArrayList<>();
    public final Adapter adapter = new Adapter();
    public int selectedIndex;
    private OnBottomEventCallBack callBack;

    public MediaTemplatePreviewBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setPreviewData(ArrayList<MediaEditBottomBarEntity> list) {
        mediaList = list == null ? new ArrayList<>() : list;
        for (int i = 0; i < mediaList.size(); i++) {
            mediaList.get(i).setPosition(i);
        }
        adapter.setData(mediaList);
    }

    public void selectItem(int index) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    public void setOnBottomEventCallBack(OnBottomEventCallBack callBack) {
        this.callBack = callBack;
    }

    public final class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private ArrayList<MediaEditBottomBarEntity> data = new ArrayList<>();

        public void setData(ArrayList<MediaEditBottomBarEntity> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setPadding(16, 16, 16, 16);
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MediaEditBottomBarEntity entity = data.get(position);
            TextView cell = (TextView) holder.itemView;
            cell.setText(new File(entity.getPath()).getName());
            cell.setTextColor(Color.WHITE);
            cell.setBackgroundColor(position == selectedIndex ? Color.rgb(238, 77, 45) : Color.DKGRAY);
            cell.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onMediaItemClick(entity, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
