/*
 * Maps deck export formats to integer codes and back. The only constant is All, with code 0, and
 * fromValue scans values() for a matching code, throwing IllegalArgumentException when none
 * matches.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum DeckExportFormatServiceEnum implements EnumValueBase {

	All(0);

	private final int value;

	DeckExportFormatServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	public static DeckExportFormatServiceEnum fromValue(int value) throws IllegalArgumentException {
		DeckExportFormatServiceEnum result = null;

		for (DeckExportFormatServiceEnum e : DeckExportFormatServiceEnum.values())
			if (e.getValue() == value) {
				result = e;
				break;
			}

		if (result == null)
			throw new IllegalArgumentException();

		return result;
	}


	/**
	 * Reports the same code as getValue, so callers working through EnumValueBase see 0 for All.
	 */
	@Override
	public int getIntValue() {
		return this.getValue();
	}

}
