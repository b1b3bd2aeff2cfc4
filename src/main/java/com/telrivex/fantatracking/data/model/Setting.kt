package com.telrivex.fantatracking.data.model

/**
 * Key/value application setting.
 */
data class Setting(
    val idSetting: Int = 0,

    var chiave: String = "",

    var valore: String = ""
) {
    /**
     * The empty companion lets extension functions be called as Setting.name().
     */
    companion object
}
