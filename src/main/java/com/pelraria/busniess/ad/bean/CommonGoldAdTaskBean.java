/*
 * Extends the base ad task with a dialog type, a gold amount kept as a string and a doubling
 * option with its multiplier.
 */
package com.pelraria.busniess.ad.bean;

import java.io.Serializable;

public class CommonGoldAdTaskBean extends BaseAdTaskBean implements Serializable {
    private static final long serialVersionUID = 1236428481111968804L;

    private int gameDialogType;
    private String gold;
    /**
     * A fresh instance reports no doubling and a multiplier of 2 until the setters change them.
     * The gold amount stays null until set.
     */
    private boolean needDouble = false;
    private int multiples = 2;

    public int getGameDialogType() {
        return gameDialogType;
    }

    public void setGameDialogType(int gameDialogType) {
        this.gameDialogType = gameDialogType;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public boolean isNeedDouble() {
        return needDouble;
    }

    public void setNeedDouble(boolean needDouble) {
        this.needDouble = needDouble;
    }

    public int getMultiples() {
        return multiples;
    }

    public void setMultiples(int multiples) {
        this.multiples = multiples;
    }
}
