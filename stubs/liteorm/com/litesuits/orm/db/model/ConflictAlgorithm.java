// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: the members the app uses.
package com.litesuits.orm.db.model;

/**
 * What an update does when it breaks a constraint. None: the statement fails as SQLite decides.
 */
public enum ConflictAlgorithm {
    None
}
