/*
 * Groups a catalog title and a book title with three separate string lists, each read and replaced
 * through its own getter and setter.
 */
package com.nordalor.dsedu.data;

import java.util.List;

public class PracticePointsItem {

    private String catalogTitle;
    private String bookTitle;

    /**
     * All three lists start null; each setter stores the caller's list reference without copying,
     * so later changes to that list show through the getter, and nothing keeps the three lists the
     * same length.
     */
    private List<String> pointsContent;
    private List<String> pointsContent2;
    private List<String> pointsContent3;

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public void setCatalogTitle(String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public List<String> getPointsContent() {
        return pointsContent;
    }

    public void setPointsContent(List<String> pointsContent) {
        this.pointsContent = pointsContent;
    }

    public List<String> getPointsContent2() {
        return pointsContent2;
    }

    public void setPointsContent2(List<String> pointsContent2) {
        this.pointsContent2 = pointsContent2;
    }

    public List<String> getPointsContent3() {
        return pointsContent3;
    }

    public void setPointsContent3(List<String> pointsContent3) {
        this.pointsContent3 = pointsContent3;
    }
}
