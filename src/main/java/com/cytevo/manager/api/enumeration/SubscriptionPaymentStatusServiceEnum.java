/*
 * Holds the subscription payment status code, with PaymentReceived as 1 and the only constant.
 * fromValue maps an integer back to it, and getIntValue returns the code for EnumValueBase
 * callers.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum SubscriptionPaymentStatusServiceEnum implements EnumValueBase {

	PaymentReceived(1);

	private final int value;

	SubscriptionPaymentStatusServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Only 1 matches, so 0 or any other value throws IllegalArgumentException.
	 */
	public static SubscriptionPaymentStatusServiceEnum fromValue(int value) throws IllegalArgumentException {
		SubscriptionPaymentStatusServiceEnum result = null;

		for (SubscriptionPaymentStatusServiceEnum e : SubscriptionPaymentStatusServiceEnum.values())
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
