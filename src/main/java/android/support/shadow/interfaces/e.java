/*
 * A one-method callback that the GDT binder calls when the SDK reports a click.
 */
package android.support.shadow.interfaces;

/** Hears a tap on an SDK ad. */
public interface e {
    void onAdClicked();
}
