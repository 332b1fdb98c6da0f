/*
 * Static registry that maps a builder class to a factory producing that builder. create looks up
 * the class and falls back to DialogLoader when nothing is registered.
 */
package com.melrefen.wallet.view.commonview.widget.loading;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class LoaderFactory {
  /**
   * A class can have only one factory, and the first registration for it wins.
   */
  private static Map<Class<? extends LoaderBuilder>, LoaderFactory> factories = new HashMap<>();

  static {
    // The static block registers DialogLoader as soon as the class loads, before any create call
    // is served.
    register(DialogLoader.class, new LoaderFactory() {
      @Override
      public LoaderBuilder createLoader(Context context) {
        return new DialogLoader(context);
      }
    });
  }

  public static LoaderBuilder create(Context context, Class<? extends LoaderBuilder> loaderClass) {
    LoaderFactory factory = factories.get(loaderClass);
    if (factory != null) {
      return factory.createLoader(context);
    }
    // An unregistered class gets a DialogLoader instead of an error.
    return new DialogLoader(context);
  }

  public static void register(Class<? extends LoaderBuilder> loaderClass, LoaderFactory factory) {
    // A duplicate registration is silently ignored and does not replace the existing factory.
    if (!factories.containsKey(loaderClass)) {
      factories.put(loaderClass, factory);
    }
  }

  public abstract LoaderBuilder createLoader(Context context);
}
