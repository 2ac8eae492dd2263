package com.cytevo.appbase.enumeration;

/**
 * Active state of an item, stored as an int. Inactive is 0 and Active is 1.
 */
public enum ActiveStatus implements EnumValueBase {

    Inactive(0), Active(1);

    private final int value;

    ActiveStatus(int value) {
        this.value = value;
    }

    @Override
    public int getIntValue() {
        return value;
    }

    /**
     * A value that matches no constant throws IllegalArgumentException.
     */
    public static ActiveStatus fromValue(int value) {
        for (ActiveStatus status : values())
            if (status.value == value) return status;

        throw new IllegalArgumentException();
    }
}
