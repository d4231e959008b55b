/*
 * Binds a list of game tasks to rows showing title, description, an optional progress bar, a coin
 * reward and an action button. setTasks replaces the list and the hide-progress flag, then redraws
 * every row. Each row's state comes from the task's num, finish and status fields. Taps on the
 * action button are forwarded with that row's task to the registered listener, if there is one.
 */
package com.pelraria.busniess.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelraria.business.CommonUtil;
import com.pelraria.busniess.main.bean.GameTaskConfigBean;
import com.shmj.xiaoxiucai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Game task adapter
 */
public class GameTaskAdapter extends RecyclerView.Adapter<GameTaskAdapter.GameTaskViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount is 0 until setTasks is called.
     */
    private List<GameTaskConfigBean.DataBean.GameTaskBean> tasks = new ArrayList<>();
    private OnTaskClickListener taskClickListener;
    /**
     * When true, every row hides its progress block, whatever the task's counts.
     */
    private boolean hideProgress;

    public interface OnTaskClickListener {
        void onTaskBtnClick(GameTaskConfigBean.DataBean.GameTaskBean entity);
    }

    public void setTaskClickListener(OnTaskClickListener listener) {
        this.taskClickListener = listener;
    }

    public GameTaskAdapter(Context context) {
        this.context = context;
    }

    public GameTaskViewHolder createHolder(ViewGroup parent, int viewType) {
        return new GameTaskViewHolder(LayoutInflater.from(context).inflate(R.layout.c8, parent, false));
    }

    public void bindHolder(GameTaskViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        holder.bind(position);
    }


    @Override
    public GameTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GameTaskViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Set task list
     *
     * @param tasks task list
     * @param hideProgress whether hide progress info
     */
    public void setTasks(List<GameTaskConfigBean.DataBean.GameTaskBean> tasks, boolean hideProgress) {
        // A null list is ignored, leaving both the old tasks and the old hideProgress value in
        // place.
        if (tasks == null) {
            return;
        }
        this.hideProgress = hideProgress;
        // The given list is stored itself, so later changes to it by the caller show up at the
        // next bind.
        this.tasks = tasks;
        this.notifyDataSetChanged();
    }

    class GameTaskViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView descText;
        private final TextView progressText;
        private final LinearLayout progressContainer;
        private final ProgressBar progressBar;
        private final TextView actionButton;
        private final TextView coinText;
        private final View divider;

        GameTaskViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.fe);
            descText = itemView.findViewById(R.id.fd);
            progressText = itemView.findViewById(R.id.fa);
            progressContainer = itemView.findViewById(R.id.f_);
            progressBar = itemView.findViewById(R.id.fb);
            actionButton = itemView.findViewById(R.id.f6);
            coinText = itemView.findViewById(R.id.f7);
            divider = itemView.findViewById(R.id.f4);
        }

        void bind(int position) {
            // Guards against positions that no longer match the list after it was replaced.
            if (position < 0 || position >= tasks.size()) {
                return;
            }
            final GameTaskConfigBean.DataBean.GameTaskBean entity = tasks.get(position);
            if (entity == null) {
                return;
            }

            // An empty title or description clears the text a recycled row may still show.
            if (!CommonUtil.isEmpty(entity.getTitle())) {
                titleText.setText(entity.getTitle());
            } else {
                titleText.setText("");
            }

            if (!CommonUtil.isEmpty(entity.getDes())) {
                descText.setText(entity.getDes());
            } else {
                descText.setText("");
            }

            // Progress is hidden for single-step tasks (num of 1 or less) and for statuses 2 and
            // 3. The num <= 1 check also keeps the division below from ever dividing by zero.
            if (hideProgress || entity.getNum() <= 1 || entity.getStatus() == 2 || entity.getStatus() == 3) {
                progressContainer.setVisibility(View.GONE);
            } else {
                progressContainer.setVisibility(View.VISIBLE);
                // Integer percentage with a floor of 3 for any nonzero value: finish 1 of num 50
                // gives 2, which is raised to 3 so the bar stays visible, while finish 0 stays at
                // 0.
                int progress = entity.getFinish() * 100 / entity.getNum();
                if (progress > 0 && progress <= 3) {
                    progress = 3;
                }
                progressBar.setProgress(progress);
                String progressFormat = CommonUtil.getString(R.string.ix);
                // The format string gets finish and num in that order, and its result is parsed as
                // HTML so markup in the resource is rendered.
                String progressStr = String.format(progressFormat, entity.getFinish(), entity.getNum());
                progressText.setText(Html.fromHtml(progressStr));
            }

            coinText.setText(String.format(CommonUtil.getString(R.string.jc),entity.getCoin()));
            // Statuses 2 and 3 disable the button and pick label jb; status 1 marks it selected
            // with label ja; any other status uses j_.
            actionButton.setEnabled(!(entity.getStatus() == 2 || entity.getStatus() == 3));
            actionButton.setSelected(entity.getStatus() == 1);
            actionButton.setText(CommonUtil.getString((entity.getStatus() == 2 || entity.getStatus() == 3) ? R.string.jb : (entity.getStatus() == 1 ? R.string.ja : R.string.j_)));

            // Every row except the last shows a divider below it.
            divider.setVisibility(position != tasks.size() - 1 ? View.VISIBLE : View.GONE);
            // A fresh listener is set on each bind so a recycled row reports the task it now
            // shows, not an earlier one.
            actionButton.setOnClickListener(v -> onActionClick(entity, v));
        }

        private void onActionClick(GameTaskConfigBean.DataBean.GameTaskBean entity, View view) {
            if (taskClickListener != null) {
                taskClickListener.onTaskBtnClick(entity);
            }
        }
    }
}
