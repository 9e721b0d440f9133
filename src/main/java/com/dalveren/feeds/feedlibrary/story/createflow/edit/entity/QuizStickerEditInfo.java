/*
 * Models a quiz sticker: a title, answers, whether the user answered, and an end flag and end
 * time. setSelectedAnswer rewrites every answer's type, selection and correctness flags together,
 * and getAnswerState reads them back as right, wrong or not answered, while isExpired combines the
 * end flag with the end time.
 */
package com.dalveren.feeds.feedlibrary.story.createflow.edit.entity;

import com.dalveren.feeds.feedlibrary.editor.sticker.info.StickerEditInfo;

import java.util.ArrayList;

public class QuizStickerEditInfo extends StickerEditInfo {

    private String title;
    private ArrayList<QuizAnswerInfo> answerList;

    /**
     * 是否参与
     */
    private boolean isAnswered;
    /**
     * 是否结束
     */
    private boolean isEnd;
    /**
     * 结束时间，毫秒
     */
    private long endTime;

    public static String QUIZ_ANSWER_STATE_NOT_ANSWER = "not_answer";
    public static String QUIZ_ANSWER_STATE_ANSWER_RIGHT = "right";
    public static String QUIZ_ANSWER_STATE_ANSWER_WRONG = "wrong";

    public QuizStickerEditInfo() {
        super(7);
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<QuizAnswerInfo> getAnswerList() {
        return answerList == null ? new ArrayList<>() : answerList;
    }

    public void setAnswerList(ArrayList<QuizAnswerInfo> answerList) {
        this.answerList = answerList;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isAnswered() {
        return isAnswered;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    /**
     * 设置选中答案，如果为null代表用户没有做答
     * @param info
     */
    public void setSelectedAnswer(QuizAnswerInfo info) {
        // Null resets the quiz: each answer gets type 4 and loses both its selection and its
        // correctness flag.
        if (info == null) {
            isAnswered = false;
            if (answerList != null && !answerList.isEmpty()) {
                for (QuizAnswerInfo answerInfo: answerList) {
                    answerInfo.setType(4);
                    answerInfo.setSelect(false);
                    answerInfo.setAnswerRight(false);
                }
            }
        } else {
            // Each answer gets type 5, is unselected, and takes the chosen answer's correctness,
            // so all answers share the outcome.
            isAnswered = true;
            if (answerList != null && !answerList.isEmpty()) {
                for (QuizAnswerInfo answerInfo: answerList) {
                    answerInfo.setType(5);
                    answerInfo.setSelect(false);
                    answerInfo.setAnswerRight(info.isRight());
                }
            }
            // Selecting after the loop matters, since the loop clears every selection, including
            // this answer's when it is in the list.
            info.setSelect(true);

        }
    }

    public boolean isExpired() {
        // Same rule as the poll: the end flag is set, or a positive end time in milliseconds has
        // already passed.
        if (isEnd || (endTime > 0 && endTime <= System.currentTimeMillis())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取答题状态
     * @return
     */
    public String getAnswerState() {
        // Answered with a selected right answer gives right; answered with none, even on an empty
        // list, gives wrong; not answered gives not_answer.
        if (isAnswered && answerList != null) {
            for (QuizAnswerInfo info : answerList) {
                if (info.isSelect() && info.isRight()) {
                    return QUIZ_ANSWER_STATE_ANSWER_RIGHT;
                }
            }
            return QUIZ_ANSWER_STATE_ANSWER_WRONG;
        }
        else return QUIZ_ANSWER_STATE_NOT_ANSWER;
    }
}
