package com.dalveren.feeds.feedlibrary.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.feeds.feedlibrary.adapter.FollowingUserAdapter;
import com.dalveren.feeds.feedlibrary.data.entity.FinishPdListEntity;
import com.dalveren.feeds.feedlibrary.data.entity.FollowingPosEntity;
import com.dalveren.feeds.feedlibrary.data.entity.SearchUserEntity;
import com.dalveren.feeds.feedlibrary.presenter.SearchPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Searches the accounts to mention. Choosing one posts a FollowingPosEntity with its name and id,
 * then a FinishPdListEntity (which closes the following list that opened this screen), and closes.
 */
public class UserSearchActivity extends BaseSearchActivity<SearchUserEntity.User> {
    private FollowingUserAdapter adapter;
    private final ArrayList<SearchUserEntity.User> users = new ArrayList<>();

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this, "api/v4/feeds/search_user", SearchUserEntity.class);
    }

    @Override
    public void onSearch(String text) {
        searchRequestId = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        presenter.search(text, searchFilter, searchFilter.offset, searchRequestId);
    }

    @Override
    public void onDataLoaded(Object data) {
        dataList.clear();
        dataList.addAll(((SearchUserEntity) data).getUsers());
        if (searchFilter.offset == 0) {
            users.clear();
        }
        users.addAll(dataList);
        adapter.setUsers(users);
        setHasResult(!users.isEmpty());
        recyclerView.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        updateLoadMoreState(!searchFilter.isLastPage, 1);
    }

    @Override
    public FollowingUserAdapter createAdapter() {
        adapter = new FollowingUserAdapter(this);
        adapter.showFooter = false;
        adapter.itemClickListener = (position, item) -> {
            SearchUserEntity.User user = (SearchUserEntity.User) item;
            FollowingPosEntity followingPosEntity = new FollowingPosEntity();
            followingPosEntity.setName(user.getUsername());
            followingPosEntity.setUser_id(user.getUser_id());
            EventBus.getDefault().post(followingPosEntity);
            EventBus.getDefault().post(new FinishPdListEntity());
            finish();
        };
        return adapter;
    }
}
