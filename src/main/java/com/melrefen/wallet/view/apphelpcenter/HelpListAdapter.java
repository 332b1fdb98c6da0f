/*
 * Renders help questions as ListMenuItem rows for the help-center list. getView inflates a row
 * once and caches its ListMenuItem in a ViewHolder tag. On every call it sets the labelled title,
 * the creation time as info text and a click listener that opens the detail screen.
 */
package com.melrefen.wallet.view.apphelpcenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrefen.wallet.R;
import com.melrefen.wallet.models.bean.AppHelpListBean;
import com.melrefen.wallet.view.commonview.widget.ListMenuItem;

import java.util.List;

class HelpListAdapter extends ArrayAdapter<AppHelpListBean.ListBean> {
  //上下文
  private final Context context;
  private final int layoutRes;
  private final List<AppHelpListBean.ListBean> items;
  /**
   * Kept apart from context so detail screens are started from an activity; the list screen passes
   * an application context as context.
   */
  private final Activity activity;

  public HelpListAdapter(Context context, int layoutRes, List<AppHelpListBean.ListBean> items,Activity activity) {
    super(context, layoutRes, items);
    this.context = context;
    this.items = items;
    this.layoutRes = layoutRes;
    this.activity = activity;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    ViewHolder holder;
    if (null == view) {
      // Inflated with a null root, so no parent layout parameters are applied to the row.
      view = LayoutInflater.from(context).inflate(layoutRes, null);
      holder = new ViewHolder();
      holder.titleView = view.findViewById(R.id.tv_help_content);
      view.setTag(holder);
    } else {
      //holder找回
      holder = (ViewHolder) view.getTag();
    }
    holder.titleView.setText("【问题】"+items.get(position).getQuestionTitle());
    holder.titleView.setInfo(items.get(position).getCreateTime());
    // The listener is replaced on every call, so a recycled row opens the item at its current
    // position.
    holder.titleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppHelpCenterDetailActivity.start(activity,String.valueOf(items.get(position).getId()),items.get(position).getQuestionTitle());
      }
    });
    return view;
  }

  /**
   * 仅仅用作Item标签的建立，无任何其他功能，此类加入后能够
   * 减少findViewById的调用
   */
  private static class ViewHolder{
    ListMenuItem titleView;

  }
}
