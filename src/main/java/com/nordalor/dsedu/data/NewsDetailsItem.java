/*
 * Pairs one NewsItem with a list of BookItem entries, and Java serialization of this object also
 * writes both referenced values.
 */
package com.nordalor.dsedu.data;

import java.io.Serializable;
import java.util.List;

public class NewsDetailsItem implements Serializable {

    private NewsItem news;
    private List<BookItem> list;

    public NewsItem getNews() {
        return news;
    }

    public List<BookItem> getList() {
        return list;
    }
}
