/*
 * Holds one home tile's fields as plain strings: title, type, url and a small and a large image.
 * Each setter stores its argument as given, with no checks or copying. Each getter returns the
 * stored value, or null until its setter is called.
 */
package com.belterix.ftbeacon.models;

/**
 * One home tile as read from the home navigation JSON.
 */
public class homeItems {

    private String title;
    private String type;
    private String url;
    private String imageSmall;
    private String imageLarge;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setImageLarge(String imageLarge) {
        this.imageLarge = imageLarge;
    }
}
