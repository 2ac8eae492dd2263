package com.cytevo.appbase.base;

/**
 * Base of the generated managers: they register on the bus in setup and answer actions with
 * events.
 */
public abstract class ManagerBase {
}
