// Stand-in for Forge 43: not the real code.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** @OnlyIn(Dist): present only on that side. */
@Retention(RetentionPolicy.RUNTIME)
public @interface OnlyIn {
    /**
     * Lacks Forge's _interface element.
     */
    Dist value();
}
