/*
 * Serializable row model for a mixed recommendation list that carries either a book bean or a tips
 * bean along with an int type, a title, a suggestion text and a resource id.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class RecmmendBean implements Serializable {

    private Entities.BookBean bean;
    private int type;
    private String suggest;
    private String title;
    private Entities.TipsBean tipsBean;
    private int resId;

    /**
     * Only type is set here, so bean, suggest, title and resId stay null or 0 until their setters
     * run. tipsBean has a getter but no setter, so an instance built with this constructor keeps
     * it null.
     */
    public RecmmendBean(int type) {
        this.type = type;
    }

    public Entities.BookBean getBean() {
        return bean;
    }

    public void setBean(Entities.BookBean bean) {
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Entities.TipsBean getTipsBean() {
        return tipsBean;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
