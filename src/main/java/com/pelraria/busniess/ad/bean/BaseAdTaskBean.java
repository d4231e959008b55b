/*
 * Serializable holder describing an ad placement task. It records the ad type, whether a reward
 * video is needed, ids for the activity entry, the activity and the material, and an entry type.
 * Subclasses add fields for their own dialogs.
 */
package com.pelraria.busniess.ad.bean;

import java.io.Serializable;

public class BaseAdTaskBean implements Serializable {
    /**
     * The explicit id ties the serialized form to this class. Changing it makes earlier serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -7787402093218094962L;
    private String adType;

    /**
     * These are candidate values for adType. setAdType accepts any string, so nothing here
     * enforces that one of them is used.
     */
    public static final String AD_TYPE_SIGN_IN = "ad_type_sign_in";
    public static final String AD_TYPE_USER_CENTER = "ad_type_user_center";
    public static final String AD_TYPE_GAME_BOX = "ad_type_game_box";
    public static final String AD_TYPE_GAME_HP = "ad_type_game_hp";
    public static final String AD_TYPE_GAME_TIP = "ad_type_game_tip";
    public static final String AD_TYPE_GAME_FAIL = "ad_type_game_fail";
    public static final String AD_TYPE_GAME_TASK = "ad_type_game_task";

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * needRewardVideo starts false, and the string ids start null until their setters are called.
     */
    private boolean needRewardVideo;
    private String actEntryId;
    private String actId;
    private String materialId;
    private String entrytype;

    public boolean isNeedRewardVideo() {
        return needRewardVideo;
    }

    public void setNeedRewardVideo(boolean needRewardVideo) {
        this.needRewardVideo = needRewardVideo;
    }

    public String getActEntryId() {
        return actEntryId;
    }

    public void setActEntryId(String actEntryId) {
        this.actEntryId = actEntryId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getEntrytype() {
        return entrytype;
    }

    public void setEntrytype(String entrytype) {
        this.entrytype = entrytype;
    }
}
