/*
 * Maps the purchase store to its service code, with GooglePlay as 0 and the only constant.
 * fromValue does the reverse lookup, and getIntValue returns the code.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum PurchaseStoreServiceEnum implements EnumValueBase {

	GooglePlay(0);

	private final int value;

	PurchaseStoreServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Only 0 resolves; any other code throws IllegalArgumentException.
	 */
	public static PurchaseStoreServiceEnum fromValue(int value) throws IllegalArgumentException {
		PurchaseStoreServiceEnum result = null;

		for (PurchaseStoreServiceEnum e : PurchaseStoreServiceEnum.values())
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
