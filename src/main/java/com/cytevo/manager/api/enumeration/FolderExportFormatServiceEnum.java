/*
 * Maps the folder export format to its service code, with All as 0 and the only constant.
 * fromValue turns the number back, and getIntValue returns it.
 */
package com.cytevo.manager.api.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

public enum FolderExportFormatServiceEnum implements EnumValueBase {

	All(0);

	private final int value;

	FolderExportFormatServiceEnum(int val) {
		this.value = val;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Only 0 matches; any other value throws IllegalArgumentException.
	 */
	public static FolderExportFormatServiceEnum fromValue(int value) throws IllegalArgumentException {
		FolderExportFormatServiceEnum result = null;

		for (FolderExportFormatServiceEnum e : FolderExportFormatServiceEnum.values())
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
