/*
 * Static helpers that read resources through App's context, so they need App.onCreate to have run
 * first.
 */
package android.support.shadow;

import com.pelraria.business.App;

/**
 * Resources for the ad layer.
 */
public final class b_2 {

    private b_2() {
    }

    /** The string resource resId. */
    public static String a(int resId) {
        return App.getContext().getString(resId);
    }

    /** dp in pixels. */
    public static float c(int dp) {
        // The result is not rounded: 3 dp at density 2.75 gives 8.25.
        return dp * App.getContext().getResources().getDisplayMetrics().density;
    }
}
