package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable test result that holds a float score, a description and a list of ContentBean
 * answers, each pairing a question title with the answer text.
 */
public class TestResultsItem implements Serializable {

    private float score;
    private String description;
    private List<ContentBean> content;

    public float getScore() {
        return score;
    }

    public String getDescription() {
        return description;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * frontUserId has a setter but no getter, so it can be written in place but never read through
     * this class; title has both a setter and a getter.
     */
    public static class ContentBean implements Serializable {

        private long frontUserId;
        private String title;
        private String answerContent;

        public void setFrontUserId(long frontUserId) {
            this.frontUserId = frontUserId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswerContent() {
            return answerContent;
        }
    }
}
