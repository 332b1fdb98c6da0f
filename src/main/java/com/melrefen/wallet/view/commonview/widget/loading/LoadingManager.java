/*
 * Keeps one manager per Activity in a small LRU cache, and each manager holds one
 * reference-counted LoadingEntry per priority. Showing at a priority is refused while a
 * higher-priority entry is active, and it force-cancels any active lower ones. Cancelling releases
 * one reference, and the dialog closes when the count reaches zero. The manager registers itself
 * with DestroyManager so onActivityDestroy can close every entry and drop the cache slot.
 */
package com.melrefen.wallet.view.commonview.widget.loading;

import android.app.Activity;
import android.util.LruCache;
import android.util.SparseArray;

import com.melrefen.wallet.base.DestroyManager;
import com.melrefen.wallet.base.Destroyable;

/**
 * loading管理
 */
public class LoadingManager implements Destroyable {

  /**
   * The cache holds at most six activities. Each manager is created only in
   * showLoadingWithPriority, so the cancel methods do nothing for an activity that has no entry.
   */
  private static LruCache<Activity, LoadingManager> managers = new LruCache<>(6);
  private Activity activity;
  private SparseArray<LoadingEntry> loadings = new SparseArray<>();

  private LoadingManager(Activity activity) {
    this.activity = activity;
    DestroyManager.underControl(activity, this);
  }

  public static void cancelLoading(Activity activity) {
    cancelLoadingWithPriority(activity, 1);
  }


  /**
   * 按优先级取消loading
   */
  public static void cancelLoadingWithPriority(Activity activity, int priority) {
    // Nothing is released once DestroyManager reports the activity as finishing.
    if (DestroyManager.isActivityFinishing(activity)) return;

    LoadingManager manager = managers.get(activity);
    if (manager != null) {
      LoadingEntry entry = manager.loadings.get(priority);
      if (entry != null) {
        entry.release();
        // An entry at priority 1 is kept after release so later default shows can reuse its
        // loader. Any other priority is removed once its count reaches zero.
        if (priority != 1 && !entry.isActive()) {
          manager.loadings.remove(priority);
        }
      }
    }
  }

  /**
   * Every entry is force-cancelled regardless of priority or count, but the entries stay in the
   * map.
   */
  public static void cancelAllLoading(Activity activity) {
    LoadingManager manager = managers.get(activity);
    if (manager == null) return;
    for (int i = 0; i < manager.loadings.size(); i++) {
      manager.loadings.valueAt(i).forceCancel();
    }
  }

  public static void showLoading(Activity activity) {
    showLoadingWithMessage(activity, null);
  }

  public static void showLoadingWithMessage(Activity activity, String message) {
    showLoadingWithPriority(activity, message, 1, DialogLoader.class);
  }

  /**
   * 按给定优先级添加loading
   *
   * @param message 提示语
   * @param priority loading优先级
   * @param loadingCls loading view class
   */
  public static void showLoadingWithPriority(Activity activity, String message, int priority,
      Class<? extends ContainerLoaderBuilder> loadingCls) {

    LoadingManager manager = managers.get(activity);
    if (manager == null) {
      manager = new LoadingManager(activity);
      managers.put(activity, manager);
    }

    // Example: priority 1 is active with count 2, and a show arrives at priority 3. Priority 1 is
    // force-cancelled, and then priority 3 is created and shown. A later show at priority 1 now
    // returns here because priority 3 is active. Equal priorities are left untouched.
    for (int i = 0; i < manager.loadings.size(); i++) {
      LoadingEntry entry = manager.loadings.valueAt(i);
      if (entry.isActive()) {
        if (entry.priority > priority) {
          return;
        } else if (entry.priority < priority) {
          entry.forceCancel();
        }
      }
    }

    // A loader is built only the first time a priority is seen. After that the entry and its
    // loader are reused.
    LoadingEntry entry = manager.loadings.get(priority);
    if (entry == null) {
      LoaderBuilder builder = LoaderBuilder.create(activity, loadingCls);
      builder.setMessage(message);
      Loader loader = builder.build();
      entry = new LoadingEntry(loader, priority);
      manager.loadings.put(priority, entry);
    }

    // Every accepted show adds one reference, so each one needs a matching cancel.
    entry.acquire();
  }

  @Override
  public void onActivityDestroy() {
    // Removing the activity from the cache lets a later show create a fresh manager.
    if (activity != null) {
      for (int i = 0; i < loadings.size(); i++) {
        LoadingEntry entry = loadings.valueAt(i);
        if (entry != null) {
          entry.forceCancel();
        }
      }
      managers.remove(activity);
    }
  }

  /**
   * Pairs a loader with a show count. The loader stays visible while count is above zero.
   */
  public static class LoadingEntry {
    private Loader loader;
    private int priority = 1;
    private int count;

    /**
     *
     * @param loader loadingView
     * @param priority 优先级
     */
    LoadingEntry(Loader loader, int priority) {
      this.loader = loader;
      this.priority = priority;
      loader.setListener(new LoaderListener() {
        @Override
        public void onShow(Loader loader) {
        }

        @Override
        public void onDismiss(Loader loader) {
          // Any dismissal, including a cancel, resets the count, so references are not left open
          // after the dialog closes.
          count = 0;
        }
      });
    }

    void release() {
      // The guard keeps count from going negative. Example: two acquires give a count of 2, one
      // release leaves 1 and the dialog shown, and a second release reaches 0 and cancels it.
      if (count > 0) {
        count--;
      }
      if (count == 0 && loader.isShowing()) {
        loader.cancel();
      }
    }

    void forceCancel() {
      count = 0;
      if (loader.isShowing()) {
        loader.cancel();
      }
    }

    boolean isActive() {
      return count > 0;
    }

    void acquire() {
      count++;
      // The loader is shown only when it is not already visible, so nested acquires share one
      // dialog.
      if (!loader.isShowing()) {
        loader.show();
      }
    }
  }
}
