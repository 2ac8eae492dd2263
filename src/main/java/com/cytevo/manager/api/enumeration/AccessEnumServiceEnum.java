/*
 * Maps the service's access levels to their integer codes: private 1, friends 2 and public 3.
 * fromValue turns a code back into a constant, and getIntValue exposes the code through
 * EnumValueBase.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum AccessEnumServiceEnum implements EnumValueBase {

	PrivateAccess(1), FriendsAccess(2), PublicAccess(3);

	private final int value;

	AccessEnumServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Scans values() in order; an unknown code such as 0 or 4 throws IllegalArgumentException
	 * instead of returning null.
	 */
	public static AccessEnumServiceEnum fromValue(int value) throws IllegalArgumentException {
		AccessEnumServiceEnum result = null;

		for (AccessEnumServiceEnum e : AccessEnumServiceEnum.values())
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
