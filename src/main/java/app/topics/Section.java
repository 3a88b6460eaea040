/*
 * Pairs a heading with the card items SectionAdapter lists beneath it.
 */
package app.topics;

import java.util.List;

public class Section {
    public String title;
    public List<CardItem> items;

    public Section(String title, List<CardItem> items) {
        this.title = title;
        this.items = items;
    }
}
