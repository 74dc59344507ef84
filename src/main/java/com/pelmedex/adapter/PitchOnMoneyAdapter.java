/*
 * Shows preset amounts as selectable chips, with the chip at mSelectMoneyIndex highlighted in
 * white text and the rest in orange. Tapping a chip moves the selection to that position, redraws
 * all rows, then reports the view and position to the listener. removeData shifts or clears the
 * index so it still names the same amount after a removal.
 */
package com.pelmedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmedex.R;

import java.util.ArrayList;

public class PitchOnMoneyAdapter extends RecyclerView.Adapter<PitchOnMoneyAdapter.MyViewHolder> {
    private Context mContext;

    private ArrayList<String> mMoneyList;

    /**
     * -1 means nothing is selected; the constructor overwrites this default.
     */
    private int mSelectMoneyIndex = 0;

    public PitchOnMoneyAdapter(Context context, ArrayList<String> moneyList, int selectMoneyIndex) {
        this.mSelectMoneyIndex = selectMoneyIndex;
        this.mContext = context;
        this.mMoneyList = moneyList;
    }

    // 对外提供删除item对方法
    public void removeData(int position) {
        // The selected index follows its amount, or is cleared when that amount is removed.
        if (position < mSelectMoneyIndex) {
            mSelectMoneyIndex--;
        } else if (position == mSelectMoneyIndex) {
            mSelectMoneyIndex = -1;
        }
        mMoneyList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //转换View 在这里初始化View
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_picth_on_money,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The amount string is shown with a yuan suffix appended.
        holder.mTvSelectMoney.setText(mMoneyList.get(position) + "元");

        if (mSelectMoneyIndex == position) {
            holder.mTvSelectMoney.setSelected(true);
            holder.mTvSelectMoney.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.mTvSelectMoney.setSelected(false);
            holder.mTvSelectMoney.setTextColor(Color.parseColor("#FFB323"));
        }

        // Rows bound while no listener is set get no click handler, so the listener should be set
        // before binding.
        if (mOnItemClickListener != null) {
            holder.mTvSelectMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mTvSelectMoney.setSelected(true);
                    // getLayoutPosition reads the position at tap time rather than bind time, so
                    // it stays right after removals shift rows.
                    int pos = holder.getLayoutPosition();
                    mSelectMoneyIndex = pos;
                    // A full refresh is needed so the previously selected chip loses its
                    // highlight.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.mTvSelectMoney, pos);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mMoneyList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvSelectMoney;

        public MyViewHolder(View view) {

            super(view);
            mTvSelectMoney = view.findViewById(R.id.tv_select_money);
        }
    }

    //***************** 点击事件封装 ***************************

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * Null until setOnItemClickListener is called; onBindViewHolder checks it before attaching
     * handlers.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }
}
