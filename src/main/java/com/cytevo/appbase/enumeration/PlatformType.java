package com.cytevo.appbase.enumeration;

/**
 * Platform of a user device. Unknown is 0.
 */
public enum PlatformType implements EnumValueBase {

    Unknown(0), Android(1);

    private final int value;

    PlatformType(int value) {
        this.value = value;
    }

    @Override
    public int getIntValue() {
        return value;
    }
}
