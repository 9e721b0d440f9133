package com.dalveren.feeds.feedlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.feeds.common.imageloader.FeedImageLoader;
import com.dalveren.feeds.feedlibrary.data.entity.SearchUserEntity;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of the accounts the user follows: picture, name and number of followers. */
public class FollowingUserAdapter extends LoadMoreAdapter {
    private final Context context;
    private final List<SearchUserEntity.User> users = new ArrayList<>();

    public FollowingUserAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(List<SearchUserEntity.User> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.feeds_item_following_user, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        SearchUserEntity.User user = users.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_username)).setText(user.getUsername());
        ((TextView) holder.itemView.findViewById(R.id.tv_follower_count)).setText(
                context.getString(R.string.feeds_following_followers, user.getFollower_count()));
        ImageView avatar = holder.itemView.findViewById(R.id.iv_avatar);
        FeedImageLoader.ImageLoaderHolder.getImageLoader().with(context).load(user.getPortrait())
                .placeholder(com.dalveren.tw.R.drawable.default_avatar).into(avatar);
    }
}
