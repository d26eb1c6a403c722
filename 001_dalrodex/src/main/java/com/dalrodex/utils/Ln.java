package com.dalrodex.utils;

/**
 * The same logger as {@link L}, under the name that ExchangeManager uses.
 */
public class Ln extends L {
}
