/*
 * A two-string holder filled through setters. Nothing here checks that image or url is a valid
 * link.
 */
package com.w38s.store;

/**
 * A home banner: its image URL and the link opened on tap (empty for none).
 */
public class CarouselItem {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
