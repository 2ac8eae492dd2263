package com.cytevo.appbase.base;

/**
 * Base of the repositories over the server API clients.
 */
public abstract class ApiRepositoryBase {
}
