/*
 * Serializable favourite destination for one user, with display name, image, sequence and
 * background color.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class FavouriteDest implements Serializable{
	public int id;
	public long destId;
	public long userId;
	public String destName;
	public String image;
	public int sequence;
	public String backgroundColor;
}
