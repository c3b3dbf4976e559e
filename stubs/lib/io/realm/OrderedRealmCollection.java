// Stand-in for Realm Java's OrderedRealmCollection (stubs/): the list type RealmRecyclerViewAdapter shows.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
