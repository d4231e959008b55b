/*
 * Turns a layout id into its binding object: a single view inflated from R.layout.cl gets a
 * DialogAreaBinding. Every other lookup answers null or 0, whether it is by id, by several root
 * views, by tag or by BR id.
 */
package android.databinding;

import android.view.View;

import com.shmj.xiaoxiucai.R;
import com.shmj.xiaoxiucai.databinding.DialogAreaBinding;

/**
 * Maps the app's bound layouts to their binding classes, as the data-binding compiler would.
 */
class DataBinderMapper {

    /** The app's minSdkVersion, which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 21;

    /**
     * A null result means the layout has no binding here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.cl) {
            return new DialogAreaBinding(component, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
