/*
 * One mutable on/off flag that stays off until set true.
 */
package com.melrefen.wallet.endpoint;

public class FeatureFlag {
    public boolean enabled = false;
}
