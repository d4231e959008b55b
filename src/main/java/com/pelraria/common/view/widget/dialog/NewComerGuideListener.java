/*
 * Neither call carries data; an implementer learns only which button fired.
 */
package com.pelraria.common.view.widget.dialog;

/** Hears the newcomer guide's two buttons. */
public interface NewComerGuideListener {
    void onClose();

    void onConfirm();
}
