/*
 * A serializable record with no fields; EmptyIdKey keys every instance as 0.
 */
package com.brimeto.online.lookup.row;

import java.io.Serializable;

public final class SerializableRecord implements Serializable{}
