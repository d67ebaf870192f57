/*
 * Serializable set of server addresses for content data, content images, and normal and retina map
 * images.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class OnlineServerInfo implements Serializable{
	public String contentDataServer;
	public String contentImageServer;
	public String mapImageServerNormal;
	public String mapImageServerRetina;
}
