/*
 * Shows the help-center question list. initData creates the presenter and an adapter over
 * helpList, then requests the first page. onHelpList appends the results and either refreshes the
 * adapter or, when nothing arrived, hides the header text and installs an empty view. Tapping a
 * row opens the detail screen with that item's id and title.
 */
package com.melrefen.wallet.view.apphelpcenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.models.bean.AppHelpDetailBean;
import com.melrefen.wallet.models.bean.AppHelpListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppHelpCenterActivity extends AppBaseTitleActivity<AppHelpPresenter> implements AppHelpView {

  @BindView(R.id.lv_helplist) ListView lvHelplist;
  @BindView(R.id.tv_changjian) TextView tvChangjian;
  /**
   * The same list instance is handed to the adapter, so appending here and calling
   * notifyDataSetChanged is how rows appear.
   */
  private List<AppHelpListBean.ListBean> helpList;
  private HelpListAdapter adapter;

  @Override
  public void initView() {
    super.initView();
    setContentView(R.layout.activity_app_helpcenter);
    ButterKnife.bind(this);
    setTitle(R.string.applogin_loginhelp);
  }

  @Override public void initAction() {
    super.initAction();
    setLeftAction(v -> finish());

    lvHelplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppHelpListBean.ListBean item = (AppHelpListBean.ListBean) parent.getAdapter().getItem(position);
        AppHelpCenterDetailActivity.start(AppHelpCenterActivity.this,String.valueOf(item.getId()),item.getQuestionTitle());
      }
    });
  }

  @Override
  public void initData() {
    super.initData();
    mPresenter = new AppHelpPresenter(this);
    helpList = new ArrayList<>();
    adapter = new HelpListAdapter(getApplicationContext(), R.layout.layout_menu_icon_help, helpList,this);
    lvHelplist.setAdapter(adapter);
    mPresenter.loadList(buildListParams());
  }

  /**
   * Requests page 1 with 10 items; this screen never asks for a later page.
   */
  private HashMap buildListParams() {
    HashMap map = new HashMap();
    map.put("page",1);
    map.put("limit",10);
    return map;
  }

  public static void start(Context context){
    context.startActivity(new Intent(context,AppHelpCenterActivity.class));
  }

  /**
   * Left empty because this screen only loads the list.
   */
  @Override
  public void onHelpDetail(AppHelpDetailBean bean) {

  }

  @Override
  public void onHelpList(AppHelpListBean bean) {
    // bean.getList() must not be null, since ArrayList.addAll throws on a null collection.
    helpList.addAll(bean.getList());
    if(helpList == null || helpList.size() == 0){
      tvChangjian.setVisibility(View.GONE);
      // Passing the list's parent as root attaches the inflated empty view to that parent, where
      // setEmptyView can toggle it.
      View emptyView = View.inflate(this, R.layout.layout_empty_view, (ViewGroup) lvHelplist.getParent());
      lvHelplist.setEmptyView(emptyView);
    }else{
      tvChangjian.setVisibility(View.VISIBLE);
      adapter.notifyDataSetChanged();
    }

  }
}
