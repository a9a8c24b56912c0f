package com.sun.istack.internal;

/**
 * Stand-in for the JDK 8 internal annotation that ConfigFile imports; JDK 17 no longer has it.
 * It only marks a parameter that must not be null.
 */
public @interface NotNull
{
}
