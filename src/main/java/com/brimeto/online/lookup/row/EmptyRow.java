/*
 * A final class with no fields or methods.
 */
package com.brimeto.online.lookup.row;

public final class EmptyRow {
}
