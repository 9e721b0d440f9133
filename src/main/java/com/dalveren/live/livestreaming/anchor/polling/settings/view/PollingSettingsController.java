package com.dalveren.live.livestreaming.anchor.polling.settings.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalveren.live.livestreaming.anchor.network.AnchorApiService;
import com.dalveren.live.livestreaming.anchor.polling.card.PollingCardPresenter;
import com.dalveren.live.livestreaming.anchor.polling.card.PollingCardViewContract;
import com.dalveren.live.livestreaming.anchor.polling.card.entity.AnchorPollingCardItemEntity;
import com.dalveren.live.livestreaming.anchor.view.PanelEntrance;
import com.dalveren.live.livestreaming.common.data.NullEntity;
import com.dalveren.live.livestreaming.feature.polling.PollingFeature;
import com.dalveren.live.livestreaming.feature.polling.util.PollingLimitType;
import com.dalveren.live.livestreaming.network.common.BaseResponse;
import com.dalveren.live.livestreaming.network.common.NetworkTask;
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The host's polls: the bottom bar opens their settings panel, a poll set there is started on the
 * live server and shown on the polling card, and the host ends it from the card or when leaving.
 * One poll runs at a time (the last of polls).
 */
public class PollingSettingsController implements PollingFeature, PanelEntrance {
    public static final String SETTINGS_TAG = "ANCHOR_POLL_SETTINGS_FRAGMENT";

    public final WeakReference<FragmentActivity> activityRef;
    public final long sessionId;
    public final PollingCardPresenter cardPresenter;
    public final Presenter presenter = new Presenter();
    /** The polls started in this session, as the server gave them back; the running one is last. */
    public final List<JsonObject> polls = new ArrayList<>();
    private boolean polling;

    public PollingSettingsController(Context context, PollingCardViewContract cardView, long sessionId) {
        android.app.Activity activity = ActivityUtils.getActivity(context);
        this.activityRef = new WeakReference<>(activity instanceof FragmentActivity ? (FragmentActivity) activity : null);
        this.sessionId = sessionId;
        this.cardPresenter = new PollingCardPresenter(cardView);
        cardPresenter.terminateAction = () -> presenter.stopPolling(null, context, currentPollId(), 0L);
    }

    public boolean isPolling() {
        return polling;
    }

    public boolean isSettingsShowing() {
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(SETTINGS_TAG);
        return fragment != null && fragment.isAdded();
    }

    /** The bottom bar's polling entrance: the settings panel opens, sized to the screen. */
    @Override
    public void showPanel(int allHeight, int panelHeight) {
        FragmentActivity activity = activityRef.get();
        if (activity == null || polling || isSettingsShowing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        PollingSettingsDialog dialog = new PollingSettingsDialog();
        dialog.controller = this;
        dialog.panelHeight = Math.max(panelHeight, allHeight / 2);
        dialog.show(manager, SETTINGS_TAG);
    }

    long currentPollId() {
        if (polls.isEmpty()) {
            return 0L;
        }
        JsonObject poll = polls.get(polls.size() - 1);
        return poll.has("poll_id") ? poll.get("poll_id").getAsLong() : 0L;
    }

    /** Sends the host's polls to the live server and moves the card with their answers. */
    public final class Presenter {
        public final NetworkTask<JsonObject, JsonObject> createTask = new NetworkTask<JsonObject, JsonObject>() {
            @Override
            protected Call<BaseResponse<JsonObject>> createCall(JsonObject body) {
                return ApiServiceGenerator.create(AnchorApiService.class).createPoll(sessionId, body);
            }
        };
        public final NetworkTask<Long, NullEntity> endTask = new NetworkTask<Long, NullEntity>() {
            @Override
            protected Call<BaseResponse<NullEntity>> createCall(Long pollId) {
                return ApiServiceGenerator.create(AnchorApiService.class).endPoll(sessionId, pollId);
            }
        };
        private final Handler handler = new Handler(Looper.getMainLooper());

        /** Starts a poll of a title and options; seconds 0 runs it until the host ends it. */
        void startPolling(final String title, final List<String> options, final int seconds) {
            JsonObject body = new JsonObject();
            body.addProperty("title", title);
            body.addProperty("duration", seconds);
            JsonArray array = new JsonArray();
            for (String option : options) {
                array.add(option);
            }
            body.add("options", array);
            createTask.execute(body, new NetworkTask.TaskCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    polls.add(data == null ? new JsonObject() : data);
                    polling = true;
                    List<AnchorPollingCardItemEntity> items = new ArrayList<>();
                    for (int i = 0; i < options.size(); i++) {
                        AnchorPollingCardItemEntity item = new AnchorPollingCardItemEntity();
                        item.option_id = i + 1;
                        item.content = options.get(i);
                        items.add(item);
                    }
                    cardPresenter.start(title, 0, seconds > 0 ? PollingLimitType.TIME_LIMITED : PollingLimitType.UNLIMITED, seconds,
                            items);
                }

                @Override
                public void onError(int code, String message) {
                    cardPresenter.view.showToast(message);
                }
            });
        }

        /** Ends the running poll after delayMillis; done runs once the server ended it. */
        public void stopPolling(final Runnable done, Context context, final long pollId, long delayMillis) {
            handler.postDelayed(() -> endTask.execute(pollId != 0L ? pollId : currentPollId(), new NetworkTask.TaskCallback<NullEntity>() {
                @Override
                public void onSuccess(NullEntity data) {
                    polling = false;
                    cardPresenter.dismiss();
                    if (done != null) {
                        done.run();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    cardPresenter.view.showToast(message);
                }
            }), Math.max(0L, delayMillis));
        }

        public void cancel() {
            handler.removeCallbacksAndMessages(null);
            createTask.cancel();
            endTask.cancel();
        }
    }
}
