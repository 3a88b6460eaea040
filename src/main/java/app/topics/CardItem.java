/*
 * Holds one card's title and drawable resource id, read through getters by the card and item
 * adapters.
 */
package app.topics;

public class CardItem {

    public int getImageResId() {
        return imageResId;
    }

    public int imageResId;

    public String getTitle() {
        return title;
    }

    public String title;

    public CardItem() {
    }

    public CardItem(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }

}
