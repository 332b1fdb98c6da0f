/*
 * Static registry of Destroyable callbacks per activity instance. underControl registers them;
 * destroy, by instance or by exact class, runs each callback for matching activities in
 * registration order and then drops their entries.
 */
package com.melrefen.wallet.base;

import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DestroyManager {

    private static final String TAG = "DestroyManager";
    /**
     * A plain HashMap with no locking; entries remain until a destroy call removes them.
     */
    private static Map<Activity, List<Destroyable>> holder = new HashMap<>();

    public static boolean isActivityFinishing(Activity activity) {
        boolean bRet = false;

        // A null activity counts as finishing.
        if (activity == null) {
            bRet = true;
        } else {
            bRet = activity.isFinishing();
            // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
            if (!bRet && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                bRet = activity.isDestroyed();
            }
        }
        return bRet;
    }

    static void destroy(Activity activity) {
        List<Destroyable> list = holder.get(activity);
        if (list != null) {
            for (Destroyable d : list) {
                d.onActivityDestroy();
            }
        }
        // Unregistered activities make this a no-op.
        if (holder.containsKey(activity)) {
            holder.remove(activity);
        }
    }

    public static void destroy(Class<? extends Activity> clazz) {
        Iterator<Map.Entry<Activity, List<Destroyable>>> it = holder.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Activity, List<Destroyable>> entry = it.next();
            Activity activity = entry.getKey();
            // Exact class match; subclasses of clazz are left registered.
            if (activity != null && clazz.equals(activity.getClass())) {
                List<Destroyable> list = entry.getValue();
                if (list != null) {
                    for (Destroyable d : list) {
                        d.onActivityDestroy();
                    }
                }
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                it.remove();
            }
        }
    }

    public static void underControl(final Activity activity) {
        Destroyable d;
        if (activity instanceof Destroyable) {
            d = (Destroyable) activity;
        } else {
            // A non-Destroyable activity gets a no-op callback so that it still gets an entry.
            d = new Destroyable() {
                @Override
                public void onActivityDestroy() {
                }
            };
        }

        underControl(activity, d);
    }

    public static void underControl(final Activity activity, Destroyable d) {
        // Duplicates are allowed: registering the same callback twice runs it twice.
        if (holder.get(activity) == null) {
            holder.put(activity, new ArrayList<Destroyable>());
        }
        holder.get(activity).add(d);
    }
}
