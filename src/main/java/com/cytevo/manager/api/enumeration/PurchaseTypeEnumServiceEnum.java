/*
 * Maps the purchase type to its service code, with Subscription as 0 and the only constant.
 * fromValue reads a code back, and getIntValue returns it.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum PurchaseTypeEnumServiceEnum implements EnumValueBase {

	Subscription(0);

	private final int value;

	PurchaseTypeEnumServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Only 0 resolves; any other code throws IllegalArgumentException.
	 */
	public static PurchaseTypeEnumServiceEnum fromValue(int value) throws IllegalArgumentException {
		PurchaseTypeEnumServiceEnum result = null;

		for (PurchaseTypeEnumServiceEnum e : PurchaseTypeEnumServiceEnum.values())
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
