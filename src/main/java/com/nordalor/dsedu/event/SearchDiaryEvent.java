/*
 * Carries one search string exactly as given, with no check, trimming or copying.
 */
package com.nordalor.dsedu.event;

/**
 * 搜索通知
 */
public class SearchDiaryEvent {
    private String mSuggest;

    public SearchDiaryEvent(String suggest) {
        mSuggest = suggest;
    }

    public String getSuggest() {
        return mSuggest;
    }
}
