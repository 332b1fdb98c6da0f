/*
 * Shows one help answer. start packs the id and title as extras, and initView uses the title for
 * the screen title. initData sends the id to the presenter, whose onHelpDetail callback fills the
 * text view.
 */
package com.melrefen.wallet.view.apphelpcenter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.models.bean.AppHelpDetailBean;
import com.melrefen.wallet.models.bean.AppHelpListBean;

import java.util.HashMap;

public class AppHelpCenterDetailActivity extends AppBaseTitleActivity<AppHelpPresenter> implements AppHelpView {

  @BindView(R.id.tv_heal_content) TextView tvHealContent;

  @Override
  public void initView() {
    super.initView();
    setContentView(R.layout.activity_app_helpcenter_detail);
    ButterKnife.bind(this);
    setTitle(getIntent().getStringExtra("title"));
  }

  @Override public void initAction() {
    super.initAction();
    setLeftAction(v -> finish());
  }

  @Override public void initData() {
    super.initData();
    mPresenter = new AppHelpPresenter(this);
    mPresenter.loadDetail(buildDetailParams());
  }

  private HashMap buildDetailParams() {
    HashMap map = new HashMap();
    // The id travels under the key pathVar. If the activity is started without start, both the id
    // and the title extras are null.
    map.put("pathVar", getIntent().getStringExtra("id"));
    return map;
  }

  public static void start(Context context, String id, String title){
    Intent intent = new Intent(context, AppHelpCenterDetailActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  @Override
  public void onHelpDetail(AppHelpDetailBean bean) {
    tvHealContent.setText(bean.getQuestionContent());
  }

  /**
   * Left empty because this screen only requests the detail.
   */
  @Override
  public void onHelpList(AppHelpListBean bean) {

  }
}
