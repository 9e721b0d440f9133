package com.dalveren.live.livestreaming.feature.banner.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.live.livestreaming.feature.incentive.IncentiveTask;

/** The incentive banner's pages: each shows a task's title and progress. */
public class IncentiveBannerAdapter extends BannerAdapter<IncentiveTask, IncentiveBannerAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IncentiveTask task = items.get(getRealPosition(position));
        holder.text.setText(task.getTitle() + " " + task.getProgress() + "/" + task.getTarget());
    }
}
