/*
 * Models a two-answer poll sticker: a title, answers, whether the user voted, and an end flag and
 * end time. setSelectedAnswer keeps each answer's selection flag and vote total in step with the
 * vote flag, and isExpired, hasAnyOneVote and getVoteState read that state back.
 */
package com.dalveren.feeds.feedlibrary.story.createflow.edit.entity;

import com.dalveren.feeds.feedlibrary.editor.sticker.info.StickerEditInfo;

import java.util.ArrayList;

public class PollingStickerEditInfo extends StickerEditInfo {

    private String title;
    ArrayList<PollingAnswerInfo> answerList;

    /**
     * 是否被投票过
     */
    private boolean isVote;

    /**
     * 投票是否结束
     */
    private boolean isEnd;

    /**
     * 投票是否结束 时间,单位毫秒
     */
    private long endTime;


    /**
     * Values returned by getVoteState; left means the first answer is selected, right means the
     * second.
     */
    public static String POLLING_VOTE_STATE_NOT_VOTE = "not_answer";
    public static String POLLING_VOTE_STATE_SELECT_LEFT = "left";
    public static String POLLING_VOTE_STATE_SELECT_RIGHT = "right";

    public PollingStickerEditInfo() {
        super(8);
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<PollingAnswerInfo> getAnswerList() {
        return answerList == null ? new ArrayList<>() : answerList;
    }

    public void setAnswerList(ArrayList<PollingAnswerInfo> answerList) {
        this.answerList = answerList;
    }

    public boolean isVote() {
        return isVote;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置选中答案，如果为null代表用户没有做答
     * @param info
     */
    public void setSelectedAnswer(PollingAnswerInfo info) {
        // Null withdraws the vote: every selected answer is unselected and its total drops by one,
        // e.g. a selected answer with total 5 goes to 4.
        if (info == null) {
            isVote = false;
            if (answerList != null && !answerList.isEmpty()) {
                for (PollingAnswerInfo answerInfo: answerList) {
                    if (answerInfo.isSelect()) {
                        answerInfo.setSelect(false);
                        answerInfo.setTotal(answerInfo.getTotal() - 1);
                    }
                }
            }
        } else {
            // Only the given answer is selected and incremented; other answers are untouched, so
            // an earlier choice must be cleared first to avoid two selected answers.
            isVote = true;
            info.setSelect(true);
            info.setTotal(info.getTotal() + 1);
        }
    }

    public boolean isExpired() {
        // Expired when the end flag is set or a positive end time in epoch milliseconds has
        // passed; 0 or below means no time limit.
        if (isEnd || (endTime > 0 && endTime <= System.currentTimeMillis())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasAnyOneVote() {
        if (answerList == null) {
            return false;
        }
        for (PollingAnswerInfo info : answerList) {
            if (info != null && info.getTotal() > 0) {
                return true;
            }
        }
        return false;
    }

    public String getVoteState() {
        // Only the first two answers are checked, and only after a vote; otherwise, or if neither
        // is selected, the state is not_answer.
        if (isVote && answerList != null && answerList.size() >= 2) {
            if (answerList.get(0).isSelect()) {
                return POLLING_VOTE_STATE_SELECT_LEFT;
            }
            if (answerList.get(1).isSelect()) {
                return POLLING_VOTE_STATE_SELECT_RIGHT;
            }
        }
        return POLLING_VOTE_STATE_NOT_VOTE;
    }
}
