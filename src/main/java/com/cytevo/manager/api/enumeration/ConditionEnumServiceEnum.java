/*
 * Maps card conditions to the service codes 1 through 7, ordered from Mint down to Poor. fromValue
 * converts a code back, and getIntValue returns the code for EnumValueBase.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum ConditionEnumServiceEnum implements EnumValueBase {

	Mint(1), NearMint(2), Excellent(3), Good(4), LightPlayed(5), Played(6), Poor(7);

	private final int value;

	ConditionEnumServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Scans every constant; a code outside 1 to 7, such as 0 or 8, throws
	 * IllegalArgumentException.
	 */
	public static ConditionEnumServiceEnum fromValue(int value) throws IllegalArgumentException {
		ConditionEnumServiceEnum result = null;

		for (ConditionEnumServiceEnum e : ConditionEnumServiceEnum.values())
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
