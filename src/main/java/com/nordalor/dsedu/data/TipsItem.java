/*
 * Read-only serializable tip entry. It holds title, content, image, long creation time, category,
 * type, book id, id, share sentence and path, plus a nested DataBean.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class TipsItem implements Serializable {

    private String title;
    private String content;
    private String img;
    private long createTime;
    /**
     * Java serialization of a tip also writes this DataBean, which is why the nested class
     * implements Serializable as well.
     */
    private DataBean data;
    private int categoryId;
    private int type;
    private int bookId;
    private int id;
    private String shareSentence;
    private String path;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public long getCreateTime() {
        return createTime;
    }

    public DataBean getData() {
        return data;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getType() {
        return type;
    }

    public int getBookId() {
        return bookId;
    }

    public int getId() {
        return id;
    }

    public String getShareSentence() {
        return shareSentence;
    }

    public String getPath() {
        return path;
    }

    /**
     * Nested read-only block that holds an int ifPractice flag together with a book name and a
     * catalog title.
     */
    public static class DataBean implements Serializable {

        private int ifPractice;
        private String bookName;
        private String catalogTitle;

        public int getIfPractice() {
            return ifPractice;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCatalogTitle() {
            return catalogTitle;
        }
    }
}
