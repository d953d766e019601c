/*
 * Builds WindowInsetsValue objects through a platform WindowInsets.Builder, either blank or seeded
 * from existing insets. Setters convert each InsetsValue to platform Insets before passing it on.
 * build() validates, wraps the built platform insets and clears the cached insets on the result's
 * impl.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderCompat extends WindowInsetsBase {
    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderCompat() {
        this.builder = WindowInsetsHelper.createBuilder();
    }

    public WindowInsetsBuilderCompat(WindowInsetsValue insets) {
        super(insets);
        WindowInsets platformInsets = insets.getPlatformInsets();
        // Without a platform object to copy from, this behaves like the no-argument constructor.
        this.builder = platformInsets != null ? WindowInsetsHelper.createBuilder(platformInsets) : WindowInsetsHelper.createBuilder();
    }

    @Override // unnamed.WindowInsetsBase
    public void setSystemWindowInsets(InsetsValue insets) {
        WindowInsetsHelper.setSystemWindowInsets(this.builder, insets.toInsets());
    }

    @Override // unnamed.WindowInsetsBase
    public void setStableInsets(InsetsValue insets) {
        WindowInsetsHelper.setStableInsets(this.builder, insets.toInsets());
    }

    @Override // unnamed.WindowInsetsBase
    public WindowInsetsValue build() {
        validate();
        WindowInsetsValue result = WindowInsetsValue.wrap(this.builder.build(), null);
        WindowInsetsImplBase impl = result.impl;
        impl.setCachedInsets(null);
        return result;
    }
}
