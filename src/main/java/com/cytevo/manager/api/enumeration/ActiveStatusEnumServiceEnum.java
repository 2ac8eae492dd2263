/*
 * Maps the service's active flag to its integer code, with Inactive as 0 and Active as 1.
 * fromValue reads a code back, and getIntValue gives the same number to EnumValueBase users.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum ActiveStatusEnumServiceEnum implements EnumValueBase {

	Inactive(0), Active(1);

	private final int value;

	ActiveStatusEnumServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Linear search; any code other than 0 or 1, for example 2 or -1, throws
	 * IllegalArgumentException.
	 */
	public static ActiveStatusEnumServiceEnum fromValue(int value) throws IllegalArgumentException {
		ActiveStatusEnumServiceEnum result = null;

		for (ActiveStatusEnumServiceEnum e : ActiveStatusEnumServiceEnum.values())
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
