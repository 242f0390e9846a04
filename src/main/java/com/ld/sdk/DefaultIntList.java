/*
 * A list that starts with the integers 7, 3 and 1, in that order.
 */
package com.ld.sdk;

import java.util.ArrayList;

final class DefaultIntList extends ArrayList<Integer> {
    DefaultIntList() {
        this.add(7);
        this.add(3);
        this.add(1);
    }
}
