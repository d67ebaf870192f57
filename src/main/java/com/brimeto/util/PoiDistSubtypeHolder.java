/*
 * Serializable wrapper for a list of PoiDistSubtype, handed to a_2.setSub together with the
 * navigator's extras. The list reference is stored and returned without copying.
 */
package com.brimeto.util;

import com.brimeto.online.shared.PoiDistSubtype;

import java.io.Serializable;
import java.util.List;

public final class PoiDistSubtypeHolder implements Serializable {
	private List<PoiDistSubtype> subtypes;

	public final List<PoiDistSubtype> getSubtypes() {
		return subtypes;
	}

	public final void setSubtypes(List<PoiDistSubtype> subtypes) {
		this.subtypes = subtypes;
	}
}
