/*
 * Public fields with no checks or defaults beyond Java's zero and null, so any scene or type value
 * a caller sets is kept as it is.
 */
package com.pelraria.common.view.widget.dialog.bean;

/**
 * What an activity dialog shows. scene: "bigggbx" a chest, "bigtishi" a hint, "bigtili" stamina;
 * type 1 or 3 has no reward to take; coin and money are the user's.
 */
public class ActDialogData {
    public String scene;
    public int reward;
    public int type;
    public String title;
    public int remainCount;
    public int stamina;
    public int coin;
    public double money;
}
