/*
 * Toggles light status and navigation bar appearance through WindowInsetsController, an API 30
 * class. Each call masks only its one flag, so other appearance bits stay as they are.
 */
package unnamed;

import android.view.WindowInsetsController;

public abstract class SystemBarsHelper {
  public static void setLightStatusBar(WindowInsetsController insetsController) {
    // Value and mask both carry the flag, turning it on.
    insetsController.setSystemBarsAppearance(
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
  }

  public static void clearLightStatusBar(WindowInsetsController insetsController) {
    // A value of 0 with the flag as mask turns only that flag off.
    insetsController.setSystemBarsAppearance(
        0,
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
  }

  public static void setLightNavigationBar(WindowInsetsController insetsController) {
    insetsController.setSystemBarsAppearance(
        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }

  public static void clearLightNavigationBar(WindowInsetsController insetsController) {
    insetsController.setSystemBarsAppearance(
        0,
        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }
}
