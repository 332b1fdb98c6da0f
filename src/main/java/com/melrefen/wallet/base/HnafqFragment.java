/*
 * Fragment base class that sends dialog, loading and sign-confirmation calls on to its host
 * AppActivity, and shows toasts itself. Each forwarding method looks up getActivity() at call time
 * and does nothing when the fragment has no host. Most of them cast the host straight to
 * AppActivity, so a host of another type throws ClassCastException. logoutDeleteAct instead checks
 * the type with instanceof and skips the call on a mismatch. The toast helpers use the host
 * activity as their context, in long or short duration.
 */
package com.melrefen.wallet.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class HnafqFragment extends Fragment {

    public void cancelConfirm(){
        // The cast comes before the null check. Casting null succeeds, so a detached fragment gets
        // past the cast and is then skipped by the check.
        AppActivity activity = (AppActivity) getActivity();
        if (activity != null) {
            activity.cancelConfirm();
        }
    }

    public void cancelLoading(){
        AppActivity activity = (AppActivity) getActivity();
        if (activity != null) {
            activity.cancelLoading();
        }
    }

    public void clearLoading(){
        AppActivity activity = (AppActivity) getActivity();
        if (activity != null) {
            activity.clearLoading();
        }
    }

    public void logoutDeleteAct(){
        Activity act=getActivity();
        // instanceof is also false for a null host, so this one check covers both a detached
        // fragment and a host of another type.
        if (act instanceof AppActivity) {
            ((AppActivity)act).logoutDeleteAct();
        }
    }
    
    public void showConfirmWithWenHao(String title, String message, String confirmBtnText, String cancelBtnText,
                                      View.OnClickListener onConfirmClickListener, View.OnClickListener onCancelClickListener, View.OnClickListener onRemindClickListener) {
        AppActivity activity = (AppActivity) getActivity();
        if (activity != null) {
            activity.showConfirmWithWenHao(title, message, confirmBtnText, onConfirmClickListener, onCancelClickListener, onRemindClickListener);
        }
    }

    /**
     * The context passed in by the caller is handed on as is, rather than this fragment's host.
     * inputMaxLen is a TextWatcher passed through unchanged.
     */
    public void showConfirmCode(Context context, String title, Bitmap codeBmp, boolean showResend, View.OnClickListener onResendClickListener, TextWatcher inputMaxLen){
        AppActivity activity = (AppActivity) getActivity();
        if (activity != null) {
            activity.showConfirmCode(context, title, codeBmp, showResend, onResendClickListener, inputMaxLen);
        }
    }

    public void showConfirm(String title, String message, String confirmBtnText, String cancelBtnText, View.OnClickListener onConfirmClickListener, View.OnClickListener onCancelClickListener){
        AppActivity activity = (AppActivity) getActivity();
        if (activity != null) {
            activity.showConfirm(title, message, confirmBtnText, cancelBtnText, onConfirmClickListener, onCancelClickListener);
        }
    }

    public void showLoading(){
        AppActivity activity = (AppActivity) getActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }
    
    /**
     * Same as showLoading() but passes the given text on to the activity.
     */
    public void showLoading(String str){
        AppActivity activity = (AppActivity) getActivity();
        if (activity != null) {
            activity.showLoading(str);
        }
    }

    /**
     * Toast looks up the string resource itself, so resourceId must be a valid string resource id.
     */
    public void showLongToast(int resourceId){
        Toast.makeText(getActivity(), resourceId, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

    }

    /**
     * Alias for the short-duration string toast.
     */
    public void showMsg(String message){
        showShortToast(message);
    }
    
    public void showShortToast(int resourceId){
        Toast.makeText(getActivity(), resourceId, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

    }

    /**
     * msg and the isCfca flag are passed through unchanged; this class does not interpret them.
     */
    public void showSignConfirm(String msg, boolean isCfca) {
        AppActivity activity = (AppActivity) getActivity();
        if (activity != null) {
            activity.showSignConfirm(msg, isCfca);
        }
    }

}
