package com.cytevo.manager.business.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may see a deck. Only private access is used; its int value is 0, as in
 * AccessEnumServiceEnum.
 */
public enum AccessEnumAppEnum implements EnumValueBase {

    PrivateAccess(0);
    private final int value;
    AccessEnumAppEnum(int value) {
        this.value = value;
    }

    @Override
    public int getIntValue() {
        return value;
    }

    /**
     * Any value other than 0 throws IllegalArgumentException.
     */
    public static AccessEnumAppEnum fromValue(int value) {
        switch(value) {
            case 0:
                return AccessEnumAppEnum.PrivateAccess;
        }
        throw new IllegalArgumentException();
    }

    /**
     * A null list gives null, not an empty list.
     */
    public static List<AccessEnumAppEnum> fromValueList(List<Integer> valueList) {
        List<AccessEnumAppEnum> enumList = null;
        if (valueList != null) {
            enumList = new ArrayList<>(valueList.size());

            for (Integer value : valueList) {
                enumList.add(fromValue(value));
            }
        }

        return enumList;
    }
}
