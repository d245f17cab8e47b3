package com.melnefen.jxttn.djh.activity.message

import com.litesuits.orm.LiteOrm
import com.litesuits.orm.db.assit.WhereBuilder
import com.litesuits.orm.db.model.ColumnsValue
import com.litesuits.orm.db.model.ConflictAlgorithm

/**
 * Sets columns args2 to values args3, paired by index, on rows matching where with args bound.
 */
inline fun <reified T : Any>LiteOrm.ormUpdate(tClass:Class<T>, where: String, args: Array<String>,args2:Array<String>,args3:Array<String>):Int {
    val whereBuilder = WhereBuilder(tClass, where, args)
    val contentValue = ColumnsValue(args2, args3)
    return update(whereBuilder,contentValue, ConflictAlgorithm.None)
}
