/*
 * Shows sign-in days as cards, with the card at position 6 (shown as day 7) using its own layout,
 * background and reward text. setData stores the configs, works out which index to highlight and
 * redraws every card. Each card's background, icon and stamp depend on whether it is the
 * highlighted index, on the entry's is_sign value and on the make-up flag.
 */
package com.pelraria.busniess.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelraria.business.CommonUtil;
import com.pelraria.busniess.main.bean.SignInConfigBean;
import com.shmj.xiaoxiucai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign in dialog adapter
 */
public class SignInDialogAdapter extends RecyclerView.Adapter<SignInDialogAdapter.SignInViewHolder> {

    private Context context;
    private List<SignInConfigBean.DataBean.ConfigBean> configs = new ArrayList<>();
    /**
     * Index of the highlighted card; only the exact match gets the highlighted background and icon
     * choices.
     */
    private int currentDay = 0;
    private boolean allowSignAgain;
    private boolean allowMakeUp = false;

    public SignInDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Set sign-in data list
     * @param configs configs
     * @param day current sign-in day
     * @param allowSignAgain whether allow sign-in again
     * @param allowMakeUp whether allow make up sign-in
     */
    public void setData(List<SignInConfigBean.DataBean.ConfigBean> configs, int day, boolean allowSignAgain, boolean allowMakeUp) {
        this.configs = configs;
        // With sign-in again allowed, the highlight moves back one: day 3 highlights index 2
        // ("第3天"), otherwise index 3 ("第4天").
        this.currentDay = allowSignAgain ? day - 1 : day;
        this.allowSignAgain = allowSignAgain;
        this.allowMakeUp = allowMakeUp;
        this.notifyDataSetChanged();
    }

    public SignInViewHolder createHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 1 for every position except 6, so only that card inflates layout
        // c7.
        return new SignInViewHolder(LayoutInflater.from(context).inflate(viewType == 1 ? R.layout.c6 : R.layout.c7, parent, false));
    }

    public void bindHolder(SignInViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        holder.bind(position);
    }

    @Override
    public SignInViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SignInViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 6){
            return 2;
        }else {
            return 1;
        }
    }

    class SignInViewHolder extends RecyclerView.ViewHolder {
        private final View itemRoot;
        private final View stampView;
        private final TextView dayText;
        private final TextView coinText;
        private final ImageView iconView;

        SignInViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.fc);
            dayText = itemView.findViewById(R.id.ff);
            coinText = itemView.findViewById(R.id.f5);
            iconView = itemView.findViewById(R.id.f9);
            stampView = itemView.findViewById(R.id.f8);
        }

        void bind(int position) {
            if (position < 0 || position >= configs.size()) {
                return;
            }

            final SignInConfigBean.DataBean.ConfigBean entity = configs.get(position);
            if (entity == null) {
                return;
            }

            // Labels count from 1, so position 0 reads "第1天".
            dayText.setText(String.format("第%d天", position + 1));
            if(position != 6){
                // Ordinary cards show the config's coin amount; the position-6 card shows fixed
                // text from j8 instead.
                coinText.setText(String.format("铜钱x%d", entity.getCoin()));
            }else {
                coinText.setText(CommonUtil.getString(R.string.j8));
            }

            // The highlighted card uses backgrounds iw or it, while the other cards use iv or iy,
            // with the position-6 card taking the first of each pair.
            if (position == currentDay) {
                itemRoot.setBackgroundResource(position == 6 ? R.drawable.iw : R.drawable.it);

                // An is_sign of 2 on the highlighted card without make-up plays an animated GIF
                // through Glide; with make-up allowed it gets the static iu icon and the stamp.
                if(entity.getIs_sign() == 2 && !allowMakeUp){
                    Glide.with(context)
                            .load(R.drawable.iz)
                            .asGif()
                            .into(iconView);
                }else {
                    iconView.setImageResource(entity.getIs_sign() == 2 ? R.drawable.iu : (position == 6 ?
                            R.drawable.ir :
                            R.drawable.is));
                }

                if (entity.getIs_sign() == 2 && allowMakeUp) {
                    stampView.setVisibility(View.VISIBLE);
                } else {
                    stampView.setVisibility(View.GONE);
                }
            } else {
                itemRoot.setBackgroundResource(position == 6 ? R.drawable.iv : R.drawable.iy);
                // Non-highlighted cards use icon ix when is_sign is 2, otherwise the day icon (ir
                // for position 6, is elsewhere).
                iconView.setImageResource(entity.getIs_sign() == 2 ? R.drawable.ix : (position == 6 ?
                        R.drawable.ir :
                        R.drawable.is));
                // Every non-highlighted card with is_sign 2 shows the stamp, regardless of the
                // make-up flag.
                stampView.setVisibility(entity.getIs_sign() == 2 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
