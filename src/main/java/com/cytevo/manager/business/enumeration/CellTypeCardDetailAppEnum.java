/*
 * Row kinds of the card detail list, each with a fixed integer code from 1 to 14, plus conversion
 * from codes back to constants. fromValue maps one code with an explicit switch, and fromValueList
 * applies it to every element of a list.
 */
package com.cytevo.manager.business.enumeration;

import com.cytevo.appbase.enumeration.EnumValueBase;

import java.util.ArrayList;
import java.util.List;

public enum CellTypeCardDetailAppEnum implements EnumValueBase {

    /**
     * Codes are given explicitly and fromValue does not use ordinal(), so a new constant needs its
     * own case in the switch too.
     */
    language(1), text(2), priceTitle(3), price(4), additionalTitle(5), additional(6), rullingsTitle(7), rullings(8), legalityTitle(9), legality(10), listsHeader(11), listsTitle(12), lists(13), footer(14);
    private final int value;
    CellTypeCardDetailAppEnum(int value) {
        this.value = value;
    }

    @Override
    public int getIntValue() {
        return value;
    }

    /**
     * For example fromValue(4) returns price, while 0 or 15 match no case and reach the throw
     * after the switch.
     */
    public static CellTypeCardDetailAppEnum fromValue(int value) {
        switch(value) {
            case 1:
                return CellTypeCardDetailAppEnum.language;
            case 2:
                return CellTypeCardDetailAppEnum.text;
            case 3:
                return CellTypeCardDetailAppEnum.priceTitle;
            case 4:
                return CellTypeCardDetailAppEnum.price;
            case 5:
                return CellTypeCardDetailAppEnum.additionalTitle;
            case 6:
                return CellTypeCardDetailAppEnum.additional;
            case 7:
                return CellTypeCardDetailAppEnum.rullingsTitle;
            case 8:
                return CellTypeCardDetailAppEnum.rullings;
            case 9:
                return CellTypeCardDetailAppEnum.legalityTitle;
            case 10:
                return CellTypeCardDetailAppEnum.legality;
            case 11:
                return CellTypeCardDetailAppEnum.listsHeader;
            case 12:
                return CellTypeCardDetailAppEnum.listsTitle;
            case 13:
                return CellTypeCardDetailAppEnum.lists;
            case 14:
                return CellTypeCardDetailAppEnum.footer;
        }
        throw new IllegalArgumentException();
    }

    public static List<CellTypeCardDetailAppEnum> fromValueList(List<Integer> valueList) {
        // A null list gives null rather than an empty list; a null element fails on unboxing, and
        // an unknown code throws before any list is returned.
        List<CellTypeCardDetailAppEnum> enumList = null;
        if (valueList != null) {
            enumList = new ArrayList<>(valueList.size());

            for (Integer value : valueList) {
                enumList.add(fromValue(value));
            }
        }

        return enumList;
    }
}
