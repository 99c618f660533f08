/*
 * Holds a Serializable user entry whose ifFocus flag can change through setIfFocus. The other
 * fields are read-only, and the counts sit in the nested DataBean.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class AttentionItem implements Serializable {

    private int id;
    private int ifFocus;
    private String headIcon;
    private String nickName;
    private int ifPractice;
    private DataBean data;

    public int getId() {
        return id;
    }

    public int getIfFocus() {
        return ifFocus;
    }

    public void setIfFocus(int ifFocus) {
        this.ifFocus = ifFocus;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public int getIfPractice() {
        return ifPractice;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Must itself be Serializable, because serializing an AttentionItem with a non-null data field
     * would otherwise fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int fansNum;
        private int diaryNum;
        private int sex;

        public int getFansNum() {
            return fansNum;
        }

        public int getDiaryNum() {
            return diaryNum;
        }

        public int getSex() {
            return sex;
        }
    }
}
