// Stand-in for Realm Java's @PrimaryKey (stubs/): marks the field insertOrUpdate upserts by.
package io.realm.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
