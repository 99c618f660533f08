/*
 * Options for editing one profile field: a type code, the current content, and a callback that
 * receives the chosen value. They are created only through Builder, whose build copies its three
 * values into a new instance. The options have no setters, so they cannot change after build.
 */
package com.nordalor.dsedu.mvp.config;

/**
 * 头像选择设置
 */
public class InfoOptions {

    /**
     * Codes 1 to 11 tell which field is being edited. A Builder whose setType is never called
     * leaves the type at 0, which matches none of these codes.
     */
    public static final int TYPE_GENDER = 1;
    public static final int TYPE_ICON = 2;
    public static final int TYPE_NICKNAME = 3;
    public static final int TYPE_TEL = 4;
    public static final int TYPE_EMAIL = 5;
    public static final int TYPE_NAME = 6;
    public static final int TYPE_PHONE = 7;
    public static final int TYPE_PROVINCE = 8;
    public static final int TYPE_DETAILED = 9;
    public static final int TYPE_OCCUPATION = 10;
    public static final int TYPE_SIGNATURE = 11;

    private int mType;
    private Callback mCallback;
    private String mContent;


    public int getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }

    public Callback getCallback() {
        return mCallback;
    }

    /**
     * Each call to build returns a new InfoOptions, so one Builder can produce several option
     * objects.
     */
    public static class Builder {
        private int mType;
        private String mContent;
        private Callback mCallback;

        public Builder setType(int type){
            this.mType = type;
            return this;
        }
        public Builder setContent( String content) {
            mContent = content;
            return this;
        }

        public Builder setCallback(Callback callback){
            this.mCallback = callback;
            return this;
        }

        public InfoOptions build() {
            InfoOptions options = new InfoOptions();
            options.mType = this.mType;
            options.mCallback = this.mCallback;
            options.mContent = this.mContent;
            return options;
        }
    }


    public interface Callback{
        /**
         * Receives the selected content for the field named by the type, as a string.
         */
        void InfoSelected(String content);
    }
}
