/*
 * Callback DestroyManager runs when its registered activity is destroyed.
 */
package com.melrefen.wallet.base;

public interface Destroyable {
    void onActivityDestroy();
}
