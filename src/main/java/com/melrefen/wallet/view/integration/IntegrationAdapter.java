/*
 * Turns a list of AppJiFenLiuShuiBean.ListBean entries into rows, each showing a type, a points
 * change and a date. It reads entries straight from the list it was given, so changes the owner
 * makes to that list show up after notifyDataSetChanged.
 */
package com.melrefen.wallet.view.integration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrefen.wallet.R;
import com.melrefen.wallet.models.bean.AppJiFenLiuShuiBean;

import java.util.List;

public class IntegrationAdapter extends ArrayAdapter<AppJiFenLiuShuiBean.ListBean> {

    private final Context context;
    private final List<AppJiFenLiuShuiBean.ListBean> items;
    private final int layoutRes;

    public IntegrationAdapter(Context context, int layoutRes, List<AppJiFenLiuShuiBean.ListBean> items) {
        super(context, layoutRes, items);
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    /**
     * A fresh row is inflated only when no recycled view is offered. Its three text views are
     * stored in a ViewHolder tag so a reused row skips the lookups.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IntegrationAdapter.ViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent means the row's root layout parameters come from the
            // ListView, not from the item layout.
            convertView = inflater.inflate(this.layoutRes, null);

            holder = new IntegrationAdapter.ViewHolder();
            holder.typeText = convertView.findViewById(R.id.typeText);
            holder.pointsText = convertView.findViewById(R.id.itemPointsText);
            holder.dateText = convertView.findViewById(R.id.dateText);
            convertView.setTag(holder);

        } else {
            holder = (IntegrationAdapter.ViewHolder) convertView.getTag();
        }

        holder.typeText.setText(this.items.get(position).getTypeText());
        // The points value always gets a plus sign, so a change of 20 shows as "+20".
        holder.pointsText.setText("+" + this.items.get(position).getVaryPoints());
        holder.dateText.setText(this.items.get(position).getVaryDate());

        return convertView;
    }

    private static class ViewHolder {
        TextView typeText;
        TextView pointsText;
        TextView dateText;
    }

}
