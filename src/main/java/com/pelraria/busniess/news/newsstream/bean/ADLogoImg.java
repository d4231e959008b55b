/*
 * Holds an ad logo's width, height and image source, each filled in through its own setter.
 */
package com.pelraria.busniess.news.newsstream.bean;

/**
 * The ad network's logo shown beside an ad.
 */
public class ADLogoImg {

    private int imgwidth;
    private int imgheight;
    private String src;

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
