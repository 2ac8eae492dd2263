/*
 * Defines the single deck type code the service uses here, General as 1, with fromValue for the
 * reverse lookup and getIntValue for EnumValueBase.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum DeckTypeEnumServiceEnum implements EnumValueBase {

	General(1);

	private final int value;

	DeckTypeEnumServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Only 1 resolves; every other code throws IllegalArgumentException.
	 */
	public static DeckTypeEnumServiceEnum fromValue(int value) throws IllegalArgumentException {
		DeckTypeEnumServiceEnum result = null;

		for (DeckTypeEnumServiceEnum e : DeckTypeEnumServiceEnum.values())
			if (e.getValue() == value) {
				result = e;
				break;
			}

		if (result == null)
			throw new IllegalArgumentException();

		return result;
	}


	@Override
	public int getIntValue() {
		return this.getValue();
	}

}
