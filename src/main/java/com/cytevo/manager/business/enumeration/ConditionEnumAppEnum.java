/*
 * Maps card conditions to and from stored ints. getIntValue gives a constant's number, fromValue
 * turns one int back into a constant, and fromValueList does the same for a whole list.
 */
package com.cytevo.manager.business.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Card conditions, best first. Int values run from 1 to 7 and, less one, index
 * IconHelper.getConditionIcons().
 */
public enum ConditionEnumAppEnum implements EnumValueBase {

    /**
     * Declared in value order, so each ordinal is its value less one; for example, Played has
     * ordinal 5 and value 6.
     */
    Mint(1), NearMint(2), Excellent(3), Good(4), LightPlayed(5), Played(6), Poor(7);
    private final int value;
    ConditionEnumAppEnum(int value) {
        this.value = value;
    }

    @Override
    public int getIntValue() {
        return value;
    }

    /**
     * Any value outside 1..7 throws IllegalArgumentException.
     */
    public static ConditionEnumAppEnum fromValue(int value) {
        // Each value is listed by hand rather than found by looping over values(), so a new
        // constant needs a matching case here.
        switch(value) {
            case 1:
                return ConditionEnumAppEnum.Mint;
            case 2:
                return ConditionEnumAppEnum.NearMint;
            case 3:
                return ConditionEnumAppEnum.Excellent;
            case 4:
                return ConditionEnumAppEnum.Good;
            case 5:
                return ConditionEnumAppEnum.LightPlayed;
            case 6:
                return ConditionEnumAppEnum.Played;
            case 7:
                return ConditionEnumAppEnum.Poor;
        }
        throw new IllegalArgumentException();
    }

    /**
     * A null list gives null, not an empty list.
     */
    public static List<ConditionEnumAppEnum> fromValueList(List<Integer> valueList) {
        List<ConditionEnumAppEnum> enumList = null;
        if (valueList != null) {
            // Sized to the input because the output matches it one to one. Since each element goes
            // through fromValue, one bad value throws and no partial list is returned.
            enumList = new ArrayList<>(valueList.size());

            // Each Integer is unboxed for fromValue, so a null element throws
            // NullPointerException.
            for (Integer value : valueList) {
                enumList.add(fromValue(value));
            }
        }

        return enumList;
    }
}
