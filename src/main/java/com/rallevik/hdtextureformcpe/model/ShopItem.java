package com.rallevik.hdtextureformcpe.model;

/**
 * One slide of the shop: a title, a description and a drawable id.
 */
public class ShopItem {

    public String title, description;
    public int image;

    public ShopItem(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }
}
