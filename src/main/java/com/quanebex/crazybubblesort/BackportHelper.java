/*
 * Empty final class that declares no fields or methods.
 */
package com.quanebex.crazybubblesort;

public final class BackportHelper {
}
