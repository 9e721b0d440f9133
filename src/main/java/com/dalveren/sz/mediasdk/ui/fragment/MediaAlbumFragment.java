package com.dalveren.sz.mediasdk.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaCursorLoader;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryGroupView;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryMediaCache;
import com.dalveren.tw.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album's grid of a folder's media. A tap on a media opens it (single select) or picks and
 * unpicks it, its page deciding through the callback whether it may be picked; a picked media
 * shows its place in the selection.
 */
public class MediaAlbumFragment extends Fragment {

    /** The album page's side of the grid. */
    public interface MediaAlbumCallBack {
        int getSelectIndex(String path);

        boolean checkIsContain(String path);

        boolean checkBeforeSelect(SSZLocalMedia media);

        String getCurrentFolderName();

        void onMediaAlbumLoad(boolean firstLoad);

        void showFolderArrow();

        int getMaxSelectNum();

        int getTotalSelectCount();

        void hideFolderArrow();

        void onMediaAlbumClickMedia(int index, SSZLocalMedia media, SSZLocalMediaFolder folder, List<?> list);

        void onMediaAlbumGetFirstMedia(SSZLocalMedia media);

        void syncSelectedPositions();

        void onAlbumTabReady();

        void onMediaAlbumUnSelectMedia(int index, SSZLocalMedia media);

        void onMediaAlbumSelectMedia(int index, SSZLocalMedia media);

        String getBusinessId();

        long getGalleryViewMaxDuration();

        long getGalleryViewMinDuration();

        String getTemplateId();

        void onPermissionStateChanged(boolean show);

        void onCheckSelectList();

        void onLimitedAccessChanged(boolean show);

        SSZLocalMediaFolder findFolder(String name);
    }

    public MediaAlbumCallBack albumCallBack;
    public boolean isTrimmerMode;
    public boolean isSingleSelect;
    public boolean trimmerReady;
    public boolean hideBottom;
    public boolean hideBottomChanged;
    public int currentTab;
    public long albumId = -1L;
    public GalleryGroupView galleryGroupView;

    private final ArrayList<SSZLocalMedia> items = new ArrayList<>();
    private final ArrayList<SSZLocalMedia> selectedMedias = new ArrayList<>();
    private SSZLocalMediaFolder folder;
    private Cursor cursor;
    private GridView grid;
    private TextView emptyView;
    private final MediaAdapter adapter = new MediaAdapter();

    public static MediaAlbumFragment newInstance(int mode, SSZMediaGlobalConfig config, int mediaType, String pageKey,
            int maxCount, int maxVideoCount, int maxImageCount, boolean isOneClip, int defaultTab) {
        MediaAlbumFragment fragment = new MediaAlbumFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putParcelable("config", config);
        args.putInt("media_type", mediaType);
        args.putString("page_key", pageKey);
        args.putInt("max_count", maxCount);
        args.putInt("max_video_count", maxVideoCount);
        args.putInt("max_image_count", maxImageCount);
        args.putBoolean("one_clip", isOneClip);
        args.putInt("default_tab", defaultTab);
        fragment.setArguments(args);
        fragment.isSingleSelect = maxCount == 1;
        fragment.currentTab = defaultTab;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.media_sdk_fragment_media_album, container, false);
        galleryGroupView = root.findViewById(R.id.media_sdk_gallery_group);
        grid = root.findViewById(R.id.media_sdk_album_grid);
        emptyView = root.findViewById(R.id.media_sdk_album_empty);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onMediaClick(position));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (albumCallBack != null) {
            albumCallBack.onAlbumTabReady();
            albumCallBack.onMediaAlbumLoad(true);
        }
    }

    private void onMediaClick(int position) {
        SSZLocalMedia media = items.get(position);
        if (albumCallBack == null) {
            return;
        }
        if (isSingleSelect) {
            albumCallBack.onMediaAlbumClickMedia(position, media, folder, items);
            return;
        }
        int index = albumCallBack.getSelectIndex(media.getPath());
        if (index >= 0) {
            albumCallBack.onMediaAlbumUnSelectMedia(index, media);
        } else if (albumCallBack.checkBeforeSelect(media)) {
            albumCallBack.onMediaAlbumSelectMedia(position, media);
        }
    }

    public void setSelectedMedias(List<SSZLocalMedia> list) {
        selectedMedias.clear();
        if (list != null) {
            selectedMedias.addAll(list);
        }
    }

    public ArrayList<SSZLocalMedia> getSelectedMedias() {
        return selectedMedias;
    }

    public void refreshSelectState() {
        adapter.notifyDataSetChanged();
    }

    public Cursor getCursor() {
        return cursor;
    }

    /** The album starts loading: the grid shows nothing until it has its media. */
    public void beginLoad(boolean firstLoad) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** The album's folders were found; the grid shows the first. */
    public void onAlbumLoad(SSZLocalMediaFolder folder) {
        this.folder = folder;
        if (folder != null) {
            albumId = folder.getBucketId();
        }
    }

    /** Shows another folder's media, loaded from the media store. */
    public void switchFolder(int index, SSZLocalMediaFolder folder) {
        this.folder = folder;
        if (folder == null) {
            return;
        }
        albumId = folder.getBucketId();
        if (cursor != null) {
            cursor.close();
        }
        cursor = MediaCursorLoader.create(getContext(), folder, folder.getLoaderType()).loadInBackground();
        ArrayList<SSZLocalMedia> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SSZLocalMedia media = SSZLocalMedia.valueOf(cursor);
                if (media != null) {
                    list.add(media);
                }
            } while (cursor.moveToNext());
        }
        onLoadFinish(folder.getName(), list);
    }

    public void onLoadPart(int index, String folderName, List<?> list) {
        if (index == 0 && list != null) {
            items.clear();
            for (Object item : list) {
                if (item instanceof SSZLocalMedia) {
                    items.add((SSZLocalMedia) item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onLoadFinish(String folderName, List<SSZLocalMedia> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        for (SSZLocalMedia media : items) {
            GalleryMediaCache.getInstance().getPaths().add(new File(media.getPath()).getPath());
        }
        if (albumCallBack != null) {
            if (!items.isEmpty()) {
                albumCallBack.onMediaAlbumGetFirstMedia(items.get(0));
            }
            albumCallBack.syncSelectedPositions();
        }
        adapter.notifyDataSetChanged();
    }

    /** The load ended: an empty album says so. */
    public void onLoadComplete(boolean success) {
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void refresh() {
        if (albumCallBack != null) {
            albumCallBack.onMediaAlbumLoad(false);
        }
    }

    public void onAlbumShow() {
        adapter.notifyDataSetChanged();
    }

    /** The page came back: media deleted meanwhile leave the selection. */
    public void onAlbumResume() {
        if (albumCallBack != null) {
            albumCallBack.onCheckSelectList();
        }
    }

    @Override
    public void onDestroy() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        super.onDestroy();
    }

    private final class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            SSZLocalMedia media = items.get(position);
            int index = albumCallBack == null ? -1 : albumCallBack.getSelectIndex(media.getPath());
            String name = new File(media.getPath()).getName();
            view.setText(index >= 0 ? (index + 1) + " " + name : name);
            view.setSelected(index >= 0);
            return view;
        }
    }
}
