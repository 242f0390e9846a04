/*
 * Package-private interface with no methods, so it places no requirements on implementers.
 */
package com.ld.sdk.ui.list;

interface DialogConfirmListener {
}
