/*
 * Holds the integer constant for the PRO library variant.
 */
package com.zalrotia.sdk.constants;

public class LibraryVariants {
    public static final int PRO = 1;
}
