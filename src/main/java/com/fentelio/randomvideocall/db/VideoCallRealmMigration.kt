/*
 * Realm migration that upgrades a database at exactly OLD_DB_VERSION by creating five classes in a
 * single pass: TbAppManagement, TbFakeVideo, ChildData, AdsFailedId and Version. ChildData is
 * created before Version because Version's list field looks it up from the same schema. Any other
 * oldVersion leaves the schema untouched, and newVersion is never read. The equals and hashCode
 * overrides make this migration compare equal to any RealmMigration.
 */
package com.fentelio.randomvideocall.db

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmSchema

class VideoCallRealmMigration:RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

        val schema: RealmSchema = realm.schema

        // Only this one starting version gets the new tables, so a database at any other version
        // is opened without them being created here.
        if (oldVersion == OLD_DB_VERSION) {
            schema.create("TbAppManagement")
                .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("data", String::class.java)

            schema.create("TbFakeVideo")
                .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("filename", String::class.java)
                .addField("enable", Int::class.java)

            schema.create("ChildData")
                .addField("adKeyword", String::class.java)
                .addField("versionId", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("adToken", String::class.java)
                .addField("enable", Int::class.java)

            schema.create("AdsFailedId")
                .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("placementId", String::class.java)
                .addField("placementName", String::class.java)
                .addField("placement", Int::class.java)

            schema.create("Version")
                .addField("admName", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("count", String::class.java)
                .addField("enable", Int::class.java)
                .addField("versionId", String::class.java)
                .addRealmListField("adChield", schema.get("ChildData")!!)
        }
    }

    /**
     * Realm compares configurations that open the same file, and their migrations are part of that
     * comparison, so equality here avoids a mismatch between separately built instances.
     */
    override fun equals(other: Any?): Boolean {
        return other is RealmMigration
    }

    override fun hashCode(): Int {
        return 37
    }
}
