/*
 * E_2 subclass that holds an l_2 store and a static d_2 built with 3; its a() override works on
 * the store's count d and its array c.
 */
package app.viewmodel;

import C.d_2;

import app.util.LogHelper;

import androidx.lifecycle.E_2;

import l.l_2;

public final class CacheViewModel extends E_2 {
    public static final d_2 INITIAL_CAPACITY = new d_2(3);
    public final l_2 store = new l_2();

    @Override
    public final void a() {
        l_2 store = this.store;
        int size = store.d;
        if (size > 0) {
            LogHelper.requireNullObject(store.c[0]);
            throw null;
        }
        // Sets the first size slots of c to null, then sets the count to zero.
        Object[] values = store.c;
        for (int index = 0; index < size; index++) {
            values[index] = null;
        }
        store.d = 0;
    }
}
