// Stand-in for Realm Java's FieldAttribute (stubs/): attributes of a schema field.
package io.realm;

public enum FieldAttribute { PRIMARY_KEY }
