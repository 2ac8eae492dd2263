/*
 * Maps where a card sits in a deck to its service code: Main 1, Sideboard 2 and Extra 3. fromValue
 * reverses the mapping, and getIntValue returns the code.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum DeckCardTypeEnumServiceEnum implements EnumValueBase {

	Main(1), Sideboard(2), Extra(3);

	private final int value;

	DeckCardTypeEnumServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * An unknown code, such as 0 or 4, throws IllegalArgumentException rather than returning null.
	 */
	public static DeckCardTypeEnumServiceEnum fromValue(int value) throws IllegalArgumentException {
		DeckCardTypeEnumServiceEnum result = null;

		for (DeckCardTypeEnumServiceEnum e : DeckCardTypeEnumServiceEnum.values())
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
