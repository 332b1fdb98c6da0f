/*
 * Marks a Retrofit service method with per-call options. Runtime retention lets
 * GsonConverterFactory find it among the method's annotations, and its defaults match those of
 * RequestOptions.
 */
package com.melrefen.wallet.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncryptedApi {
    boolean encryptIn() default true;
    boolean encryptOut() default true;
    boolean withToken() default false;
    boolean hlfqStatistics() default false;
}
