/*
 * Holds the only billing status code the service defines here, Active as 1. fromValue turns the
 * integer back into the constant, and getIntValue returns it for EnumValueBase callers.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum BillingActiveStatusEnumServiceEnum implements EnumValueBase {

	Active(1);

	private final int value;

	BillingActiveStatusEnumServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Only 1 matches, so any other code, including 0, throws IllegalArgumentException.
	 */
	public static BillingActiveStatusEnumServiceEnum fromValue(int value) throws IllegalArgumentException {
		BillingActiveStatusEnumServiceEnum result = null;

		for (BillingActiveStatusEnumServiceEnum e : BillingActiveStatusEnumServiceEnum.values())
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
