/*
 * Declares an empty final class with no fields or methods.
 */
package com.brimeto.util2;

public final class TypeTokenContext {
}
