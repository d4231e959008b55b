/*
 * Shows a bottom-anchored area picker in which each tab is one level of the hierarchy. Tab 0 lists
 * root areas, and tab n lists the children of the area picked at level n-1, looked up in areaMap.
 * When the adapter reports a pick below level 2, the tabs are rebuilt with one tab per picked
 * level plus a selected "请选择" tab. Selecting that tab loads the next level's list. A pick at level
 * 2 or deeper sends the names to the listener and closes the dialog.
 */
package com.pelraria.busniess.fkccy.view.area;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.shmj.xiaoxiucai.R;
import com.shmj.xiaoxiucai.databinding.DialogAreaBinding;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BottomDialog extends Dialog {

    private DialogAreaBinding binding;
    private AreaAdapter areaAdapter;
    /**
     * Picked areas keyed by level; the tab at position p > 0 reads entry p - 1 for the parent tid.
     */
    private Map<Integer, AreaBean> areaMap = new TreeMap<>();
    private AreaSelectListener listener;

    public interface AreaSelectListener {
        void onAreaSelected(String area);
    }

    public void setAreaSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public BottomDialog(Context context) {
        super(context, R.style.ju);
        initView(context);
    }

    private void initView(Context context){
        // Inflated with no parent; setContentView then attaches it to the dialog window.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cl, null, false);
        setContentView(binding.getRoot());
        setupViews();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width plus bottom gravity lays the dialog out as a strip along the bottom of the
        // screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    private void setupViews(){
        binding.closeButton.setOnClickListener(this::onCancelClick);

        areaAdapter = new AreaAdapter(R.layout.c5);
        areaAdapter.setOnAreaPickListener((map, level) -> onAreaPicked(map, level));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.areaList.setLayoutManager(layoutManager);
        binding.areaList.addItemDecoration(new SpaceItemDecoration(getContext(), 2.0F));
        binding.areaList.setAdapter(areaAdapter);

        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if(position == 0) {
                    areaAdapter.setData(position, AreaDataSource.getInstance().getRootAreas());
                }else {
                    // Example: after a root area is picked, areaMap holds {0: thatArea}, and the
                    // placeholder at position 1 loads the children of thatArea's tid.
                    areaAdapter.setData(position, AreaDataSource.getInstance().getChildAreas(areaMap.get(position - 1).getTid()));
                }
                // Scrolls the list so the row the adapter marks as selected is in view.
                areaAdapter.scrollToSelected(layoutManager);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Adding the first placeholder tab as selected fires onTabSelected at position 0, which
        // fills the list with root areas.
        addPlaceholderTab();
    }

    private void onCancelClick(View view){
        dismiss();
    }

    private void onAreaPicked(Map map, int level){
        // Level 2 is the deepest level, so a pick there ends selection without adding another tab.
        if(level >= 2){
            if(listener != null)
                listener.onAreaSelected(areaMap.get(level).getNames());
            dismiss();
            return;
        }

        // The adapter's map replaces the dialog's copy, so later tab selections resolve parents
        // from the newest picks.
        this.areaMap = map;
        // Tabs are rebuilt from scratch, one per picked level in the map's key order, so going
        // back to an earlier level drops deeper tabs.
        binding.tabLayout.removeAllTabs();
        Set<Integer> keys = map.keySet();
        Iterator<Integer> it = keys.iterator();
        while (it.hasNext()) {
            int key = it.next();
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(areaMap.get(key).getName()));
        }
        addPlaceholderTab();
    }

    private void addPlaceholderTab(){
        // Passing true selects the new tab, which triggers the load of the next level's list.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("请选择"), true);
        TabLayoutUtils.updateTabs(binding.tabLayout);
    }
}
