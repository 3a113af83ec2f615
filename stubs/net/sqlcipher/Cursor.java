/* Stand-in for SQLCipher for Android (an AAR with native code, not on this build): hands on to Android's own SQLite, without encryption. */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
