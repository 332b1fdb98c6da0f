/*
 * Mutable set of four per-call flags that GsonConverterFactory fills from EncryptedApi and
 * ApiInterceptor rebuilds from the form. Three of them have text forms so they can travel as form
 * values; encryptOut has none and stays on the response side.
 */
package com.melrefen.wallet.network;

public class RequestOptions {

    /**
     * These defaults hold whenever no annotation or form field sets a value.
     */
    private boolean encryptIn = true;
    private boolean encryptOut = true;
    private boolean withToken = false;
    private boolean hlfqStatistics = false;

    /**
     * String.valueOf gives exactly "true" or "false", the only forms ApiInterceptor's
     * "true".equals check separates.
     */
    public String hlfqStatisticsText() {
        return String.valueOf(hlfqStatistics);
    }

    public boolean isEncryptIn() {
        return encryptIn;
    }

    public boolean isEncryptOut() {
        return encryptOut;
    }

    public boolean isHlfqStatistics() {
        return hlfqStatistics;
    }

    public boolean isWithToken() {
        return withToken;
    }

    public String encryptInText() {
        return String.valueOf(encryptIn);
    }


    public void setEncryptIn(boolean encryptIn) {
        this.encryptIn = encryptIn;
    }

    public void setEncryptOut(boolean encryptOut) {
        this.encryptOut = encryptOut;
    }

    public void setHlfqStatistics(boolean hlfqStatistics) {
        this.hlfqStatistics = hlfqStatistics;
    }

    public void setWithToken(boolean withToken) {
        this.withToken = withToken;
    }

    public String withTokenText() {
        return String.valueOf(withToken);
    }
}
