/*
 * Carries one entry of the news stream, an article or an ad, as string flags and image lists that
 * setters fill from the feed. For ads, it also holds the position the app gave it, whether it
 * comes from a third-party SDK, and that SDK's own ad object. Its only behaviour is the exposure
 * counter, which starts at 0 and rises by one with each increaseExposureCount call.
 */
package com.pelraria.busniess.news.newsstream.bean;

import java.util.List;

/**
 * An item of the news stream; an ad is one too (isadv "1"), its SDK object kept as the local
 * third-party ad entity.
 */
public class NewsEntity {

    private String title;
    private String topic;
    private String desc;
    private String source;
    private String adsource;
    private String adIcon;
    private String url;
    private String titledisplay;
    private String isdownload;
    /**
     * Text, not a boolean: only the string "1" marks an ad, since AdDialogHelper.canShowAd
     * compares it with equals, so "true" does not count.
     */
    private String isadv;
    private String isshowadvlabel;
    /**
     * Small images for the list cell; null until set.
     */
    private List<Image> miniimg;
    private List<Image> lbimg;
    private ADLogoImg logoimg;
    private int adtype;
    private int datatype;
    private int localAdType;
    private int localAdSource;
    /**
     * The ad's position in the stream as the app placed it, read back with getLocalAdPosition.
     */
    private int localAdPosition;
    private int dialogStyle;
    /**
     * Grows by one per increaseExposureCount and is never reset here; being an int, it wraps only
     * after 2^31-1 calls.
     */
    private int exposureCount;
    /**
     * Set by setIsThirdAd and read by isThirdAd, the usual bean form for a boolean.
     */
    private boolean isThirdAd;
    /**
     * Typed Object so an ad from any SDK fits; a reader must cast it back to that SDK's own type.
     */
    private Object localThirdPartyAdEntity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAdsource() {
        return adsource;
    }

    public void setAdsource(String adsource) {
        this.adsource = adsource;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    /** The page an ad of the app's own opens when tapped. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitledisplay(String titledisplay) {
        this.titledisplay = titledisplay;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }

    public String getIsadv() {
        return isadv;
    }

    public void setIsadv(String isadv) {
        this.isadv = isadv;
    }

    public void setIsshowadvlabel(String isshowadvlabel) {
        this.isshowadvlabel = isshowadvlabel;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    public void setLogoimg(ADLogoImg logoimg) {
        this.logoimg = logoimg;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setLocalAdType(int localAdType) {
        this.localAdType = localAdType;
    }

    public void setLocalAdSource(int localAdSource) {
        this.localAdSource = localAdSource;
    }

    public int getLocalAdPosition() {
        return localAdPosition;
    }

    public void setLocalAdPosition(int localAdPosition) {
        this.localAdPosition = localAdPosition;
    }

    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    public void increaseExposureCount() {
        exposureCount++;
    }

    public boolean isThirdAd() {
        return isThirdAd;
    }

    public void setIsThirdAd(boolean isThirdAd) {
        this.isThirdAd = isThirdAd;
    }

    public Object getLocalThirdPartyAdEntity() {
        return localThirdPartyAdEntity;
    }

    public void setLocalThirdPartyAdEntity(Object localThirdPartyAdEntity) {
        this.localThirdPartyAdEntity = localThirdPartyAdEntity;
    }
}
