/*
 * Serializable type with no fields, so Gson writes it as an empty object.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class UserFavoritePoi implements Serializable {
}
