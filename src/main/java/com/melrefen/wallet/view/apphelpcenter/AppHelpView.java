/*
 * Callbacks for the help presenter; each help screen fills in only the one it requests.
 */
package com.melrefen.wallet.view.apphelpcenter;

import com.melrefen.wallet.base.BaseViewContract;
import com.melrefen.wallet.models.bean.AppHelpDetailBean;
import com.melrefen.wallet.models.bean.AppHelpListBean;

public interface AppHelpView extends BaseViewContract {
  void onHelpDetail(AppHelpDetailBean bean);
  void onHelpList(AppHelpListBean bean);
}
