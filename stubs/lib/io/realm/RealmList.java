// Stand-in for Realm Java's RealmList (stubs/): a list field of a table that can be queried.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmQuery<E> where() { return new RealmQuery<>(null, null, this); }
}
