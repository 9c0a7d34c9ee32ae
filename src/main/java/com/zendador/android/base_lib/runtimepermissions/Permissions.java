/*
 * Three package-private states: granted, denied or not found.
 */
package com.zendador.android.base_lib.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
