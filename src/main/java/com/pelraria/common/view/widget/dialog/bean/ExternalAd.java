package com.pelraria.common.view.widget.dialog.bean;

/**
 * An ad that comes from outside the app's ad layer.
 */
public class ExternalAd {
}
