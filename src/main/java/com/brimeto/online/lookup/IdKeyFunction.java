/*
 * Extracts a long key from a record for the KeyUtils helpers.
 */
package com.brimeto.online.lookup;

public interface IdKeyFunction<T> {
  long idOf(T r);
}
