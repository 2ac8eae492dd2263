/*
 * Maps the sync type to its service code, with FullSync as 0 and the only constant. fromValue does
 * the reverse lookup, and getIntValue returns the code.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum SyncTypeEnumServiceEnum implements EnumValueBase {

	FullSync(0);

	private final int value;

	SyncTypeEnumServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Only 0 resolves; any other code throws IllegalArgumentException.
	 */
	public static SyncTypeEnumServiceEnum fromValue(int value) throws IllegalArgumentException {
		SyncTypeEnumServiceEnum result = null;

		for (SyncTypeEnumServiceEnum e : SyncTypeEnumServiceEnum.values())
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
