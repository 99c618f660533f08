/*
 * Serializable quiz question that holds its id, order number, title, subtitle, an int
 * ifMultipleChoice flag and a list of options. customScore is the only field with a setter, so it
 * alone can change in place.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class TopicsInfoItem implements Serializable {

    private int id;
    private int customScore;
    private int ifMultipleChoice;
    private int orderNum;
    private String title;
    private String subtitle;
    /**
     * Each option keeps its own float score, separate from the int customScore of the question.
     */
    private List<OptionlistBean> optionlist;

    public int getId() {
        return id;
    }

    public int getCustomScore() {
        return customScore;
    }

    public void setCustomScore(int customScore) {
        this.customScore = customScore;
    }

    public int getIfMultipleChoice() {
        return ifMultipleChoice;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<OptionlistBean> getOptionlist() {
        return optionlist;
    }

    /**
     * Nested read-only option that holds an id, a float score and the option text.
     */
    public static class OptionlistBean implements Serializable {

        private int id;
        private float score;
        private String content;

        public int getId() {
            return id;
        }

        public float getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }
    }
}
