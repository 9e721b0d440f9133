/*
 * Shows the outcome of one quiz question: the numbered question title, up to four answer rows with
 * vote counts and percentage bars, and a status icon. showResult fills the views from a PanelData,
 * shows the panel, raises a notice unless muted, and then schedules delayed tasks. Those tasks
 * report to a ResultCallback and finally dismiss the panel. onDismiss and cancelTasks both cancel
 * all four tasks, so no callback stays pending once the panel is closed.
 */
package com.dalveren.livequiz.ui.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.livequiz.R;
import com.dalveren.livequiz.task.DelayedTask;
import com.dalveren.livequiz.task.TaskRunner;
import com.dalveren.livequiz.data.GameDataParser;
import com.dalveren.livequiz.data.QuizConfigManager;
import com.dalveren.livequiz.data.bean.GameData;
import com.dalveren.livequiz.data.bean.GameModel;
import com.dalveren.livequiz.datatracking.AnalyticsTracker;
import com.dalveren.livequiz.util.NoticeManager;
import com.dalveren.livequiz.util.ImageUrlResolver;
import com.dalveren.livequiz.util.ScreenUtil;
import com.dalveren.livequiz.ui.view.AnswerResultProgressView;
import com.dalveren.livequiz.ui.view.base.BasePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题结果展示界面
 */
public class GameResultPanel extends BasePanel {

    /**
     * Holds the four answer rows in layout order. Answers are mapped to rows by list index, so a
     * question with more than four answers cannot be drawn.
     */
    private List<AnswerResultProgressView> answerViews;
    private TextView titleText;
    private TextView spectatingText;
    private ImageView statusImage;

    /**
     * Holds the sequence number of the question last parsed by updateContent; questionTask passes
     * it to onQuestionResultEnd.
     */
    private int questionNum;
    /**
     * May be null, so every task checks it before calling.
     */
    private ResultCallback callback;

    /**
     * Dismisses the panel after showAnswerTime seconds; that dismissal also cancels the other
     * three tasks.
     */
    private DelayedTask dismissTask;
    private DelayedTask eliminateTask;
    private DelayedTask successTask;
    private DelayedTask questionTask;

    /**
     * When true, showResult skips only the NoticeManager notices; the panel, its tracking and its
     * timed tasks still run.
     */
    private boolean muted;

    public GameResultPanel(Context context) {
        this(context, null);
    }

    public GameResultPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The four tasks are created once here and reused by every showResult call, so rescheduling
     * always refers to the same instances.
     */
    public GameResultPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleText = rootView.findViewById(R.id.text_question);
        answerViews = new ArrayList<>();
        answerViews.add(rootView.<AnswerResultProgressView>findViewById(R.id.answer_1));
        answerViews.add(rootView.<AnswerResultProgressView>findViewById(R.id.answer_2));
        answerViews.add(rootView.<AnswerResultProgressView>findViewById(R.id.answer_3));
        answerViews.add(rootView.<AnswerResultProgressView>findViewById(R.id.answer_4));
        statusImage = rootView.findViewById(R.id.status_image);
        spectatingText = rootView.findViewById(R.id.t_ls_spectating);

        dismissTask = new DelayedTask() {
            @Override
            public void run() {
                onDismiss();
            }
        };
        eliminateTask = new DelayedTask() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onEliminateNoticeEnd();
                }
            }
        };
        successTask = new DelayedTask() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccessNoticeEnd();
                }

            }
        };
        questionTask = new DelayedTask() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onQuestionResultEnd(questionNum);
                }
            }
        };

        // Landscape sizing is applied only here, at construction.
        if (isLandscape()) {
            applyLandscapeLayout();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.livesdk_shopee_layout_answer_result_panel;
    }

    /**
     * updateContent must run before the notice check below, because that check reads the
     * spectating visibility it sets.
     */
    public void showResult(PanelData panelData) {
        updateContent(panelData);
        super.show();

        ImageUrlResolver.applyTextStyle(spectatingText, "t_ls_spectating");

        // The eliminate notice takes priority. The spectating notice shows only when
        // showSpectating is false, since updateContent has then set spectatingText to GONE.
        if (!muted) {
            if (panelData.showEliminateNotice) {
                NoticeManager.getInstance().showEliminateNotice();
            } else if (spectatingText.getVisibility() == View.GONE) {
                NoticeManager.getInstance().showSpectatingNotice();
            }
        }

        GameData resultData = GameDataParser.parseGameData(panelData.model);
        // Without parsed data no task is scheduled and no tracking event is sent.
        if (resultData == null) {
            return;
        }
        // Both of the first two flags need showEliminateNotice, split on whether model.state is 4.
        // showSuccess needs the question's sn to equal the configured questionNum.
        boolean showQuestion = panelData.showEliminateNotice && panelData.model.state != 4;
        boolean showEliminate = panelData.showEliminateNotice && panelData.model.state == 4;
        boolean showSuccess = panelData.showSuccessNotice && resultData.msg_body.sn == QuizConfigManager.getInstance().getConfig().questionNum;
        // Delays are in milliseconds. With showAnswerTime 5, dismiss fires at 5000 ms,
        // eliminateTask and successTask at 4000 ms, and questionTask at 1500 ms, so callbacks run
        // before the dismissal cancels what is pending.
        TaskRunner.schedule(dismissTask, QuizConfigManager.getInstance().getConfig().showAnswerTime * 1000);
        if (showQuestion) {
            TaskRunner.schedule(eliminateTask, (QuizConfigManager.getInstance().getConfig().showAnswerTime - 1) * 1000);
        }
        if (showSuccess) {
            TaskRunner.schedule(successTask, (QuizConfigManager.getInstance().getConfig().showAnswerTime - 1) * 1000);
        }
        if (showEliminate) {
            TaskRunner.schedule(questionTask, 1500L);
        }
        AnalyticsTracker.trackQuestion(resultData.msg_body.question_id, resultData.msg_body.sn);
    }

    /**
     * Visibility flags are applied first, so they take effect even when the model is null or
     * cannot be parsed.
     */
    private void updateContent(PanelData panelData) {
        spectatingText.setVisibility(panelData.showSpectating ? View.VISIBLE : View.GONE);
        statusImage.setVisibility((panelData.showSuccessNotice || panelData.showEliminateNotice) ? View.VISIBLE : View.GONE);
        // The wrong icon is the fallback; it is visible only when showEliminateNotice is set
        // without showSuccessNotice.
        statusImage.setImageResource(panelData.showSuccessNotice ? R.drawable.livequiz_ic_answer_correct : R.drawable.livequiz_ic_answer_wrong);

        GameModel model = panelData.model;
        if (model == null) {
            return;
        }
        GameData gameData = GameDataParser.parseGameData(model);
        if (gameData == null) {
            return;
        }
        questionNum = gameData.msg_body.sn;
        String content = gameData.msg_body.sn + "." + gameData.msg_body.question_text;
        titleText.setText(content);

        // When there are more answers than rows, the method returns after setting the title,
        // leaving the rows from the previous result untouched.
        if (gameData.msg_body.answers.size() > answerViews.size()) {
            return;
        }
        // All rows are hidden first so that rows beyond this question's answer count don't show
        // old content.
        for (AnswerResultProgressView view : answerViews) {
            view.setVisibility(View.GONE);
        }
        List<GameData.MSgBody.AnswerBean> answerBean = gameData.msg_body.answers;
        int index = 0;
        int totalUsers = 0;
        for (GameData.MSgBody.AnswerBean bean : answerBean) {
            AnswerResultProgressView view = answerViews.get(index);
            view.setNum("" + bean.users);
            view.setAnswer(bean.answer_text);
            view.setVisibility(View.VISIBLE);
            totalUsers += bean.users;
            index++;
        }

        int correct = gameData.msg_body.correct_answer_id;
        int wrong = GameDataParser.getWrongAnswerId(model, model.sn);
        index = 0;
        for (GameData.MSgBody.AnswerBean bean : answerBean) {
            AnswerResultProgressView view = answerViews.get(index);
            // Gives a truncated integer percent; for example, 3 of 8 users gives 37. If every
            // count is zero, 0/0f is NaN and the int cast yields 0.
            view.setProgress((int) (bean.users / (float)totalUsers * 100));
            // 答案和结果背景
            if (correct == bean.answer_id) {
                view.setProgressBarDrawable(R.drawable.livequiz_bg_progress_bar_correct);
            } else if (wrong == bean.answer_id) {
                view.setProgressBarDrawable(R.drawable.livequiz_bg_progress_bar_wrong);
            } else {
                view.setProgressBarDrawable(R.drawable.livequiz_bg_answer_result_progress_bar);
            }
            index++;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        TaskRunner.cancel(dismissTask);
        TaskRunner.cancel(questionTask);
        TaskRunner.cancel(successTask);
        TaskRunner.cancel(eliminateTask);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Cancels the same tasks as onDismiss, but without hiding the panel.
     */
    public void cancelTasks() {
        TaskRunner.cancel(dismissTask);
        TaskRunner.cancel(questionTask);
        TaskRunner.cancel(successTask);
        TaskRunner.cancel(eliminateTask);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Each method is invoked by one delayed task scheduled in showResult.
     */
    public interface ResultCallback {
        void onSuccessNoticeEnd();
        void onQuestionResultEnd(int questionNum);
        void onEliminateNoticeEnd();
    }

    /**
     * Top margins of the status block and the content area subtract the status bar height from the
     * landscape dimens.
     */
    private void applyLandscapeLayout() {
        DimenResolver d = new DimenResolver();

        // 状态位置
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        // This local is the RelativeLayout around the status image and shadows the statusImage
        // field.
        RelativeLayout statusImage = rootView.findViewById(R.id.rl_status_image);
        setMargins(statusImage, -1, d.getDimen(R.dimen.land_panel_timer_top_margin) - statusBarHeight, -1, -1);

        LinearLayout qaContainer = rootView.findViewById(R.id.qa_container);
        int width = d.getDimen(R.dimen.land_panel_content_padding_horizontal);
        qaContainer.setPadding(width, -1, width, -1);
        setMargins(qaContainer, -1, d.getDimen(R.dimen.land_panel_content_top_margin) - statusBarHeight, -1, d.getDimen(R.dimen.land_panel_items_bottom_margin));

        // title

        LinearLayout titleContainer = rootView.findViewById(R.id.ll_title);
        setLayoutMargins(titleContainer, -1, d.getDimen(R.dimen.land_panel_spectating_top_margin), -1, -1);

        spectatingText.setHeight(d.getDimen(R.dimen.land_panel_spectating_height));
        setLayoutMargins(spectatingText, -1, -1, -1, d.getDimen(R.dimen.land_panel_spectating_bottom_margin));
        titleText.setMaxHeight(d.getDimen(R.dimen.land_panel_title_max_height));

        // content
        LinearLayout answerContainer = rootView.findViewById(R.id.answer_container);
        setLayoutMargins(answerContainer, -1, d.getDimen(R.dimen.land_panel_items_top_margin), -1, d.getDimen(R.dimen.land_panel_items_bottom_margin));
        int margin = d.getDimen(R.dimen.land_panel_item_margin);
        int height = d.getDimen(R.dimen.land_panel_item_height);
        // The first row gets no top margin; each later row is spaced from the previous one by
        // land_panel_item_margin.
        for (int i = 0; i < answerViews.size(); i++) {
            setSize(answerViews.get(i), -1, height);
            if (i != 0) {
                setLayoutMargins(answerViews.get(i), -1, margin, -1, -1);
            }
        }
    }
}
