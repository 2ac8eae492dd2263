/*
 * Holds the email report frequency code, where Monthly is 0 and is the only constant. fromValue
 * maps the integer back, and getIntValue returns it for EnumValueBase users.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum EmailReportFrequencyEnumServiceEnum implements EnumValueBase {

	Monthly(0);

	private final int value;

	EmailReportFrequencyEnumServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Because 0 is a real code here, only 0 resolves, and any other value, such as 1, throws
	 * IllegalArgumentException.
	 */
	public static EmailReportFrequencyEnumServiceEnum fromValue(int value) throws IllegalArgumentException {
		EmailReportFrequencyEnumServiceEnum result = null;

		for (EmailReportFrequencyEnumServiceEnum e : EmailReportFrequencyEnumServiceEnum.values())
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
