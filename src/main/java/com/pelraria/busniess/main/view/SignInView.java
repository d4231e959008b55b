/*
 * Shows a seven-column grid of daily sign-in rewards, or an error view when there is no config to
 * show. setData copies the day list, the signed count and the doubling flag out of the bean into
 * fields, then attaches a new adapter whose holders read those fields while binding. At most one
 * cell becomes an animated tap target: the cell at index signNum - 1, when its is_sign is 2 and
 * isGetDouble is false. Tapping that cell calls whichever DoubleClickListener is registered at
 * that moment.
 */
package com.pelraria.busniess.main.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelraria.business.CollectionUtils;
import com.pelraria.business.utils.DisplayUtils;
import com.pelraria.busniess.main.bean.SignInConfigBean;
import com.shmj.xiaoxiucai.R;

import java.util.ArrayList;
import java.util.List;

public class SignInView extends RelativeLayout {
    private Context context;
    private RecyclerView recyclerView;

    /**
     * bind treats signNum - 1 as the index of the latest signed day, so with signNum 3 the
     * candidate cell is index 2.
     */
    private int signNum = 0;//已签到数量
    private boolean isGetDouble = false;//是否签到加倍
    private List<SignInConfigBean.DataBean.ConfigBean> configs = new ArrayList<>();
    private SignInAdapter adapter;
    /**
     * Set by showLoadError and cleared only by a setData call with usable data; callers read it
     * through isLoadError.
     */
    private boolean loadError = false;
    private boolean todayIsSign;

    private View loadErrorView;
    private View contentView;

    public SignInView(Context context) {
        this(context, null);
    }

    public SignInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.du, this);
        contentView = view.findViewById(R.id.ks);
        recyclerView = findViewById(R.id.j4);
        loadErrorView = findViewById(R.id.kt);
        // Seven columns make one row per week, so with seven config entries index 6 is the last
        // cell of the first row, which bind styles differently.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
    }

    /**
     * Both must be non-null, so passing null leaves any earlier listener on the error view in
     * place.
     */
    public void setOnLoadErrorClickListener(OnClickListener listener) {
        if (loadErrorView != null && listener != null) {
            loadErrorView.setOnClickListener(listener);
        }
    }

    /**
     * Hides both the content view and the grid; only a later setData with a non-empty config list
     * makes them visible again.
     */
    public void showLoadError() {
        loadError = true;
        contentView.setVisibility(GONE);
        loadErrorView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
    }

    public void setData(SignInConfigBean configBean) {
        // A null bean, null data or an empty config list all end in the error state rather than in
        // an empty grid.
        if (configBean == null || configBean.getData() == null || CollectionUtils.isEmpty(configBean.getData().getConfig())) {
            showLoadError();
            return;
        }
        contentView.setVisibility(VISIBLE);
        loadErrorView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        loadError = false;
        configs = configBean.getData().getConfig();
        todayIsSign = configBean.getData().isTodayIsSign();
        signNum = configBean.getData().getSignNum();
        isGetDouble = configBean.getData().isIsGetDouble();
        // A new adapter on every call makes the grid rebind each cell against the new fields,
        // since the adapter keeps no data of its own and reads the outer view's configs, signNum
        // and isGetDouble.
        adapter = new SignInAdapter();
        recyclerView.setAdapter(adapter);
    }

    public boolean isLoadError() {
        return loadError;
    }

    private DoubleClickListener doubleClickListener;

    public void setSignInDoubleClickListener(DoubleClickListener clickListener) {
        doubleClickListener = clickListener;
    }

    public boolean isGetDouble() {
        return isGetDouble;
    }


    public class SignInAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDayViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            bindDayViewHolder((DayViewHolder) holder, position);
        }


        @Override
        public int getItemCount() {
            // configs starts as an empty list, so the grid shows no cells until setData succeeds.
            return configs.size();
        }

        public DayViewHolder createDayViewHolder(ViewGroup parent, int viewType) {
            return new DayViewHolder(LayoutInflater.from(context).inflate(R.layout.cj, parent, false));
        }

        public void bindDayViewHolder(final DayViewHolder holder, int position) {
            if (holder != null) {
                holder.bind(position);
            }
        }
    }

    class DayViewHolder extends RecyclerView.ViewHolder {

        /**
         * 红包金币数
         */
        private final TextView coinText;
        private final TextView dayText;
        private final ImageView iconView;

        DayViewHolder(View itemView) {
            super(itemView);
            coinText = itemView.findViewById(R.id.ff);
            dayText = itemView.findViewById(R.id.f5);
            iconView = itemView.findViewById(R.id.f9);
        }

        void bind(int position) {
            // Guards against a position outside configs, for example when configs is swapped while
            // the grid is still binding.
            if (position < 0 || position >= configs.size()) {
                return;
            }
            SignInConfigBean.DataBean.ConfigBean config = configs.get(position);
            if (config == null) {
                return;
            }
            // Holders are recycled, so each branch sets text, background, color and size together;
            // this resets whatever the other branch left behind. A coin value of 50 shows as
            // "+50".
            if (position != 6) {
                coinText.setText(String.format("+%d", config.getCoin()));
                coinText.setBackground(null);
                coinText.setTextColor(Color.parseColor("#FFE65D54"));
                coinText.setTextSize(12);
            } else {
                coinText.setText("宝箱");
                coinText.setTextColor(Color.parseColor("#ffffff"));
                coinText.setBackgroundResource(R.drawable.j1);
                coinText.setTextSize(10);
            }
            // The label is one-based, so index 0 reads "1天".
            dayText.setText(String.format("%d天", position + 1));

            // An is_sign of 2 takes priority; otherwise index 6 gets its own image, and every
            // other cell keeps the default.
            int imgRes = R.drawable.hn;
            if (config.getIs_sign() == 2) {
                imgRes = R.drawable.j0;
            } else if (position == 6) {
                imgRes = R.drawable.hj;
            }
            iconView.setImageResource(imgRes);
            // With signNum 3, index 2 qualifies when its is_sign is 2 and doubling has not been
            // taken. The icon grows to 32dp with -2dp top and bottom margins, so it takes up 32 -
            // 2 - 2 = 28dp, the same as a normal icon, and the row height does not change.
            if (config.getIs_sign() == 2 && position == signNum - 1 && !isGetDouble) {
                //显示双倍领取按钮
                LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
                if (lp != null) {
                    lp.width = DisplayUtils.dp2px(32);
                    lp.height = DisplayUtils.dp2px(32);
                    lp.topMargin = -DisplayUtils.dp2px(2);
                    lp.bottomMargin = -DisplayUtils.dp2px(2);
                    iconView.setLayoutParams(lp);
                }

                //加载双倍领取图标
                Glide.with(context)
                        .load(R.drawable.iz)
                        .asGif()
                        .into(iconView);
                iconView.setOnClickListener(this::onIconClick);
            } else {
                // Restores the 28dp size and zero margins and drops the tap listener in case this
                // recycled holder last showed the enlarged icon.
                iconView.setOnClickListener(null);
                LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
                if (lp != null) {
                    lp.width = DisplayUtils.dp2px(28);
                    lp.height = DisplayUtils.dp2px(28);
                    lp.topMargin = 0;
                    lp.bottomMargin = 0;
                    iconView.setLayoutParams(lp);
                }
            }
        }

        /**
         * Reads the outer field at tap time, so a listener set after binding still gets the tap;
         * with no listener, a tap does nothing.
         */
        private void onIconClick(View view) {
            if (doubleClickListener != null) {
                doubleClickListener.onDoubleClick();
            }
        }
    }

    public interface DoubleClickListener {
        void onDoubleClick();
    }
}
