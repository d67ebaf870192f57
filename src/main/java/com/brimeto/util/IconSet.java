/*
 * Immutable holder: the three ids are set once in the constructor and only read back afterwards.
 */
package com.brimeto.util;

/**
 * A marker's drawables: normal, pressed and selected.
 */
public class IconSet {
	private final int normalIcon;
	private final int pressedIcon;
	private final int selectedIcon;

	/**
	 * Order is normal, pressed, selected; all are plain ints, so swapped arguments still compile
	 * but show the wrong state.
	 */
	public IconSet(int normalIcon, int pressedIcon, int selectedIcon) {
		this.normalIcon = normalIcon;
		this.pressedIcon = pressedIcon;
		this.selectedIcon = selectedIcon;
	}

	public int getNormalIcon() {
		return normalIcon;
	}

	public int getPressedIcon() {
		return pressedIcon;
	}

	public int getSelectedIcon() {
		return selectedIcon;
	}
}
