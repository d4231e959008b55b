/*
 * Wraps the area picker's root view and looks up its close button, list and tabs once, in the
 * constructor. It declares no variables or observed fields, so every binding hook does nothing or
 * answers false. The views are only reached through the public fields.
 */
package com.shmj.xiaoxiucai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shmj.xiaoxiucai.R;

/**
 * The binding of layout cl (the area picker), as the data-binding compiler would write it.
 */
public class DialogAreaBinding extends ViewDataBinding {

    public final View closeButton;
    public final RecyclerView areaList;
    public final TabLayout tabLayout;

    public DialogAreaBinding(DataBindingComponent component, View root) {
        // Zero observed local fields, which is why onFieldChange never has anything to react to.
        super(component, root, 0);
        closeButton = root.findViewById(R.id.area_close);
        areaList = root.findViewById(R.id.area_list);
        tabLayout = root.findViewById(R.id.area_tabs);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Answers false for every id, because the layout has no variables to set.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
