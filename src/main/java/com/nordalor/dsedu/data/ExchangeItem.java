package com.nordalor.dsedu.data;

/**
 * One fixed VIP exchange offer: the points it costs, its title and summary.
 */
public class ExchangeItem {

    private int score;
    private String title;
    private String summary;

    public ExchangeItem(int score, String title, String summary) {
        this.score = score;
        this.title = title;
        this.summary = summary;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
