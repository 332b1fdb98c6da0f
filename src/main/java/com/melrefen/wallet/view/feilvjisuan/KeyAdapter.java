/*
 * ArrayAdapter that renders each KeyBean as three text fields using a holder pattern. keys is the
 * same list the activity refills in place, so notifyDataSetChanged shows the new rows.
 */
package com.melrefen.wallet.view.feilvjisuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.models.bean.FeiLvJiSuanBean;

import java.util.List;

public class KeyAdapter extends ArrayAdapter<FeiLvJiSuanBean.KeyBean> {
    private final Context context;
    private final List<FeiLvJiSuanBean.KeyBean> keys;
    private final int itemLayoutId;

    public KeyAdapter(Context context, int resId, List<FeiLvJiSuanBean.KeyBean> objects) {
        super(context, resId, objects);
        this.context=context;
        this.keys=objects;
        this.itemLayoutId=resId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered, and its three views are
            // looked up once and cached as the row's tag.
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, null);
            holder = new ItemHolder();
            holder.periodView = convertView.findViewById(R.id.tv_key_period);
            holder.amountView = convertView.findViewById(R.id.tv_key_amount);
            holder.detailView = convertView.findViewById(R.id.tv_key_detail);

            convertView.setTag(holder);
        } else {
            // A recycled row reuses the cached holder, which skips findViewById and is then
            // overwritten with the current item's values.
            holder = (ItemHolder) convertView.getTag();

        }
        holder.periodView.setText(keys.get(position).getPeriodNo());
        // The amount is shown with a leading "+", and the detail line joins principal and interest
        // after their labels.
        holder.amountView.setText("+" + keys.get(position).getPeriodAmt());
        holder.detailView.setText("本金:" + keys.get(position).getPrincipal() + "+利息:" + keys.get(position).getInterest());
        return convertView;
    }

    private static class ItemHolder {
        TextView periodView;
        TextView amountView;
        TextView detailView;
    }
}
