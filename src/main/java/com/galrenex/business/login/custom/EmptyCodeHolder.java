/*
 * Empty final class with no members, so nothing in it runs.
 */
package com.galrenex.business.login.custom;

public final class EmptyCodeHolder {
}
