package com.dalveren.sz.offlinemanager.interceptlog.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.offlinemanager.R;
import com.dalveren.sz.offlinemanager.interceptlog.db.SSZWebInterceptModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a module's intercept log: a section's header (a model with no bundle) in bold, then its
 * URLs with the local file that replaced each.
 */
public class InterceptLogAdapter extends RecyclerView.Adapter<InterceptLogAdapter.LogViewHolder> {

    private final Context context;
    private final List<SSZWebInterceptModel> models = new ArrayList<>();

    public InterceptLogAdapter(Context context) {
        this.context = context;
    }

    public void setModels(List<SSZWebInterceptModel> newModels) {
        models.clear();
        models.addAll(newModels);
        notifyDataSetChanged();
    }

    public void clearModels() {
        models.clear();
        notifyDataSetChanged();
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogViewHolder(LayoutInflater.from(context).inflate(R.layout.sz_web_offline_item_intercept_log, parent, false));
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        SSZWebInterceptModel model = models.get(position);
        boolean header = model.gameBundle == null;
        holder.urlView.setText(header || model.localPath.isEmpty() ? model.url : model.url + "\n→ " + model.localPath);
        holder.urlView.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class LogViewHolder extends RecyclerView.ViewHolder {
        final TextView urlView;

        LogViewHolder(View itemView) {
            super(itemView);
            urlView = itemView.findViewById(R.id.tv_url);
        }
    }
}
