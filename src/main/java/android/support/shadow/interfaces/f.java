/*
 * The callback that the CSJ binder forwards the SDK's three ad events to.
 */
package android.support.shadow.interfaces;

import android.view.View;

/** Hears an SDK ad: a(view) a tap, b(view) a tap on its creative, a() its show. */
public interface f {
    void a(View view);

    void b(View view);

    void a();
}
