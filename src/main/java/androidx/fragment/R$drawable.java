package androidx.fragment;

/**
 * Holds one int ID per drawable name, read statically by callers as R$drawable.name.
 */
public final class R$drawable {
  /**
   * The private constructor blocks instantiation, so the class only serves as a namespace for its
   * constants.
   */
  private R$drawable() {}

  /**
   * As a static final int set from a literal, this is a compile-time constant that Java inlines
   * into referencing classes, so changing it means recompiling them.
   */
  public static final int notification_action_background = 0x7f070128;

  public static final int notification_bg = 0x7f070129;

  public static final int notification_bg_low = 0x7f07012a;

  public static final int notification_bg_low_normal = 0x7f07012b;

  public static final int notification_bg_low_pressed = 0x7f07012c;

  public static final int notification_bg_normal = 0x7f07012d;

  public static final int notification_bg_normal_pressed = 0x7f07012e;

  public static final int notification_icon_background = 0x7f07012f;

  public static final int notification_template_icon_bg = 0x7f070130;

  public static final int notification_template_icon_low_bg = 0x7f070131;

  public static final int notification_tile_bg = 0x7f070132;

  /**
   * Values rise by one from the first field to this last, giving each name a distinct ID.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f070133;
}
