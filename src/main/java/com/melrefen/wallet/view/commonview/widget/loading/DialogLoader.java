/*
 * Builds a LoaderDialog, a LoadingDialog subclass, for use as a Loader. createDialog stores the
 * new dialog in the dialog field, and every apply method forwards to that field. Those methods
 * therefore only work after createDialog has run, which LoaderBuilder.build ensures by calling it
 * first. The inner LoaderDialog maps the dialog's own show, dismiss and cancel events onto one
 * LoaderListener.
 */
package com.melrefen.wallet.view.commonview.widget.loading;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.melrefen.wallet.R;
import com.melrefen.wallet.view.commonview.widget.LoadingDialog;

public class DialogLoader extends ContainerLoaderBuilder {
  private LoaderDialog dialog;

  public DialogLoader(Context context) {
    super(context);
  }

  @Override
  protected void applyIndeterminate(Drawable drawable) {
    dialog.setIndeterminateDrawable(drawable);
  }

  @Override
  protected void applyListener(final LoaderListener listener) {
    dialog.setListener(listener);
  }

  @Override
  protected void applyMessage(String message) {
    dialog.setMessageText(message);
  }

  @Override
  protected void applyProgress(Drawable drawable) {
    dialog.setProgressDrawable(drawable);
  }

  @Override
  protected Loader createDialog(int overrideTheme) {
    // The dialog is built with R.style.LoadingDialog, and the instance is kept so the apply
    // methods that build calls next can configure it.
    dialog = new LoaderDialog(context, R.style.LoadingDialog);
    return dialog;
  }

  private class LoaderDialog extends LoadingDialog implements Loader {
    public LoaderDialog(Context context, int overrideTheme) {
      super(context, overrideTheme);
    }

    @Override
    public void setListener(final LoaderListener listener) {

      setOnShowListener(new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
          listener.onShow(DialogLoader.this.dialog);
        }
      });

      setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          listener.onDismiss(DialogLoader.this.dialog);
        }
      });

      setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          listener.onDismiss(DialogLoader.this.dialog);
        }
      });
    }

    /**
     * These overrides only delegate to the Dialog methods of the same name, which also satisfy the
     * Loader interface.
     */
    @Override
    public void cancel() {
      super.cancel();
    }

    @Override
    public boolean isShowing() {
      return super.isShowing();
    }

    @Override
    public void show() {
      super.show();
    }
  }
}
