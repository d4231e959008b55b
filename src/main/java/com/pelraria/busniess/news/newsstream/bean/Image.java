/*
 * An immutable picture of a news item: width, height and source are set once in the constructor
 * and never change.
 */
package com.pelraria.busniess.news.newsstream.bean;

public class Image {

    private final int imgwidth;
    private final int imgheight;
    private final String src;

    public Image(int imgwidth, int imgheight, String src) {
        this.imgwidth = imgwidth;
        this.imgheight = imgheight;
        this.src = src;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public String getSrc() {
        return src;
    }
}
