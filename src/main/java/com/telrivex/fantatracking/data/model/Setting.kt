/*
 * Holds one key/value setting whose id is fixed once constructed, while key and value stay
 * mutable.
 */
package com.telrivex.fantatracking.data.model

/**
 * Key/value application setting.
 */
data class Setting(
    val settingId: Int = 0,

    var key: String = "",

    var value: String = ""
) {
    /**
     * Declared empty so that extension functions can be called as Setting.name.
     */
    companion object
}
