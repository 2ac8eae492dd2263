package com.cytevo.appbase.enumeration;

/**
 * Implemented by the generated enums. The int value is what goes over the wire and into storage.
 */
public interface EnumValueBase {

    int getIntValue();
}
