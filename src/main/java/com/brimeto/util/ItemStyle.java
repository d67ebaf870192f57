package com.brimeto.util;

/**
 * Icon, background colour and kind of a category cell.
 */
public class ItemStyle {
	private final int iconRes;
	private final int color;
	private final int type;

	public ItemStyle(int iconRes, int color, int type) {
		this.iconRes = iconRes;
		this.color = color;
		this.type = type;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getColor() {
		return color;
	}

	public int getType() {
		return type;
	}
}
