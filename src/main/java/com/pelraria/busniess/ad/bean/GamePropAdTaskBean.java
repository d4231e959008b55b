/*
 * Adds a dialog type and two numbers to the base ad task, one number for the title and one for the
 * button.
 */
package com.pelraria.busniess.ad.bean;

import java.io.Serializable;

/**
 * 游戏道具相关广告的广告位
 */
public class GamePropAdTaskBean extends BaseAdTaskBean implements Serializable {
    private static final long serialVersionUID = 602555711318930231L;

    private int gameDialogType;
    /**
     * Both numbers are stored as strings and are null until set. gameDialogType starts at 0.
     */
    private String titleNumber;
    private String btnNumber;

    public int getGameDialogType() {
        return gameDialogType;
    }

    public void setGameDialogType(int gameDialogType) {
        this.gameDialogType = gameDialogType;
    }

    public String getTitleNumber() {
        return titleNumber;
    }

    public void setTitleNumber(String titleNumber) {
        this.titleNumber = titleNumber;
    }

    public String getBtnNumber() {
        return btnNumber;
    }

    public void setBtnNumber(String btnNumber) {
        this.btnNumber = btnNumber;
    }
}
