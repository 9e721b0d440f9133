package com.dalveren.feeds.feedlibrary.story.createflow.edit.entity;

/**
 * One answer of a story's quiz: whether it is the right one, whether the user chose it, whether
 * the user's answer was right, and how it shows (4 not answered yet, 5 answered).
 */
public class QuizAnswerInfo {

    private boolean right;
    private boolean select;
    private boolean answerRight;
    private int type;

    public boolean isRight() {
        return right;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setAnswerRight(boolean answerRight) {
        this.answerRight = answerRight;
    }

    public void setType(int type) {
        this.type = type;
    }
}
