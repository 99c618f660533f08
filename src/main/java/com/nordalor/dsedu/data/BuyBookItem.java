/*
 * Holds a Serializable book entry with two ids, a type, a cover, several title strings, an author
 * description and catalog details, all read-only. bookId and id are kept apart and never related
 * here, so callers must use the one they need. With no setters shown, each value stays as it was
 * built or deserialized.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;

public class BuyBookItem implements Serializable {

    private int bookId;
    private String bookName;
    private int id;
    private int type;
    private String bookCover;
    private String firstLevelTitle;
    private String prefixTitle;
    private String sharePoster;
    private String authorDescription;
    /**
     * catalogCount is an int count while updateCatalog is free text, and nothing here ties one to
     * the other.
     */
    private int catalogCount;
    private String title;
    private String updateCatalog;
    private String practicTitle;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getFirstLevelTitle() {
        return firstLevelTitle;
    }

    public String getPrefixTitle() {
        return prefixTitle;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public String getAuthorDescription() {
        return authorDescription;
    }

    public int getCatalogCount() {
        return catalogCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateCatalog() {
        return updateCatalog;
    }

    public String getPracticTitle() {
        return practicTitle;
    }
}
